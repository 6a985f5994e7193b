/*
 * Calls initGaid on the GaidProvider route when one is registered, as an independent launch task.
 */
package com.common.tasks;

import com.common.route.gaid.GaidProvider;

import launch.IndependentLaunchTask;

import router.core.RouterManager;

public class GaidInitTask extends IndependentLaunchTask {
    @Override
    public void run() {
        GaidProvider gaidProvider = RouterManager.getInstance().getSingleRoute(GaidProvider.class);
        if (gaidProvider != null) {
            gaidProvider.initGaid();
        }
    }
}
