/*
 * Starts and feeds the event analytics pipeline. init configures the shared AnalyticsHelper,
 * creates or reuses an AdsAnalyticsSDK, and supplies a RemoteService that picks the report host,
 * encrypts and signs the event JSON, posts it with Volley and blocks for the reply. reportEvent
 * ignores events until init sets initialized, then merges the caller's JSON with common fields
 * before tracking. Common properties go from updateServerProps into StatisticHelper storage and
 * the NDS_USE_TEMP_PROPS preference, where getCommonProps and getProp read them back.
 */
package com.common.common.statistic;

import app.ads.CryptoUtil;
import app.ads.DebugLog;
import app.ads.LaunchTracker;
import app.ads.PrefsHelper;
import app.ads.PriceFormatter;
import app.ads.dispatch.TextHelper;
import app.config.DomainConfig;
import app.config.NetworkChecker;
import app.core.AppHelper;
import app.core.StoreConfig;
import app.reflect.AnnotationReflector;
import app.settings.SuperPropertiesPref;
import app.usage.LiveTimeTracker;

import analytics.PlatformHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.RequestFuture;
import com.common.common.AppType;
import com.common.common.OnlineConfig;
import android.util.ArrayMap;
import com.common.newstatistic.AdsAnalyticsSDK;
import com.common.newstatistic.AnalyticsHelper;
import com.common.newstatistic.JsonMerger;
import com.common.newstatistic.NDAnalyticsSDK;
import com.common.newstatistic.NDConfig;
import com.common.newstatistic.NDQuitSafelyService;
import com.common.newstatistic.SettingsStore;
import com.common.newstatistic.StatisticHelper;
import com.common.newstatistic.UploadSettings;
import com.common.newstatistic.utils.RemoteService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsManager {
    public static String filterKey;
    public static String cachedAppVer;
    public static Boolean isRegisterEvent;
    public static JSONObject cachedProps;
    public static JSONObject tempProps;
    /**
     * Replaced on each successful updateServerProps and set to null when the source is not valid
     * JSON.
     */
    public static JSONObject serverProps = new JSONObject();
    public static JSONObject defaultProps;
    /**
     * Built once by getCommonProps and returned as-is on every later call.
     */
    public static Map<String, Object> filteredProps = null;
    public static String bundleTag;

    private static final String REPORT = "/EventStatServ/report.do";
    private static final String REQUEST_VERSION_KEY = "Request_Version_Key";

    public static String statKey;
    public static boolean propsEnabled;
    public static int propsState;

    /**
     * When set, performRequest routes reports to the accelerated host and tags the payload; it is
     * cleared after any string reply.
     */
    public static boolean testMode;
    public static int retryCount;

    /**
     * Opened lazily by getRequestVersion on its first call.
     */
    public static SharedPreferences prefs;
    public static int sessionDay = -1;
    public static int cachedUserDay = -1;
    public static boolean initialized;

    /**
     * Cached result of canPreInit; null until the first read.
     */
    public static Boolean preInitEnabled;

    public static boolean logEnabled;
    /** Attribution values for the common event fields, cached once resolved. */
    public static String afId;
    public static String afSource;
    public static String afCampaign;
    public static String afSite;

    /**
     * The analytics helper's config: the context the statistics were started with.
     */
    public static class ConfigHolder implements AnalyticsHelper.Config {
        public final Context context;

        public ConfigHolder(Context context) {
            this.context = context;
        }
    }

    public static String pendingSource;

    /**
     * Reads Request_Version_Key from the NSStatistics_StatisticHelper preferences and returns null
     * when it is unset. ctx is used only on the first call, to open the file.
     */
    public static String getRequestVersion(Context ctx) {
        if (null == prefs) {
            prefs = ctx.getSharedPreferences("NSStatistics_StatisticHelper", Context.MODE_PRIVATE);
        }
        return prefs.getString(REQUEST_VERSION_KEY, null);
    }


    /**
     * Must run before reportEvent, which drops events until initialized is set at the end. When
     * user register events are off, uploading is switched off in NDConfig first.
     */
    public static void init(final Context context) {
        PlatformHelper.locationFlag = DebugLog.enabled;
        if (!isUserRegisterEvent()) {
            NDConfig config = NDConfig.getConfig(context);
            if (config != null) {
                config.uploadEnabled = false;
            }
        }
        // Installs empty callback and listener objects on the shared helper, replacing any set
        // earlier.
        AnalyticsHelper.getInstance().listener = new AnalyticsHelper.Callback() {
        };
        AnalyticsHelper.getInstance().callback = new AnalyticsHelper.Listener() {
        };
        AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
        AnalyticsHelper.Config helperConfig = new ConfigHolder(context);

        RemoteService remoteService = new RemoteService() {
            @Override
            public String performRequest(String url, String sdkProps, boolean isDemo, SSLSocketFactory sslSocketFactory) throws IOException, JSONException, ServiceUnavailableException {
                // When the NDS_SEND_TO_TEST_SERVER constant is true, it overrides every host
                // chosen below. It is also passed to the request as plain.
                boolean serveConfigSwitch = AnnotationReflector.getAdsConstantBoolean("NDS_SEND_TO_TEST_SERVER", false);
                String payload = null;

                String urlPrefix = url;
                if (testMode) {
                    if (!serveConfigSwitch) {
                        // use the accelerated event host when it is configured
                        DomainConfig domainConfig = DomainConfig.getInstance();
                        HashMap<String, Map<String, String>> bizConfig = domainConfig.domainMaps;
                        String accelerateHost;
                        // Falls back to an empty host, leaving only the report path, when the
                        // domain map, the event_accelerate key or the sdk entry is missing. A
                        // missing sdk entry throws NullPointerException, which the catch turns
                        // into the same fallback.
                        if (bizConfig != null) {
                            try {
                                Map<String, String> sdkConfig = bizConfig.get("sdk");
                                if (sdkConfig.containsKey("event_accelerate")) {
                                    accelerateHost = domainConfig.resolveUrl(sdkConfig.get("event_accelerate"), true);
                                    String.format("\u5f53\u524d\u901a\u8fc7\u63a5\u53e3getBizHostAccelerate \u83b7\u53d6\u7684\u503c\u4e3a   BIZID = %s,VALUE = %s",
                                            "event", accelerateHost);
                                } else {
                                    accelerateHost = "";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                accelerateHost = "";
                            }
                        } else {
                            accelerateHost = "";
                        }
                        urlPrefix = TextHelper.joinStrings(accelerateHost, REPORT);
                    }
                    // sdkProps must be a JSON object string; a malformed one throws JSONException
                    // out of performRequest.
                    JSONObject jsonObject = new JSONObject(sdkProps);
                    jsonObject.put("line_type", "hk_line");
                    payload = jsonObject.toString();
                } else {
                    // Outside test mode the event domain is used and any line_type left from an
                    // earlier test upload is removed.
                    urlPrefix = DomainConfig.getInstance().getDomainForBiz("event");
                    urlPrefix = TextHelper.joinStrings(urlPrefix, REPORT);
                    JSONObject jsonObject = new JSONObject(sdkProps);
                    if (jsonObject.has("line_type")) {
                        jsonObject.remove("line_type");
                    }
                    payload = jsonObject.toString();
                }

                if (serveConfigSwitch) {
                    urlPrefix = AnnotationReflector.getAdsConstantString("NDS_EVENT_TEST_SERVER", "");
                    urlPrefix = TextHelper.joinStrings(urlPrefix, REPORT);
                }

                Object future = null;
                RequestFuture<String> requestFuture = RequestFuture.newFuture();
                HashMap<String, String> params = new HashMap<>();
                // apiVer is 4.0 for demo uploads and 3.8 otherwise when register events are on,
                // and 3.5 when they are off.
                params.put("apiVer", isUserRegisterEvent() ? (isDemo ? "4.0" : "3.8") : "3.5");
                params.put("ENCODE_DATA", CryptoUtil.encrypt(payload));
                try {
                    params.put("sign", CryptoUtil.sign(payload));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent with a 5000 ms timeout and no retries. The future is both the listener and
                // the error listener, so get either returns the body or throws ExecutionException.
                Request<String> request = new MapStringRequest(Request.Method.POST, urlPrefix, requestFuture, requestFuture, params, serveConfigSwitch);
                request.setTag("NDStatisticsThread");
                request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0f));
                VolleySingleton.getInstance(context).addToRequestQueue(request);
                try {
                    // Blocks the calling upload thread until Volley answers or times out. An
                    // interrupt restores the thread's flag and falls through to the unavailable
                    // error.
                    future = requestFuture.get(); // this will block
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                if (future != null) {
                    if (future instanceof String) {
                        String response = (String) future;
                        // With register events on, the reply must be JSON and only its code string
                        // is checked further. Unparsable JSON fails at once, and a missing code or
                        // msg throws JSONException out of the method.
                        if (isUserRegisterEvent()) {
                            JSONObject json = null;
                            try {
                                json = new JSONObject(response);
                            } catch (JSONException e) {
                                throw new ServiceUnavailableException("Service unavailable");
                            }
                            String code = json.getString("code");
                            String msg = json.getString("msg");
                            response = code;
                        }
                        // Codes 0, -1, -2 and -3 count as delivered and return {code:0}. Any other
                        // code, including a non-numeric reply that takes the default 10, is
                        // reported as unavailable. Both paths clear retryCount and testMode.
                        int code = PriceFormatter.parseIntOrDefault(response, 10);
                        switch (code) {
                            case 0:
                            case -1:
                            case -2:
                            case -3:
                                retryCount = 0;
                                testMode = false;
                                return "{code:0}";
                            default:
                                retryCount = 0;
                                testMode = false;
                                throw new ServiceUnavailableException("Service unavailable");
                        }
                    }
                }
                // Reached when the future gave no string, for example after a timeout, an
                // interrupt or an error response.
                throw new ServiceUnavailableException("Service unavailable");
            }
        };

        Objects.requireNonNull(analyticsHelper);
        NDConfig config = NDConfig.getConfig(context);
        if (config != null) {
            config.logEnabled = false;
        }
        analyticsHelper.config = helperConfig;
        // The SDK is built only on the first successful init; later calls replace the config but
        // keep the existing sdk and its RemoteService.
        if (analyticsHelper.sdk == null) {
            NDConfig sdkConfig = NDConfig.getConfig(context);
            if (sdkConfig != null) {
                // Event times use the fixed Asia/Shanghai zone, which is written under the
                // config's lock.
                TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
                synchronized (sdkConfig) {
                    sdkConfig.timeZone = timeZone;
                }
                sdkConfig.mode = NDConfig.ModeEnum.NORMAL;
                sdkConfig.debugEnabled = false;
                UploadSettings bridge = new UploadSettings(analyticsHelper);
                // The map is keyed by context and then instanceKey. A second init for the same
                // pair reuses the stored SDK instead of wiring in this remoteService.
                Map<Context, Map<String, NDAnalyticsSDK>> instanceMap = NDAnalyticsSDK.instances;
                NDAnalyticsSDK sdk;
                // one SDK instance per context and instance key
                synchronized (instanceMap) {
                    Map<String, NDAnalyticsSDK> contextInstances = instanceMap.get(sdkConfig.context);
                    if (contextInstances == null) {
                        contextInstances = new HashMap<>();
                        instanceMap.put(sdkConfig.context, contextInstances);
                        // The quit service starts only when the first instance map for this
                        // context is created.
                        NDQuitSafelyService.getInstance(sdkConfig.context).start();
                    }
                    sdk = contextInstances.get(sdkConfig.instanceKey);
                    if (sdk == null) {
                        sdk = new AdsAnalyticsSDK(sdkConfig, bridge, remoteService);
                        contextInstances.put(sdkConfig.instanceKey, sdk);
                    }
                }
                analyticsHelper.sdk = sdk;
                // An SDK that is not ready has its stored properties reset to an empty object
                // under the store's lock.
                if (!sdk.isReady()) {
                    SuperPropertiesPref propertyStore = sdk.prefsWrapper;
                    synchronized (propertyStore) {
                        sdk.prefsWrapper.set(new JSONObject());
                    }
                }
            }
        }
        initialized = true;
    }


    /**
     * Returns null when neither StatisticHelper nor the NDS_USE_TEMP_PROPS preference holds
     * properties. That null is not cached, so a later call tries again.
     */
    public static Map<String, Object> getCommonProps() throws JSONException {
        if (filteredProps == null) {
            if (cachedProps == null) {
                cachedProps = StatisticHelper.getInstance().getCachedData();

                if (cachedProps == null) {
                    PrefsHelper prefsHelper = PrefsHelper.getInstance();
                    String savedProps = prefsHelper.getString2("NDS_USE_TEMP_PROPS", "");
                    if (!"".equals(savedProps)) {
                        cachedProps = new JSONObject(savedProps);
                    } else {
                        cachedProps = null;
                        return null;
                    }
                }
            }
            Map<String, Object> props = new ArrayMap<>();
            Iterator<String> keys = cachedProps.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = cachedProps.get(key);
                // Keeps keys of at most 100 characters whose values are Integer, Float, Boolean or
                // a string of at most 100 characters. A Long, a nested object or a 101-character
                // string is dropped, and so is any decimal, which org.json parses as Double.
                if (key.length() > 100 || (value instanceof String ? ((String) value).length() > 100
                        : !((value instanceof Integer) || (value instanceof Float) || (value instanceof Boolean)))) {
                    // Skip.
                } else {
                    props.put(key, value);
                }
            }
            filteredProps = props;
        }
        return filteredProps;
    }

    /**
     * Maps both null and the empty string to null.
     */
    public static String nullIfEmpty(String s) {
        if (s == null || "".equals(s)) {
            return null;
        }
        return s;
    }


    /**
     * Builds a new object with _day and network_status, plus user_day and user_24h while the
     * launch tracker reports the user within launcherDays. It then adds version and device fields,
     * or _active_duration when register events are on. The caller's json is combined in through
     * JsonMerger.ParamFiller, and a JSONException leaves the object partly filled.
     */
    public static JSONObject buildCommonParams(Context context, JSONObject json) {
        int launcherDays = OnlineConfig.getLauncherDays(context);
        boolean underTimeDays = LaunchTracker.getInstance().initLaunchDay(launcherDays);
        SettingsStore settingsStore = SettingsStore.getInstance(context);
        Map<String, Object> settings = settingsStore.values;
        JSONObject commonParams = new JSONObject();
        try {
            commonParams.put("_day", launcherDays);
            commonParams.put("network_status", NetworkChecker.getInstance().checkNetworkValidated(context));
            if (underTimeDays) {
                int userDay = LaunchTracker.getInstance().getPlainLaunchDay(launcherDays);
                int user24hDay = LaunchTracker.getInstance().get24hLaunchDay(launcherDays);
                commonParams.put("user_day", userDay);
                commonParams.put("user_24h", user24hDay);
            }

            if (!isUserRegisterEvent()) {
                commonParams.put("_app_ver", AppHelper.getChannel(context));
                commonParams.put("_os_ver", settings.get("_os_ver"));
                commonParams.put("_carrier", settings.get("_carrier"));
                commonParams.put("_network_type", SettingsStore.getInstance(context).getNetworkType());
            } else {
                commonParams.put("_app_ver", AppHelper.getChannel(context));
                commonParams.put("_active_duration", Long.parseLong(LiveTimeTracker.getInstance().getLiveTime()));
            }
            JsonMerger.ParamFiller.fill(json, commonParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return commonParams;
    }

    /**
     * Ignored until init has run. key must be a JSON object string; an invalid one is printed and
     * the event is dropped.
     */
    public static void reportEvent(String event, String key) {
        if (!initialized) return;
        try {
            JSONObject jsonObject = new JSONObject(key);
            JSONObject commonParams = buildCommonParams(AppHelper.getApplication(), jsonObject);
            AnalyticsHelper.getInstance().trackEvent(event, commonParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads canPreInitNDStatisticSDK once, defaulting to true, and reuses that value afterwards.
     */
    public static boolean canPreInit() {
        if (preInitEnabled == null) {
            preInitEnabled = AnnotationReflector.getAdsConstantBoolean("canPreInitNDStatisticSDK", true);

        }
        return preInitEnabled;
    }

    /**
     * Saves extraInfo under ND_INFO_FETCHED_ joined with cfg, flushing StatisticHelper first, but
     * only when it differs from the saved value. Repeating the same info therefore triggers no
     * flush, and null info or an empty cfg does nothing.
     */
    public static void cacheFetchedInfo(String cfg, String extraInfo) {
        if (extraInfo != null) {
            if (!TextUtils.isEmpty(cfg)) {
                String savedKey = TextHelper.joinStrings("ND_INFO_FETCHED_", cfg);
                PrefsHelper prefsHelper = PrefsHelper.getInstance();
                AppHelper.getApplication();
                String savedSource = prefsHelper.getString2(savedKey, null);
                if (TextUtils.isEmpty(savedSource) || !savedSource.equals(extraInfo)) {
                    StatisticHelper.getInstance().flush();
                    PrefsHelper prefsHelper2 = PrefsHelper.getInstance();
                    AppHelper.getApplication();
                    prefsHelper2.setString(savedKey, extraInfo);

                }
            }
        }
    }

    /**
     * Runs only when propsEnabled is set. It parses source, saves it through StatisticHelper,
     * reloads the cached form and mirrors it to NDS_USE_TEMP_PROPS (empty when null) so
     * getCommonProps can recover it, then flushes. propsState ends at 0 either way.
     */
    public static void updateServerProps(String source) {
        if (!propsEnabled) return;
        int retryCountTimes = 0;
        propsState = 0;
        try {
            serverProps = new JSONObject(source);
            StatisticHelper.getInstance().saveData(serverProps);
            cachedProps = StatisticHelper.getInstance().getCachedData();
            PrefsHelper.getInstance().setString("NDS_USE_TEMP_PROPS", cachedProps == null ? "" : cachedProps.toString());
            StatisticHelper.getInstance().flush();
        } catch (JSONException e) {
            propsState = retryCountTimes;
            serverProps = null;
            e.printStackTrace();
        }
    }

    /**
     * Decided once from the isUserRegisterEvent constant, which defaults to false for the SDK app
     * type and true for every other type.
     */
    public static boolean isUserRegisterEvent() {
        if (isRegisterEvent == null) {
            if (AppType.SDK.equals(StoreConfig.appType.name)) {
                isRegisterEvent = AnnotationReflector.getAdsConstantBoolean("isUserRegisterEvent", false);
            } else {
                isRegisterEvent = AnnotationReflector.getAdsConstantBoolean("isUserRegisterEvent", true);
            }
        }
        return isRegisterEvent;
    }


    /**
     * Looks in tempProps first, then in cachedProps, loading it from StatisticHelper when needed.
     * Returns null for an empty key, or whenever tempProps is null, even if cachedProps holds the
     * key.
     */
    public static Object getProp(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (tempProps == null) {
            return null;
        }

        if (tempProps.has(key)) {
            try {
                return tempProps.get(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Object value = null;
        if (!TextUtils.isEmpty(key)) {
            if (cachedProps == null) {
                cachedProps = StatisticHelper.getInstance().getCachedData();
            }
            if (cachedProps == null) {
                return null;
            }

            if (cachedProps.has(key)) {
                try {
                    value = cachedProps.get(key);
                } catch (JSONException e) {
                    value = null;
                    e.printStackTrace();
                }
            }
        }
        return value;
    }
}
