/*
 * Looks up the UpgradeProvider route and, when one is registered, calls its welcome-stage config
 * load; if no provider is registered, the task does nothing.
 */
package com.common.tasks;

import com.common.route.upgrade.UpgradeProvider;

import launch.LaunchTask;

import router.core.RouterManager;

public class DoConfigTask extends LaunchTask {
    public static final String TAG = "Launch-DoConfigTask";
    @Override
    public void run() {
        UpgradeProvider upgradeProvider = RouterManager.getInstance().getSingleRoute(UpgradeProvider.class);
        if (upgradeProvider != null) {
            upgradeProvider.onWelcomeLoadConfig();
        }
    }
}
