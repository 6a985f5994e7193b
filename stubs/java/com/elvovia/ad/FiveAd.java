// Stand-in for the Five (LINE) ad SDK's entry point (scrambled package kept as the callers spell it): init keeps
// the config; ads load only after it, for a non-empty app id. No network.
package com.elvovia.ad;

import android.content.Context;

import stubs.ads.AdPlaceholder;

public final class FiveAd {
    private static FiveAdConfig config;

    public static void initialize(Context context, FiveAdConfig fiveAdConfig) {
        AdPlaceholder.track(context);
        config = fiveAdConfig;
    }

    static boolean isReady() {
        return config != null && AdPlaceholder.hasId(config.appId);
    }
}
