// Stand-in for the AppLovin MAX mediation adapter API (an ad service SDK): only the members this project's custom adapter calls.
package com.applovin.impl.sdk.utils;

import android.os.Bundle;

public class BundleUtils {
    /** The string under key, or null when the bundle is null or holds none. */
    public static String getString(String key, Bundle bundle) {
        return bundle != null ? bundle.getString(key) : null;
    }
}
