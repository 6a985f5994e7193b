// Stand-in for the Chartboost SDK interstitial: a full-screen placeholder.
package com.chartboost.sdk.ads;

import com.chartboost.sdk.callbacks.InterstitialCallback;

public class Interstitial extends ChartboostAd {

    public Interstitial(String location, InterstitialCallback callback, Object mediation) {
        super(location, callback);
    }
}
