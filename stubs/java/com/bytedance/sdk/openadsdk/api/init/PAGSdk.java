// Stand-in for the Pangle SDK's com.bytedance.sdk.openadsdk.api.init.PAGSdk: init completes on the main thread
// (success for a non-empty app id, failure otherwise). No network.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

import stubs.ads.AdPlaceholder;

public final class PAGSdk {
    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }

    private static String appId;

    public static void init(Context context, final PAGConfig config, final PAGInitCallback callback) {
        AdPlaceholder.track(context);
        AdPlaceholder.post(new Runnable() {
            public void run() {
                if (AdPlaceholder.hasId(config.appId)) {
                    appId = config.appId;
                    callback.success();
                } else {
                    callback.fail(4000, "empty app id");
                }
            }
        });
    }

    public static String getBiddingToken() {
        return appId == null ? null : "token:" + appId;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
