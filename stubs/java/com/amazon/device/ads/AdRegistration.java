// Stand-in for the Amazon APS SDK's registration entry: keeps the app key and the mediation network. No network.
package com.amazon.device.ads;

import android.content.Context;

import stubs.ads.AdPlaceholder;

public final class AdRegistration {
    private static String appKey;
    private static DTBAdNetworkInfo networkInfo;

    public static void getInstance(String key, Context context) {
        AdPlaceholder.track(context);
        appKey = key;
    }

    public static boolean isInitialized() {
        return AdPlaceholder.hasId(appKey);
    }

    public static void setAdNetworkInfo(DTBAdNetworkInfo info) {
        networkInfo = info;
    }
}
