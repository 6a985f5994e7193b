/*
 * Sends a message to the Android log if tag and message are non-null and logging is on here or in
 * StoreConfig debug mode; types 0, 1 and 2 select debug, error and info, and other types are
 * dropped.
 */
package app.ads;

import android.util.Log;

import app.core.StoreConfig;

public class DebugLog {
    public static boolean enabled;
    public static String tag;

    public static void log(String tag, String message, int type) {
        if (null != tag && null != message && (enabled || StoreConfig.debugMode)) {
            if (type == 0) {
                Log.d(tag, message);
            } else if (type == 1) {
                Log.e(tag, message);
            } else if (type == 2) {
                Log.i(tag, message);
            }
        }
    }
}
