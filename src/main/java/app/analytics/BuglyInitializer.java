/*
 * Sets up Bugly crash reporting once, with the device ID, channel, and ANR capture controlled by a
 * sampling ratio. initBugly gathers language, country, install version, install time and network
 * details into fields, and the crash callback later copies them into each report.
 * setExceptionExtrasFromGameStatic adds timestamped game values to `extras`, which the callback
 * attaches and then clears, so each extra goes out with one crash only. The callback also records
 * that a crash happened and logs an "app_exception" statistic with memory figures.
 */
package app.analytics;

import app.ads.AppUtils;
import app.ads.ChannelManager;
import app.ads.DeviceInfo2;
import app.ads.InstallInfo;
import app.ads.MemoryUtils;
import app.ads.PriceFormatter;
import app.ads.StatsInitializer;
import app.ads.ToastHelper;
import app.config.NetworkUtil;
import app.core.AppHelper;
import app.core.StoreConfig;
import app.reflect.AnnotationReflector;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.common.OnlineConfig;
import com.common.common.statistic.StatEventConfig;
import com.common.route.statistic.bugly.BuglyProvider;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bugly统计提供者
 */
public class BuglyInitializer implements BuglyProvider {

    /**
     * Set only when a Bugly ID is present, so a missing ID shows the warning toast on every call
     * and initialization is tried again next time.
     */
    public boolean init;
    public String logUserId;
    public String extraLanguage;
    public String extraCountry;
    public String extraVersion;
    public String extraInstalled;
    public String extraNetwork;
    /**
     * Written by game code and read and cleared inside the crash callback, hence a concurrent map.
     */
    public ConcurrentHashMap<String, String> extras = new ConcurrentHashMap<>();

    @Override
    public void initBugly(Context context) {
        if (init)
            return;
        String BUGLY_ID;
        BUGLY_ID = AnnotationReflector.getAdsConstantString("BUGLY_ID", "");
        if (TextUtils.isEmpty(BUGLY_ID)) {
            ToastHelper.getInstance().showToast(context, "注意！！！！！未填写BuglyId！！！！", true);
        } else {
            init = true;
            // With a null context these stay null, and putIfValue leaves them out of crash
            // reports.
            if (context != null) {
                logUserId = DeviceInfo2.getUuid();
                extraLanguage = DeviceInfo2.getLocaleString(context);
                extraCountry = DeviceInfo2.getCountryCode(context);
                extraVersion = InstallInfo.getInstance().getInstallVersion(context);
                long firstInstallTime = InstallInfo.getInstance().getFirstInstallTime(context);
                // The install time is formatted in Asia/Shanghai time, whatever the device's own
                // zone.
                extraInstalled = AppUtils.formatTime(firstInstallTime, "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("Asia/Shanghai"));
                extraNetwork = NetworkUtil.getNetworkExtraInfo(context);
            }
            CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(context);
            userStrategy.setAppChannel(ChannelManager.getInstance().channelResolved());
            userStrategy.setDeviceModel(Build.MODEL);
            userStrategy.setDeviceID(logUserId);
            // ANR capture is on when the online ratio (default 100) is nonzero and the user's
            // ratio does not exceed it. For example, ratio 30 with user ratio 25 is on, user ratio
            // 40 is off, and ratio 0 is always off.
            int statUserRatio = StatEventConfig.getInstance().getUserRatio();
            int ratio = PriceFormatter.parseIntOrDefault(OnlineConfig.getOnlineConfigParams("BuglyLoadAllInfoRatio") , 100);
            boolean enabled = (ratio != 0 && statUserRatio <= ratio);
            userStrategy.setEnableCatchAnrTrace(enabled);
            userStrategy.setEnableRecordAnrMainStack(enabled);
            userStrategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                @Override
                public Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                              String errorMessage, String errorStack) {
                    exceptionHappened = true;
                    HashMap<String, Object> customMap = new HashMap<>();
                    customMap.put("exception_type", crashType);
                    customMap.put("device_low_memory", MemoryUtils.isLowMemory(AppHelper.getApplication()));
                    customMap.put("device_memory_size", (int) (DeviceInfo2.getTotalMemory(AppHelper.getApplication()) / 1048576L));
                    customMap.put("device_avail_memory_size", (int) (DeviceInfo2.getAvailMemory(AppHelper.getApplication()) / 1048576L));
                    StatsInitializer.reportEventWithMap("app_exception", customMap);
                    ConcurrentHashMap<String, String> info = new ConcurrentHashMap<>();
                    putIfValue(info, "sys_language", extraLanguage);
                    putIfValue(info, "country", extraCountry);
                    putIfValue(info, "install_ver", extraVersion);
                    putIfValue(info, "install_time", extraInstalled);
                    putIfValue(info, "network", extraNetwork);
                    putIfValue(info, "game_name", StatEventConfig.getInstance().gameName);
                    putIfValue(info, "mode_name", StatEventConfig.getInstance().modeName);
                    // mode_level is always added, even when the game and mode names are missing.
                    info.put("mode_level", String.valueOf(StatEventConfig.getInstance().modeLevel));
                    // Extras overwrite same-named keys above, and clearing them afterwards means
                    // they are sent with only this crash.
                    info.putAll(extras);
                    info.toString();
                    extras.clear();
                    return info;
                }
            });
            CrashReport.initCrashReport(context, BUGLY_ID, StoreConfig.debugMode, userStrategy);
            CrashReport.setUserId(logUserId);
            // The same sampling flag turns the all-thread stack capture on or off.
            CrashReport.setAllThreadStackEnable(context, enabled, enabled);
        }
    }

    /**
     * Does nothing; crashes reach Bugly through its own handler and postCatchedException.
     */
    @Override
    public void reportException(int exceptionType, String errorType, String errorMessage,
                                String errorStack, boolean quit) {
    }

    /**
     * Set by the crash callback and never reset in this class.
     */
    public boolean exceptionHappened;

    @Override
    public boolean isHappenException() {
        return exceptionHappened;
    }

    @Override
    public void postCatchedException(Throwable e) {
        CrashReport.postCatchedException(e);
    }

    @Override
    public void setExceptionExtrasFromGameStatic(String key, String value) {
        // Stored as "yyyy-MM-dd HH:mm:ss:value" in Asia/Shanghai time. Reusing a key replaces the
        // earlier entry.
        long l = System.currentTimeMillis();
        extras.put(key, AppUtils.formatTime(l, "yyyy-MM-dd HH:mm:ss", TimeZone
                .getTimeZone("Asia/Shanghai")) + ":" + value);
    }

    private static void putIfValue(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
