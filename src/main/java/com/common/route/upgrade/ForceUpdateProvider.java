package com.common.route.upgrade;

import android.app.Activity;

import router.provider.AdPlatformBase;

/**
 * 启动弹窗逻辑代码块
 */
public interface ForceUpdateProvider extends AdPlatformBase {
    /**
     * 启动后 是否显示了 更新弹窗
     */
    boolean isShowing();

    /**
     * 启动版本检测
     */
    void startCheck(Activity activity);
}
