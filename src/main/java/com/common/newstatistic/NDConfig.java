package com.common.newstatistic;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.net.ssl.SSLSocketFactory;

/**
 * Settings of one event-tracking instance, one per token. The token also names the instance and the
 * key its events are stored under. getConfig gives the app's own instance.
 */
public class NDConfig {
    /** Token of the app's own event instance. */
    public static final String DEFAULT_TOKEN = "ndstatistics";

    private static final Map<String, NDConfig> configs = new HashMap<>();

    public enum ModeEnum {
        NORMAL,
        DEBUG
    }

    /** A setting that can be read while other threads change it. */
    public static class Setting<T> {
        private volatile T value;

        public Setting(T value) {
            this.value = value;
        }

        public T getValue() {
            return value;
        }

        public void setValue(T value) {
            this.value = value;
        }
    }

    public final Context context;
    public final String token;
    public final String instanceKey;
    public final String eventKey;
    public String serverUrl;
    public ModeEnum mode = ModeEnum.NORMAL;
    public TimeZone timeZone;
    public boolean debugEnabled;
    public boolean logEnabled;
    public boolean uploadEnabled = true;
    public boolean enabled = true;
    public boolean pushEnabled = true;
    public boolean stripAppVersion;
    public NDAnalyticsSDK.NDdataNetworkType networkType = NDAnalyticsSDK.NDdataNetworkType.NETWORKTYPE_ALL;
    /** Stored events that trigger an immediate flush. */
    public final Setting<Integer> flushCount = new Setting<>(20);
    /** Milliseconds between flushes. */
    public final Setting<Integer> flushInterval = new Setting<>(30000);

    private NDConfig(Context context, String token, String serverUrl) {
        this.context = context;
        this.token = token;
        this.instanceKey = token;
        this.eventKey = token;
        this.serverUrl = serverUrl;
    }

    /**
     * The config of the token, created with the url on first request. An empty token throws
     * IllegalArgumentException.
     */
    public static NDConfig getInstance(Context context, String token, String serverUrl) {
        if (context == null || TextUtils.isEmpty(token)) {
            throw new IllegalArgumentException("context and token are required");
        }
        synchronized (configs) {
            NDConfig config = configs.get(token);
            if (config == null) {
                config = new NDConfig(context.getApplicationContext(), token, serverUrl);
                configs.put(token, config);
            }
            return config;
        }
    }

    /**
     * The app's own config. Its url is only a fallback: the app's RemoteService picks the host.
     */
    public static NDConfig getConfig(Context context) {
        if (context == null) {
            return null;
        }
        return getInstance(context, DEFAULT_TOKEN, "");
    }

    public boolean isDebug() {
        return debugEnabled;
    }

    public boolean isDisabled() {
        return !enabled;
    }

    /**
     * Whether events may be sent on the network type SettingsStore reports.
     */
    public boolean isNetworkTypeAllowed(int type) {
        switch (networkType) {
            case NETWORKTYPE_WIFI:
                return type == SettingsStore.NETWORK_WIFI;
            case NETWORKTYPE_ALL:
                return type != SettingsStore.NETWORK_NONE;
            default:
                return type == SettingsStore.NETWORK_WIFI || type == SettingsStore.NETWORK_MOBILE;
        }
    }

    /** Null: the platform's default socket factory is used. */
    public SSLSocketFactory getSocketFactory() {
        return null;
    }
}
