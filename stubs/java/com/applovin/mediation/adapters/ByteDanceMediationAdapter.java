/*
 * Stand-in for AppLovin MAX's ByteDance (Pangle) mediation adapter (not served by Maven Central):
 * only the logging member the project calls.
 */
package com.applovin.mediation.adapters;

import android.util.Log;

public class ByteDanceMediationAdapter {
    public void log(String message) {
        Log.d("ByteDanceMediationAdapter", message);
    }
}
