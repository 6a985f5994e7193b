// Stand-in for the consent SDK's ConsentInformation (not served, no consent server here). The location
// answer comes from the device's region (an EEA country code or not), delivered on the main thread.
package com.google.ads.consent;

import android.content.Context;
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
    private static ConsentInformation instance;

    private Boolean inEea;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (publisherIds == null || publisherIds.length == 0 || TextUtils.isEmpty(publisherIds[0])) {
                listener.onFailedToUpdateConsentInfo("no publisher id");
                return;
            }
            inEea = EEA.contains(Locale.getDefault().getCountry().toUpperCase(Locale.ENGLISH));
            listener.onConsentInfoUpdated(inEea);
        });
    }

    /** Unknown (never asked) counts as inside. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return inEea == null || inEea;
    }
}
