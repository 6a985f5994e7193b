package com.google.ads.consent;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Launch-time GDPR bookkeeping: whether the consent request is still needed (the flow has not been
 * completed for this app version), the EEA answer of the last consent request, and the personalised
 * ads consent.
 */
public class GDPRHelper {
    private static final String PREFS = "gdpr_state";
    private static final String KEY_SHOWN_VERSION = "launcher_shown_version";

    private static volatile GDPRHelper instance;

    public static GDPRHelper getInstance() {
        if (instance == null) {
            synchronized (GDPRHelper.class) {
                if (instance == null) {
                    instance = new GDPRHelper();
                }
            }
        }
        return instance;
    }

    private static String versionOf(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionName);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Remembers the version in which the launcher flow ended, so it is not shown again in that version.
     */
    public void saveLauncherActShowFlag(Context context) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_SHOWN_VERSION, versionOf(context)).apply();
    }

    public boolean needRequestGDPRInfo(Context context) {
        String shown = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_SHOWN_VERSION, null);
        return !versionOf(context).equals(shown);
    }

    public boolean isRequestLocationInEeaOrUnknown(Context context) {
        return context != null && ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown();
    }

    /**
     * Ad SDKs may be started with personalised ads once the user allowed them.
     */
    public boolean needInitSDK(Context context) {
        return GDPRStateSingleton.getInstance().isPrivacyAllowed(context);
    }

    public boolean isAllowShowPersonalAds(Context context) {
        if (!isRequestLocationInEeaOrUnknown(context)) {
            return true;
        }
        return needInitSDK(context);
    }
}
