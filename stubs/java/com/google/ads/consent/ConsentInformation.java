// Stand-in for the consent SDK's ConsentInformation (not served, no consent server here). The location
// answer comes from the device's region (an EEA country code or not), delivered on the main thread and
// kept in the app's preferences.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class ConsentInformation {
    private static final Set<String> EEA = new HashSet<>(Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ",
            "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO",
            "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH"));
    private final SharedPreferences prefs;

    private ConsentInformation(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("consent_information", Context.MODE_PRIVATE);
    }

    /** The answer lives in the app's preferences, so each call reads the given app's. */
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (publisherIds == null || publisherIds.length == 0 || TextUtils.isEmpty(publisherIds[0])) {
                listener.onFailedToUpdateConsentInfo("no publisher id");
                return;
            }
            boolean inEea = EEA.contains(Locale.getDefault().getCountry().toUpperCase(Locale.ENGLISH));
            prefs.edit().putBoolean("in_eea", inEea).apply();
            listener.onConsentInfoUpdated(inEea);
        });
    }

    /** Unknown (never asked) counts as inside. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return prefs.getBoolean("in_eea", true);
    }
}
