/*
 * Declares Firebase features behind one interface: remote config values read by key, user
 * properties, analytics events from either a Map or a Bundle, and FCM setup with message intake
 * from a remote message or a Bundle. AppLaunchTask fetches it from RouterManager by class and
 * calls fcmInit when one is routed.
 */
package com.common.route.statistic.firebase;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import router.provider.AdPlatformBase;

public interface FirebaseProvider extends AdPlatformBase {
    String TAG = "COM-FirebaseProvider";

    /**
     * 远程配置
     */
    void fireConfigInit();

    /**
     * 根据key获取远程配置内容
     */
    String getFireConfigValue(String key);

    /**
     * 设置用户属性
     */
    void setUserProperty(String bundleKey, String bundleValue);

    /**
     * 统计分析
     */
    void firebaseInit(Context context);

    /**
     * 自定义统计
     * eventName:事件名，最大40字符
     *
     * 值类型：
     *     String
     *     Long
     *     Double
     */
    void onEventMap(String eventName, Map<String, Object> params);

    /**
     * Bundle counterpart of onEventMap for callers that already hold Bundle parameters.
     */
    void onEventBundle(String eventName, Bundle bundle);

    void fcmInit();

    /**
     * 通过FCM获取数据
     */
    void receiveMessageFromRemoteMessage(Object remoteMessage);

    /**
     * 通过FCM获取数据
     */
    void receiveMessageFromBundle(Bundle bundle);

    /**
     * 通过Bundle判断是否FCM通知
     */
    boolean isValidFCMBundle(Bundle bundle);

}
