/*
 * Boots the app with statistics running, lets a background thread die with an uncaught exception,
 * and checks that the analytics server receives it as an app_exception event whose exception_type
 * is 0.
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

@RunWith(RobolectricTestRunner.class)
public class StatisticsCrashReportTest {

    @Before
    public void boot() throws InterruptedException {
        StatisticsBoot.boot();
    }

    @Test
    public void uncaughtCrashIsReportedAsAppException() throws Exception {
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash probe");
        });
        crashing.start();
        // join waits for the thread to end, so its exception has been handled before the flush
        // pushes the recorded event out.
        crashing.join();
        AnalyticsHelper.getInstance().flushEvents();
        assertTrue(waitFor(() -> event("app_exception") != null));
        assertEquals(0, event("app_exception").getJSONObject("properties").getInt("exception_type"));
    }
}
