/*
 * Declares Firebase in-app messaging controls: initialization, listener registration, turning
 * display on or off, and triggering a message by event name.
 */
package com.common.route.statistic.firebase;

import router.provider.AdPlatformBase;

public interface FIAMProvider extends AdPlatformBase {
    String TAG = "COM-FIAMProvider";

    /**
     * Firebase 应用内消息
     * */
    void initInAppMsg();

    /**
     * Firebase 应用内消息-监听
     * */
    void registerFIAMListener();

    /**
     * Firebase 应用内消息-切换开关
     * */
    void setInAppMsgOpenState(boolean isOpen);

    /**
     * Firebase 应用内消息-触发信息弹窗
     * */
    void triggerEvent(String eventName);

}
