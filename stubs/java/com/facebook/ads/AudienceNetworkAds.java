// Stand-in for the Audience Network SDK's init entry: init is local and immediate. No network.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = context != null;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
