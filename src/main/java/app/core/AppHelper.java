/*
 * Process-wide singleton that holds the Application, launcher task flags and the exit routine. The
 * task flags live in memory and can also be persisted through PrefsHelper. Its static helpers
 * mostly forward to other singletons and take the application from getInstance(). The exiting flag
 * set by exit() stops onResume from saving parameters again.
 */
package app.core;

import ad.video.AdRequestInterceptor;
import app.ads.ActivityTracker;
import app.ads.AppVersion;
import app.ads.ChannelManager;
import app.ads.ConfigCache;
import app.ads.EventTracker;
import app.ads.InstallInfo;
import app.ads.ParamStore;
import app.ads.PrefsHelper;
import app.ads.ToastHelper;

import com.common.common.OnlineConfig;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 应用助手
 * - 工具集
 */

public class AppHelper {

    /**
     * Starts null and is never assigned in this class. init(), onResume() and exit() pass it on,
     * and exit() calls getSharedPreferences on it, so it must be set first.
     */
    public Application application = null;

    public Context context = null;

    //单例
    public volatile static AppHelper instance = null;

    /**
     * 任务状态
     */
    public Map<String, Boolean> launcherTaskStates = new HashMap<>();

    /**
     * 是否已经初始化
     */
    public boolean launcherInitialized = false;

    public boolean active;

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the second check under the lock stops two racing threads from each creating
     * one.
     */
    public static AppHelper getInstance() {
        if (instance == null) {
            synchronized (AppHelper.class) {
                if (instance == null) {
                    instance = new AppHelper();
                }
            }
        }
        return instance;
    }


    /**
     * Marks a task as launched once. For example, launchTask("a", false) stores true in memory and
     * under "dbt_launcher_task_a", and a repeat call returns at once.
     */
    public void launchTask(String taskId, boolean byItself) {
        // containsKey is checked first because get on a missing key returns null, and unboxing
        // null would throw.
        if (launcherTaskStates.containsKey(taskId) && launcherTaskStates.get(taskId)) {
            return;
        }
        launcherTaskStates.put(taskId, true);
        //是否需要记录任务状态
        if (!byItself) {
            PrefsHelper prefs = PrefsHelper.getInstance();
            getApplication();
            prefs.setBoolean("dbt_launcher_task_"+taskId, true);
        }
    }

    /**
     * 恢复任务
     * @param taskId
     * @param byItself
     */
    public void restoreTask(String taskId, boolean byItself) {
        //是否需要记录任务状态
        boolean isDone = false;
        // Only tasks not run by themselves read a persisted flag. With byItself true, the task is
        // always restored as false, so launchTask runs for it again.
        if (!byItself) {
            PrefsHelper prefs = PrefsHelper.getInstance();
            getApplication();
            isDone = prefs.getBoolean2("dbt_launcher_task_"+taskId, false);
        }
        launcherTaskStates.put(taskId, isDone);
    }


    /**
     * store初始化
     */
    public void init() {
        // Parameters load only once per instance. The flag is set after loadParams, so if loading
        // throws, a later call tries again.
        if (!launcherInitialized) {

            //应用参数获取
            ParamStore.getInstance().loadParams(this.getApplication());

            launcherInitialized = true;
        }
    }


    /**
     * 退出
     */
    public void exit() {
        //清空参数缓存
        getInstance();
        ParamStore.getInstance();
        Context paramContext = getApplication();
        // Wipes the cached parameters in the "GPARAM_DATA" preferences before the close events are
        // sent.
        paramContext.getSharedPreferences("GPARAM_DATA", 0).edit().clear().apply();

        //eventMsg
        OnlineConfig.onEvent("app", "app_close");
        OnlineConfig.onNewEvent("app_close");

        //关闭应用
        getApplication();
        // Set before the processes are killed, so an onResume that arrives meanwhile skips
        // saveParams.
        exiting = true;
        Context appContext = getApplication();
        if(appContext != null) {
            try {
                Iterator processIt = null;
                ActivityManager activityManager = (ActivityManager)appContext.getSystemService("activity");
                List processes = activityManager.getRunningAppProcesses();
                if(processes != null && !processes.isEmpty()) {
                    processIt = processes.iterator();
                }
                if(processIt != null) {
                    ArrayList threads = new ArrayList();
                    String packageName = appContext.getPackageName();
                    // Collects the pid of every running process whose name equals the package
                    // name.
                    while(processIt.hasNext()) {
                        ActivityManager.RunningAppProcessInfo num = (ActivityManager.RunningAppProcessInfo)processIt.next();
                        if(num.processName.equals(packageName)) threads.add(num.pid);
                    }
                    Iterator it = threads.iterator();
                    while(it.hasNext()) {
                        int num = (Integer)it.next();
                        // A pid of 0 is skipped, and System.exit then ends the current process.
                        if(num != 0) android.os.Process.killProcess(num);
                    }
                }
            } catch(Exception e) { e.printStackTrace(); }
        }

        //关闭进程
        System.exit(0);
    }
    public void onResume() {
        Application application = this.getApplication();
        // Parameters are saved only when an application is present and exit() has not begun.
        if(application != null && !this.exiting)
            ParamStore.getInstance().saveParams(application);
    }

