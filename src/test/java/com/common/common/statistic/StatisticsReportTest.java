package com.common.common.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.common.common.act.v2.BaseAgentAct;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.usage.LiveTimeTracker;
import localserver.LocalServer;
import localserver.StatisticsService;

@RunWith(RobolectricTestRunner.class)
public class StatisticsReportTest {

    @Before
    public void boot() throws InterruptedException {
        LocalServer.start();
        StatisticsService.clear();
        Robolectric.buildActivity(BaseAgentAct.class).setup().get().onWindowFocusChanged(true);
        // the launch queue starts statistics in its resume stage, after the consent and age stages
        assertTrue(waitFor(StatisticsReportTest::started, 200));
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return waitFor(condition, 400);
    }

    /** Runs the main looper and the network threads until the condition holds or the rounds pass. */
    private static boolean waitFor(BooleanSupplier condition, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /** The launch tasks have started statistics (once per test JVM: the pipelines are process-wide). */
    private static boolean started() {
        return StatisticsManager.started && StatisticsReporter.enabled && LiveTimeTracker.getInstance().listeners != null;
    }

    private static boolean oldLabel(String label) {
        synchronized (StatisticsService.class) {
            for (JSONObject row : StatisticsService.oldEvents) {
                if (label.equals(row.optString("label"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JSONObject event(String name) {
        synchronized (StatisticsService.class) {
            for (JSONObject event : StatisticsService.events) {
                if (name.equals(event.optString("_event_name"))) {
                    return event;
                }
            }
        }
        return null;
    }

    @Test
    public void launchReportsAppOpenOnBothPipelinesWithProfileAndAttributionConfig() throws Exception {
        assertTrue(waitFor(() -> event("app_open") != null));
        assertTrue(waitFor(() -> oldLabel("app_open_life_first_day_first")));
        assertTrue(waitFor(() -> !StatisticsService.profiles.isEmpty()));
        assertTrue(waitFor(() -> !StatisticsService.configRequests.isEmpty()));
        assertEquals("tic.tac.toe.xoxo.xo.two.player",
                StatisticsService.profiles.get(0).getJSONObject("properties").getString("_pkg"));
    }

    @Test
    public void statisticsOffRecordsNothing() throws Exception {
        assertTrue(waitFor(StatisticsReportTest::started));
        StatisticsReporter.enabled = false;
        try {
            StatisticsReporter.recordEvent("app", "consent_off_event", 1);
            StatisticsReporter.getInstance().scheduleUpload(0, 2000);
            assertFalse(waitFor(() -> oldLabel("consent_off_event"), 40));
        } finally {
            StatisticsReporter.enabled = true;
        }
    }

    @Test
    public void adRevenueBelowTheThresholdIsCarriedUntilItIsReached() throws Exception {
        assertTrue(waitFor(StatisticsReportTest::started));
        com.utils.AdsRevenueReport report = new com.utils.AdsRevenueReport();
        report.init();
        report.reportAdsReveue(0.004f, 1, "video", "local", 0);
        report.reportAdsReveue(0.004f, 1, "video", "local", 0);
        assertEquals(0.008f, app.ads.PrefsHelper.getInstance().getFloat2("sp_local_total_af_new_value", 0f), 1e-6f);
        report.reportAdsReveue(0.004f, 1, "video", "local", 0);
        assertEquals(0f, app.ads.PrefsHelper.getInstance().getFloat2("sp_local_total_af_new_value", 0f), 1e-6f);
    }
}
