/*
 * Starts statistics and reports launch events. run first records the launch count and initializes
 * statistics on the thread pool for the app type. It then reports the legacy app_open event and
 * the new app_open event, a start_act timing event, and a device performance score request. The
 * new app_open event gets its attribution from the extras and scheme of the launching intent.
 */
package com.common.tasks;

import app.ads.AgeLimitHelper;
import app.ads.ElapsedTimer;
import app.ads.EventTracker;
import app.ads.ExecutorHolder;
import app.ads.LaunchTracker;
import app.ads.PriceFormatter;
import app.ads.StatsInitializer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import config.StatisticsConfig;
import app.core.StoreConfig;

import app.activity.base.BaseActivityDelegate;

import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.statistic.StatisticsReporter;
import com.common.game.GameActHelper;
import com.common.newstatistic.AnalyticsHelper;

import event.EventTrace;

import activity.ActivityState;

import launch.LaunchTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动统计初始化
 */
public class StatisticInitTask extends LaunchTask {
    /**
     * This is the divisor that turns the start_act duration from milliseconds into whole seconds.
     */
    private final long MILLI_SECOND = 1000;

    private String TAG = "Launch-StatisticInitTask";
    private String APP_OPEN_OLD_EVENT_KEY = "app";
    private String APP_FOREGROUND_EVENT_KEY = "app_foreground";
    private String START_ACT_PERFORMANCE_EVENT_KEY = "start_act";

    private void reportAppOpenEvent() {
        // Both flags are read once and passed to the legacy event and the new event, so the two
        // events agree.
        boolean isLifeFirst = LaunchTracker.getInstance().isFirstLaunch();
        boolean isDayFirst = LaunchTracker.getInstance().newLauncherToday;
        reportOldAppOpenEvent(isLifeFirst, isDayFirst);

        StatisticsReporter reporter = StatisticsReporter.getInstance();
        UserApp.curApp();
        boolean traceEnabled = EventTrace.enabled;
        EventTrace.mark("dbt_post_first_event");
        // The upload is scheduled with arguments 0 and 2000 after the legacy event and before the
        // new event.
        reporter.scheduleUpload(0, 2000);
        reportNewAppOpenEvent(isLifeFirst, isDayFirst);
        // Events are flushed only after the new app_open event is logged.
        AnalyticsHelper.getInstance().flushEvents();
    }

    private void reportDeviceLevel() {
        GameActHelper.gameGetDevicePerformanceScore();
    }

    private void reportNewAppOpenEvent(boolean isLifeFirst, boolean isDayFirst) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("count", LaunchTracker.getInstance().launcherCount);//app_open次数
        params.put("life_first", isLifeFirst);
        params.put("day_first", isDayFirst);

