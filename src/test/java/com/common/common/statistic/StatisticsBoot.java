package com.common.common.statistic;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.common.common.act.v2.BaseAgentAct;
import com.common.newstatistic.AnalyticsHelper;
import com.common.newstatistic.DatabaseAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.usage.LiveTimeTracker;
import localserver.LocalServer;
import localserver.StatisticsService;

/**
 * Starts the app with the local server up until the launch chain has started statistics, and reads
 * what the statistics server received. The pipelines are process-wide: a test that reads the
 * analytics store takes a test class (a JVM) of its own.
 */
final class StatisticsBoot {

    private StatisticsBoot() {
    }

    static void boot() throws InterruptedException {
        boot(null);
    }

    /** Boots with the local server answering attributionConfig as the attribution config (none when null). */
    static void boot(String attributionConfig) throws InterruptedException {
        LocalServer.start();
        StatisticsService.clear();
        StatisticsService.attributionConfig = attributionConfig;
        launch();
    }

    static void launch() throws InterruptedException {
        Robolectric.buildActivity(BaseAgentAct.class).setup().get().onWindowFocusChanged(true);
        // the launch queue starts statistics in its resume stage, after the consent and age stages
        assertTrue(waitFor(StatisticsBoot::started, 200));
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return waitFor(condition, 400);
    }

    /** Runs the main looper and the network threads until the condition holds or the rounds pass. */
    static boolean waitFor(BooleanSupplier condition, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /**
     * Waits in real time with the looper clock held, so that no delayed flush (nor anything else
     * the clock sets off) falls due meanwhile.
     */
    static boolean settle(BooleanSupplier condition, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /** Waits for the launch's app_open to reach the server, then flushes until the store is empty. */
    static void drain() throws InterruptedException {
        assertTrue(waitFor(() -> event("app_open") != null));
        assertTrue(waitFor(() -> {
            AnalyticsHelper.getInstance().flushEvents();
            return stored(null) == 0;
        }));
        // the last flush asked for may still wait in the sender's queue: it runs before the test goes on
        CountDownLatch sent = new CountDownLatch(1);
        AnalyticsHelper.getInstance().sdk.defaultStore.sender.sendHandler.post(sent::countDown);
        assertTrue(sent.await(60, TimeUnit.SECONDS));
    }

    /** The launch tasks have started statistics. */
    static boolean started() {
        return StatisticsManager.propsEnabled && StatisticsReporter.enabled && LiveTimeTracker.getInstance().listeners != null;
    }

    static boolean oldLabel(String label) {
        synchronized (StatisticsService.class) {
            for (JSONObject row : StatisticsService.oldEvents) {
                if (label.equals(row.optString("label"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Events of the analytics pipeline with that name received so far. */
    static List<JSONObject> events(String name) {
        List<JSONObject> found = new ArrayList<>();
        synchronized (StatisticsService.class) {
            for (JSONObject event : StatisticsService.events) {
                if (name.equals(event.optString("_event_name"))) {
                    found.add(event);
                }
            }
        }
        return found;
    }

    static JSONObject event(String name) {
        List<JSONObject> found = events(name);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Events with that name (any name for null) still kept in the analytics pipeline's SQLite store. */
    static int stored(String name) {
        DatabaseAdapter database = AnalyticsHelper.getInstance().sdk.defaultStore.database;
        String[] rows;
        synchronized (database) {
            rows = database.fetchEvents(DatabaseAdapter.Table.EVENTS, null, 1000);
        }
        int count = 0;
        try {
            JSONArray array = new JSONArray(rows == null ? "[]" : rows[1]);
            for (int i = 0; i < array.length(); i++) {
                if (name == null || name.equals(array.getJSONObject(i).optString("_event_name"))) {
                    count++;
                }
            }
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        return count;
    }

    /** A payload the server refused while down contains the text. */
    static boolean refused(String text) {
        synchronized (StatisticsService.class) {
            for (String payload : StatisticsService.refused) {
                if (payload.contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void track(String name, int n) throws JSONException {
        AnalyticsHelper.getInstance().trackEvent(name, new JSONObject().put("n", n));
    }
}
