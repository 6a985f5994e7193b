/*
 * Bounds the splash stage with a main-thread timeout and turns WelcomeActivity state changes into
 * at most one success or failure callback. startTask arms the timer before asking the ads module
 * for the splash. The activity's setBIsInitReady then calls onInitState. If the timer fires first,
 * it reports the fail state along the same path.
 */
package app.welcome;

import android.os.Handler;
import android.os.Looper;

import com.common.common.helper.AdsManagerHelper;
import com.common.route.WelcomeActRoute;

/**
 * Runs the splash task of the welcome stage: asks the ads module for the splash, bounds the wait
 * with a timer, and hands the result (WelcomeActivity's init state) to the stored interface once.
 */
public class WelcomeActHelper {

    public static final long DEFAULT_SPLASH_WAIT_TIME = 5000;

    private final WelcomeActivity welcomeAct;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WelcomeActRoute.WelcomeActCompleteInterface completeInterface;
    private long splashWaitTime = DEFAULT_SPLASH_WAIT_TIME;
    private boolean timerRunning;

    /**
     * Reports failure through the activity, whose setBIsInitReady feeds the state back into
     * onInitState.
     */
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            timerRunning = false;
            welcomeAct.setBIsInitReady(WelcomeActivity.WELCOME_ACT_INIT_FAIL_STATE);
        }
    };

    public WelcomeActHelper(WelcomeActivity welcomeAct) {
        this.welcomeAct = welcomeAct;
    }

    public void startTask() {
        startSplashAdTimer();
        AdsManagerHelper.getInstance().willInitSplash(welcomeAct.getAct());
    }

    public void setPlatformCompleteInterface(WelcomeActRoute.WelcomeActCompleteInterface completeInterface) {
        this.completeInterface = completeInterface;
    }

    public void startSplashAdTimer() {
        // Removing any pending timeout first keeps at most one posted, so a restart begins the
        // full wait again.
        handler.removeCallbacks(timeout);
        timerRunning = true;
        handler.postDelayed(timeout, splashWaitTime);
    }

    public void stopSplashAdTimer() {
        timerRunning = false;
        handler.removeCallbacks(timeout);
    }

    /**
     * A running timer starts again with the new time.
     */
    public void setLongSplashWaitTime(long time) {
        splashWaitTime = time;
        // Only a running timer is restarted. For example, with 5000 ms set and 2000 ms gone,
        // setting 8000 posts a new 8000 ms wait from now, not 6000.
        if (timerRunning) {
            startSplashAdTimer();
        }
    }

    void onInitState(int state) {
        // The normal state means no outcome yet, so the timer keeps running.
        if (state == WelcomeActivity.WELCOME_ACT_INIT_NORMAL_STATE) {
            return;
        }
        stopSplashAdTimer();
        // The interface is read and cleared before it is called. This way each stored interface
        // fires at most once, even if later states arrive.
        WelcomeActRoute.WelcomeActCompleteInterface callback = completeInterface;
        completeInterface = null;
        if (callback == null) {
            return;
        }
        // Any state other than ready, including the fail state set by the timeout, goes to onFail.
        if (state == WelcomeActivity.WELCOME_ACT_INIT_READY_STATE) {
            callback.onSuccess();
        } else {
            callback.onFail();
        }
    }
}
