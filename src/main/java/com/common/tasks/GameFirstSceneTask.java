/*
 * Runs the first-scene checks as a chain. A TimedCheckTask and then a ForceUpdateCheckTask are
 * added to a Listener list, and the list is handed to a ChainRunner. The list order is the order
 * that ChainRunner receives.
 */
package com.common.tasks;

import app.chain.ChainRunner;
import app.update.ForceUpdateCheckTask;
import app.update.TimedCheckTask;

import callback.Listener;

import launch.LaunchTask;

import java.util.ArrayList;

/***
 *
 * 游戏第一案例开耗时任务
 */
public class GameFirstSceneTask extends LaunchTask {
    private String TAG = "GameTask-GameFirstSceneTask";

    @Override
    public void run() {
        ArrayList<Listener> callbacks = new ArrayList<>();

        // 入戏 请求
        TimedCheckTask task = new TimedCheckTask();
        callbacks.add(task);
        // 强制升级检查
        ForceUpdateCheckTask checkTask = new ForceUpdateCheckTask();
        callbacks.add(checkTask);
        // 后续处理
        ChainRunner chainRunner = new ChainRunner(callbacks);
        // Only this runNext call is made here; the chain starts from this call.
        chainRunner.runNext();
    }
}
