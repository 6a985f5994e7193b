/*
 * Reports online-time milestones: LiveTimeListener receives duration callbacks and, for the first
 * configured item whose minute mark falls inside the latest interval, sends a level event for each
 * of the item's entries to several analytics routes. triggeredCount counts fired items and is
 * persisted as liveTimeUpedCount; once it equals the number of items the listener only forwards
 * the raw duration.
 */
package com.common.common.statistic;

import app.ads.EventTracker;
import app.ads.PrefsHelper;
import app.ads.PriceFormatter;
import analytics.AnalyticsHelper;
import analytics.AnalyticsHelper2;
import app.core.AppHelper;
import router.core.RouterManager;
import app.usage.DurationListener;

import com.common.route.applog.ApplogProvider;
import com.common.route.statistic.af.AppsFlyerProvider;

import java.util.ArrayList;
import java.util.HashMap;

public class LiveTimeReporter {
    public class LiveTimeListener implements DurationListener {
        /*  作用描述：event_id
            num为所需要达到的时间
            event_id:需要达到该时间并不重复发送的事件*/
        public ArrayList<OnLineTimeStatis.EventItem> eventItems;
        /*  作用描述：上传进度，达到此时间时 默认是0
            一次处理多个事件，这个为当前多个上传到的位置标识*/
        public int triggeredCount;

        /**
         * triggeredCount is the number of items already fired; the early return in onDuration
         * compares it with the number of items.
         */
        public LiveTimeListener(ArrayList<OnLineTimeStatis.EventItem> eventItems, int triggeredCount) {
            this.triggeredCount = triggeredCount;
            this.eventItems = eventItems;
        }

        @Override
        public void onDuration(Long currentDurationMillis, int thresholdSeconds) {
            if (AnalyticsHelper.enabled) {
                AppsFlyerProvider singleRoute = RouterManager.getInstance().getSingleRoute(AppsFlyerProvider.class);
                if (singleRoute != null) {
                    singleRoute.onEventOnLineTime(currentDurationMillis, thresholdSeconds);
                }
            }

            /*
             * 如果已经触发完事件，不再继续触发。
             * if the event has be triggered to done, don't trigger continuously.
             */
            if (this.eventItems.size() == this.triggeredCount) {
                return;
            }

            // An item fires when minTime times 60 lies in the window (current − threshold,
            // current], e.g. minTime 5 gives 300, which fires for current 310 with threshold 30
            // but not for current 340.
            for (OnLineTimeStatis.EventItem item : this.eventItems) {
                //防止时间位置错乱
                if (item.getMinTime() * 60d > (currentDurationMillis - thresholdSeconds)
                        && item.getMinTime() * 60d <= currentDurationMillis) {
                    //本次应该上传的事件

                    for (String event : item.getEvents()) {
                        // Each entry is parsed as an integer, with 0 passed as the fallback, and
                        // sent as the level, e.g. entry 2 records time_level_2.
                        int hour = PriceFormatter.parseInt(event, 0);
                        StatisticsReporter.recordEvent("af_level_achieved", "time_level_" + hour, 1);

                        if (AnalyticsHelper.enabled) {
                            AppsFlyerProvider singleRoute = RouterManager.getInstance().getSingleRoute(AppsFlyerProvider.class);
                            if (singleRoute != null) {
                                singleRoute.onEventOnLineTimeNum(hour);
                            }
                        }

                        AnalyticsHelper2.getInstance();
                        ApplogProvider applogProvider = AnalyticsHelper2.applogProvider;
                        if (applogProvider != null) {
                            applogProvider.onEventOnLineTimeNum(hour);
                        }

                        HashMap<String, Object> params = new HashMap<>();
                        params.put("level", hour);
                        EventTracker.trackEvent("app_run_level", params, true, 1, 4);
                    }
                    /*
                     * 应该只有一个匹配事件能传进来，标识进度+1
                     * */
                    this.triggeredCount++;
                    PrefsHelper prefsHelper = PrefsHelper.getInstance();
                    AppHelper.getApplication();
                    prefsHelper.setString("liveTimeUpedCount", String.valueOf(this.triggeredCount));

                    this.eventItems.size();
                    // Only the first matching item fires per callback; progress is saved before
                    // the loop stops.
                    break;
                }
            }
        }
    }
}
