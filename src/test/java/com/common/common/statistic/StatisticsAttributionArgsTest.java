package com.common.common.statistic;

import static com.common.common.statistic.StatisticsBoot.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.newstatistic.AnalyticsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import app.ads.EventTracker;

/**
 * Attribution conditions on event arguments. The statistics pipelines start once per process, so
 * this takes a test class of its own beside StatisticsAttributionTest.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsAttributionArgsTest {

    @Before
    public void boot() throws InterruptedException {
        // the server's attribution config: attr_level is reached once attr_level_up was tracked with level = 1
        StatisticsBoot.boot("{\"dt\":\"20260101\",\"ver\":1,\"data\":[{\"key_event\":\"attr_level\","
                + "\"conditions\":{\"events\":[{\"event_name\":\"attr_level_up\",\"args\":[{\"name\":\"level\","
                + "\"comparator\":{\"type\":\"number\",\"operator\":\"=\",\"value\":\"1\"}}],"
                + "\"event_condition\":{\"type\":\"count\",\"value\":\"1\"}}]}}]}");
    }

    @Test
    public void numberArgEqualToTheConfiguredValueFiresTheAttributionEvent() throws Exception {
        assertTrue(waitFor(() -> Boolean.TRUE.equals(AttributionEventReport.instance.attributionReady)));
        HashMap<String, Object> params = new HashMap<>();
        params.put("level", 1.0);
        EventTracker.logEvent("attr_level_up", params, 1);
        AnalyticsHelper.getInstance().flushEvents();
        assertTrue(waitFor(() -> event("attribution_event") != null));
        assertEquals("attr_level", event("attribution_event").getJSONObject("properties").getString("name"));
    }
}
