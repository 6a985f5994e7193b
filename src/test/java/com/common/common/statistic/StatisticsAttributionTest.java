/*
 * Checks attribution counting with a server config in which attr_goal needs attr_step tracked
 * twice. After the first attr_step is sent there is no attribution_event, and the second produces
 * one named attr_goal. Each step is flushed and awaited, so the count is judged after each event.
 */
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

@RunWith(RobolectricTestRunner.class)
public class StatisticsAttributionTest {

    @Before
    public void boot() throws InterruptedException {
        // the server's attribution config: attr_goal is reached once attr_step was tracked twice
        StatisticsBoot.boot("{\"dt\":\"20260101\",\"ver\":1,\"data\":[{\"key_event\":\"attr_goal\","
                + "\"conditions\":{\"events\":[{\"event_name\":\"attr_step\",\"args\":[],"
                + "\"event_condition\":{\"type\":\"count\",\"value\":\"2\"}}]}}]}");
    }

    @Test
    public void configuredEventCountFiresTheAttributionEvent() throws Exception {
        // Waiting on attributionReady puts the config given to boot in place before any step is
        // tracked.
        assertTrue(waitFor(() -> Boolean.TRUE.equals(AttributionEventReport.instance.attributionReady)));
        EventTracker.logEvent("attr_step", new HashMap<>(), 1);
        AnalyticsHelper.getInstance().flushEvents();
        assertTrue(waitFor(() -> event("attr_step") != null));
        // One of the two steps so far, so the count condition "2" is not yet met.
        assertTrue(events("attribution_event").isEmpty());
        EventTracker.logEvent("attr_step", new HashMap<>(), 1);
        AnalyticsHelper.getInstance().flushEvents();
        assertTrue(waitFor(() -> event("attribution_event") != null));
        assertEquals("attr_goal", event("attribution_event").getJSONObject("properties").getString("name"));
    }
}
