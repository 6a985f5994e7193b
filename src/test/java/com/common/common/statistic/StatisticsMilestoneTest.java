/*
 * Checks that foreground time crossing five minutes sets off the first online-time milestone, and
 * only once. Each UsageTimerTask is created with a count of seconds already used, then waits over
 * a second and reports. The milestone count in preferences and the app_run_level events on the
 * analytics server show whether the threshold was crossed.
 */
package com.common.common.statistic;

import static com.common.common.statistic.StatisticsBoot.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.newstatistic.AnalyticsHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.PrefsHelper;
import app.usage.LiveTimeTracker;

@RunWith(RobolectricTestRunner.class)
public class StatisticsMilestoneTest {

    @Before
    public void boot() throws InterruptedException {
        StatisticsBoot.boot();
    }

    @Test
    public void onlineTimeMilestoneFiresWhenItsMinuteIsCrossed() throws Exception {
        assertTrue(waitFor(StatisticsBoot::started));
        LiveTimeTracker tracker = LiveTimeTracker.getInstance();
        // 4 min 50 s of foreground time: the first milestone (5 min) is not reached
        LiveTimeTracker.UsageTimerTask early = tracker.new UsageTimerTask("290");
        // Sleeping 1.1 s adds about one second, so 290 stays below 300 while 299 reaches it.
        Thread.sleep(1100);
        early.reportUsage();
        AnalyticsHelper.getInstance().flushEvents();
        assertEquals("0", PrefsHelper.getInstance().getString2("liveTimeUpedCount", "0"));
        // 4 min 59 s: the next second crosses it
        LiveTimeTracker.UsageTimerTask late = tracker.new UsageTimerTask("299");
        Thread.sleep(1100);
        late.reportUsage();
        assertEquals("1", PrefsHelper.getInstance().getString2("liveTimeUpedCount", "0"));
        AnalyticsHelper.getInstance().flushEvents();
        assertTrue(waitFor(() -> !events("app_run_level").isEmpty()));
        // Exactly one app_run_level arrives, because the report below the threshold sent none; its
        // level is 1 for the first milestone.
        assertEquals(1, events("app_run_level").size());
        assertEquals(1, events("app_run_level").get(0).getJSONObject("properties").getInt("level"));
    }
}
