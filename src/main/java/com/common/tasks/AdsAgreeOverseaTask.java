/*
 * Oversea launch task that initializes ads with the current UserApp, the first call AdsAgreeTask
 * makes, without its follow-up Activity initialization.
 */
package com.common.tasks;

import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;

import launch.OverseaTask;

import java.util.Objects;

/**
 * 用户同意后初始化广告
 */
public class AdsAgreeOverseaTask extends OverseaTask {
    private String TAG = "Launch-AdsAgreeTask";

    @Override
    public void run() {
        AdsManagerHelper.getInstance().initAds(UserApp.curApp());
        Objects.toString(Thread.currentThread());
    }
}
