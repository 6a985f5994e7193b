package com.miui.referrer.api;

/*
 * Stand-in for the Xiaomi store's install-referrer details (library not served): the values a
 * referrer answer carries, as AppsFlyer reads them.
 */
public class GetAppsReferrerDetails {

    private final String installReferrer;
    private final String installVersion;

    public GetAppsReferrerDetails(String installReferrer, String installVersion) {
        this.installReferrer = installReferrer;
        this.installVersion = installVersion;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }

    public String getInstallVersion() {
        return installVersion;
    }

    public long getInstallBeginTimestampSeconds() {
        return 0;
    }

    public long getInstallBeginTimestampServerSeconds() {
        return 0;
    }

    public long getReferrerClickTimestampSeconds() {
        return 0;
    }

    public long getReferrerClickTimestampServerSeconds() {
        return 0;
    }
}
