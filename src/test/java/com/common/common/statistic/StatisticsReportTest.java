/*
 * Boots the app with statistics on and checks what reaches the statistics server. The launch must
 * deliver app_open on both the analytics and the older pipeline, a profile with the package name
 * and an attribution-config request. A profile property set by the game must arrive, nothing may
 * arrive on the old pipeline while the reporter is off, and ad revenue under a threshold is
 * carried in preferences until a later report reaches it.
 */
package com.common.common.statistic;

import static com.common.common.statistic.StatisticsBoot.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.game.GameActHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.StatisticsService;

@RunWith(RobolectricTestRunner.class)
public class StatisticsReportTest {

    @Before
    public void boot() throws InterruptedException {
        StatisticsBoot.boot();
    }

    @Test
    public void launchReportsAppOpenOnBothPipelinesWithProfileAndAttributionConfig() throws Exception {
        assertTrue(waitFor(() -> event("app_open") != null));
        assertTrue(waitFor(() -> oldLabel("app_open_life_first_day_first")));
        assertTrue(waitFor(() -> !StatisticsService.profiles.isEmpty()));
        assertTrue(waitFor(() -> !StatisticsService.configRequests.isEmpty()));
        assertEquals("tic.tac.toe.xoxo.xo.two.player",
                StatisticsService.profiles.get(0).getJSONObject("properties").getString("_pkg"));
        // the advertising id comes from the Play services stand-in
        assertEquals("00000000-0000-0000-0000-000000000000",
                event("app_open").getJSONObject("_batch").getString("_gaid"));
    }

    @Test
    public void profilePropertyTheGameSetsReachesTheServer() throws Exception {
        assertTrue(waitFor(() -> !StatisticsService.profiles.isEmpty()));
        GameActHelper.setUserProperty("{\"vip_level\":\"gold\"}", false);
        assertTrue(waitFor(() -> {
            synchronized (StatisticsService.class) {
                for (JSONObject profile : StatisticsService.profiles) {
                    // Several profile uploads can arrive; any one carrying vip_level gold passes,
                    // and the list is read under the same lock StatisticsBoot uses.
                    if ("gold".equals(profile.optJSONObject("properties").optString("vip_level"))) {
                        return true;
                    }
                }
            }
            return false;
        }));
    }

    @Test
    public void statisticsOffRecordsNothing() throws Exception {
        assertTrue(waitFor(StatisticsBoot::started));
        StatisticsReporter.enabled = false;
        try {
            StatisticsReporter.recordEvent("app", "consent_off_event", 1);
            StatisticsReporter.getInstance().scheduleUpload(0, 2000);
            // 40 rounds move the looper clock 4 s and take about 6 s of real time, with no
            // old-pipeline row for the label allowed to appear; the flag is static, so the finally
            // switches it back on.
            assertFalse(waitFor(() -> oldLabel("consent_off_event"), 40));
        } finally {
            StatisticsReporter.enabled = true;
        }
    }

    @Test
    public void adRevenueBelowTheThresholdIsCarriedUntilItIsReached() throws Exception {
        assertTrue(waitFor(StatisticsBoot::started));
        com.utils.AdsRevenueReport report = new com.utils.AdsRevenueReport();
        report.init();
        report.reportAdsReveue(0.004f, 1, "video", "local", 0);
        report.reportAdsReveue(0.004f, 1, "video", "local", 0);
        // Two reports of 0.004 leave 0.008 carried, still under the threshold.
        assertEquals(0.008f, app.ads.PrefsHelper.getInstance().getFloat2("sp_local_total_af_new_value", 0f), 1e-6f);
        report.reportAdsReveue(0.004f, 1, "video", "local", 0);
        // The third report brings the total to 0.012, which reaches the threshold, so the carried
        // value is reset to 0; the threshold thus lies above 0.008 and at most at 0.012.
        assertEquals(0f, app.ads.PrefsHelper.getInstance().getFloat2("sp_local_total_af_new_value", 0f), 1e-6f);
    }
}
