/*
 * Static logging helpers over one shared Logger tagged "VastLog", prefixing each message with the
 * given tag in brackets.
 */
package vast;

import android.util.Log;

import com.explorestack.iab.utils.Logger;

public class VastLog {

    public static final Logger LOGGER = new Logger("VastLog");

    /**
     * Writes to Logcat only when the logger's check for the error level passes; the second logger
     * call runs either way.
     */
    public static void logError(String tag, String message, Throwable throwable) {
        Logger.LogLevel level = Logger.LogLevel.error;
        if (LOGGER.ZZ(level, message)) {
            Log.e(LOGGER.nq, "[" + tag + "] " + message, throwable);
        }
        // throwable must be non-null, since toString is called on it.
        LOGGER.UhGv(level, "[" + tag + "] " + message, throwable.toString());
    }

    public static void logDebug(String tag, String message) {
        LOGGER.zL(tag, message);
    }

}
