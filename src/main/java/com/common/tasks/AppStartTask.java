/*
 * Runs early startup work in two stages. It first uses reflection to swap the pending finisher
 * collection in android.app.QueuedWork for a proxy wrapper. It then starts a repeating usage timer
 * on the LiveTimeTracker singleton. Any failure in the reflection stage is only printed, so the
 * timer setup always runs afterwards.
 */
package com.common.tasks;

import app.ads.NamedThreadFactory;

import android.os.Build;

import com.common.common.UserApp;
import com.common.common.anr.ConcurrentLinkedQueueProxy;
import com.common.common.anr.LinkedListProxy;
import com.common.common.utils.ReflectUtils;

import app.usage.LiveTimeTracker;

import launch.LaunchTask;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class AppStartTask extends LaunchTask {
    private String TAG = "Launch-AppStartTask";

    @Override
    public void run() {
        try {
            Class<?> queuedWorkClass;
            try {
                // A missing QueuedWork class is rethrown as ReflectException, which the outer
                // catch prints before startup continues.
                queuedWorkClass = Class.forName("android.app.QueuedWork");
            } catch (ClassNotFoundException e) {
                throw new ReflectUtils.ReflectException(e);
            }
            ReflectUtils reflectUtils = new ReflectUtils(queuedWorkClass);
            // The finisher list uses a different field name and collection type by API level:
            // below 26 it is the ConcurrentLinkedQueue sPendingWorkFinishers, and from 26 on it is
            // the LinkedList sFinishers.
            if (Build.VERSION.SDK_INT < 26) {
                // The cast relies on the field having the expected type; a mismatch throws, and
                // the outer catch absorbs it.
                ConcurrentLinkedQueue<Runnable> pendingWorkFinishers = (ConcurrentLinkedQueue<Runnable>) reflectUtils.field("sPendingWorkFinishers").instance;
                ConcurrentLinkedQueueProxy<Runnable> queueProxy = new ConcurrentLinkedQueueProxy<>(pendingWorkFinishers);
                reflectUtils.setField("sPendingWorkFinishers", queueProxy);
            } else {
                LinkedList<Runnable> sPendingWorkFinishers = (LinkedList<Runnable>) reflectUtils.field("sFinishers").instance;
                LinkedListProxy<Runnable> queueProxy = new LinkedListProxy<>(sPendingWorkFinishers);
                reflectUtils.setField("sFinishers", queueProxy);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        UserApp.curApp();
        // 计算活跃时间
        LiveTimeTracker tracker = LiveTimeTracker.getInstance();
        String date = tracker.getLiveTime();
        // The tracker gets a scheduled pool with one named thread.
        tracker.executor = Executors.newScheduledThreadPool(1, new NamedThreadFactory("OnlineTimeAgentThreadPool"));
        tracker.timerTask = tracker.new UsageTimerTask(date);
        // The timer task, built with the date read from getLiveTime, first runs with no delay and
        // then every 20000 ms, which is 20 seconds.
        tracker.timerFuture = tracker.executor.scheduleAtFixedRate(tracker.timerTask, 0, 20000, TimeUnit.MILLISECONDS);
    }
}
