/*
 * Wires up the app's analytics at startup. Small helpers report an event at most once by
 * remembering a per-name flag in AppHelper storage, and forward other events to EventTracker or
 * StatisticsReporter. initStatistics starts StatisticsReporter with the Volley queue and executor
 * and initializes the AppsFlyer provider found through RouterManager. It then builds a JSON object
 * of default super properties from device, settings and channel data, and registers a per-context
 * user-info reporter that either reports now or is queued. Finally it loads live-time thresholds
 * from an asset into a tracker listener and schedules the attribution config fetch if none is
 * loaded.
 */
package app.ads;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;

import com.android.volley.RequestQueue;
import com.android.volley.VolleySingleton;
import com.common.common.AppType;
import com.common.common.OnlineConfig;
import com.common.common.statistic.AttributionConfigTask;
import com.common.common.statistic.AttributionEventReport;
import com.common.common.statistic.ContextListener;
import com.common.common.statistic.LiveTimeReporter;
import com.common.common.statistic.OnLineTimeStatis;
import com.common.common.statistic.StatisticCallbackAdapter;
import com.common.common.statistic.StatisticContextHolder;
import com.common.common.statistic.StatisticsManager;
import com.common.common.statistic.StatisticsReporter;
import com.common.common.statistic.VolleyRemoteService;
import com.common.newstatistic.NDConfig;
import com.common.newstatistic.NDQuitSafelyService;
import com.common.newstatistic.NDUserInfoConfig;
import com.common.route.statistic.af.AppsFlyerProvider;
import com.common.route.statistic.bugly.BuglyProvider;
import com.google.gson.Gson;
import com.sdk.common.utils.AFInfoUtils;

