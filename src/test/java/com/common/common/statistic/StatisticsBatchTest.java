/*
 * Checks that stored events go out together once the store reaches the flush count. 19 probes stay
 * stored and unsent, and the 20th sends all 20 with one shared _batch _uuid.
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

@RunWith(RobolectricTestRunner.class)
public class StatisticsBatchTest {

    @Before
    public void boot() throws InterruptedException {
        StatisticsBoot.boot();
    }

    @Test
    public void storedEventsGoOutTogetherOnceTheFlushCountIsReached() throws Exception {
        // with the store empty and the clock held, no timed flush falls due: only the count sends
        drain();
        // i runs from 1 to 19, leaving the store one short of the count of 20 this test relies on.
        for (int i = 1; i < 20; i++) {
            track("batch_probe", i);
        }
        assertTrue(settle(() -> stored("batch_probe") == 19, 400));
        // Expected false: within 40 ms no probe is sent while 19 are stored.
        assertFalse(settle(() -> !events("batch_probe").isEmpty(), 40));
        track("batch_probe", 20);
        assertTrue(waitFor(() -> events("batch_probe").size() == 20, 100));
        String batch = events("batch_probe").get(0).getJSONObject("_batch").getString("_uuid");
        for (JSONObject event : events("batch_probe")) {
            assertEquals(batch, event.getJSONObject("_batch").getString("_uuid"));
        }
    }
}
