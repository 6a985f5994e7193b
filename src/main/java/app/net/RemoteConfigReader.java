/*
 * Read side of the remote config. It exposes the server clock, the server time zone, config values
 * and the fetch flag held in RemoteConfigManager's singleton, and restores each from preferences
 * when the in-memory field is still null. getParam prefers the fetched config, falls back to
 * AnalyticsHelper.getFirebaseConfig, and returns an empty string when neither gives a value that
 * is not empty.
 */
package app.net;

import app.ads.PrefsHelper;
import app.core.AppHelper;
import analytics.AnalyticsHelper;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Locale;

public class RemoteConfigReader {
    public static final Object lock = new Object();
    public static volatile RemoteConfigReader instance;
    public static boolean syncing;

    public static RemoteConfigReader getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new RemoteConfigReader();
                }
            }
        }
        return instance;
    }

    /**
     * Returns 0 when no server time is known. Otherwise it returns the server time advanced by the
     * time elapsed since it was received. For example, serverTime S stored at elapsedRealtime 5000
     * and read at 8000 gives S + 3000.
     */
    public static long getServerTime() {
        RemoteConfigManager manager = RemoteConfigManager.getInstance();
        long serverTime = 0;
        if (manager.serverTime == null) {
            PrefsHelper prefsHelper = PrefsHelper.getInstance();
            AppHelper.getApplication();
            manager.serverTime = prefsHelper.getLong2("DBT_ServerTimeKey", 0L);
        }
        if (manager.serverTime != 0) {
            long currentTime = SystemClock.elapsedRealtime();

            if (manager.serverTimeBase == null) {
                PrefsHelper prefsHelper = PrefsHelper.getInstance();
                AppHelper.getApplication();
                manager.serverTimeBase = prefsHelper.getLong2("DBT_DynamicServerTimeKey", 0L);
            }

            // A base of zero, or one greater than now (elapsedRealtime restarts on reboot), means
            // the pair can no longer be trusted. Both values are zeroed in memory and in
            // preferences, and the method returns 0.
            if (manager.serverTimeBase != 0 && manager.serverTimeBase <= currentTime) {
                serverTime = manager.serverTime + currentTime - manager.serverTimeBase;
            } else {
                manager.serverTimeBase = manager.serverTime = 0L;
                PrefsHelper prefsHelper = PrefsHelper.getInstance();
                AppHelper.getApplication();
                prefsHelper.setLong("DBT_ServerTimeKey", 0L);
                PrefsHelper prefsHelper1 = PrefsHelper.getInstance();
                AppHelper.getApplication();
                prefsHelper1.setLong("DBT_DynamicServerTimeKey", 0L);
            }
        }
        return serverTime;
    }

    /**
     * A missing preference is loaded as "", which is not null, so preferences are read at most
     * once per process until a new zone arrives. Both empty and missing come back as null.
     */
    public String getServerTimeZone() {
        RemoteConfigManager manager = RemoteConfigManager.getInstance();
        if (manager.serverTimeZone == null) {
            PrefsHelper prefsHelper = PrefsHelper.getInstance();
            AppHelper.getApplication();
            manager.serverTimeZone = prefsHelper.getString2("DBT_ServerTimeZoneKey", "");
        }
        if (TextUtils.isEmpty(manager.serverTimeZone)) {
            return null;
        }
        return manager.serverTimeZone;
    }

    /**
     * Values that are empty count as absent, so the method falls through to the next source.
     * Exceptions from either source are swallowed and treated the same way.
     */
    public static String getParam(String paramName) {
        String paramValue = "";
        RemoteConfigManager manager = RemoteConfigManager.getInstance();
        try {
            // configMap is built lazily from the persisted onlineJson2, which lets values from an
            // earlier session be read before this session's first fetch succeeds.
            if (manager.configMap == null) {
                SharedPreferences prefs = RemoteConfigManager.getOnlinePrefs(AppHelper.getApplication());
                String savedJson = prefs.getString("onlineJson2", "");
                manager.saveConfigJson(savedJson);
            }

            if (manager.configMap.containsKey(paramName)) {
                paramValue = manager.configMap.get(paramName);
            }
        } catch (Exception ignored) {

        }
        if (!TextUtils.isEmpty(paramValue)) {
            String.format(Locale.ENGLISH, "从【%s配置】获取到配置参数  (%s=%s)", "新", paramName, paramValue);
            return paramValue;
        }

        paramValue = "";
        try {
            paramValue = AnalyticsHelper.getFirebaseConfig(paramName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(paramValue)) {
            String.format(Locale.ENGLISH, "从【%s配置】获取到配置参数  (%s=%s)", "Firebase", paramName, paramValue);
            return paramValue;
        }

        String.format(Locale.ENGLISH, "未获取到配置参数 (%s)", paramName);

        return paramValue;
    }

    /**
     * Reflects only this process: it stays false until a fetch in the current run succeeds, even
     * if a config was saved earlier.
     */
    public boolean hasFetched() {
        return RemoteConfigManager.getInstance().fetched;
    }
}
