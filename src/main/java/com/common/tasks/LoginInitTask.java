/*
 * Passes the current UserApp to the registered AccountLoginProvider's init; with no provider, the
 * task does nothing.
 */
package com.common.tasks;

import com.common.common.UserApp;
import com.common.route.account.AccountLoginProvider;

import launch.LaunchTask;

import router.core.RouterManager;

public class LoginInitTask extends LaunchTask {
    private String TAG = "Launch-LoginInitTask";
    @Override
    public void run() {
        UserApp application = UserApp.curApp();
        AccountLoginProvider provider = RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        if (provider != null) {
            provider.init(application);
        }
    }
}
