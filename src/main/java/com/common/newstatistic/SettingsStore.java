/*
 * A lazily created singleton gathers fixed device properties into a map once, in its constructor,
 * and reads the network state fresh on every call. getInstance builds the one instance under a
 * class lock from the caller's application context, so the context of any later caller is ignored;
 * init only forces that construction early. isNetworkEnabled is derived from getNetworkType, which
 * asks ConnectivityManager each time and keeps no state.
 */
package com.common.newstatistic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

/**
 * Device properties sent with statistics (_os_ver, _carrier, _brand, _mfr, _dev_model, _scr_width,
 * _scr_height), read once per process, and the current network state.
 */
public class SettingsStore {
    /**
     * Codes returned by getNetworkType; only NETWORK_NONE (0) means no connection, which is what
     * isNetworkEnabled tests for.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    /**
     * volatile so a thread that sees a non-null reference outside the lock in getInstance also
     * sees the fully built store.
     */
    private static volatile SettingsStore instance;

    /**
     * Always the application context, because the private constructor is only called from
     * getInstance with getApplicationContext().
     */
    public final Context context;
    public final Map<String, Object> values = new HashMap<>();

    private SettingsStore(Context context) {
        this.context = context;
        values.put("_os_ver", Build.VERSION.RELEASE);
        values.put("_brand", Build.BRAND);
        values.put("_mfr", Build.MANUFACTURER);
        values.put("_dev_model", Build.MODEL);
        // Falls back to an empty string when there is no telephony service, the operator name is
        // null, or the lookup throws, so _carrier is always present in values.
        String carrier = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && tm.getNetworkOperatorName() != null) {
                carrier = tm.getNetworkOperatorName();
            }
        } catch (Exception ignored) {
        }
        values.put("_carrier", carrier);
        // Captured once, so these sizes do not follow later rotation or display changes.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        values.put("_scr_width", metrics.widthPixels);
        values.put("_scr_height", metrics.heightPixels);
    }

    public static void init(Context context) {
        getInstance(context);
    }

    public static SettingsStore getInstance(Context context) {
        // The unlocked check keeps later calls cheap; the second check inside the lock stops two
        // threads that both passed the first from each constructing a store.
        if (instance == null) {
            synchronized (SettingsStore.class) {
                if (instance == null) {
                    instance = new SettingsStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isNetworkEnabled() {
        return getNetworkType() != NETWORK_NONE;
    }

    /** NETWORK_NONE, NETWORK_WIFI, NETWORK_MOBILE or NETWORK_OTHER. */
    public int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing service, no active network, or a network not yet connected all give
        // NETWORK_NONE; for example, Wi-Fi that is still connecting returns 0.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_MOBILE;
        }
        return NETWORK_OTHER;
    }
}
