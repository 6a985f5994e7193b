// Stand-in for the Chartboost SDK t0_2: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.chartboost.sdk.impl;

import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.callbacks.BannerCallback;

public class t0_2 {

    public static void e(BannerCallback callback, Banner banner) {
    }

    public static void c(BannerCallback callback, Banner banner) {
    }
}
