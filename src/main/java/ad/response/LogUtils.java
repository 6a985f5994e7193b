package ad.response;

import android.util.Log;

import app.ads.DebugLog;
import app.core.StoreConfig;

/**
 * Logging for the house-ad code; writes only while debug logging is on (see DebugLog).
 */
public class LogUtils {

    public static void LogD(String tag, String msg) {
        DebugLog.log(tag, msg, 0);
    }

    public static void LogE(String tag, String msg) {
        DebugLog.log(tag, msg, 1);
    }

    public static void LogW(String tag, String msg) {
        if (tag != null && msg != null && (DebugLog.enabled || StoreConfig.debugMode)) {
            Log.w(tag, msg);
        }
    }
}
