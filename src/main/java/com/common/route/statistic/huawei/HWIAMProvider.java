/*
 * Declares Huawei in-app messaging setup with two boxed Boolean switches, one for fetching
 * messages and one for displaying them.
 */
package com.common.route.statistic.huawei;

import router.provider.AdPlatformBase;

public interface HWIAMProvider extends AdPlatformBase {
    String TAG = "COM-HWIAMProvider";

    /**
     * 华为应用内信息 初始化
     *
     */
    void initSDK();

    /**
     * 设置是否检测消息
     */
    void setFetchNMessageEnable(Boolean isOpen);

    /**
     * 设置是否显示消息
     */
    void setDisplayEnable(Boolean isOpen);

}