    //appkey
    @Deprecated
    public static String getAppKey() {
        return ChannelManager.getInstance().channelResolved();
    }

    @Deprecated
    public static String getAppName() {
        // Returns EventTracker's campaign value for the application.
        return EventTracker.getAfCampaign(getApplication());
    }

    //channel
    @Deprecated
    public static String getChannel(Context ctx) {
        return AppVersion.getInstance().getFormattedVersion(ctx);
    }

    //appversion
    @Deprecated
    public static String getAppVersion() {
        // Returns EventTracker's media source value for the application.
        return EventTracker.getAfMediaSource(getApplication());
    }

    @Deprecated
    public static String getPackageName(Context ctx) {
        HashMap<String, String> cache = ConfigCache.values;
        return ctx.getApplicationInfo().packageName;
    }

    //deviceid
    public static String getDeviceId() {
        return EventTracker.getLazyInstance().getUmengAppKey();
    }

    //Device Info
    @Deprecated
    public static String getDeviceInfo() {
        return ChannelManager.getInstance().channelWithLocale();
    }

    //context
    public static Application getApplication() {
        return getInstance().application;
    }

    @Deprecated
    public static String getString(String key, String defValue) {
        PrefsHelper prefs = PrefsHelper.getInstance();
        getApplication();
        return prefs.getString2(key, defValue);
    }

    @Deprecated
    public static void putString(String key, String value) {
        PrefsHelper prefs = PrefsHelper.getInstance();
        getApplication();
        prefs.setString(key, value);
    }

    @Deprecated
    public static int getInt(String key, int defValue) {
        PrefsHelper prefs = PrefsHelper.getInstance();
        getApplication();
        return prefs.getInt2(key, defValue);
    }

    @Deprecated
    public static void putInt(String key, int value) {
        PrefsHelper prefs = PrefsHelper.getInstance();
        getApplication();
        prefs.setInt(key, value);
    }

    @Deprecated
    public static boolean getBoolean(String key, boolean defValue) {
        PrefsHelper prefs = PrefsHelper.getInstance();
        getApplication();
        return prefs.getBoolean2(key, defValue);
    }

    @Deprecated
    public static void putBoolean(String key, boolean value) {
        PrefsHelper prefs = PrefsHelper.getInstance();
        getApplication();
        prefs.setBoolean(key, value);
    }

    @Deprecated
    public static String getGameId() {
        getApplication();
        HashMap<String, String> cache = ConfigCache.values;
        // Reads "GameID" from PrefsHelper and falls back to an empty string.
        return PrefsHelper.getInstance().getString2("GameID","");
    }

    //currentActivity
    @Deprecated
    public static Activity getCurrentActivity() {
        return ActivityTracker.getInstance(getApplication())
                .getTopActivity();
    }

    //isForeground
    @Deprecated
    public static boolean isForeground() {
        // Reads ActivityTracker's foreground field directly.
        return ActivityTracker.getInstance(getApplication())
                .foreground;
    }

    @Deprecated
    public static long getClockTime() {
        return InstallInfo.getInstance().getFirstInstallTime(getApplication());
    }

    @Deprecated
    public static void trackEvent(String s) {
        // Only shows the text as a toast.
        ToastHelper.getInstance().showToast(s);
    }

    @Deprecated
    public static void dispatchEvent(Context context,String eventName,boolean eventValue){
        ToastHelper.getInstance().showToastOnUiThread(context,eventName,eventValue);

    }

    /*
    * 按类型读取调试开关：1 返回 COM-game-debug 配置值，2、3 还需满足 isPingEnabled
    * */
    public static int checkFeature(int keyCode){
        // For example, with "COM-game-debug" stored as 1, keyCode 1 returns 1. keyCode 2 returns 1
        // only when pinging is enabled, keyCode 3 returns 1 only when both hold, and any other
        // keyCode returns 0.
        int checkVersion = 0;
        if (keyCode != 1) {
            if (keyCode != 2) {
                if (keyCode != 3) {
                    return checkVersion;
                } else if (getInt("COM-game-debug", 0) != 1 || !AdRequestInterceptor.isPingEnabled()) {
                    return checkVersion;
                }
            } else if (!AdRequestInterceptor.isPingEnabled()) {
                return checkVersion;
            }
            checkVersion = 1;
            return checkVersion;
        }else {
            // keyCode 1 returns the stored value as it is, so values other than 0 or 1 can come
            // back.
            checkVersion = getInt("COM-game-debug", 0);
        }
        return checkVersion;
    }

    /**
     * 是否已退出
     */
    public static boolean exiting = false;

    public static boolean initialized;
    public static boolean debugEnabled;
    public static String cachedGameId;

}
