/*
 * Declares intake of HMS push messages, either as an untyped message object or from an Intent,
 * plus a test of whether an Intent carries one.
 */
package com.common.route.statistic.huawei;

import android.content.Intent;

import router.provider.AdPlatformBase;

/**
 * PUSH - 消息接收
 */
public interface HWCMProvider extends AdPlatformBase {
    String TAG = "COM-HWCMProvider";

    /**
     * 通过HMSCM获取数据
     */
    void receiveMessageFromRemoteMessage(Object message);

    /**
     * 通过Intent获取数据
     */
    void receiveMessageFromIntent(Intent intent);

    /**
     * 判断是否HMSCM Intent
     */
    boolean isValidHWCMIntent(Intent intent);
}
