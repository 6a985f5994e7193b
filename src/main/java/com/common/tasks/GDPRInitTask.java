/*
 * Passes the current UserApp to the registered GDPRProvider's init; if no provider is registered,
 * the task does nothing.
 */
package com.common.tasks;

import com.common.common.UserApp;
import com.common.route.privacy.GDPRProvider;

import launch.LaunchTask;

import router.core.RouterManager;

public class GDPRInitTask extends LaunchTask {

    @Override
    public void run() {
        UserApp application = UserApp.curApp();
        GDPRProvider gdpr = RouterManager.getInstance().getSingleRoute(GDPRProvider.class);
        if (gdpr != null) {
            gdpr.init(application);
        }
    }
}
