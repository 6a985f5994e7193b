// Stand-in for the Chartboost SDK b_2: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.chartboost.sdk.impl;

import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.callbacks.AdCallback;

public class b_2 {

    public static void a(Ad ad, AdCallback callback, String location, b_2 target) {
    }
}
