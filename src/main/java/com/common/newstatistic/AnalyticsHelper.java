/*
 * Wraps an analytics SDK instance held by a lazily created singleton, and does nothing unless
 * callers have first assigned the sdk (or, for base parameters, the config) field. flushEvents and
 * trackEvent also stop when the SDK reports opt-out. reportInstallReferrer stores the referrer in
 * a shared preference and sends it as an install event at most once. buildBaseParams builds a
 * shared property object from default props, formatted times, device ids and attribution values
 * cached in static fields of StatisticsManager.
 */
package com.common.newstatistic;

import android.text.TextUtils;

import com.common.common.OnlineConfig;
import com.common.common.statistic.StatisticsManager;
import com.common.common.statistic.StatisticsManager.ConfigHolder;

import app.core.AppHelper;
import analytics.AnalyticsHelper2;
import app.ads.EventTracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsHelper {

    public NDAnalyticsSDK sdk;
    public Config config;
    public Listener callback;
    public Integer retryCount;
    public Integer errorCount;

    public Callback listener;


    public static volatile AnalyticsHelper instance;

    public interface Listener {

    }

    public interface Callback {

    }

    public interface Config {

    }

    /**
     * Double-checked locking: the volatile instance field lets threads that skip the lock still
     * see a fully constructed object.
     */
    public static AnalyticsHelper getInstance() {
        if (instance == null) {
            synchronized (AnalyticsHelper.class) {
                if (instance == null) {
                    instance = new AnalyticsHelper();
                }
            }
        }
        return instance;
    }

    public void flushEvents() {
        NDAnalyticsSDK sdk = this.sdk;
        // Returns silently when the SDK is unset or the user opted out, so no flush is requested.
        if (sdk == null || sdk.isOptedOut()) {
            return;
        }
        // The store keys events by the config token.
        sdk.defaultStore.requestFlush(sdk.config.token);
    }

    public void reportInstallReferrer(String referrer) {
        NDAnalyticsSDK sdk = this.sdk;
        if (sdk == null) {
            return;
        }
        // The referrer is only reported once
        if (NDAnalyticsSDK.stringPref.getInstallReferrer() != null) {
            return;
        }
        // The preference is written before the opt-out check, so an opted-out user's referrer
        // still counts as seen and will not be sent on a later call either.
        NDAnalyticsSDK.stringPref.setInstallReferrer(referrer);
        JSONObject props = new JSONObject();
        try {
            props.put("referrer", referrer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!sdk.isOptedOut()) {
            sdk.track(sdk.new TrackEvent("install_reference", props));
        }
    }

    public JSONObject buildBaseParams() {
        Config config = this.config;
        if (config == null) {
            return null;
        }
        // The config must be a ConfigHolder, or this cast throws ClassCastException; its context
        // is used for the install version below.
        ConfigHolder holder = (ConfigHolder) config;
        // Both formats share one fixed zone, so _date and _fst_time follow that zone's calendar
        // rather than the device's, and late evening at UTC may already be the next day here.
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        dateFormat.setTimeZone(timeZone);
        String date = dateFormat.format(new Date());
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.CHINA);
        long firstTimeMs = AppHelper.getClockTime();
        timeFormat.setTimeZone(timeZone);
        String fstTime = timeFormat.format(new Date(firstTimeMs));

        String oaid = OnlineConfig.getOAID();
        // Missing ids become empty strings, so the _oaid and _gaid keys are always present.
        oaid = oaid == null ? "" : oaid;
        String gaid = AnalyticsHelper2.getGaid();
        gaid = gaid == null ? "" : gaid;

        // Attribution values are cached in static fields once resolved
        if (TextUtils.isEmpty(StatisticsManager.afId)) {
            StatisticsManager.afId = EventTracker.getAppsFlyerId(AppHelper.getApplication());
        }
        String afId = StatisticsManager.afId;
        // Each attribution value is fetched again on every call while it stays empty, and cached
        // once a non-empty value comes back.
        if (TextUtils.isEmpty(StatisticsManager.afSource)) {
            StatisticsManager.afSource = EventTracker.getAfMediaSource(AppHelper.getApplication());
        }
        String afSource = StatisticsManager.afSource;
        if (TextUtils.isEmpty(StatisticsManager.afCampaign)) {
            StatisticsManager.afCampaign = EventTracker.getAfCampaign(AppHelper.getApplication());
        }
        String afCampaign = StatisticsManager.afCampaign;
        if (TextUtils.isEmpty(StatisticsManager.afSite)) {
            StatisticsManager.afSite = EventTracker.getAfSiteId(AppHelper.getApplication());
        }
        String afSite = StatisticsManager.afSite;

        JSONObject props = new JSONObject();
        try {
            // Defaults go in first, and JSONObject.put replaces existing keys, so the fixed keys
            // below win over any default with the same name.
            JsonMerger.ParamFiller.fill(StatisticsManager.defaultProps, props);
            props.put("_date", date);
            props.put("_oaid", oaid);
            props.put("_inst_ver", OnlineConfig.getInstallVersion(holder.context));
            props.put("_fst_time", fstTime);
            props.put("_gaid", gaid);
            props.put("afid", afId);
            props.put("afsource", afSource);
            props.put("afcampaign", afCampaign);
            props.put("afsite", afSite);
        } catch (JSONException e) {
            // On a JSON failure the partly filled object is still returned rather than null.
            e.printStackTrace();
        }
        return props;
    }

    public void trackEvent(String eventName, JSONObject props) {

        NDAnalyticsSDK sdk = this.sdk;
        if (sdk == null || sdk.isOptedOut()) {
            return;
        }
        NDAnalyticsSDK.Event record = sdk.new TrackEvent(eventName, props);
        // Unlike the install referrer event, this record is flagged immediate before being passed
        // to track.
        record.immediate = true;
        sdk.track(record);
    }

}
