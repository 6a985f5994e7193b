package app.usage;

import app.ads.ActivityTracker;
import app.ads.PrefsHelper;

import com.common.common.UserApp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * The app's live time: seconds spent in the foreground, kept in prefs across launches. The timer
 * task (started by AppStartTask) adds the foreground time at each tick and tells the listeners.
 */
public class LiveTimeTracker {

    private static final String KEY_LIVE_TIME = "liveTime";

    private static volatile LiveTimeTracker instance;

    public ScheduledExecutorService executor;
    public UsageTimerTask timerTask;
    public ScheduledFuture<?> timerFuture;
    public List<DurationListener> listeners;

    public static LiveTimeTracker getInstance() {
        if (instance == null) {
            synchronized (LiveTimeTracker.class) {
                if (instance == null) {
                    instance = new LiveTimeTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Live time in whole seconds, as text ("0" at first).
     */
    public String getLiveTime() {
        return PrefsHelper.getInstance().getString2(KEY_LIVE_TIME, "0");
    }

    private long readLiveTime() {
        try {
            return Long.parseLong(getLiveTime());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public class UsageTimerTask implements Runnable {

        private long liveTime;
        private long lastTick;

        public UsageTimerTask(String liveTime) {
            long value;
            try {
                value = Long.parseLong(liveTime);
            } catch (NumberFormatException e) {
                value = readLiveTime();
            }
            this.liveTime = value;
            this.lastTick = System.currentTimeMillis();
        }

        @Override
        public synchronized void run() {
            try {
                boolean foreground = !ActivityTracker.getInstance(UserApp.curApp()).isInBackground;
                long now = System.currentTimeMillis();
                int added = (int) ((now - lastTick) / 1000);
                if (added <= 0) {
                    return;
                }
                lastTick += added * 1000L;
                if (!foreground) {
                    return;
                }
                reportUsage(added);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        /**
         * Saves the foreground time since the last tick now (on exit).
         */
        public synchronized void reportUsage() {
            long now = System.currentTimeMillis();
            int added = (int) ((now - lastTick) / 1000);
            if (added > 0) {
                lastTick += added * 1000L;
                reportUsage(added);
            }
        }

        private synchronized void reportUsage(int added) {
            liveTime += added;
            PrefsHelper.getInstance().setString(KEY_LIVE_TIME, String.valueOf(liveTime));
            List<DurationListener> current = listeners;
            if (current != null) {
                for (DurationListener listener : new ArrayList<>(current)) {
                    listener.onDuration(liveTime, added);
                }
            }
        }
    }
}
