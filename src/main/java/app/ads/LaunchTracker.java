/*
 * Tracks launches per channel and per launch day, and derives day counts from a stored first-play
 * time in seconds under "user_firstPlayTime", kept in the Cocos prefs file for Cocos game apps and
 * through AppHelper otherwise. getLaunchDays turns that time into a 1-based day count and caches
 * it in milliseconds in firstPlayTimeMs. getPlainLaunchDay and get24hLaunchDay both pass through
 * initLaunchDay, then turn the real day into a smoothed day that rises by one for each new day
 * seen at launch. get24hLaunchDay reads firstPlayTimeMs, so getLaunchDays should run earlier in
 * the same process.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import app.core.AppHelper;
import app.core.StoreConfig;
import app.ads.dispatch.ConcatUtils;
import app.ads.dispatch.TextHelper;

import com.common.common.AppType;
import com.common.common.OnlineConfig;

import java.io.InputStream;
import java.util.Locale;
import java.util.TimeZone;

public class LaunchTracker {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile LaunchTracker instance;
    public int launcherCount = 0;
    public boolean newLauncherToday = false;
    public long lastLaunchTime = 0;

    /**
     * First-play time in milliseconds; it stays 0 until getLaunchDays sets it.
     */
    public long firstPlayTimeMs;
    public boolean trackingEnabled = true;
    /**
     * These four day values are null until first loaded from PrefsHelper in this process.
     */
    public Integer currentLaunchDay;
    public Integer plainLaunchDay;
    public Integer currentLaunch24hDay;
    public Integer plainLaunch24hDay;

    public static LaunchTracker getInstance() {
        if (null == instance) {
            synchronized (LaunchTracker.class) {
                if (null == instance) {
                    instance = new LaunchTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the channel launch count without incrementing it; lastLaunchTime keeps the previous
     * stored launch time, and only the stored value moves to now.
     */
    public LaunchTracker() {
        launcherCount = AppHelper.getInt("DBT-UpdateUserLauncherCount_"
                + AppHelper.getChannel(AppHelper.getApplication()), 0);
        lastLaunchTime = PrefsHelper.getInstance().getLong2(TRACKING_LAST_LAUNCH_TIME, 0);
        final long currentTimeMillis = System.currentTimeMillis();
        // If the clock is behind the stored time, the stored value is left unchanged.
        if (currentTimeMillis > lastLaunchTime) {
            PrefsHelper.getInstance().setLong(TRACKING_LAST_LAUNCH_TIME, currentTimeMillis);
        }
    }

    private static final String TRACKING_LAST_LAUNCH_TIME = "DBT-AppLastLaunchTime";

    /**
     * True only when InstallInfo reports the same install and the stored "FirstLaunch" flag was
     * still unset. The first read writes false to prefs but caches true in
     * InstallInfo.firstLaunch, so repeat calls in the same process still return true.
     */
    public boolean isFirstLaunch() {
        // Global first launch and App launch first
        boolean sameInstall = InstallInfo.getInstance().isSameInstall(AppHelper.getApplication());
        Context context = AppHelper.getApplication();
        if (InstallInfo.firstLaunch == null) {
            SharedPreferences launchPrefs = context.getSharedPreferences("AppLaunchPref", Context.MODE_PRIVATE);
            InstallInfo.firstLaunch = launchPrefs.getBoolean("FirstLaunch", true);
            if (InstallInfo.firstLaunch) {
                launchPrefs.edit().putBoolean("FirstLaunch", false).apply();
            }
        }
        boolean firstLaunch = InstallInfo.firstLaunch;
        return sameInstall && firstLaunch;
    }

    /**
     * Returns seconds since the epoch. For Cocos apps a missing value yields the current time
     * without storing it; otherwise the current time is stored when no earlier value exists.
     */
    public static int getFirstPlayTime(Context context) {
        int firstPlayTime1 = 0;
        if (context == null) {
            return firstPlayTime1;
        }
        if (AppType.COCOS_GAME_APP.name.equals(StoreConfig.appType.name)) {
            SharedPreferences prefs = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
            firstPlayTime1 = prefs.getInt("user_firstPlayTime", firstPlayTime1);
            if (firstPlayTime1 == 0) {
                firstPlayTime1 = (int) (System.currentTimeMillis() / 1000L);
            }
        } else {
            long firstPlayTime2 = AppHelper.getInt("user_firstPlayTime", 0);
            // When the oldVersion.txt asset exists, a value from the Cocos prefs file is copied
            // into AppHelper storage; if that value is also 0, the next block stores the current
            // time.
            if (firstPlayTime2 == 0 && hasAssetFile("oldVersion.txt")) {
                SharedPreferences appPrefs = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
                if (appPrefs != null) {
                    firstPlayTime2 = appPrefs.getInt("user_firstPlayTime", (int) firstPlayTime2);
                }
                AppHelper.putInt("user_firstPlayTime", (int) firstPlayTime2);
            }

            if (firstPlayTime2 == 0) {
                firstPlayTime2 = System.currentTimeMillis() / 1000;
                AppHelper.putInt("user_firstPlayTime", (int) firstPlayTime2);
            }

            firstPlayTime1 = (int) firstPlayTime2;
        }

        return firstPlayTime1;
    }

    /**
     * Opening and closing the asset is the test; any exception, including a missing file, gives
     * false.
     */
    public static boolean hasAssetFile(String fileName) {
        AssetManager manager = AppHelper.getApplication().getAssets();
        InputStream inputStream;
        try {
            inputStream = manager.open(fileName);
            inputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * for launcher channel
     */
    public void recordLauncherCount(Context context) {
        final String launcherKey = TextHelper.joinStrings("DBT-UpdateUserLauncherCount_", AppHelper.getChannel(context));
        launcherCount = AppHelper.getInt(launcherKey, 0);
        launcherCount++;
        AppHelper.putInt(launcherKey, launcherCount);

        final String launcherDayKey = ConcatUtils.concatInt("DBT-UpdateUserLauncherCount_", OnlineConfig.getLauncherDays(context));
        int launchDayCount = AppHelper.getInt(launcherDayKey, 0);
        if (launchDayCount == 0) {
            newLauncherToday = true;
        }
        launchDayCount++;
        AppHelper.putInt(launcherDayKey, launchDayCount);
    }

    /**
     * 获取启动天数，首次运行为第一天，以后如果是第二天的话，则算成第二天
     */
    public int getLaunchDays(Context context) {
        if (context == null) {
            context = AppHelper.getApplication();
        }
        if (context == null) {
            return 0;
        }

        if (AppType.COCOS_GAME_APP.name.equals(StoreConfig.appType.name)) {
            SharedPreferences prefs = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
            if (prefs != null) {
                firstPlayTimeMs = prefs.getInt("user_firstPlayTime", 0) * 1000L;
            } else {
                firstPlayTimeMs = 0L;
            }
        } else {
            long firstPlayTime = AppHelper.getInt("user_firstPlayTime", 0);
            if (firstPlayTime == 0 && hasAssetFile("oldVersion.txt")) {
                SharedPreferences appPrefs = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
                if (appPrefs != null) {
                    firstPlayTime = appPrefs.getInt("user_firstPlayTime", (int) firstPlayTime);
                }
                AppHelper.putInt("user_firstPlayTime", (int) firstPlayTime);
            }

            if (firstPlayTime == 0) {
                firstPlayTime = System.currentTimeMillis() / 1000L;
                AppHelper.putInt("user_firstPlayTime", (int) firstPlayTime);
            }

            firstPlayTimeMs = firstPlayTime * 1000L;
        }

        long now = System.currentTimeMillis();
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");

        if (firstPlayTimeMs == 0L) {
            final String timeStr = AppUtils.formatTime(now, "yyyy-MM-dd HH:mm:ss", timeZone);
            String.format(Locale.ENGLISH, "首次运行，记录时间:%s", timeStr);
            return 1;
        } else if (firstPlayTimeMs > 0) {
            final int day = AppUtils.daysBetween(firstPlayTimeMs, now) + 1;
            final String timeStr = AppUtils.formatTime(firstPlayTimeMs, "yyyy-MM-dd HH:mm:ss", timeZone);
            final String nowTimeStr = AppUtils.formatTime(now, "yyyy-MM-dd HH:mm:ss", timeZone);
            String.format(Locale.ENGLISH, "获取启动日期，首次运行时间:%s, 当前时间:%s", timeStr, nowTimeStr);
            return day;
        }
        return 0;
    }

    /**
     * 平滑分层，第二天跟第一天的用户都是第一天，逐步分层
     */
    public int getPlainLaunchDay(final int realDay) {
        if (!initLaunchDay(realDay)) {
            return 0;
        }
        if (plainLaunchDay == null) {
            plainLaunchDay = PrefsHelper.getInstance().getInt2("DBT_PLAIN_LAUNCH_DAY", -1);
            if (plainLaunchDay == -1) {
                plainLaunchDay = 1;
                PrefsHelper.getInstance().setInt("DBT_PLAIN_LAUNCH_DAY", plainLaunchDay);
            }
        }
        if (realDay > currentLaunchDay) {
            currentLaunchDay = realDay;
            PrefsHelper.getInstance().setInt("DBT_CURRENT_LAUNCH_DAY", currentLaunchDay);
            plainLaunchDay++;
            PrefsHelper.getInstance().setInt("DBT_PLAIN_LAUNCH_DAY", plainLaunchDay);
        }
        return plainLaunchDay;
    }

    /**
     * used to track user over 24h
     * 平滑分层，第二天跟第一天的用户都是第一天，逐步分层
     */
    public int get24hLaunchDay(final int realDay) {
        if (!initLaunchDay(realDay)) {
            return 0;
        }
        int currentHourDay = 1;
        if (firstPlayTimeMs != 0) {
            // Integer division truncates toward zero, so a clock up to one day behind the first
            // play yields 1, and anything further behind yields 0 or less, which the next check
            // clamps to 1.
            currentHourDay = (int) ((System.currentTimeMillis() - firstPlayTimeMs) / 86400L / 1000L) + 1;
            if (currentHourDay <= 0) {
                currentHourDay = 1;
            }
        }
        // On the very first call the stored 24-hour day is seeded with the current value, so no
        // increment happens until a later 24-hour period.
        if (currentLaunch24hDay == null) {
            currentLaunch24hDay = PrefsHelper.getInstance().getInt2("DBT_CURRENT_LAUNCH_24h_DAY", -1);
            if (currentLaunch24hDay == -1) {
                currentLaunch24hDay = currentHourDay;
                PrefsHelper.getInstance().setInt("DBT_CURRENT_LAUNCH_24h_DAY", currentLaunch24hDay);
            }
        }
        if (plainLaunch24hDay == null) {
            plainLaunch24hDay = PrefsHelper.getInstance().getInt2("DBT_PLAIN_LAUNCH_24h_DAY", -1);
            if (plainLaunch24hDay == -1) {
                plainLaunch24hDay = 1;
                PrefsHelper.getInstance().setInt("DBT_PLAIN_LAUNCH_24h_DAY", plainLaunch24hDay);
            }
        }
        if (currentHourDay > currentLaunch24hDay) {
            currentLaunch24hDay = currentHourDay;
            PrefsHelper.getInstance().setInt("DBT_CURRENT_LAUNCH_24h_DAY", currentLaunch24hDay);
            plainLaunch24hDay++;
            PrefsHelper.getInstance().setInt("DBT_PLAIN_LAUNCH_24h_DAY", plainLaunch24hDay);
        }
        return plainLaunch24hDay;
    }

    /**
     * Loads the stored launch day; returns false when launch day tracking is disabled.
     *
     * @see #getPlainLaunchDay(int)
     * @see #get24hLaunchDay(int)
     */
    public boolean initLaunchDay(final int realDay) {
        if (!trackingEnabled) {
            return false;
        }
        if (currentLaunchDay == null) {
            int savedDay = PrefsHelper.getInstance().getInt2("DBT_CURRENT_LAUNCH_DAY", -1);
            if (savedDay == -1) {
                if (realDay == 1) {
                    PrefsHelper.getInstance().setInt("DBT_CURRENT_LAUNCH_DAY", realDay);
                    currentLaunchDay = realDay;
                } else {
                    // Users first seen after their first day are not tracked
                    trackingEnabled = false;
                    return false;
                }
            } else {
                currentLaunchDay = savedDay;
            }
        }
        return true;
    }
}
