package watchdog;

import android.os.Handler;
import android.os.Looper;

/**
 * Watches the main thread: every interval it posts a tick there, and when a tick has not run
 * after timeout milliseconds the listener is told, once per stall, on the watchdog's own thread.
 */
public class AnrWatchdog extends Thread {

    public interface AnrListener {
        void onAppNotResponding();
    }

    public AnrListener listener;
    public boolean enableMonitor = false;

    private final int interval;
    private final int timeout;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean tickPending;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tickPending = false;
        }
    };

    public AnrWatchdog(int interval, int timeout) {
        super("AnrWatchdog");
        this.interval = interval;
        this.timeout = timeout;
        setDaemon(true);
    }

    @Override
    public void run() {
        boolean reported = false;
        long postedAt = 0;
        while (!isInterrupted()) {
            if (!tickPending) {
                tickPending = true;
                postedAt = System.currentTimeMillis();
                mainHandler.post(ticker);
            }
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                return;
            }
            if (!tickPending) {
                reported = false;
            } else if (System.currentTimeMillis() - postedAt >= timeout && enableMonitor && !reported
                    && listener != null) {
                reported = true;
                listener.onAppNotResponding();
            }
        }
    }
}
