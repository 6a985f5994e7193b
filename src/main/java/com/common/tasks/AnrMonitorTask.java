/*
 * Launch task that decides from build constants, device memory and online config whether to watch
 * the main thread for hangs, then starts an AnrWatchdog after a delay. When the watchdog fires and
 * DebugLog.enabled is set, it shows a toast or dialog. Otherwise, after gates that apply only to
 * non-APP types, it saves the launch elapsed time on small-memory devices, reports and flushes an
 * app_exception event with memory figures, and exits the app 200 ms later. At each step an online
 * value overrides the build constant.
 */
package com.common.tasks;

import app.ads.ActivityTracker;
import app.ads.DebugLog;
import app.ads.DeviceInfo2;
import app.ads.ElapsedTimer;
import app.ads.MemoryUtils;
import app.ads.PrefsHelper;
import app.ads.PriceFormatter;
import app.ads.StatsInitializer;
import app.ads.ToastHelper;

import app.config.NetworkChecker;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import app.core.AppHelper;
import app.core.StoreConfig;

import app.reflect.AnnotationReflector;

import com.common.common.AppType;
import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.newstatistic.AnalyticsHelper;
import com.common.route.statistic.bugly.BuglyProvider;

import activity.ActivityState;

import router.core.RouterManager;

import launch.LaunchTask;

