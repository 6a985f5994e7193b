/*
 * Helpers shared by the adapter tests: start the launcher activity, drain or advance the
 * Robolectric main looper, build platform configs and listener recorders, and close the
 * full-screen dialog. The recorder is a dynamic proxy, so any listener interface can be watched
 * without writing an implementation of it.
 */
package com.synovan.adapters;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.adv.core.AdsClassLoader;
import com.common.common.act.v2.BaseAgentAct;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import ads.config.AdPlatDistribConfig;
import ads2.AdsFacade;

/** Shared steps of the adapter tests: boot the app to the game stage, record a controller's listener calls. */
final class AdaptersTestSupport {

    private AdaptersTestSupport() {
    }

    static Activity boot() {
        // Window focus and a looper drain let the start move on to the stage the adapter tests
        // rely on.
        Activity act = Robolectric.buildActivity(BaseAgentAct.class).setup().get();
        act.onWindowFocusChanged(true);
        idle();
        // The facade's adapter lists are filled only while still null, so later boots in the same
        // process reuse them.
        if (AdsFacade.getInstance().getAdapterClass() == null) {
            AdsFacade.getInstance().initAdapterClass(AdsClassLoader.getAdapterClass());
        }
        return act;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Loads start on a real background thread, so each round also gives it real time. */
    static void waitFor(BooleanSupplier condition) {
        // At most 100 rounds, each a 20 ms real park plus 200 ms of looper time: about 2 s of real
        // and 20 s of virtual time, after which it returns without failing.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            LockSupport.parkNanos(20_000_000L);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    static AdPlatDistribConfig plat(int platId, String ids) {
        AdPlatDistribConfig p = new AdPlatDistribConfig();
        p.platId = platId;
        p.adIdVals = ids;
        p.percent = 100;
        return p;
    }

    /** A listener of the given interface that records the names of the calls it gets. */
    @SuppressWarnings("unchecked")
    static <T> T recorder(Class<T> type, final List<String> events) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // equals and hashCode are answered by identity and never recorded as events.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : System.identityHashCode(proxy);
            }
            // Names ending in Failed or FailedToLoad get their first argument appended, for
            // example "onReceiveAdFailed: " followed by the reason; every call returns null.
            events.add(method.getName().endsWith("Failed") || method.getName().endsWith("FailedToLoad")
                    ? method.getName() + ": " + args[0] : method.getName());
            return null;
        });
    }

    /** Taps the close button of the full-screen placeholder that is up. */
    static void closeFullScreen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Takes the first Button found depth-first in the latest dialog's view tree.
        Button close = findButton(dialog.getWindow().getDecorView());
        close.performClick();
        idle();
    }

    /**
     * Depth-first over children in index order; returns null when the tree holds no Button.
     */
    private static Button findButton(View v) {
        if (v instanceof Button) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
