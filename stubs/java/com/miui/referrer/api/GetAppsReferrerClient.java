package com.miui.referrer.api;

import android.content.Context;

/*
 * Stand-in for the Xiaomi store's install-referrer client (library not served). That store is not
 * on this machine, so a connection never comes up: startConnection reports the service as
 * disconnected and no referrer is known.
 */
public class GetAppsReferrerClient {

    public static final Companion Companion = new Companion();

    private boolean ready;

    public void startConnection(GetAppsReferrerStateListener listener) {
        ready = false;
        listener.onGetAppsServiceDisconnected();
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public GetAppsReferrerDetails getInstallReferrer() {
        if (!ready) {
            throw new IllegalStateException("not connected");
        }
        return new GetAppsReferrerDetails(null, null);
    }

    public static final class Companion {

        public Builder newBuilder(Context context) {
            return new Builder();
        }
    }

    public static final class Builder {

        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient();
        }
    }
}
