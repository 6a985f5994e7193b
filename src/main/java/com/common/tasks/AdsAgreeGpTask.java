/*
 * Background launch task that initializes ads through initAdsAfterColdLaunch with the application
 * context, whereas AdsAgreeTask and AdsAgreeOverseaTask call initAds.
 */
package com.common.tasks;

import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;

import launch.BackgroundTask;

import java.util.Objects;

/**
 * 用户同意后初始化广告
 */
public class AdsAgreeGpTask extends BackgroundTask {
    private String TAG = "Launch-AdsAgreeTask";

    @Override
    public void run() {
        AdsManagerHelper.getInstance().initAdsAfterColdLaunch(UserApp.curApp().getApplicationContext());
        Objects.toString(Thread.currentThread());
    }
}
