/*
 * Checks that AppsFlyer conversion data tags the _batch block of later statistics events.
 * media_source becomes afsource, and campaign becomes afcampaign URL-decoded, so
 * "local%20campaign" arrives as "local campaign".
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

import java.util.HashMap;
import java.util.Map;

import app.analytics.AppsFlyerTracker;

@RunWith(RobolectricTestRunner.class)
public class StatisticsAppsFlyerTest {

    @Before
    public void boot() throws InterruptedException {
        StatisticsBoot.boot();
    }

    @Test
    public void conversionDataTagsTheStatisticsBatches() throws Exception {
        // Drained first so the probe tracked below is judged on its own.
        drain();
        Map<String, Object> conversion = new HashMap<>();
        conversion.put("af_status", "Non-organic");
        conversion.put("media_source", "local_media");
        conversion.put("campaign", "local%20campaign");
        // the AppsFlyer SDK hands its conversion data to the listener the app gave it at init
        AppsFlyerTracker.getInstance().onConversionDataSuccess(conversion);
        track("af_probe", 1);
        // Flushes now so the probe goes out without waiting for a count or timer.
        AnalyticsHelper.getInstance().flushEvents();
        assertTrue(waitFor(() -> event("af_probe") != null));
        JSONObject batch = event("af_probe").getJSONObject("_batch");
        assertEquals("local_media", batch.getString("afsource"));
        assertEquals("local campaign", batch.getString("afcampaign"));
    }
}
