// Stand-in for the Chartboost SDK x4_2: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.chartboost.sdk.impl;

import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.RewardedCallback;

public class x4_2 {

    public static void c(RewardedCallback callback, Rewarded ad) {
    }
}
