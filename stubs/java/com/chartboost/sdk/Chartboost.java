// Stand-in for the Chartboost SDK's start entry: answers on the main thread, success for a non-empty app id and
// signature, an error otherwise. No network.
package com.chartboost.sdk;

import android.content.Context;

import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.events.StartError;

import stubs.ads.AdPlaceholder;

public final class Chartboost {
    public static void startWithAppId(Context context, final String appId, final String appSignature,
                                      final StartCallback callback) {
        AdPlaceholder.track(context);
        AdPlaceholder.post(new Runnable() {
            public void run() {
                boolean ok = AdPlaceholder.hasId(appId) && AdPlaceholder.hasId(appSignature);
                callback.onStartCompleted(ok ? null : new StartError("empty app id or signature"));
            }
        });
    }
}
