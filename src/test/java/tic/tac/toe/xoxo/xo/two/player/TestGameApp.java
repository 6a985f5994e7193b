package tic.tac.toe.xoxo.xo.two.player;

import android.app.Activity;
import android.os.Bundle;

import activity.ActivityState;
import app.net.RemoteConfigManager;
import com.common.common.UserApp;
import router.core.RouterManager;

/**
 * The app as the tests start it. Robolectric creates the Application anew for every test in one
 * JVM, where a device creates it once per process: the route registry, the activity state, the
 * remote config and the once-per-process stage flags start afresh each time, and onTerminate
 * (which Robolectric calls at teardown and a device never does) does not end the JVM.
 */
public class TestGameApp extends GameApp {

    /**
     * Once the game stage has replaced the welcome stage, the launch tasks of the welcome stage
     * (consent page, splash) reach it by a weak reference only; the tests hold it so that a
     * collection in the test JVM does not decide whether they run.
     */
    private static Object welcome;

    @Override
    public void onCreate() {
        RouterManager.INSTANCE = null;
        ActivityState.instance = null;
        // likewise one remote config fetch (and its fetched parameters) per process
        RemoteConfigManager config = RemoteConfigManager.instance;
        if (config != null && config.scheduler != null) {
            config.scheduler.shutdownNow();
        }
        RemoteConfigManager.instance = null;
        UserApp.resumed = false;
        UserApp.inGame = false;
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                if (ActivityState.getInstance().getCallback() != null) {
                    welcome = ActivityState.getInstance().getCallback();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public void onTerminate() {
    }
}
