/*
 * Launch task that records the app-open time, starts FCM and, unless disabled online, OneSignal,
 * then registers the ActivityTracker lifecycle callbacks, starts two performance timers and
 * pre-initializes statistics. Providers are fetched from RouterManager by class, and each is
 * skipped when none is routed.
 */
package com.common.tasks;

import app.ads.ActivityTracker;
import app.ads.ElapsedTimer;
import app.ads.PriceFormatter;

import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.statistic.StatisticsManager;
import com.common.route.onesignal.OneSignalProvider;
import com.common.route.statistic.firebase.FirebaseProvider;

import launch.LaunchTask;

import zalvozo.PerformanceTimer;

import router.core.RouterManager;

public class AppLaunchTask extends LaunchTask {
    public static final String TAG = "Launch-AppLaunchTask";

    @Override
    public void run() {

        long first_start_time = System.currentTimeMillis();
        ElapsedTimer.getInstance().record("app_open", first_start_time);

        FirebaseProvider firebaseProvider = RouterManager.getInstance().getSingleRoute(FirebaseProvider.class);
        if (firebaseProvider != null) {
            firebaseProvider.fcmInit();
        }
        // The value is parsed with a default of 0, so only an online value of exactly 1 disables
        // it.
        boolean notificationDisable = PriceFormatter.parseInt(OnlineConfig.getOnlineConfigParams("disable_fcm"), 0) == 1;
        // OneSignal is initialized only when a Firebase provider is routed and disable_fcm is not
        // 1. A OneSignal provider alone is not enough.
        if (RouterManager.getInstance().getSingleRoute(FirebaseProvider.class) != null && !notificationDisable) {
            OneSignalProvider oneSignalProvider = RouterManager.getInstance().getSingleRoute(OneSignalProvider.class);
            if (oneSignalProvider != null) {
                oneSignalProvider.initSDK();
            }
        }
        UserApp.curApp().registerActivityLifecycleCallbacks(ActivityTracker.getInstance(UserApp.curApp()).lifecycleCallbacks);

        PerformanceTimer.markStart("dbt_start_total");
        PerformanceTimer.markStart("dbt_appliction");

        UserApp app = UserApp.curApp();
        // The initialized check keeps a repeat run of this task from initializing statistics
        // twice.
        if (StatisticsManager.canPreInit() && !StatisticsManager.initialized) {
            StatisticsManager.init(app);
        }
    }
}
