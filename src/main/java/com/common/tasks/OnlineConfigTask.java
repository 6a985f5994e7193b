/*
 * Updates the online configuration on every run. It first initializes Firebase through the
 * FirebaseProvider, but only when PlatformHelper.isInAppLocation is true and a provider is
 * registered.
 */
package com.common.tasks;

import analytics.PlatformHelper;

import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.route.statistic.firebase.FirebaseProvider;

import launch.IndependentLaunchTask;

import router.core.RouterManager;

public class OnlineConfigTask extends IndependentLaunchTask {
    private String TAG = "Launch-OnlineConfigTask";

    @Override
    public void run() {
        // Outside the in-app location, or with no provider, only the config update below runs.
        if (PlatformHelper.isInAppLocation()) {
            UserApp application = UserApp.curApp();
            FirebaseProvider fireConfig = RouterManager.getInstance().getSingleRoute(FirebaseProvider.class);
            if (fireConfig != null) {
                fireConfig.firebaseInit(application);
            }
        }

        // 更新配置
        OnlineConfig.updateOnlineConfig(UserApp.curApp());
    }
}
