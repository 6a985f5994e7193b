package event;

import android.text.TextUtils;
import android.util.Log;

import app.ads.ElapsedTimer;

/**
 * Marks points of the start-up in time (under the mark's name in ElapsedTimer) while enabled.
 */
public class EventTrace {

    public static boolean enabled = false;

    public static void mark(String name) {
        if (!enabled || TextUtils.isEmpty(name)) {
            return;
        }
        long now = System.currentTimeMillis();
        ElapsedTimer.getInstance().record(name, now);
        Log.d("EventTrace", name + " " + now);
    }
}
