package ads2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.common.common.act.v2.BaseAgentAct;
import com.common.game.MainGameActivity;

import org.cocos2dx.lib.GameEventRecorder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import activity.ActivityState;
import localserver.LocalServer;

/** Starts the app to the game stage and reads back what the ads module told the game. */
final class AdsStage {

    /** Held for the whole test: the activity state keeps the welcome stage by a weak reference only. */
    private static ActivityController<BaseAgentAct> controller;

    private AdsStage() {
    }

    static ActivityController<BaseAgentAct> start() {
        LocalServer.start();
        GameEventRecorder.clear();
        controller = Robolectric.buildActivity(BaseAgentAct.class).setup();
        controller.get().onWindowFocusChanged(true);
        idle();
        return controller;
    }

    /** A start with a cold splash at the welcome stage: the splash, once shown, is closed and the game stage reached. */
    static void startPastSplash() {
        start();
        waitFor(() -> adEvents().contains("splash shown") || ActivityState.getInstance().stageC != null);
        pass(500);
        if (adEvents().contains("splash shown") && !adEvents().contains("splash closed")) {
            closeAd();
        }
        waitFor(() -> ActivityState.getInstance().stageC != null);
    }

    static Activity game() {
        return ((MainGameActivity) ActivityState.getInstance().stageC).getAct();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Lets real time pass (the show gaps count wall-clock seconds) while the main looper runs. */
    static void pass(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        idle();
    }

    /** Runs the main looper, and gives the launch worker thread real time, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(adEvents().toString(), condition.getAsBoolean());
    }

    /** What AdsManagerImp logged of the ads' callbacks, in order. */
    static List<String> adEvents() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdsManagerImp")) {
            events.add(item.msg);
        }
        return events;
    }

    /** The hooks (with their args) the game got, in order. */
    static List<String> gameEvents() {
        List<String> events = new ArrayList<>();
        for (GameEventRecorder.Event e : GameEventRecorder.events()) {
            events.add(e.hook + e.args);
        }
        return events;
    }

    static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View findByDescription(View v, String desc) {
        if (desc.contentEquals(String.valueOf(v.getContentDescription()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findByDescription(((ViewGroup) v).getChildAt(i), desc);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Dialog shownAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Closes the full-screen ad on screen with its close button. */
    static void closeAd() {
        findByDescription(shownAd().getWindow().getDecorView(), "close").performClick();
        idle();
    }
}
