/*
 * Checks that a request failing against a host the net-status statistics watch is itself reported.
 * The launch events are drained first, the local server's host is put on the biz filter and
 * sampling is switched on. A flush is then made while the statistics server is down; once it is up
 * again, the next flush carries req_statistic_info events for that host.
 */
package com.common.common.statistic;

import static com.common.common.statistic.StatisticsBoot.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.newstatistic.AnalyticsHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import app.config.DomainConfig;
import localserver.LocalServer;
import localserver.StatisticsService;

@RunWith(RobolectricTestRunner.class)
public class StatisticsNetStatusTest {

    @Before
    public void boot() throws InterruptedException {
        StatisticsBoot.boot();
    }

    @Test
    public void failedRequestToAWatchedHostIsReportedWithItsStatusCode() throws Exception {
        // Draining first keeps launch events out of the refused batch and out of the later checks.
        drain();
        // urlGroup.json puts every biz on the one local server, so its host stands for one biz id;
        // the user is sampled in and that biz watched, as the online parameters
        // net_status_statistic_filter and net_status_biz_filter would set it
        String biz = DomainConfig.getInstance().resolveHost(LocalServer.url("/"));
        NetStatusStatistics.bizFilters = new ArrayList<>(Collections.singletonList(biz));
        NetStatusStatistics.INSTANCE.statEnabled = Boolean.TRUE;
        StatisticsService.down = true;
        track("net_probe", 1);
        AnalyticsHelper.getInstance().flushEvents();
        // The refused upload is the failed request to the watched host that should be recorded.
        assertTrue(waitFor(() -> refused("net_probe")));
        Thread.sleep(500);
        StatisticsService.down = false;
        AnalyticsHelper.getInstance().flushEvents();
        assertTrue(waitFor(() -> {
            for (JSONObject event : events("req_statistic_info")) {
                if ("fail".equals(event.optJSONObject("properties").optString("request_status"))) {
                    return true;
                }
            }
            return false;
        }));
        // Every req_statistic_info must name the watched host; only the failed ones are checked
        // for errortype, which shows the refusal while down came back as status 500.
        for (JSONObject event : events("req_statistic_info")) {
            JSONObject properties = event.getJSONObject("properties");
            assertEquals(biz, properties.getString("bizid"));
            if ("fail".equals(properties.getString("request_status"))) {
                assertEquals("status_code_500", properties.getString("errortype"));
            }
        }
    }
}
