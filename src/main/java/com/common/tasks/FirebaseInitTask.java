/*
 * When a FirebaseProvider route is registered, calls its fireConfigInit as an independent launch
 * task; without a provider, the task does nothing.
 */
package com.common.tasks;

import com.common.route.statistic.firebase.FirebaseProvider;

import launch.IndependentLaunchTask;

import router.core.RouterManager;

public class FirebaseInitTask extends IndependentLaunchTask {
    @Override
    public void run() {
        FirebaseProvider firebase = RouterManager.getInstance().getSingleRoute(FirebaseProvider.class);
        if (firebase != null) {
            firebase.fireConfigInit();
        }
    }
}
