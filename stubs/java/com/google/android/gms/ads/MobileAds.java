// Stand-in for the Google Mobile Ads SDK (an ad service, not served): SDK start and the global request settings.
// Initialising answers on the main thread with the one adapter this stand-in has; no network is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;
import java.util.Map;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private static boolean mediationInitDisabled;

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        final Map<String, AdapterStatus> map = new HashMap<>();
        map.put(FullScreenStandIn.ADAPTER, new AdapterStatus("ready", 0));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInitializationComplete(new InitializationStatus(map));
            }
        });
    }

    public static void disableMediationAdapterInitialization(Context context) {
        mediationInitDisabled = true;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /** The ad inspector is a screen of the real SDK; the stand-in has none and says so. */
    public static void openAdInspector(Context context, final OnAdInspectorClosedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdInspectorClosed(new AdInspectorError(0, "No ad inspector in the stand-in SDK"));
            }
        });
    }
}
