package tic.tac.toe.xoxo.xo.two.player;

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
    }

    @Override
    public void onTerminate() {
    }
}
