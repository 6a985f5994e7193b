// Stand-in for the AppLovin MAX SDK (an ad service, not served): the revenue event of an impression.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
