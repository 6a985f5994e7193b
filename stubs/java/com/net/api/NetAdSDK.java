// Stand-in for the NetMarvel SDK's entry point: init answers on the main thread, success for a non-empty app id,
// a failure otherwise. No network.
package com.net.api;

import android.content.Context;

import stubs.ads.AdPlaceholder;

public final class NetAdSDK {
    private static final NetAdSDK INSTANCE = new NetAdSDK();
    private String appId;

    public static NetAdSDK getInstance() {
        return INSTANCE;
    }

    public void setAdDebug(boolean debug) {
    }

    public void setLogDebug(boolean debug) {
    }

    public void setChannel(String channel) {
    }

    public void initialize(Context context, final String id, final NetmarvelInitListener listener) {
        AdPlaceholder.track(context);
        AdPlaceholder.post(new Runnable() {
            public void run() {
                if (AdPlaceholder.hasId(id)) {
                    appId = id;
                    listener.initSuccess();
                } else {
                    listener.initFail("empty app id", 1);
                }
            }
        });
    }

    boolean isInitialized() {
        return appId != null;
    }
}
