/*
 * Passes the current UserApp to StatsInitializer.initBugly as an independent launch task.
 */
package com.common.tasks;

import app.ads.StatsInitializer;

import com.common.common.UserApp;

import launch.IndependentLaunchTask;

public class BuglySDKTask extends IndependentLaunchTask {
    private String TAG = "Launch-BuglySDKTask";
    @Override
    public void run() {
        UserApp application = UserApp.curApp();
        StatsInitializer.initBugly(application);
    }
}
