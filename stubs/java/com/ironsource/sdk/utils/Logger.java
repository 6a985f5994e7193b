// Stand-in for the ironSource SDK's com.ironsource.sdk.utils.Logger: writes to the Android log.
package com.ironsource.sdk.utils;

import android.util.Log;

public class Logger {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
