// Stand-in for the Chartboost Mediation (Helium) SDK's start entry: answers on the main thread, success for a
// non-empty app id and signature, an error otherwise. No network.
package com.chartboost.heliumsdk;

import android.content.Context;

import stubs.ads.AdPlaceholder;

public final class HeliumSdk {
    public interface HeliumSdkListener {
        /** error is null on success. */
        void didInitialize(Error error);
    }

    public static void start(Context context, final String appId, final String appSignature,
                             final HeliumSdkListener listener) {
        AdPlaceholder.track(context);
        AdPlaceholder.post(new Runnable() {
            public void run() {
                boolean ok = AdPlaceholder.hasId(appId) && AdPlaceholder.hasId(appSignature);
                listener.didInitialize(ok ? null : new Error("empty app id or signature"));
            }
        });
    }
}
