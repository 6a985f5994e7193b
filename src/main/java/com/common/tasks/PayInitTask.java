/*
 * Runs the application-level PayManagerTemplate init with the current UserApp.
 */
package com.common.tasks;

import com.common.ad.PayManagerTemplate;
import com.common.common.UserApp;

import launch.LaunchTask;

public class PayInitTask extends LaunchTask {
    private String TAG = "Launch-PayInitTask";
    @Override
    public void run() {
        PayManagerTemplate.getInstance().initInApplication(UserApp.curApp());
    }
}
