/*
 * Measures named intervals and reports each as a dbt_performance event when the online flag
 * enable_dbt_performance is nonzero. markStart stores the current time under a tag in
 * ElapsedTimer's shared timestamps map. markEnd reads the elapsed value, logs it with the tag as
 * name, and removes the tag, so an end without a fresh start does nothing.
 */
package zalvozo;

import android.text.TextUtils;

import app.ads.ElapsedTimer;
import app.ads.EventTracker;
import app.ads.PriceFormatter;

import com.common.common.OnlineConfig;

import java.util.HashMap;
import java.util.Map;

public class PerformanceTimer {

    /**
     * Evaluated once at class load with default 0, so a later change to the online value does not
     * take effect.
     */
    public static boolean enabled = PriceFormatter.parseInt(OnlineConfig.getOnlineConfigParams("enable_dbt_performance"), 0) != 0;

    public static void markStart(String tag) {
        if (!enabled) return;
        ElapsedTimer timer = ElapsedTimer.getInstance();
        if (TextUtils.isEmpty(tag)) return;
        // A second start for the same tag overwrites the earlier time.
        timer.timestamps.put(tag, System.currentTimeMillis());
    }

    public static void markEnd(String tag) {
        if (!enabled) return;
        ElapsedTimer timer = ElapsedTimer.getInstance();
        if (TextUtils.isEmpty(tag) || !timer.timestamps.containsKey(tag)) return;
        Long elapsed = timer.getElapsed(tag);
        // A null, zero or negative duration sends no event, but the tag is still removed below.
        if (elapsed != null && elapsed > 0) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("name", tag);
            params.put("_duration_ms", elapsed);
            EventTracker.logEvent("dbt_performance", params, 1);
        }
        timer.timestamps.remove(tag);
    }
}
