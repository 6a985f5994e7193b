/*
 * Checks that an event reported through EventReporter.reportEventSever reaches the ads_up_event
 * store with _event_type ADS. The test waits for the statistics pipelines to start, reports a map
 * with a probe value, and polls the captured events for that probe.
 */
package com.common.common.statistic;

import static com.common.common.statistic.StatisticsBoot.*;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import ads2.EventReporter;

/** The ads event channel; a class (a JVM) of its own, as the pipelines are process-wide. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsAdsChannelTest {

    @Before
    public void boot() throws InterruptedException {
        StatisticsBoot.boot();
    }

    @Test
    public void adEventsTakeTheAdsChannelAtOnce() throws Exception {
        assertTrue(waitFor(StatisticsBoot::started));
        HashMap<String, Object> map = new HashMap<>();
        map.put("probe", "ads_channel");
        EventReporter.getInstance().reportEventSever(map);
        // Only the event carrying this test's probe decides the result; while it is missing the
        // lambda returns false and waitFor keeps polling.
        assertTrue(waitFor(() -> {
            for (JSONObject event : events("ads_up_event")) {
                if ("ads_channel".equals(event.optJSONObject("properties").optString("probe"))) {
                    return "ADS".equals(event.optString("_event_type"));
                }
            }
            return false;
        }));
    }
}
