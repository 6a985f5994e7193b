package com.common.pay;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.common.common.act.v2.BaseAgentAct;

import org.cocos2dx.lib.GameEventRecorder;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.AppHelper;
import localserver.LocalServer;
import localserver.PayService;
import localserver.StatisticsService;

/** Starts the app to its game stage on Wi-Fi and waits for results of the pay module. */
final class PayTestSupport {

    /** The events delivered to the game since boot. */
    private static final List<GameEventRecorder.Event> events = new java.util.concurrent.CopyOnWriteArrayList<>();

    private PayTestSupport() {
    }

    /** A fresh order store, the billing stand-in's own answers, the app at its game stage, an empty pay service. */
    static void start() throws Exception {
        PaySqliteHelper.instance = null;
        PayBuyTest.setBillingClient(null);
        boot();
        LocalServer.start();
        PayService.reset();
    }

    static void boot() {
        setNetwork(true);
        BaseAgentAct act = Robolectric.buildActivity(BaseAgentAct.class).setup().get();
        act.onWindowFocusChanged(true);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppHelper.getInstance().context != null);
        events.clear();
        GameEventRecorder.listener = events::add;
        // the pay module refuses a second order within 900 ms of the last one
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Wi-Fi up, or no network at all. */
    static void setNetwork(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(wifi ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first event of this hook delivered since boot, once it came. */
    static GameEventRecorder.Event awaitHook(String hook) {
        GameEventRecorder.Event[] found = new GameEventRecorder.Event[1];
        await(() -> (found[0] = lastHook(hook)) != null);
        return found[0];
    }

    /** The second arguments of every event of this hook since boot, in order. */
    static List<Object> secondArgs(String hook) {
        List<Object> found = new java.util.ArrayList<>();
        for (GameEventRecorder.Event event : events) {
            if (event.hook.equals(hook)) {
                found.add(event.args.get(1));
            }
        }
        return found;
    }

    static GameEventRecorder.Event lastHook(String hook) {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).hook.equals(hook)) {
                return events.get(i);
            }
        }
        return null;
    }

    /**
     * Waits until the statistics server has an event of this name whose properties hold the given
     * key/value pairs, moving the clock on so that the event store's send interval passes.
     */
    static void awaitStat(String name, Object... pairs) {
        long end = System.currentTimeMillis() + 20000;
        while (!hasStat(name, pairs)) {
            if (System.currentTimeMillis() > end) {
                fail("no " + name + Arrays.toString(pairs) + " among " + StatisticsService.eventNames());
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static boolean hasStat(String name, Object... pairs) {
        synchronized (StatisticsService.class) {
            for (JSONObject event : StatisticsService.events) {
                JSONObject properties = event.optJSONObject("properties");
                boolean match = name.equals(event.optString("_event_name")) && properties != null;
                for (int i = 0; match && i < pairs.length; i += 2) {
                    match = String.valueOf(pairs[i + 1]).equals(String.valueOf(properties.opt((String) pairs[i])));
                }
                if (match) {
                    return true;
                }
            }
        }
        return false;
    }
}