import watchdog.AnrWatchdog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class AnrMonitorTask extends LaunchTask {

    public static final String TAG       = "Launch-AnrMonitorTask";
    /**
     * anr 上报
     */
    private final       int     ANR_MONITOR_ANR_TYPE     = 7;
    /**
     * anr 运行时长
     */
    private             String  ANR_MONITOR_RUN_TIME     = "anrRunTime";
    private             String  APP_EXCEPTION_EVENT      = "app_exception";
    private             String  DEVICE_LOW_MEMORY        = "device_low_memory";
    private             String  DEVICE_MEMORY_SIZE       = "device_memory_size";
    private             String  DEVICE_AVAIL_MEMORY_SIZE = "device_avail_memory_size";
    /**
     * 异常类型
     */
    private             String  APP_EXCEPTION_EVENT_TYPE = "exception_type";
    private             String  TIPS_TITLE               = "ANR拦截";
    private             String  TIPS_CONTENT             = "检测到了主线程发生4.5S卡顿";
    private final       String  version                  = "1.1.3";

    @Override
    public void run() {
        boolean isEnableAnrMonitorByApk          = AnnotationReflector.getAdsConstantBoolean("enableAnrMonitor", false);
        if (isEnableAnrMonitorByApk && !AppType.APP.name.equals(StoreConfig.appType.name)
                && DeviceInfo2.getTotalMemory(UserApp.curApp()) > 3L * 1024 * 1024 * 1024) {
            //非 APP 类型只在 3G 及以下内存的设备上监控
            isEnableAnrMonitorByApk = false;
        }
        // The totalMemory > 0 test keeps an unknown reading of 0 from counting as a device at or
        // under 1 GiB.
        boolean isLowMemoryDevice = false;
        if (AnnotationReflector.getAdsConstantBoolean("enableAnrMonitorInLowMemoryDevice", false)) {
            long totalMemory = DeviceInfo2.getTotalMemory(UserApp.curApp());
            isLowMemoryDevice = totalMemory > 0 && totalMemory <= 1024L * 1024 * 1024;
        }
        // The online enable_anr_monitor value is parsed with a default of 1 when the build switch
        // survived the 3 GiB check or the device is low-memory, else 0. Any non-zero result
        // enables monitoring, so an online 0 turns it off even on a 1 GiB device.
        boolean isEnableAnrMonitorByOnlineConfig = PriceFormatter.parseInt(OnlineConfig.getOnlineConfigParams("enable_anr_monitor"), (isEnableAnrMonitorByApk || isLowMemoryDevice) ? 1 : 0) != 0;
        if (isEnableAnrMonitorByOnlineConfig) {
            // The threshold is in GiB and 0 means none. Multiplying by 1024L makes the product a
            // long, so 4 GiB (4294967296 bytes) cannot overflow int. With a threshold of 2, a 3
            // GiB device skips monitoring.
            int memory_threshold = PriceFormatter.parseInt(OnlineConfig.getOnlineConfigParams("anr_monitor_memory_threshold"), 0);
            if (memory_threshold != 0 && (DeviceInfo2.getTotalMemory(UserApp.curApp()) > memory_threshold * 1024L * 1024 * 1024)) {
                //由于内存阈值设置，本次流程不做ANR监控
                return;
            }

            // Delay in seconds: 0 on low-memory devices and 25 otherwise, replaced by the
            // anrMonitorDelaySec constant and then by the online anr_monitor_delay_sec value. A
            // delay of 25 becomes 25000 ms below.
            int delaySecByApk = AnnotationReflector.getAdsConstantInt("anrMonitorDelaySec", isLowMemoryDevice ? 0 : 25);
            int delaySecByOnlineConfig = PriceFormatter.parseInt(OnlineConfig.getOnlineConfigParams("anr_monitor_delay_sec"), delaySecByApk);
            // new Handler() binds to the calling thread's Looper, so run() must be called on a
            // thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initAnrMonitor();
                }
            }, delaySecByOnlineConfig * 1000L);
        }
    }

    /**
     * 初始化
     */
    private void initAnrMonitor() {
        int ANR_INTERVAL_DEFAULT = 1000;
        int ANR_TIMEOUT_DEFAULT  = 4000;
        boolean isIgnoreBuglyByApk = AnnotationReflector.getAdsConstantBoolean("ignoreBuglyReport", true);
        boolean isIgnoreBuglyByOnlineConfig = PriceFormatter.parseInt(OnlineConfig.getOnlineConfigParams("ignore_bugly_report"), isIgnoreBuglyByApk ? 1 : 0) != 0;
        // ANR_DELAY is 0 when Bugly reporting is ignored, which is the build default, and 200
        // otherwise. It feeds only the estimate below.
        int ANR_DELAY_DEFAULT = (isIgnoreBuglyByOnlineConfig) ? 0 : 200;
        int ANR_TIMEOUT = ANR_TIMEOUT_DEFAULT;
        int ANR_INTERVAL = ANR_INTERVAL_DEFAULT;
        int ANR_DELAY = ANR_DELAY_DEFAULT;
        String anrMonitorSetting = PriceFormatter.safeString(OnlineConfig.getOnlineConfigParams("anr_monitor_setting"));
        if (!TextUtils.isEmpty(anrMonitorSetting)) {
            // Expects interval_timeout: "500_3000" gives interval 500 and timeout 3000, and any
            // other part count keeps the defaults. For "500_abc", the interval is already 500 when
            // the timeout parse fails, so the timeout stays 4000.
            String[] anrArr = anrMonitorSetting.split("_");
            if (anrArr.length == 2) {
                try {
                    ANR_INTERVAL = Integer.parseInt(anrArr[0]);
                    ANR_TIMEOUT = Integer.parseInt(anrArr[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        //估算 ANR 拦截率
        int    currentTimeout = Math.max(ANR_TIMEOUT + ANR_INTERVAL + ANR_DELAY,5000);
        double completed      = Math.min((currentTimeout - 5000) * 1.0 / ANR_INTERVAL,1.0);
        int    percentage     = (int) Math.ceil((1.0 - completed) * 100);
        AnrWatchdog anrMonitor = new AnrWatchdog(ANR_INTERVAL, ANR_TIMEOUT);
        anrMonitor.listener = new AnrWatchdog.AnrListener() {
            @Override
            public void onAppNotResponding() {
                if (DebugLog.enabled) {
                    doDebugANRIntercept();
                } else {
                    doReleaseANRIntercept();
                }
            }
        };
        //打开监听
        anrMonitor.enableMonitor = true;
        anrMonitor.start();
    }

    private void doDebugANRIntercept() {
        // Posted to the main Looper so the toast or dialog is built on the UI thread, whichever
        // thread the listener runs on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final Activity tAct;
                if (ActivityState.getInstance().stageC != null) {
                    tAct = ActivityState.getInstance().stageC.getAct();
                } else {
                    if (ActivityState.getInstance().stageC != null) {
                        tAct = ActivityState.getInstance().stageC.getAct();
                    } else {
                        tAct = null;
                    }
                }
                if (tAct == null || tAct.isFinishing()) {
                    //在后台，activity都被销毁了，无界面显示
                    ToastHelper.getInstance().showToast(TIPS_CONTENT);
                } else {
                    //在前台
                    new AlertDialog.Builder(tAct).setTitle(TIPS_TITLE).setMessage(TIPS_CONTENT).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setCancelable(true).create().show();
                }
            }
        });
    }

    private void doReleaseANRIntercept() {
        // APP types skip every gate below and always report and exit. Other types return without
        // reporting when offline, in the background, after any routed BuglyProvider has recorded
        // an exception, or while the main screen is still initializing.
        if (!AppType.APP.name.equals(StoreConfig.appType.name)) {
            if (!NetworkChecker.getInstance().isNetworkAvailable(AppHelper.getApplication())) {
                //无网
                return;
            }
            if (ActivityTracker.getInstance(UserApp.curApp()).isInBackground) {
                //在后台
                return;
            }
            //除了ANR之外程序已有其它异常时不处理
            ArrayList buglyProviders = (ArrayList) RouterManager.getInstance().getProviders(BuglyProvider.class);
            boolean isHappenException = false;
            Iterator iterator = buglyProviders.iterator();
            while (iterator.hasNext()) {
                if (((BuglyProvider) iterator.next()).isHappenException()) {
                    isHappenException = true;
                    break;
                }
            }
            if (isHappenException) {
                return;
            }
            if (AppHelper.getInstance().context != null && !AppHelper.getInstance().active) {
                //在主界面，但是主界面未初始化结束
                return;
            }
        }
        // The launch time is saved and the event reported and flushed before the exit is
        // scheduled.
        checkNextLaunchDelayAds();
        reportNewEventCrash(ANR_MONITOR_ANR_TYPE);
        // Looper.prepare() throws if this thread already has a Looper, so this path needs a thread
        // without one. Looper.loop() then keeps the thread running until the exit posted for 200
        // ms later fires.
        Looper.prepare();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppHelper.getInstance().exit();
            }
        }, 200);
        Looper.loop();
    }

    private void checkNextLaunchDelayAds() {
        boolean                                                              isDevicesMatch = DeviceInfo2.getTotalMemory(UserApp.curApp()) <= 3L * 1024 * 1024 * 1024;
        if (isDevicesMatch) {
            //在小内存设备上，记录ANR 的时间
            Long lastLaunch = ElapsedTimer.getInstance().getElapsed("app_launch");
            // The null check avoids unboxing a missing app_launch entry. The stored value is
            // divided by 1000, so 42500 is saved as 42.
            if (lastLaunch != null) {
                PrefsHelper.getInstance().setLong(ANR_MONITOR_RUN_TIME, (lastLaunch / 1000));
            }
        }

    }

    private void reportNewEventCrash(int anr_monitor_anr_type) {
        HashMap<String, Object> typeMap = new HashMap<>();
        typeMap.put(APP_EXCEPTION_EVENT_TYPE, anr_monitor_anr_type);
        typeMap.put(DEVICE_LOW_MEMORY, MemoryUtils.isLowMemory(AppHelper.getApplication()));
        // Dividing by 1048576 (1024 * 1024) before the int cast yields MiB without overflow, so
        // 4294967296 bytes becomes 4096.
        int    totalMemoryMb     = (int) (DeviceInfo2.getTotalMemory(AppHelper.getApplication()) / 1048576);
        int    availableMemoryMb = (int) (DeviceInfo2.getAvailMemory(AppHelper.getApplication()) / 1048576);
        typeMap.put(DEVICE_MEMORY_SIZE, totalMemoryMb);
        typeMap.put(DEVICE_AVAIL_MEMORY_SIZE, availableMemoryMb);
        StatsInitializer.reportEventWithMap(APP_EXCEPTION_EVENT, typeMap);
        // Flushed at once because doReleaseANRIntercept exits the app 200 ms after this returns.
        AnalyticsHelper.getInstance().flushEvents();
    }
}
