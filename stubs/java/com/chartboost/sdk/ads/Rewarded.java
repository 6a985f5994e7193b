// Stand-in for the Chartboost SDK rewarded ad: a full-screen placeholder that rewards on close.
package com.chartboost.sdk.ads;

import com.chartboost.sdk.callbacks.RewardedCallback;

public class Rewarded extends ChartboostAd {

    public Rewarded(String location, RewardedCallback callback, Object mediation) {
        super(location, callback);
    }
}
