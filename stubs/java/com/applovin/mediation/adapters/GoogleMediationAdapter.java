package com.applovin.mediation.adapters;

import android.util.Log;

/* Stand-in for AppLovin's Google mediation adapter: only its log call, which the project's log helper uses. */
public class GoogleMediationAdapter {
    public void log(String message) {
        Log.d("GoogleMediationAdapter", message);
    }
}
