/*
 * Checks that an interstitial bid round reports a funnel event to the local statistics server. The
 * test boots a BaseAgentAct, makes sure statistics properties and reporting are enabled, running
 * the launch and statistics init tasks itself when needed, then loads an interstitial with one bid
 * platform and waits for an "ads_up_event" with upType 14 to reach StatisticsService.
 */
package ad.controller;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.common.common.act.v2.BaseAgentAct;
import com.common.common.statistic.StatisticsReporter;
import com.common.common.statistic.StatisticsManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import ads.config.InterstitialConfig;
import localserver.BidService;
import localserver.LocalServer;
import localserver.StatisticsService;

@RunWith(RobolectricTestRunner.class)
public class BidFunnelReportTest {

    /**
     * Scans the received events under the StatisticsService class lock; a match needs the event
     * name "ads_up_event" and the text "upType":<n> somewhere in the event's JSON.
     */
    private static boolean funnelEvent(int upType) {
        synchronized (StatisticsService.class) {
            for (JSONObject event : StatisticsService.events) {
                if ("ads_up_event".equals(event.optString("_event_name")) && event.toString().contains("\"upType\":" + upType)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void bidRoundReportsItsBidderRequestToTheStatisticsServer() {
        LocalServer.start();
        BidService.clear();
        StatisticsService.clear();
        Activity act = Robolectric.buildActivity(BaseAgentAct.class).setup().get();
        // as StatisticsReportTest: the statistics tasks run as the launch queue would run them
        BidAuctionTest.waitUntil(() -> StatisticsManager.propsEnabled && StatisticsReporter.enabled);
        // When the wait ended with properties still off, the init tasks are run by hand:
        // AppLaunchTask first, and only if the manager is not initialised, then StatisticInitTask.
        if (!StatisticsManager.propsEnabled) {
            if (!StatisticsManager.initialized) {
                new com.common.tasks.AppLaunchTask().run();
            }
            new com.common.tasks.StatisticInitTask().run();
        }
        InterstitialConfig config = new InterstitialConfig();
        config.adzType = 1;
        config.adzId = "int1";
        // Platform 225 with ids "app1,pl1"; BidService was cleared and no demand is seeded, and
        // the test asserts only on the report, not on a fill.
        config.bidPlatVirIds.add(BidAuctionTest.bidPlat(225, "app1,pl1"));
        InterstitialAdController controller = new InterstitialAdController(config, act, OwnWaterfallTest.recorder(new ArrayList<>()));
        controller.load();
        // Polled like the bid tests, up to 150 rounds of 100 ms looper time, since the report is
        // sent asynchronously.
        BidAuctionTest.waitUntil(() -> funnelEvent(14));
        assertTrue(StatisticsService.events.toString(), funnelEvent(14));
    }
}
