package com.common.newstatistic;

import android.content.Context;
import android.text.TextUtils;

import java.util.TimeZone;

import support.PrefsLoader;

/**
 * Settings of one user-properties reporter: its key, the name of its preference files and the
 * time zone of its timestamps.
 */
public class NDUserInfoConfig {
    public static final PrefsLoader prefsLoader = new PrefsLoader();

    public final Context context;
    public final String key;
    public final String instanceName;
    public final String serverUrl;
    public TimeZone timeZone;
    public NDConfig.ModeEnum launchMode = NDConfig.ModeEnum.NORMAL;

    private NDUserInfoConfig(Context context, String key, String serverUrl) {
        this.context = context;
        this.key = key;
        this.instanceName = key;
        this.serverUrl = serverUrl;
    }

    /** An empty key throws IllegalArgumentException. */
    public static NDUserInfoConfig create(Context context, String key, String serverUrl) {
        if (context == null || TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("context and key are required");
        }
        return new NDUserInfoConfig(context.getApplicationContext(), key, serverUrl);
    }
}