import app.constants.StatisticKeys;
import app.core.AppHelper;
import app.core.StoreConfig;
import app.core.AppHelper;
import app.core.StoreConfig;
import app.reflect.AnnotationReflector;
import analytics.AnalyticsHelper;
import analytics.SdkHelper;
import app.usage.LiveTimeTracker;
import router.core.RouterManager;
import support.PrefsLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsInitializer {

    /**
     * Reports eventName only the first time. The flag key is "app_new_event_" plus the name, so
     * for "login" the key is app_new_event_login; it is set after logging, and later calls find it
     * set and skip. The once-variants below use the same key prefix, so a name sent through one of
     * them also blocks the others.
     */
    public static void reportOnceEvent(String eventName, int... values) {
        if (!AppHelper.getBoolean("app_new_event_" + eventName, false)) {
            EventTracker.logSimpleEvent(eventName, values);
            AppHelper.putBoolean("app_new_event_" + eventName, true);
        }
    }

    /**
     * Follows the same once-only rule, but sends a label along with the values through
     * EventTracker.logEventJson.
     */
    public static void reportOnceEventLabel(String eventName, String label, int... values) {
        if (!AppHelper.getBoolean("app_new_event_" + eventName, false)) {
            EventTracker.logEventJson(eventName, label, values);
            AppHelper.putBoolean("app_new_event_" + eventName, true);
        }
    }


    /**
     * Initializes each BuglyProvider that RouterManager has registered; with none registered,
     * nothing happens.
     */
    public static void initBugly(Context context) {
        ArrayList<BuglyProvider> providers = (ArrayList<BuglyProvider>) RouterManager.getInstance().getProviders(BuglyProvider.class);
        if (!providers.isEmpty()) {
            for (BuglyProvider provider : providers) {
                provider.initBugly(context);
            }
        }
    }

    /**
     * Records through StatisticsReporter's static recordEvent with a null second argument and 1.
     */
    public static void reportEvent(Context context, String eventName) {
        StatisticsReporter.recordEvent(eventName, null, 1);
    }

    public static void reportEventWithMap(String eventName, final HashMap<String, Object> map) {
        EventTracker.logEvent(eventName, map, 0);
    }

    /**
     * Dropped unless StatisticsReporter.enabled is set, which initStatistics does, so calls made
     * before it runs record nothing.
     */
    public static void reportTimedEvent(Context context, String eventName, int duration) {
        if (StatisticsReporter.enabled) {
            StatisticsReporter.getInstance().recordDuration(eventName, null, 1, duration);
        }
    }

    /**
     * Once-only form that forwards a property map and values to EventTracker.logEvent.
     */
    public static void reportOnceEventMap(String eventName, final HashMap<String, Object> map, int... values) {
        if (!AppHelper.getBoolean("app_new_event_" + eventName, false)) {
            EventTracker.logEvent(eventName, map, values);
            AppHelper.putBoolean("app_new_event_" + eventName, true);
        }
    }

    public static void initStatistics(Context applicationContext, ExecutorService executor) {
        // The context, Volley queue and executor are stored on the reporter before start is
        // called, so they are already set when start runs.
        final RequestQueue queue = VolleySingleton.getInstance(applicationContext).getRequestQueue();
        StatisticsReporter.instance = StatisticsReporter.getInstance();
        StatisticsReporter.instance.context = applicationContext;
        StatisticsReporter.instance.requestQueue = queue;
        StatisticsReporter.instance.executor = executor;
        StatisticsReporter.instance.start(applicationContext);
        StatisticsReporter.enabled = true;

        final RequestQueue managerQueue = VolleySingleton.getInstance(applicationContext).getRequestQueue();
        StatisticsReporter.getInstance().context = applicationContext;
        StatisticsReporter.getInstance().requestQueue = managerQueue;
        StatisticsReporter.getInstance().executor = executor;
        StatisticsReporter.getInstance().start(applicationContext);
        StatisticsReporter.getInstance().enabled = true;

        StatisticsReporter.getInstance();
        // Read from an ads constant with default false and handed to AppsFlyer initialization as
        // its delay flag.
        boolean delay = AnnotationReflector.getAdsConstantBoolean("delayReportStatistic", false);

        //AppsFlyer init
        Application mApplication = AppHelper.getApplication();
        // getSingleRoute can give null when no AppsFlyer provider is routed, and AppsFlyer setup
        // is then skipped.
        AppsFlyerProvider appsFlyerProvider = RouterManager.getInstance().getSingleRoute(AppsFlyerProvider.class);
        if (appsFlyerProvider != null) {
            appsFlyerProvider.initSDK(mApplication, delay);
        }
        AnalyticsHelper.enabled = true;

        final Application context = AppHelper.getApplication();
        boolean initialized = StatisticsManager.initialized;

        // Settings values supply the manufacturer, brand, OS version and carrier entries of the
        // default properties.
        final Map<String, Object> values = com.common.newstatistic.SettingsStore.getInstance(context).values;
        final String mac = DeviceInfo2.getMacAddress2(context);
        final String andr = DeviceInfo2.getAndroidId();
        final String imei = DeviceInfo2.getDeviceId2();
        final String imsi = DeviceInfo2.getSubscriberId2();
        final String deviceSn = DeviceInfo2.getSerialNumber();
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
        final long firstOpenTimeLong = InstallInfo.getInstance().getLastUpdateTime(context);
        // Install time is formatted in the Asia/Shanghai zone as yyyyMMdd HH:mm:ss.SSS, whatever
        // the device's own zone is.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss.SSS", Locale.CHINA);
        simpleDateFormat.setTimeZone(timeZone);
        final String installTime = simpleDateFormat.format(new Date(firstOpenTimeLong));
        final String lang = DeviceInfo2.getLocaleString(context);
        // The root and tablet checks are stored as 1 or 0 rather than as booleans.
        final int rooted = DeviceInfo2.isRooted() ? 1 : 0;
        final int isTablet = DeviceInfo2.isTablet(context) ? 1 : 0;
        final TimeZone zone = TimeZone.getDefault();
        // Gives the raw UTC offset in hours, ignoring daylight saving: 28,800,000 ms becomes 480
        // minutes, then 8.0, and 19,800,000 ms gives 330 minutes and 5.5. The float multiply keeps
        // the half hour, which long division by 60 would drop.
        final float timezone = TimeUnit.MINUTES.convert(zone.getRawOffset(), TimeUnit.MILLISECONDS) * 1f / 60;
        // These default super properties are built once here and published through
        // StatisticsManager.defaultProps.
        JSONObject defaultSuperProps = new JSONObject();
        try {
            //设置各渠道的dt
            if (AppType.SDK.equals(StoreConfig.appType.name)) {
                // SDK-type apps use the id from EventTracker.getDbtId, and other app types use the
                // AppHelper device id.
                defaultSuperProps.put(StatisticKeys.DT_KEY, EventTracker.getDbtId(AppHelper.getApplication()));
            } else {
                defaultSuperProps.put(StatisticKeys.DT_KEY, AppHelper.getDeviceId());
            }
            defaultSuperProps.put("_dev_id", DeviceInfo2.loadOrCreateUuid(false));
            defaultSuperProps.put("_user_id", "");
            defaultSuperProps.put("_mfr", values.get("_mfr"));
            defaultSuperProps.put("_brand", values.get("_brand"));
            defaultSuperProps.put("_ori_chnl", AppHelper.getDeviceInfo());
            defaultSuperProps.put("_chnl2_flag", ChannelManager.getInstance().channelFromMeta());
            // With the isJJLDMode ads constant on, the channel comes from the AppsFlyer channel;
            // otherwise the app key is used.
            if (AnnotationReflector.getAdsConstantBoolean("isJJLDMode", false)) {
                defaultSuperProps.put("_chnl", AFInfoUtils.getInstance().getAfChannel());
            } else {
                defaultSuperProps.put("_chnl", AppHelper.getAppKey());
            }
            defaultSuperProps.put("_pkg", AppHelper.getPackageName(context));
            defaultSuperProps.put("_mac", mac);
            // bundleTag is cached on StatisticsManager, so only the first call reads it from
            // OnlineConfig.
            if (StatisticsManager.bundleTag == null) {
                StatisticsManager.bundleTag = OnlineConfig.getAdzConfigAppId();
            }
            defaultSuperProps.put("_ad_id", StatisticsManager.bundleTag);
            defaultSuperProps.put("_imei", imei);
            defaultSuperProps.put("_imsi", imsi);
            defaultSuperProps.put("_devsn", deviceSn);
            defaultSuperProps.put("_andr_id", andr);
            defaultSuperProps.put("_chnl_group", ChannelManager.getInstance().channelGroup());
            defaultSuperProps.put("_zone_offset", timezone);
            // App version, OS version and carrier are added only when StatisticsManager reports a
            // user register event.
            if (StatisticsManager.isUserRegisterEvent()) {
                defaultSuperProps.put("_app_ver", AppHelper.getChannel(context));
                defaultSuperProps.put("_os_ver", values.get("_os_ver"));
                defaultSuperProps.put("_carrier", values.get("_carrier"));
            }
            defaultSuperProps.put("_chnl_flag", ChannelManager.getInstance().channelFlag());
            defaultSuperProps.put("_chnl_country", ChannelManager.getInstance().country());
            defaultSuperProps.put("_chnl_azb", ChannelManager.getInstance().channelAzb());
            defaultSuperProps.put("_chnl_ab", ChannelManager.getInstance().channelAb());
            defaultSuperProps.put("opengl_es_type", SdkHelper.getGlVersion(AppHelper.getCurrentActivity()));
            defaultSuperProps.put("_lang", lang);
            defaultSuperProps.put("_if_tablet", isTablet);
            defaultSuperProps.put("_is_broken", rooted);
            defaultSuperProps.put("_fst_open_time", installTime);
            if (AppType.SDK.equals(StoreConfig.appType.name)) {
                defaultSuperProps.put("proxy", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.defaultProps = defaultSuperProps;
        // When canPreInit returns true, init is not called here.
        if (!StatisticsManager.canPreInit()) {
            StatisticsManager.init(context);
        }

        com.common.newstatistic.AnalyticsHelper.getInstance();
        // getConfig may return null, and enabling is then skipped.
        NDConfig config = NDConfig.getConfig(context);
        if (config != null) {
            config.enabled = true;
        }

        com.common.newstatistic.StatisticHelper.getInstance().enabled = true;
        com.common.newstatistic.StatisticHelper statisticHelper = com.common.newstatistic.StatisticHelper.getInstance();
        StatisticCallbackAdapter callbackAdapter = new StatisticCallbackAdapter();
        StatisticContextHolder contextHolder = new StatisticContextHolder(context);
        ContextListener contextListener = new ContextListener(context);
        VolleyRemoteService volleyRemoteService = new VolleyRemoteService(context);
        // The callback adapter becomes the helper's listener before any reporter is created or
        // reports.
        statisticHelper.listener = callbackAdapter;

        // The reporter wiring runs only while the helper has no cache, so a later call keeps the
        // existing reporter.
        if (statisticHelper.cache == null) {
            PrefsLoader prefsLoader = NDUserInfoConfig.prefsLoader;
            NDUserInfoConfig userInfoConfig = null;

            try {
                userInfoConfig = NDUserInfoConfig.create(context,
                        "111111",
                        "https://www.test.com/");
            } catch (IllegalArgumentException e) {
            }

            TimeZone shanghaiTimeZone = TimeZone.getTimeZone("Asia/Shanghai");
            // Sets the config's time zone to Asia/Shanghai while holding the config's monitor.
            synchronized (userInfoConfig) {
                userInfoConfig.timeZone = shanghaiTimeZone;
            }

            com.common.newstatistic.ProviderWrapper contextCallback = new com.common.newstatistic.ProviderWrapper(statisticHelper, contextListener);
            Map<Context, Map<String, com.common.newstatistic.UserInfoReporter>> instances = com.common.newstatistic.UserInfoReporter.instances;
            com.common.newstatistic.UserInfoReporter cache;
            // one reporter per context and config key
            synchronized (instances) {
                // Reporters are cached per context, then per config key. Creating the first map
                // for a context also starts that context's NDQuitSafelyService, so the service is
                // started once per context.
                Map<String, com.common.newstatistic.UserInfoReporter> reporters = instances.get(userInfoConfig.context);
                if (reporters == null) {
                    reporters = new HashMap<>();
                    instances.put(userInfoConfig.context, reporters);
                    NDQuitSafelyService.getInstance(userInfoConfig.context).start();
                }
                // An existing reporter for the key is reused; only a missing one is built as a
                // ServiceBackedReporter wrapping the config, callback and Volley service.
                cache = reporters.get(userInfoConfig.key);
                if (cache == null) {
                    cache = new com.common.newstatistic.ServiceBackedReporter(userInfoConfig, contextCallback, volleyRemoteService);
                    reporters.put(userInfoConfig.key, cache);
                }
            }

            statisticHelper.cache = cache;

            com.common.newstatistic.StatisticParamsBuilder statisticParamsBuilder = new com.common.newstatistic.StatisticParamsBuilder(statisticHelper, contextHolder);
            // The params builder becomes the data provider only when the reporter's prefsHolder
            // holds true.
            if ((Boolean) cache.prefsHolder.get()) {
                cache.dataProvider = statisticParamsBuilder;
            }

            if (statisticHelper.enabled) {
                com.common.newstatistic.UserInfoReporter current = statisticHelper.cache;
                // A ready sender reports and flushes at once. Otherwise the key goes either to the
                // sender's handler or straight to its sender.
                if (current.reporter.isReady()) {
                    current.report();
                    current.reporter.flush();
                } else {
                    com.common.newstatistic.ReportSender worker = current.reporter;
                    String key = current.config.key;
                    com.common.newstatistic.ReportSender.HandlerWrapper handlerWrapper = worker.handlerWrapper;
                    // a message for this key is already queued: queue another, otherwise send the key directly
                    if (handlerWrapper.handler.hasMessages(0, key)) {
                        // A what-2 message carrying the key is queued behind the pending what-0
                        // message for that same key.
                        Message message = Message.obtain();
                        message.what = 2;
                        message.obj = key;
                        handlerWrapper.handler.sendMessage(message);
                    } else {
                        worker.sender.send(key);
                    }
                }
            }
        }

        StatisticsManager.propsEnabled = true;

        LiveTimeReporter liveTimeReporter = new LiveTimeReporter();

        OnLineTimeStatis statis = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        InputStream inputStream = null;
        try {
            // Live-time thresholds come from the AppUserTimeConfig.json asset, and its lines are
            // joined without separators before parsing. If the asset is missing or unreadable, the
            // IOException is printed and statis stays null.
            inputStream = AppHelper.getApplication().getAssets().open("AppUserTimeConfig.json");
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String content = "";
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                content = content + line;
            }
            Gson gson = new Gson();
            statis = gson.fromJson(content, OnLineTimeStatis.class);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each close has its own try, so a failure closing one reader does not stop the others
            // from closing.
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Starts empty, so with no parsed config the listener below gets no items.
        ArrayList<OnLineTimeStatis.EventItem> itemList = new ArrayList<>();
        if (statis != null) {
            // The pad list is used only when it is present and non-empty and the screen size class
            // is large or above. A normal phone (SCREENLAYOUT_SIZE_NORMAL, 2) is below LARGE (3)
            // and gets the phone list, while an xlarge tablet (4) gets the pad list.
            if (statis.getPad() == null || statis.getPad().isEmpty()
                    || (AppHelper.getApplication().getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE) {
                itemList = statis.getPhone();
            } else {
                itemList = statis.getPad();
            }
        }
        itemList.size();

        // The count of live-time reports already sent is stored as a string under
        // liveTimeUpedCount, with default "0". A value that is not a decimal integer makes
        // Integer.valueOf throw NumberFormatException.
        int upedCount = Integer.valueOf(PrefsHelper.getInstance().getString2("liveTimeUpedCount", "0"));
        LiveTimeTracker liveTimeTracker = LiveTimeTracker.getInstance();
        // The listener gets the chosen items and the sent count, and is appended to the tracker's
        // listener list, which is created on first use.
        LiveTimeReporter.LiveTimeListener liveTimeListener = liveTimeReporter.new LiveTimeListener(itemList, upedCount);
        if (liveTimeTracker.listeners == null) {
            liveTimeTracker.listeners = new ArrayList<>();
        }
        liveTimeTracker.listeners.add(liveTimeListener);

        AttributionEventReport attributionEventReport = AttributionEventReport.instance;
        // The attribution config is fetched on the app-type thread pool only while none is loaded.
        if (attributionEventReport.config == null) {
            ExecutorHolder.getInstance(StoreConfig.appType.name).getThreadPool().execute(new AttributionConfigTask(attributionEventReport));
        }
    }
}
