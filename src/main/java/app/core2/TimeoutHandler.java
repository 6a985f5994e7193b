package app.core2;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.log.POBLog;

import java.util.Timer;

public class TimeoutHandler {
    @NonNull
    public final TimeoutListener listener;
    @Nullable
    public Timer timer;

    public TimeoutHandler(@NonNull TimeoutListener listener) {
        this.listener = listener;
    }

    public boolean startTimer(long timeoutValue) {
        try {
            // First cancel the existing timer
            cancelTimer();
            // Launch timer task
            timer = new Timer();
            timer.schedule(new TimeoutTask(this), timeoutValue);
            // Timer has been started successfully
            return true;
        } catch (IllegalArgumentException | IllegalStateException | NullPointerException ex) {
            // Log the error
            POBLog.debug("POBTimeoutHandler",
                    "Can not start timer task due to %s", ex.getMessage());
        }
        // Stop the timer if any error occurred
        cancelTimer();
        return false;
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    // Callback contract
    public interface TimeoutListener {
        // Notify about the timeout.
        @MainThread
        void onTimeout();
    }
}
