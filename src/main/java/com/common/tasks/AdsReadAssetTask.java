/*
 * Launch task that runs the all-process ad setup and then the regular ad initialization, both with
 * the current UserApp and in that order.
 */
package com.common.tasks;

import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;

import launch.LaunchTask;

public class AdsReadAssetTask extends LaunchTask {

    private String TAG = "Launch-AdsReadAssetTask";

    @Override
    public void run() {
        AdsManagerHelper.getInstance().initAdsInAllProcess(UserApp.curApp());
        AdsManagerHelper.getInstance().initAds(UserApp.curApp());

    }

}
