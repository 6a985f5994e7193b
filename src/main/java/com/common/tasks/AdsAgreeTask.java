/*
 * Background launch task that initializes ads twice, first with the application and then with the
 * welcome Activity when one is registered.
 */
package com.common.tasks;

import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;

import activity.ActivityState;

import app.welcome.WelcomeActivity;

import launch.BackgroundTask;

import java.util.Objects;

/**
 * 用户同意后初始化广告
 */
public class AdsAgreeTask extends BackgroundTask {
    private String TAG = "Launch-AdsAgreeTask";

    @Override
    public void run() {
        AdsManagerHelper.getInstance().initAds(UserApp.curApp());
        // The cast assumes the registered callback is a WelcomeActivity; a null callback passes
        // the cast and is caught by the check below.
        WelcomeActivity act = (WelcomeActivity) ActivityState.getInstance().getCallback();
        if (act != null && act.getAct() != null) {
            AdsManagerHelper.getInstance().initAds(act.getAct());
        }
        Objects.toString(Thread.currentThread());

    }
}
