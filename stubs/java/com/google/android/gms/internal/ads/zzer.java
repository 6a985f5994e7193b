// Stand-in for a Google Mobile Ads internal logger (not served): writes the error to logcat.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class zzer {
    public static void zze(String message, String tag) {
        Log.e("Ads", tag + ": " + message);
    }
}
