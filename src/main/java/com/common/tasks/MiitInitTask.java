/*
 * Passes the current UserApp to the registered MiitProvider's initIds as an independent launch
 * task; with no provider, the task does nothing.
 */
package com.common.tasks;

import com.common.common.UserApp;
import com.common.route.miit.MiitProvider;

import launch.IndependentLaunchTask;

import router.core.RouterManager;

public class MiitInitTask extends IndependentLaunchTask {
    @Override
    public void run() {
        UserApp application = UserApp.curApp();
        MiitProvider miitProvider = RouterManager.getInstance().getSingleRoute(MiitProvider.class);
        if (miitProvider != null) {
            miitProvider.initIds(application);
        }
    }
}
