// Stand-in for the InMobi SDK's com.inmobi.sdk.InMobiSdk. nq is the SDK's own (scrambled) deferred init step that the
// project re-posts: it completes successfully for a non-empty account id, with an error otherwise. No network.
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

import stubs.ads.AdPlaceholder;

public final class InMobiSdk {
    private static boolean initialized;

    public static void nq(SdkInitializationListener listener, String accountId, JSONObject consent, Context context) {
        AdPlaceholder.track(context);
        initialized = AdPlaceholder.hasId(accountId);
        if (listener != null) {
            listener.onInitializationComplete(initialized ? null : new Error("empty account id"));
        }
    }

    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        nq(listener, accountId, consent, context);
    }

    public static boolean isSDKInitialized() {
        return initialized;
    }
}
