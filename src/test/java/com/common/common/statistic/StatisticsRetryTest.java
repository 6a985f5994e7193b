/*
 * Checks that an analytics event stays in the SQLite store while the server refuses uploads and is
 * sent again once it answers. After the launch events are drained, one probe is flushed to a down
 * server and is seen refused yet still stored. After recovery it arrives with the batch's retry
 * count at 1 and leaves the store.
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

import localserver.StatisticsService;

@RunWith(RobolectricTestRunner.class)
public class StatisticsRetryTest {

    @Before
    public void boot() throws InterruptedException {
        StatisticsBoot.boot();
    }

    @Test
    public void eventsStayStoredWhileTheServerFailsAndTheFailedBatchIsSentAgain() throws Exception {
        drain();
        StatisticsService.down = true;
        track("retry_probe", 1);
        AnalyticsHelper.getInstance().flushEvents();
        assertTrue(waitFor(() -> refused("retry_probe")));
        Thread.sleep(500);
        assertEquals(1, stored("retry_probe"));
        assertTrue(events("retry_probe").isEmpty());

        StatisticsService.down = false;
        AnalyticsHelper.getInstance().flushEvents();
        assertTrue(waitFor(() -> !events("retry_probe").isEmpty()));
        assertEquals(1, events("retry_probe").get(0).getJSONObject("_batch").getInt("retry"));
        // The store is emptied only after the successful send, so this is waited for rather than
        // asserted at once.
        assertTrue(waitFor(() -> stored("retry_probe") == 0));
    }
}
