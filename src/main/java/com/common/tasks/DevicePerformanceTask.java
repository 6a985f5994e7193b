/*
 * When the DevicePerformanceHelper singleton has collection enabled, sends message 100 to its
 * handler; otherwise the task does nothing.
 */
package com.common.tasks;

import app.ads.DevicePerformanceHelper;

import launch.LaunchTask;

public class DevicePerformanceTask extends LaunchTask {
    private String TAG = "Launch-Game-DevicePerformanceTask";
    @Override
    public void run() {
        DevicePerformanceHelper helper = DevicePerformanceHelper.getInstance();
        if (helper.collectEnabled) {
            helper.handler.sendEmptyMessage(100);
        }
    }
}
