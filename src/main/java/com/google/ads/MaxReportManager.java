package com.google.ads;

/**
 * Reports of the networks mediated inside AppLovin MAX, per network unit id; the same reports as
 * ReportManager, kept apart from the AdMob ones.
 */
public class MaxReportManager extends ReportManager {

    private static MaxReportManager instance;

    public static synchronized MaxReportManager getInstance() {
        if (instance == null) {
            instance = new MaxReportManager();
        }
        return instance;
    }
}
