package support;

import android.os.SystemClock;

/**
 * Times an event from its start; the duration is read when the event is tracked.
 */
public class EventTimer {
    private final long startMillis;

    public EventTimer() {
        this.startMillis = SystemClock.elapsedRealtime();
    }

    /** Milliseconds since the timer was started. */
    public double getDuration() {
        return SystemClock.elapsedRealtime() - startMillis;
    }
}
