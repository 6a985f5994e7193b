/*
 * Declares a rating dialog that is shown within a given Context and dismissed without one.
 */
package com.common.route.rate;

import android.content.Context;

import router.provider.AdPlatformBase;

public interface RateProvider extends AdPlatformBase {

    /**
     * 显示评分弹窗
     */
    void showRateDialog(Context context);

    /**
     * 隐藏评分弹窗
     */
    void dismissRateDialog();

}
