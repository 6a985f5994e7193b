package app.pelnefen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.common.UserApp;
import com.common.common.act.v2.BaseAgentAct;
import com.common.game.GameActHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.net.RemoteConfigManager;

/**
 * Test support for the launch dialogs: online parameters, the launcher booted to the game stage
 * (as StartTest does) and waiting on the main looper. Robolectric makes a new app per test in one
 * JVM, so the once-per-process flags are cleared first.
 */
public final class DialogsBoot {

    private DialogsBoot() {
    }

    /**
     * Replaces the online parameters with the given key/value pairs. The start's own fetch (whose
     * answer would replace them) is stopped first, without running the main looper.
     */
    public static void online(String... keyValues) {
        try {
            stopFetch();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        RemoteConfigManager.getInstance().configMap = map;
    }

    private static void stopFetch() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (RemoteConfigManager.getInstance().scheduler == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        ScheduledExecutorService scheduler = RemoteConfigManager.getInstance().scheduler;
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler.awaitTermination(15, TimeUnit.SECONDS);
        }
    }

    public static ActivityController<BaseAgentAct> gameStage() throws Exception {
        UserApp.resumed = false;
        UserApp.inGame = false;
        Field first = GameActHelper.class.getDeclaredField("isFirstSenceLoadEnd");
        first.setAccessible(true);
        first.setBoolean(null, false);
        ActivityController<BaseAgentAct> controller = Robolectric.buildActivity(BaseAgentAct.class).setup();
        controller.get().onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Runs the main looper (and lets worker threads go on) until the condition holds or time is up. */
    public static boolean until(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return true;
    }

    /** The TextView under root that shows the given text, or null. */
    public static TextView findText(View root, CharSequence text) {
        if (root instanceof TextView && text.toString().equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
