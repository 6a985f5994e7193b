// Stand-in for the Mintegral SDK logger (aa, a scrambled name kept as the callers spell it): writes to the Android log.
package com.mbridge.msdk.foundation.tools;

import android.util.Log;

public class aa {

    public static void a(String tag, String message) {
        Log.d(tag, message);
    }
}
