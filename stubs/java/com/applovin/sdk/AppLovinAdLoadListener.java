// Stand-in for the AppLovin SDK (an ad service, not served): the answer to a load of the SDK's own (non-MAX) API.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
