package com.miui.referrer.api;

/*
 * Stand-in for the Xiaomi store's install-referrer listener (library not served), which the
 * AppsFlyer SDK implements.
 */
public interface GetAppsReferrerStateListener {

    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
