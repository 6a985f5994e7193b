package com.common.route.statistic.huawei;

import android.content.Context;

import java.util.Map;

import router.provider.AdPlatformBase;

/**
 * Every call except setLogDebug needs a Context; onEvent values must be one of the listed types.
 */
public interface HWAnalyticProvider extends AdPlatformBase {
    String TAG = "COM-HWAnalyticProvider";

    /**
     * 华为分析 初始化
     */
    void initSDK(Context context);

    /**
     * 设置当前用户
     */
    void setUserId(Context context, String userId);

    /**
     * 设置用户属性
     */
    void setUserProfile(Context context, String key, String value);

    /**
     * 设置 打印log开关
     */
    void setLogDebug(boolean isDebug);

    /**
     * 自定义统计
     * eventKey:事件名，最大40字符
     * <p>
     * eventValue 值类型：
     * null
     * String
     * int
     * boolean
     * long
     * Bundle
     * <p>
     */
    void onEvent(Context context, String eventKey, Map<String, Object> eventValue);
}
