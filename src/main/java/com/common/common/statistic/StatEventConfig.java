/*
 * Process-wide statistic settings, created lazily by a double-checked getInstance whose
 * constructor reads the remote last_event_filter list. The class decides whether this user reports
 * ad data by comparing a persisted random ratio with the online AdReportRatio. It also keeps
 * per-key counters in the GAME_PARAM preferences and builds a game info map from the current game
 * and mode fields.
 */
package com.common.common.statistic;

import app.ads.AppUtils;
import app.ads.PrefsHelper;
import app.ads.PriceFormatter;
import app.core.AppHelper;
import app.net.RemoteConfigReader;

import com.common.common.OnlineConfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class StatEventConfig {
    public String extraTag;
    public HashMap<String, Object> baseParams;
    public int userRatio = 0;
    public String lastEventFilter = "";
    public List<String> eventFilter;
    public String gameName;
    public String modeName;
    public int modeLevel;

    /**
     * The field is volatile so that a thread passing the unsynchronized null check in getInstance
     * sees a fully constructed instance.
     */
    public static volatile StatEventConfig instance;
    public final List<String> gamingEvents = Arrays.asList("gaming", "mode_gaming", "level_gaming", "app_run", "ui_open", "ui_close", "element_use", "game_background");
    public final List<String> payEvents = Arrays.asList("pay_show", "pay_click", "pay_success", "pay_fail", "resume_request", "resume_success", "subscriptions_cancel", "subscriptions_over", "subscriptions_renew");
    public final List<String> adEvents = Arrays.asList("dbt_ad_request", "ads_revenue", "dbt_ad_success", "dbt_ad_showTimeOut", "ad_success_duration", "dbt_ad_ApiAutoJumpTrack", "inters_show_level", "inters_click_level", "video_click_level", "Insertads_all", "Insertads_select", "Insertads_show", "Insertads_nonet", "Insertads_nonet_permission", "stay_ad", "stay_ads_show", "stay_ads_click", "stay_ads_destory", "stay_receiver", "stay_service", "staty_activity", "stay_permission");
    public final List<String> appEvents = Arrays.asList("app_open", "start_act", "game_act", "app_home", "app_run_level", "app_close", "app_foreground", "app_background", "start_act_exception", "dbt_performance", "app_permisssion_agree", "get_config", "ads_revenue", "ads_user_value");

    public static StatEventConfig getInstance() {
        if (instance == null) {
            synchronized (StatEventConfig.class) {
                if (instance == null) {
                    instance = new StatEventConfig();
                }
            }
        }
        return instance;
    }

    public StatEventConfig() {
        loadEventFilter();
    }

    /**
     * Splits the comma-separated remote value and trims each entry; for example "a, b ,c" becomes
     * [a, b, c]. Nothing changes when the value is empty or equals the last value parsed, so
     * repeated calls with the same config keep the current list. eventFilter stays null until a
     * non-empty value arrives.
     */
    public final void loadEventFilter() {
        String filterValue = RemoteConfigReader.getParam("last_event_filter");
        if(!TextUtils.isEmpty(filterValue)) {
            if (filterValue != null && !filterValue.equals(lastEventFilter)) {
                if (!TextUtils.isEmpty(filterValue)) {
                    try {
                        String[] entries = filterValue.split(",");
                        ArrayList<String> filters = new ArrayList<>(Arrays.asList(entries));
                        for (int i = 0; i < filters.size(); i++) {
                            filters.set(i, filters.get(i).trim());
                        }
                        eventFilter = filters;
                        lastEventFilter = filterValue;

                        eventFilter.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns false whenever the parsed AdReportRatio is 0, and 0 is also the parse default.
     * Otherwise a user reports when their ratio is at most that value. For example, with a setting
     * of 30, a user holding 25 reports and one holding 31 does not.
     */
    public boolean isAdReportEnabled() {
        int ratio = getUserRatio();
        String configParams = OnlineConfig.getOnlineConfigParams("AdReportRatio");
        int reportRatio = PriceFormatter.parseIntOrDefault(configParams, 0);
        if(reportRatio == 0) {
            return false;
        }
        return ratio <= reportRatio;
    }

    /**
     * Zero means the ratio has not been loaded yet. The stored app_user_ratio is read once; if it
     * is still zero, a value from randomInt(1, 100) is drawn and saved. This way the same user
     * keeps the same ratio across launches.
     */
    public int getUserRatio() {
        if (userRatio == 0) {
            PrefsHelper prefsHelper = PrefsHelper.getInstance();
            AppHelper.getApplication();
            userRatio = prefsHelper.getInt2("app_user_ratio", 0);
            if (userRatio == 0) {
                userRatio = AppUtils.randomInt(1, 100);
                PrefsHelper prefsHelper2 = PrefsHelper.getInstance();
                AppHelper.getApplication();
                prefsHelper2.setInt("app_user_ratio", userRatio);
            }
        }
        return userRatio;
    }

    /**
     * Reads the counter stored under param in GAME_PARAM. With flag set, it increments the
     * counter, saves it asynchronously with apply and returns the new value (4 becomes 5). Without
     * flag, it returns the stored value untouched.
     */
    public final int incrementGameParam(String param, boolean flag) {
        Context application = AppHelper.getApplication();
        SharedPreferences sharePreference = application.getSharedPreferences("GAME_PARAM", 0);
        int count = sharePreference.getInt(param, 0);
        if (flag) {
            ++count;
            sharePreference.edit().putInt(param, count).apply();
        }
        return count;
    }

    /**
     * A null or empty game or mode name is reported as undefine. mode_level is always included and
     * is 0 until it is set.
     */
    public HashMap<String, Object> getGameInfo() {
        HashMap<String, Object> info = new HashMap<>();
        if(!TextUtils.isEmpty(gameName)) {
            info.put("game_name", gameName);
        }else{
            info.put("game_name", "undefine");
        }
        if(!TextUtils.isEmpty(modeName)) {
            info.put("mode_name", modeName);
        }else{
            info.put("mode_name", "undefine");
        }
        info.put("mode_level", modeLevel);
        return info;
    }
}
