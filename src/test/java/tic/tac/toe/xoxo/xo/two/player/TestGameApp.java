package tic.tac.toe.xoxo.xo.two.player;

import activity.ActivityState;
import router.core.RouterManager;

/**
 * The app as the tests start it. Robolectric creates the Application anew for every test in one
 * JVM, where a device creates it once per process: the route registry and the activity state
 * start empty each time, and onTerminate (which Robolectric calls at teardown and a device never
 * does) does not end the JVM.
 */
public class TestGameApp extends GameApp {

    @Override
    public void onCreate() {
        RouterManager.INSTANCE = null;
        ActivityState.instance = null;
        super.onCreate();
    }

    @Override
    public void onTerminate() {
    }
}
