package com.common.route.upgrade;

import router.provider.AdPlatformBase;

/**
 * 更新对外代码块
 */
public interface UpgradeProvider extends AdPlatformBase {

    /**
     * 弹窗起作用
     *
     */
    void showUpgradeDialog(final IUpgradeCallBack iUpgradeCallBack);
    /**
     * 更新配置
     */
    void onWelcomeLoadConfig();

}
