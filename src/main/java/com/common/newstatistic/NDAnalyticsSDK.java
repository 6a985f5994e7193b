/*
 * Builds analytics events and hands them to one of two statistics stores. Each instance opens a
 * preferences store named from a shared base name plus its config token, and wraps it twice: once
 * for a JSON object of super properties and once for a boolean flag that isOptedOut reads. The
 * first instance constructed also creates the process-wide base store and its string preference.
 * track() validates an Event, stamps its time, merges super properties (for "track" actions) with
 * the event's own properties, adds a pending timer's duration, and routes the JSON by event type.
 * Outside debug, immediate events are saved directly and others are queued to the store's sender;
 * debug routes everything through the sender under a different message code.
 */
package com.common.newstatistic;

import app.ads.StringReverser;
import analytics.PlatformHelper;
import app.net.RemoteConfigReader;
import app.settings.BooleanPref;
import app.settings.StringPref;
import app.settings.SuperPropertiesPref;
import support.EventTimer;
import support.PrefsLoader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class NDAnalyticsSDK {
    public static final PrefsLoader prefsLoader = new PrefsLoader();
    /**
     * Base preference file name, produced at class load by passing a constant through
     * StringReverser.reverse2; per-token files append "_" and the token to it.
     */
    public static final String prefsBaseName = StringReverser.reverse2("scitsitatsdn.tsebodew.moc");
    /**
     * Set only by the first constructor call; later instances see it non-null and skip creating
     * the shared store.
     */
    public static Future<SharedPreferences> initFuture;
    public static StringPref stringPref;
    public static final Map<Context, Map<String, NDAnalyticsSDK>> instances = new HashMap();
    /**
     * Receives events whose type is "ADS".
     */
    public final StatisticsManager adsStore;
    /**
     * Per-token boolean flag; isOptedOut returns its negation.
     */
    public final BooleanPref prefsProvider;
    /**
     * Per-token super properties JSON; track() reads it under its own monitor.
     */
    public final SuperPropertiesPref prefsWrapper;
    public NDConfig config;
    /**
     * Receives every event whose type is not "ADS".
     */
    public final StatisticsManager defaultStore;
    /**
     * Pending timers keyed by event name; a "track" event consumes and removes the timer for its
     * name.
     */
    public final Map<String, EventTimer> eventTimers;

    public NDAnalyticsSDK(NDConfig config) {
        this.config = config;
        if (initFuture == null) {
            Future<SharedPreferences> tempFuture = prefsLoader.loadPreferences(config.context, prefsBaseName);
            initFuture = tempFuture;
            stringPref = new StringPref(tempFuture);
        }
        // Each token gets its own file, so two configs with tokens "a" and "b" keep separate super
        // properties and flags in base + "_a" and base + "_b".
        Future<SharedPreferences> future = prefsLoader.loadPreferences(config.context, prefsBaseName + "_" + config.token);
        this.prefsWrapper = new SuperPropertiesPref(future);
        this.prefsProvider = new BooleanPref(future);
        SettingsStore.init(config.context);
        // The cast requires this object to be an AdsAnalyticsSDK; constructing a plain
        // NDAnalyticsSDK throws ClassCastException here.
        this.defaultStore = new RemoteConfigAdapter((AdsAnalyticsSDK) this, config.context);
        this.adsStore = getStatisticsStore(config.context);
        this.eventTimers = new HashMap();
        // Any mode other than NORMAL sets the global location flag, and nothing here clears it
        // again.
        if (!NDConfig.ModeEnum.NORMAL.equals(config.mode)) {
            PlatformHelper.locationFlag = true;
        }
        Locale locale = Locale.CHINA;
        String name = "New Data SDK Initialized with Version : %s, Launch Mode: %s";
        Object[] present = new Object[]{"2.4.2.12", config.mode.name()};
        String.format(locale, name, present);
    }

    public StatisticsManager getStatisticsStore(Context context) {
        return StatisticsManager.getInstance(context);
    }

    /**
     * Ready once super properties were stored for this token.
     */
    public boolean isReady() {
        return this.prefsWrapper.isStored();
    }

    public boolean isOptedOut() {
        return !(Boolean) this.prefsProvider.get();
    }

    /**
     * Events with a null or empty action are dropped without any output.
     */
    public final void track(Event event) {
        if (!TextUtils.isEmpty(event.action)) {
            if (event.action.equals("track")) {
                String eventName = event.eventName;
                Pattern namePattern = JsonMerger.Validator.NAME_PATTERN;
                if (eventName != null) {
                    namePattern.matcher(eventName).matches();
                }
            }
            // Properties that fail validation stop the event before any timestamp is taken or
            // anything is queued.
            if (!JsonMerger.Validator.isValid(event.props)) {
                event.props.toString();
                Objects.requireNonNull(this.config);
                return;
            }
            try {
                TimeZone tz;
                // Local wall-clock time: an eight-digit date, a space, then hours, minutes,
                // seconds and milliseconds.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss.SSS", Locale.CHINA);
                NDConfig ndConfig = this.config;
                // The config lock guards the time zone field; a null zone falls back to the device
                // default.
                synchronized (ndConfig) {
                    tz = ndConfig.timeZone;
                    if (tz == null) {
                        tz = TimeZone.getDefault();
                    }
                }
                sdf.setTimeZone(tz);
                String strCurrent = sdf.format(new Date());
                long time = 0;
                // Server time is only asked for when the helper has a callback; a result of 0
                // means no calibration, and _calibration_time is then left out.
                if (AnalyticsHelper.getInstance().callback != null) {
                    time = RemoteConfigReader.getServerTime();
                }
                String calibrationTimeStr = null;
                if (time != 0) {
                    calibrationTimeStr = sdf.format(new Date(time));
                }
                JSONObject dataJson = new JSONObject();

                dataJson.put("_event_time", strCurrent);
                if (calibrationTimeStr != null) {
                    dataJson.put("_calibration_time", calibrationTimeStr);
                }
                if (event.action.equals("track")) {
                    Object eventName = event.eventName;
                    // JSONObject.put with a null value removes the key, so JSONObject.NULL keeps
                    // _event_name present even without a name.
                    if (eventName == null) {
                        eventName = JSONObject.NULL;
                    }
                    dataJson.put("_event_name", eventName);
                }
                // A null type throws here, and the outer catch then drops the event.
                if (event.type.equals("ADS")) {
                    dataJson.put("_event_type", "ADS");
                }
                dataJson.put("_data_ver", "1.0");
                JSONObject eventProperties = new JSONObject();
                if (event.props != null) {
                    Iterator<String> keys = event.props.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Keys holding null or JSONObject.NULL are not copied into the event
                        // properties.
                        if (!event.props.isNull(key)) {
                            eventProperties.put(key, event.props.get(key));
                        }
                    }
                }
                JSONObject propertiesJSONObject = new JSONObject();
                if (event.action.equals("track")) {
                    JSONObject superProperties;
                    synchronized (this.prefsWrapper) {
                        SuperPropertiesPref superPropertiesPref = this.prefsWrapper;
                        superProperties = (JSONObject) superPropertiesPref.get();
                    }
                    // Super properties are filled into the output before the event's own
                    // properties, so the merge runs super first, event second.
                    JsonMerger.ParamFiller.fill(superProperties, propertiesJSONObject);
                }
                JsonMerger.ParamFiller.fill(eventProperties, propertiesJSONObject);
                if (event.action.equals("track")) {
                    EventTimer from;
                    // Get and remove happen under one lock, so a second track of the same name in
                    // a row finds no timer and gets no _duration.
                    synchronized (this.eventTimers) {
                        from = this.eventTimers.get(event.eventName);
                        this.eventTimers.remove(event.eventName);
                    }
                    if (from != null) {
                        try {
                            // The duration is truncated toward zero, e.g. 1500.7 becomes 1500;
                            // values of 0 or below are not written.
                            Long dur = Double.valueOf(from.getDuration()).longValue();
                            if (dur > 0) {
                                propertiesJSONObject.put("_duration", dur);
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                StatisticsManager targetManager = this.defaultStore;
                if (event.type.equals("ADS")) {
                    targetManager = this.adsStore;
                }
                dataJson.put("properties", propertiesJSONObject);
                // The debug flag or the DEBUG mode alone is enough to take the message-5 path
                // below.
                if (!this.config.isDebug() && !NDConfig.ModeEnum.DEBUG.equals(this.config.mode)) {
                    // Event defaults immediate to true, so events are saved synchronously unless
                    // the caller clears the flag.
                    if (event.immediate) {
                        targetManager.saveEvent(dataJson, this.config.token);
                        return;
                    }
                    String token = this.config.token;
                    StatisticsManager.EventSender sender = targetManager.sender;
                    Objects.requireNonNull(sender);
                    // Message code 4 carries the token as obj and the serialized JSON under
                    // "dataString"; the sender's handler decides what code 4 does.
                    Message msg = Message.obtain();
                    msg.what = 4;
                    msg.obj = token;
                    Bundle bundle = new Bundle();
                    bundle.putString("dataString", dataJson.toString());
                    msg.setData(bundle);
                    sender.sendHandler.sendMessage(msg);
                    return;
                }
                String token = this.config.token;
                StatisticsManager.EventSender sender = targetManager.sender;
                Objects.requireNonNull(sender);
                Message msg = Message.obtain();
                // Debug builds use message code 5 with the same token and "dataString" payload.
                msg.what = 5;
                msg.obj = token;
                Bundle bundle = new Bundle();
                bundle.putString("dataString", dataJson.toString());
                msg.setData(bundle);
                sender.sendHandler.sendMessage(msg);
            } catch (Exception ex) {
                Objects.toString(event.props);
                ex.printStackTrace();
                Objects.requireNonNull(this.config);
            }
        }
    }

    public enum NDdataNetworkType {
        NETWORKTYPE_DEFAULT,
        NETWORKTYPE_WIFI,
        NETWORKTYPE_ALL
    }

    public interface Callback {}

    /**
     * Inner class, so it needs an enclosing SDK instance; the two-argument form fixes type "NDS"
     * (default store), the three-argument form lets "ADS" route to the ads store.
     */
    public class TrackEvent extends Event {
        public TrackEvent(String eventName, JSONObject properties) {
            super(null);
            this.action = "track";
            this.type = "NDS";
            this.eventName = eventName;
            this.props = properties;
        }

        public TrackEvent(String type, String eventName, JSONObject properties) {
            super(null);
            this.action = "track";
            this.type = type;
            this.eventName = eventName;
            this.props = properties;
        }
    }

    /**
     * Inner event holder whose constructor ignores its argument and only sets immediate; the other
     * fields stay null until set, and track needs a non-empty action and a non-null type.
     */
    public class Event {
        public String action;
        public boolean immediate;
        public JSONObject props;
        public String type;
        public String eventName;

        public Event(AdsAnalyticsSDK sdk) {
            this.immediate = true;
        }
    }
}
