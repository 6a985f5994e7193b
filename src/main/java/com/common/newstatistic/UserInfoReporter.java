/*
 * Builds and sends user-info reports. The constructor opens the shared and per-instance preference
 * files and creates the sender. report() checks a boolean preference, merges provider data into
 * "properties", adds a report type, UUID, timestamp and common params, then passes the result to
 * the sender under the instance name. Without a dataProvider, an empty object is still sent.
 */
package com.common.newstatistic;

import app.ads.StringReverser;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Future;

import support.PrefsLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoReporter {

    public static final PrefsLoader prefsLoader = new PrefsLoader();
    public final app.settings.BooleanPref prefsHolder;
    public final app.settings.SuperPropertiesPref prefsStorage;
    public static final String prefsName = StringReverser.reverse2("ofniresudn.tsebodew.moc");

    public NDUserInfoConfig config;
    public final ReportSender reporter;
    /**
     * Static, so the first constructor to run loads it and later instances reuse it.
     */
    public static Future<SharedPreferences> sharedPrefsFuture;
    public Provider dataProvider;

    public static final Map<Context, Map<String, UserInfoReporter>> instances = new HashMap<Context, Map<String, UserInfoReporter>>();

    public UserInfoReporter(NDUserInfoConfig params) {
        this.config = params;
        if (sharedPrefsFuture == null) {
            sharedPrefsFuture = prefsLoader.loadPreferences(params.context, prefsName);
        }
        // Each instance name gets its own file (the shared name plus "_" and the instance name),
        // and one future feeds both preference wrappers.
        final Future<SharedPreferences> userPrefsFuture = prefsLoader.loadPreferences(params.context, prefsName + "_" + params.instanceName);
        this.prefsHolder = new app.settings.BooleanPref(userPrefsFuture);
        this.prefsStorage = new app.settings.SuperPropertiesPref(userPrefsFuture);
        SettingsStore.init(params.context);
        final Context context = this.config.context;
        // This cast throws unless the object being built is a ServiceBackedReporter, so only that
        // subclass can be constructed.
        ServiceBackedReporter serviceReporter = (ServiceBackedReporter) this;
        this.reporter = new VersionCheckJob(serviceReporter, context);
        String.format(Locale.CHINA, "NDUserInfoSDK Initialized with Version : %s, Launch Mode: %s", "2.4.2.12", this.config.launchMode.name());
    }

    public void report() {
        // Nothing is built or sent unless this preference reads true.
        if ((Boolean) this.prefsHolder.get()) {
            JSONObject payload = new JSONObject();
            JSONObject params = new JSONObject();
            try {
                if (dataProvider != null) {
                    JSONObject data = dataProvider.buildInfo();
                    // Provider data reaches properties only when it validates; otherwise
                    // properties stays empty but is still attached.
                    if (JsonMerger.Validator.isValid(data)) {
                        JsonMerger.ParamFiller.fill(data, payload);
                    }
                    params.put("properties", payload);
                    addCommonFields(params);
                    JSONObject commonParams = StatisticHelper.getInstance().buildCommonParams();
                    if (commonParams != null) {
                        JsonMerger.ParamFiller.fill(commonParams, params);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            reporter.send(params, this.config.instanceName);
        }
    }

    public void addCommonFields(JSONObject target) throws JSONException {
        String uuid = UUID.randomUUID().toString();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        NDUserInfoConfig cfg = this.config;
        TimeZone tz;
        // The config is locked while its time zone is read, and a null zone falls back to the
        // device default.
        synchronized (cfg) {
            tz = cfg.timeZone;
            if (tz == null) {
                tz = TimeZone.getDefault();
            }
        }
        sdf.setTimeZone(tz);
        // The timestamp has millisecond precision in that zone and goes into _user_time next to a
        // fresh random UUID.
        String timeStamp = sdf.format(new Date());
        target.put("report_type", 1);
        target.put("_uuid", uuid);
        target.put("_user_time", timeStamp);
    }

    public interface Provider {
        JSONObject buildInfo();
    }
    public interface Callback {}
}