        // The att flag is added only when the report_appopen_to_af config parses to a nonzero
        // value; zero, or getInt's fallback of 0, leaves it out.
        if (PriceFormatter.getInt(OnlineConfig.getOnlineConfigParams("report_appopen_to_af"), 0) != 0) {
            params.put("att", true);
        }
        // Without stageC or its Activity, the event carries only count, life_first, day_first and
        // any att flag.
        BaseActivityDelegate callback = ActivityState.getInstance().stageC;
        if (callback != null) {
            Activity activity = callback.getAct();
            if (activity != null) {
                Intent intent = activity.getIntent();
                Map<String, String> utmValues = null;
                // Attribution checks run in this order: a Firebase message id extra, then the
                // AgeLimitHelper flag, then the two CM_TYPE values, then the widget_open scheme,
                // the https scheme, and any other non-empty scheme. The first match wins.
                if (intent != null) {
                    utmValues = new HashMap<>();
                    Bundle bundle = intent.getExtras();
                    boolean hasFireMsg = false;
                    if (bundle != null) {
                        hasFireMsg = bundle.keySet().contains("google.message_id");
                    }
                    if (hasFireMsg) {
                        utmValues.put("open_source", "push");
                        utmValues.put("open_uri", "firebase_push");
                    } else if (AgeLimitHelper.ageCheckEnabled) {
                        utmValues.put("open_source", "push");
                        utmValues.put("open_uri", "onesignal_push");
                        // The flag is cleared so that this attribution is used for a single report
                        // only.
                        AgeLimitHelper.ageCheckEnabled = false;
                    } else {
                        bundle = intent.getExtras();
                        boolean hasPush = false;
                        if (bundle != null) {
                            // The "" default means a missing or null CM_TYPE fails the equals
                            // check instead of throwing.
                            hasPush = bundle.keySet().contains("CM_TYPE") && bundle.getString("CM_TYPE", "").equals("UM_PUSH_REMOTE");
                        }
                        if (hasPush) {
                            utmValues.put("open_source", "push");
                            utmValues.put("open_uri", "umeng_push");
                        } else {
                            bundle = intent.getExtras();
                            boolean hasLocalPush = false;
                            if (bundle != null) {
                                hasLocalPush = bundle.keySet().contains("CM_TYPE") && bundle.getString("CM_TYPE", "").equals("LOCAL_PUSH");
                            }
                            if (hasLocalPush) {
                                utmValues.put("open_source", "push");
                                utmValues.put("open_uri", "local_push");
                            } else if ("widget_open".equals(intent.getScheme())) {
                                utmValues.put("open_source", "widget_open");
                                Uri data = intent.getData();
                                if (data != null) {
                                    utmValues.put("open_uri", data.toString());
                                }
                            } else if ("https".equals(intent.getScheme())) {
                                utmValues.put("open_source", "deep_link");
                                Uri data = intent.getData();
                                if (data != null) {
                                    utmValues.put("open_uri", data.toString());
                                }
                            } else if (!TextUtils.isEmpty(intent.getScheme())) {
                                utmValues.put("open_source", "other_protocal");
                                Uri data = intent.getData();
                                if (data != null) {
                                    utmValues.put("open_uri", data.toString());
                                }
                            } else {
                                // A launch with no matching extra and no scheme produces no
                                // attribution.
                                utmValues = null;
                            }
                        }
                    }
                }
                if (utmValues != null) {
                    String source = utmValues.get("open_source");
                    String uri = utmValues.get("open_uri");
                    // Empty values are skipped, so a widget_open launch with no data adds
                    // open_source only.
                    if (!TextUtils.isEmpty(source)) {
                        params.put("open_source", source);
                    }
                    if (!TextUtils.isEmpty(uri)) {
                        params.put("open_uri", uri);
                    }
                }
            }
        }
        // The event is logged whether or not attribution was found.
        EventTracker.logEvent("app_open", params, 0);
    }

    private void reportOldAppOpenEvent(boolean isLifeFirst, boolean isDayFirst) {
        // The suffixes build the event id. For example, both flags true give
        // app_open_life_first_day_first, and neither flag gives app_open.
        StringBuffer eventIdPrefix = new StringBuffer("app_open");
        if (isLifeFirst) {
            eventIdPrefix.append("_life_first");
        }
        if (isDayFirst) {
            eventIdPrefix.append("_day_first");
        }
        String eventKey = APP_OPEN_OLD_EVENT_KEY;
        String eventId = eventIdPrefix.toString();
        StatisticsConfig.getInstance();
        // The event is recorded once, with count 1, under the key "app".
        StatisticsReporter.recordEvent(eventKey, eventId, 1);
    }

    private void reportStartActPerformance() {
        Long duration = null;
        ElapsedTimer timer = ElapsedTimer.getInstance();
        // Both timestamps must exist; otherwise duration stays null and no event is sent.
        if (timer.timestamps.containsKey("app_open")
                && timer.timestamps.containsKey("start_act")) {
            final long from = timer.timestamps.get("app_open");
            final long to = timer.timestamps.get("start_act");
            // The duration is the absolute difference. For example, app_open 1000 and start_act
            // 3500 give 2500, and the reversed values also give 2500.
            duration = (to - from) <= 0 ? (from - to) : (to - from);
        }
        // Integer division sets the cutoff: 9999 ms gives 9 and is reported, while 10000 ms gives
        // 10 and is dropped.
        if (duration != null && (duration / MILLI_SECOND) < 10) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("count", OnlineConfig.getUserLauncherCount());//app_open次数
            params.put("_duration_ms", duration);//ms数
            EventTracker.logEvent(START_ACT_PERFORMANCE_EVENT_KEY, params, 0);
        }
    }

    @Override
    public void run() {
        // The count is recorded first, so the reports below read this launch's LaunchTracker
        // state.
        LaunchTracker.getInstance().recordLauncherCount(UserApp.curApp());
        StatsInitializer.initStatistics(UserApp.curApp(), ExecutorHolder.getInstance(StoreConfig.appType.name).getThreadPool());
        EventTracker.reportNextDayStart(UserApp.curApp());
        reportAppOpenEvent();
        reportStartActPerformance();
        reportDeviceLevel();
    }
}
