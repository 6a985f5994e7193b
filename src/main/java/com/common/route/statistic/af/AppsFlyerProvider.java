/*
 * Declares AppsFlyer analytics calls: SDK setup with a debug flag, a manually started session,
 * revenue events, named events with or without a parameter map, a next-day-start event and
 * online-time events.
 */
package com.common.route.statistic.af;

import android.app.Application;
import android.content.Context;

import java.util.Map;

import router.provider.AdPlatformBase;

public interface AppsFlyerProvider extends AdPlatformBase {

    String TAG = "COM-AppsFlyerProvider";

    void initSDK(Application application, boolean isDebug);

    void manualStartLogSession();

    void onEventRevenue(Context context, Float eventValue, String currency, String eventName, String orderId);

    void onEvent(Context context, String eventName, Map<String, Object> eventParams);

    void onEvent(Context context, String eventName);

    /**
     * 首次安装，定时统计次日启动，用于统计次日留存
     */
    void onEventNextDayStart(Context context);

    void onEventOnLineTimeNum(int tage);

    /**
     * @param time  经过的时间戳
     */
    void onEventOnLineTime(Long time,int tage);


}
