package tic.tac.toe.xoxo.xo.two.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.common.act.v2.BaseAgentAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.TreeSet;

import activity.ActivityState;
import localserver.LocalServer;
import router.core.RouterManager;

/**
 * The README's start command (not part of the default test run): launches the manifest's launcher
 * activity under Robolectric with the local stand-in server up, runs the main looper through the
 * welcome stage into the game stage and the launch tasks, and prints what it reached.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        LocalServer.start();
        BaseAgentAct host = Robolectric.buildActivity(BaseAgentAct.class).setup().get();
        host.onWindowFocusChanged(true);
        // the main looper runs in virtual time; worker threads (background tasks, network) in real time
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }

        Object stage = ActivityState.getInstance().stageC;
        System.out.println("stage reached: " + (stage == null ? "none" : stage.getClass().getName()));
        RouterManager routes = RouterManager.getInstance();
        System.out.println("single routes: " + names(routes.singleRoutes.keySet()));
        System.out.println("logger routes: " + names(routes.loggerRoutes.keySet()));
        System.out.println("multi routes: " + names(routes.multiRoutes.keySet()));
        System.out.println("launch tasks run:");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Launch-TaskProvider")) {
            System.out.println("  " + item.msg);
        }
    }

    private static TreeSet<String> names(Iterable<? extends Class<?>> classes) {
        TreeSet<String> names = new TreeSet<>();
        for (Class<?> c : classes) {
            names.add(c.getSimpleName());
        }
        return names;
    }
}
