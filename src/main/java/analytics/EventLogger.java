package analytics;

import android.util.Log;

import com.amazon.aps.shared.analytics.APSEventSeverity;
import com.amazon.aps.shared.analytics.APSEventType;

/**
 * Event log of the APS request classes (caltador): writes each event with its severity, type and
 * cause to the Android log.
 */
public class EventLogger {
    private static final String TAG = "APSEvent";

    public static void logEvent(APSEventSeverity severity, APSEventType type, String message, Exception cause) {
        Log.e(TAG, severity + " " + type + ": " + message, cause);
    }
}
