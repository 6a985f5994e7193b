/*
 * Keeps a channel string and a user id in memory and mirrors each one to preferences through
 * PrefsHelper. Each getter returns the in-memory copy when it is non-empty and otherwise reloads
 * it from preferences. Each setter writes the field and the stored value together, so a later
 * process sees the value through the getter. Setting the uid also reports a stats event. One
 * lazily created instance, reached through getInstance, holds both fields.
 */
package com.sdk.common.utils;

import app.ads.PrefsHelper;
import app.ads.StatsInitializer;

import app.core.AppHelper;

import java.util.HashMap;

public class AFInfoUtils {
    private static final String TAG = "COM-AFInfoUtils";
    private static final String AF_CHANNEL = "AF_CHANNEL";
    private static final String AF_UID = "AF_UID";

    private String afChannel = "";
    private String afUid = "";

    private static AFInfoUtils instance;

    private AFInfoUtils() {
    }

    public static AFInfoUtils getInstance() {
        if (instance == null) {
            instance = new AFInfoUtils();
        }
        return instance;
    }

    public String getAfChannel() {
        if (null != afChannel && !afChannel.isEmpty()) {
            return afChannel;
        }

        HashMap<String, Object> params = new HashMap();
        params.put("channel", afUid);
        StatsInitializer.reportEventWithMap("jjld_setAfChannel", params);
        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        AppHelper.getApplication();
        // When nothing is stored, the default "organic" is cached in the field, so later calls
        // skip preferences. A stored empty string leaves the field empty and falls through to the
        // literal "organic", so it is re-read on every call.
        afChannel = prefsHelper.getString2(AF_CHANNEL, "organic");
        if (null != afChannel && !afChannel.isEmpty()) {
            return afChannel;
        }
        return "organic";
    }

    public String getAfUid() {
        if (null != afUid && !afUid.isEmpty()) {
            return afUid;
        }

        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        AppHelper.getApplication();
        // The default is empty, so the field stays empty and every call re-reads preferences until
        // a non-empty uid is set.
        afUid = prefsHelper.getString2(AF_UID, "");
        if (null != afUid && !afUid.isEmpty()) {
            return afUid;
        }
        return "";
    }

    public void setAfChannel(String channel) {
        // Null is ignored. An empty string is stored, and the getter then treats it as missing and
        // falls back to its default.
        if (null != channel) {
            afChannel = channel;
            PrefsHelper prefsHelper = PrefsHelper.getInstance();
            AppHelper.getApplication();
            prefsHelper.setString(AF_CHANNEL, channel);
        }
    }

    public void setAfUid(String uid) {
        if (null != uid) {
            afUid = uid;
            PrefsHelper prefsHelper = PrefsHelper.getInstance();
            AppHelper.getApplication();
            prefsHelper.setString(AF_UID, uid);
            HashMap<String, Object> params = new HashMap();
            params.put("uid", uid);
            // The event fires on every non-null call, even when the uid is unchanged.
            StatsInitializer.reportEventWithMap("jjld_setAfId", params);
        }
    }


}
