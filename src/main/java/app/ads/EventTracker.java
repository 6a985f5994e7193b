/*
 * Collects analytics events from game and ad code, updates per-game counters and shared
 * play-position state, then sends each event to the backend statistics service, AppsFlyer,
 * Firebase and attribution reporting. Callers enter through logEvent, logSimpleEvent or
 * logEventJson, and each of these reaches trackEvent. The varargs event levels decide which
 * channels receive an event; an empty list or a single 0 means all of them. Video ad events are
 * stitched together through maps held in AdEventCache, so the order in which they arrive changes
 * what is reported. The remaining helpers read cached identifiers from preferences, app metadata
 * or a bundled asset, and report a retention event once per launch day.
 */
package app.ads;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import adcache.AdEventCache;
import ads.config2.AdType;
import com.common.common.OnlineConfig;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.statistic.AttributionEventReport;
import com.common.common.statistic.StatEventConfig;
import com.common.common.statistic.StatisticsManager;
import com.common.route.applog.ApplogProvider;
import com.common.route.qrcode.QRCodeProvider;
import com.common.route.statistic.af.AppsFlyerProvider;
import com.common.route.statistic.firebase.FirebaseProvider;
import com.google.gson.Gson;
import app.core.AppHelper;
import app.ads.dispatch.ConcatUtils;
import app.ads.dispatch.ErrorReporting;
import app.ads.dispatch.TextBuilders;
import app.ads.dispatch.TextHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import analytics.AnalyticsHelper;
import analytics.AnalyticsHelper2;
import org.json.JSONException;
import org.json.JSONObject;
import app.reflect.AnnotationReflector;
import router.core.RouterManager;

/**
 * 事件跟踪管理类，负责各类事件的记录和上报
 * 包括游戏事件、广告事件等数据的收集
 */
public class EventTracker {
    /**
     * volatile so getInstance's double-checked locking hands other threads a fully built object.
     */
    public static volatile EventTracker instance;
    /**
     * null means the asset has not been read yet. getCompanyName stores "" on any failure, so a
     * failed read is not retried.
     */
    public static String companyName = null;
    /**
     * 记录事件日志，支持多级别事件记录
     * @param eventName 事件名称
     * @param params 事件参数，其中的"att"项会被取出作为是否上报第三方平台的标记
     * @param eventLevel 事件等级数组，用于控制事件的上报渠道
     */
    public static void logEvent(String eventName, HashMap params, int... eventLevel) {
        // Pulls the "att" entry out of the caller's own map, so after this call the map no longer
        // contains it. When the entry is absent the flag is false and third-party reporting is
        // off.
        boolean attFlag = false;
        if (params != null && params.containsKey("att")) {
            attFlag = PriceFormatter.toBoolean(params.get("att"), false);
            params.remove("att");
        }
        trackEvent(eventName, params, attFlag, eventLevel);
    }

    /**
     * 记录简单事件，不带参数
     * @param eventName 事件名称
     * @param eventLevel 事件等级
     */
    public static void logSimpleEvent(String eventName, int... eventLevel) {
        // 创建空参数表并调用完整的事件记录方法
        logEvent(eventName, new HashMap(), eventLevel);
    }

    /**
     * 记录JSON格式的事件，将JSON字符串转换为参数表
     * @param eventName 事件名称
     * @param paramJson JSON格式的参数字符串
     * @param eventLevel 事件等级
     */
    public static void logEventJson(String eventName, String paramJson, int... eventLevel) {
        try {
            Gson gson = new Gson();
            // 解析JSON字符串到参数表
            HashMap params = new HashMap();
            // Values are copied as JSONObject returns them, so nested objects and arrays stay
            // org.json types. Malformed or null text throws and is caught below, which drops the
            // event without reporting it.
            JSONObject json = new JSONObject(paramJson);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, json.get(key));
            }
            // 调用事件记录方法
            logEvent(eventName, params, eventLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查事件等级是否匹配配置的等级要求
     * levels为空或仅包含0时视为全部匹配
     * @param eventLevel 当前事件等级
     * @param levels 配置的等级要求数组
     * @return 是否匹配
     */
    public static boolean matchesLevel(int eventLevel, int... levels) {
        // Worked cases for level 3: no levels, or {0}, gives true; {1, 3} gives true; {1, 4} gives
        // false. 0 means "all" only when it is the sole entry, so {0, 1} matches just 0 and 1.
        if (levels == null || levels.length == 0 || (levels.length == 1 && levels[0] == 0)) {
            return true;
        }
        for (int level : levels) {
            if (eventLevel == level) {
                return true;
            }
        }
        return false;
    }

    /**
     * 校验并行度参数必须为正数
     * @param parallelism 并行度
     */
    public static final void checkParallelism(int parallelism) {
        // Example: 0 throws IllegalArgumentException whose message ends with 0; 1 and above pass.
        if (parallelism < 1) {
            String message = ConcatUtils.concatInt("Expected positive parallelism level, but got ", parallelism);
            throw new IllegalArgumentException(message.toString());
        }
    }

    /**
     * 核心事件跟踪方法，处理各种事件的参数和上报逻辑
     * @param eventName 事件名称
     * @param params 事件参数
     * @param reportToAF 是否上报到AppsFlyer和Firebase
     * @param eventLevel 事件等级数组
     */
    public static void trackEvent(String eventName, HashMap params, boolean reportToAF, int... eventLevel) {
        // 处理空参数的简单事件
        if (params == null) {
            // A null map is replaced by an empty one through logSimpleEvent, which reaches this
            // method again with reportToAF false.
            logSimpleEvent(eventName, eventLevel);
        } else {
            // eventConfig's gameName, modeName and modeLevel carry the current play position
            // across calls, so events must arrive in play order for these fields to stay
            // consistent.
            StatEventConfig eventConfig = StatEventConfig.getInstance();
            Objects.requireNonNull(eventConfig);
            boolean shouldLog = true;
            String uiElementRatio;
            // 非UI类事件统计次数；UI类事件按比例抽样上报
            if (!eventName.equals("ui_open") && !eventName.equals("ui_close") && !eventName.equals("element_use")) {
                if (eventName.equals("start") || eventName.equals("gaming")) {
                    // 处理游戏开始和进行中的事件
                    String gameName = String.valueOf(params.get("game_name"));
                    boolean isStart = eventName.equals("start");
                    // The returned count goes out in the params as total_count; isStart lets the
                    // config tell a start from a progress event.
                    int totalCount = eventConfig.incrementGameParam(gameName, isStart);
                    params.put("total_count", totalCount);
                    if (isStart) {
                        // Starting a different game clears the mode name and level, since they
                        // belonged to the previous game; restarting the same game keeps them.
                        if (eventConfig.gameName != null && !eventConfig.gameName.equals(gameName)) {
                            eventConfig.modeName = "";
                            eventConfig.modeLevel = 0;
                        }
                        eventConfig.gameName = gameName;
                    }
                }

                if (eventName.equals("mode_start") || eventName.equals("mode_gaming")) {
                    // 处理模式相关事件
                    String gameName = String.valueOf(params.get("game_name"));
                    String modeName = String.valueOf(params.get("mode_name"));
                    // The key joins game and mode with "_", so the same mode name in two games is
                    // counted separately.
                    String gameKey = TextUtils.isEmpty(gameName) ? "" :
                            ErrorReporting.joinThree(gameName, "_", modeName);
                    boolean isStart = eventName.equals("mode_start");
                    int totalCount = eventConfig.incrementGameParam(gameKey, isStart);
                    params.put("total_count", totalCount);
                    if (isStart) {
                        // Switching mode resets the level. After a game switch modeName is "", so
                        // the first mode_start with a non-empty mode also resets it.
                        if (eventConfig.modeName != null && !eventConfig.modeName.equals(modeName)) {
                            eventConfig.modeLevel = 0;
                        }
                        eventConfig.gameName = gameName;
                        eventConfig.modeName = modeName;
                    }
                }

                if (eventName.equals("game_start")
                        || eventName.equals("level_gaming")
                        || eventName.equals("game_continue")) {
                    // 处理关卡相关事件
                    String gameName = String.valueOf(params.get("game_name"));
                    String modeName = String.valueOf(params.get("mode_name"));
                    // The level is parsed with 0 passed as the fallback for an absent or
                    // unparsable value.
                    int modeLevel = PriceFormatter.toInt(params.get("mode_level"), 0);
                    StringBuilder gameKeyBuilder = new StringBuilder();
                    gameKeyBuilder.append(TextUtils.isEmpty(gameName) ? "" : TextHelper.joinStrings(gameName, "_"));
                    String modePart = !TextUtils.isEmpty(modeName) ? TextHelper.joinStrings(modeName, "_") : "";
                    // The key is built from game, mode and level, so each level of each mode is
                    // counted on its own; an empty game or mode part is left out.
                    String gameKey = TextBuilders.appendStringAndInt(gameKeyBuilder, modePart, modeLevel);
                    int totalCount = eventConfig.incrementGameParam(gameKey, eventName.equals("game_start"));
                    params.put("total_count", totalCount);
                    // level_gaming only counts, while game_start and game_continue also move the
                    // current position to this level.
                    if (eventName.equals("game_start") || eventName.equals("game_continue")) {
                        eventConfig.gameName = gameName;
                        eventConfig.modeName = modeName;
                        eventConfig.modeLevel = modeLevel;
                    }
                }

                if (matchesLevel(1, eventLevel)) {
                    if ("app_home".equals(eventName) || "app_run".equals(eventName)) {
                        // These two app events reload the filter first, so the membership check
                        // below uses fresh settings.
                        eventConfig.loadEventFilter();
                    }

                    // Only events that are in none of the four known groups and are not filtered
                    // out are remembered as extraTag. baseParams holds this same map object, so
                    // changes made later in this call show through it.
                    if (!eventConfig.gamingEvents.contains(eventName)
                            && !eventConfig.payEvents.contains(eventName)
                            && !eventConfig.adEvents.contains(eventName)
                            && !eventConfig.appEvents.contains(eventName)) {
                        if (eventConfig.eventFilter == null || !eventConfig.eventFilter.contains(eventName)) {
                            eventConfig.extraTag = eventName;
                            eventConfig.baseParams = params;
                        }
                    }
                }
            } else {
                // Example: with UIAndElementRatio 30, a user ratio of 25 is logged and 40 is
                // dropped. A missing or zero setting drops every UI event.
                int userRatio = eventConfig.getUserRatio();
                uiElementRatio = OnlineConfig.getOnlineConfigParams("UIAndElementRatio");
                int ratio = PriceFormatter.toInt(uiElementRatio, 0);
                if (ratio == 0 || userRatio > ratio) {
                    shouldLog = false;
                } else {
                    shouldLog = true;
                }
            }

            if (!shouldLog) {
                params.toString();
            } else {
                // 缓存视频广告的中间事件，这些事件本身不直接上报
                boolean handledAdEvent;
                // While the cache is active, api_ad is consumed here and never reported.
                // dbt_ad_videoComplete and video_play replace their cached maps and are held back
                // until a later show or success event merges them in.
                if (!AdEventCache.disabled) {
                    if (!TextUtils.equals("api_ad", eventName)) {
                        if (TextUtils.equals("dbt_ad_videoComplete", eventName)) {
                            AdEventCache.videoCompleteParams.clear();
                            AdEventCache.videoCompleteParams.putAll(params);
                            handledAdEvent = true;
                        } else if (!TextUtils.equals("video_play", eventName)) {
                            handledAdEvent = false;
                        } else {
                            AdEventCache.videoPlayParams.clear();
                            AdEventCache.videoPlayParams.putAll(params);
                            handledAdEvent = true;
                        }
                    } else {
                        handledAdEvent = true;
                    }
                } else {
                    handledAdEvent = false;
                }
                if (handledAdEvent) {
                    params.toString();
                } else {
                    // 处理广告相关事件的参数
                    if (!AdEventCache.disabled) {
                        if (TextUtils.equals("dbt_ad_show", eventName)) {
                            // Only video shows are rewritten; other ad types pass through
                            // unchanged.
                            Integer adzType = (Integer) params.get("adz_type");
                            if (adzType != null && adzType == AdType.ADS_TYPE_VIDEO) {
                                // 处理视频广告展示事件
                                if (params.containsKey("jhsdk")) {
                                    // jhsdk and adz_type are removed before the snapshot, so
                                    // neither the cached show params nor the outgoing event carry
                                    // them.
                                    params.remove("jhsdk");
                                }
                                if (params.containsKey("adz_type")) {
                                    params.remove("adz_type");
                                }
                                // adShowParams is copied before the cached video_play values are
                                // merged, so it keeps only the show's own fields for
                                // video_success. Cached values overwrite same-named keys in
                                // params, and the event goes out under the name video_play.
                                AdEventCache.adShowParams.clear();
                                AdEventCache.adShowParams.putAll(params);
                                params.putAll(AdEventCache.videoPlayParams);
                                AdEventCache.videoPlayParams.clear();
                                eventName = "video_play";
                            }
                        } else if (TextUtils.equals("video_success", eventName)) {
                            // 处理视频广告完成事件
                            if (AdEventCache.videoCompleteParams.containsKey("jhsdk")) {
                                AdEventCache.videoCompleteParams.remove("jhsdk");
                            }
                            // Cached completion fields are preferred, and the show snapshot is the
                            // fallback when no completion was cached. Whichever cache is used is
                            // emptied, so its contents are merged into one success event only.
                            if (AdEventCache.videoCompleteParams.isEmpty()) {
                                params.putAll(AdEventCache.adShowParams);
                                AdEventCache.adShowParams.clear();
                            } else {
                                params.putAll(AdEventCache.videoCompleteParams);
                                AdEventCache.videoCompleteParams.clear();
                            }
                            // A video_play still in the cache means no video dbt_ad_show consumed
                            // it. A synthetic video show at level 1 is then logged and runs back
                            // through trackEvent. It goes out as video_play with the cached
                            // fields, clears that cache and is reported before this success event.
                            // Its map has no att entry, so it is not sent to third parties.
                            if (!AdEventCache.videoPlayParams.isEmpty()) {
                                HashMap showParams = new HashMap();
                                showParams.put("adz_type", AdType.ADS_TYPE_VIDEO);
                                logEvent("dbt_ad_show", showParams, 1);
                            }
                        }
                    }

                    params.toString();

                    // 处理开始游戏事件
                    if ("start".equals(eventName)) {
                        try {
                            // This parses the map serialized as JSON. A missing game_name
                            // throws JSONException, which is caught, so onEnterGame is
                            // skipped.
                            JSONObject jsonObject = new JSONObject(new Gson().toJson(params));
                            String gameName = jsonObject.getString("game_name");
                            AdsManagerHelper.getInstance().onEnterGame(gameName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // 根据配置将事件上报到第三方平台
                    if (reportToAF) {
                        // reportToAF comes from the att entry. Levels 3 and 4 select AppsFlyer and
                        // Firebase independently, and each is skipped quietly when no provider is
                        // routed.
                        if (matchesLevel(3, eventLevel)) {
                            // AppsFlyer also requires AnalyticsHelper.enabled, while the Firebase
                            // branch does not check it.
                            if (AnalyticsHelper.enabled) {
                                params.toString();
                                Application application = AppHelper.getApplication();
                                AppsFlyerProvider afProvider = RouterManager.getInstance().getSingleRoute(AppsFlyerProvider.class);
                                if (afProvider != null) {
                                    afProvider.onEvent(application, eventName, params);
                                }
                            }
                        }
                        if (matchesLevel(4, eventLevel)) {
                            FirebaseProvider firebaseProvider = RouterManager.getInstance().getSingleRoute(FirebaseProvider.class);
                            if (firebaseProvider != null) {
                                firebaseProvider.onEventMap(eventName, params);
                            }
                        }
                    }

                    // 上报事件到后台
                    if (matchesLevel(1, eventLevel)) {
                        // Level 1 sends the params to the backend as Gson JSON. Attribution then
                        // gets a copy, so _day and _app_ver are not added to the map shared
                        // through baseParams.
                        StatisticsManager.reportEvent(eventName, new Gson().toJson(params));
                        AttributionEventReport attributionEventReport = AttributionEventReport.instance;
                        Boolean attributionEnabled = attributionEventReport.attributionReady;
                        // A null readiness flag counts as not ready.
                        if (attributionEnabled != null ? attributionEnabled.booleanValue() : false) {
                            HashMap attributionParams = new HashMap();
                            attributionParams.putAll(params);
                            attributionParams.put("_day", OnlineConfig.getLauncherDays(AppHelper.getApplication()));
                            // _app_ver takes its value from AppHelper.getChannel.
                            attributionParams.put("_app_ver", AppHelper.getChannel(AppHelper.getApplication()));
                            HashMap<String, List<AttributionEventReport.AttributionConfigBean.DataBean>> eventConfigs =
                                    attributionEventReport.pendingEventsByName;
                            // Only events that have pending attribution configs are forwarded.
                            if (eventConfigs != null && eventConfigs.containsKey(eventName)) {
                                if (DebugLog.enabled) {
                                    try {
                                        new JSONObject(attributionParams.toString()).toString(4);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    // Locks the shared report instance so onEventTracked does not
                                    // run alongside other code holding the same lock. Any
                                    // exception is printed and swallowed.
                                    synchronized (AttributionEventReport.instance) {
                                        attributionEventReport.onEventTracked(eventName, attributionParams);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取事件追踪器单例实例
     * @return EventTracker实例
     */
    public static EventTracker getInstance() {
        // The unlocked read skips synchronization once the instance is set. The second check
        // inside the lock stops two threads from both creating one.
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }

    /**
     * 获取公司名称
     * 从assets中读取加密配置文件，解密后获取公司信息
     * @return 公司名称
     */
    public static String getCompanyName() {
        if (companyName == null) {
            // Set before reading so every failure path leaves "" cached and later calls return at
            // once.
            companyName = ""; // 初始化为空字符串
            String content = "";
            String body;
            Context context = AppHelper.getApplication();
            InputStreamReader streamReader = null;
            BufferedReader reader = null;
            try {
                // 读取加密的配置文件
                streamReader = new InputStreamReader(context.getResources().getAssets().open("PrjBuild"));
                reader = new BufferedReader(streamReader);
                String line = null;

                // 读取文件内容
                while ((line = reader.readLine()) != null) {
                    // Lines are joined with no separator, so line breaks in the asset are dropped
                    // before decryption.
                    content += line;
                }
                body = content;
            } catch (Exception e) {
                e.printStackTrace();
                // A read failure returns "" below without trying to decrypt.
                body = null;
            } finally {
                // 关闭输入流
                if (streamReader != null) {
                    try {
                        streamReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // 解析配置文件中的公司名称
            if (body == null) {
                return companyName;
            }
            try {
                // If decryption fails, body keeps the undecrypted text. Parsing it then fails,
                // leaving "".
                body = AesCipher.decrypt(body, "YOUR_DECRYPTION_KEY", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JSONObject json = new JSONObject(body);
                companyName = (String) json.get("company");
            } catch (JSONException e) {
                // 解析失败时保留空字符串
            }
        }
        return companyName;
    }

    public static EventTracker lazyInstance;

    /**
     * Uses its own field, separate from instance, and takes no lock, so it and getInstance hand
     * out different objects.
     */
    public static EventTracker getLazyInstance() {
        if (lazyInstance == null) {
            lazyInstance = new EventTracker();
        }
        return lazyInstance;
    }

    /**
     * 获取QR码图片路径
     * @param qrCodeContent QR码内容
     * @param width 宽度
     * @param height 高度
     * @return QR码图片路径
     */
    public static String getQrCodePath(String qrCodeContent, int width, int height) {
        // Returns "" when no QR code provider is routed, so callers get an empty path rather than
        // null.
        QRCodeProvider qrCodeProvider = RouterManager.getInstance().getSingleRoute(QRCodeProvider.class);
        if (qrCodeProvider != null) {
            return qrCodeProvider.getPathQRCode(qrCodeContent, width, height);
        }
        return "";
    }

    /**
     * 获取AppsFlyer ID
     * @param context 应用上下文
     * @return AppsFlyer ID
     */
    public static String getAppsFlyerId(Context context) {
        // The context argument is not used; the value comes from stored preferences, and "" is
        // returned when it was never saved. The three getters below follow the same pattern.
        return PrefsHelper.getInstance().getString2("APPSFLY_ID", "");
    }

    /**
     * 获取AppsFlyer广告系列
     * @param context 应用上下文
     * @return AppsFlyer广告系列
     */
    public static String getAfCampaign(Context context) {
        return PrefsHelper.getInstance().getString2("AF_CAMPAIGN", "");
    }

    /**
     * 获取AppsFlyer媒体来源
     * @param context 应用上下文
     * @return AppsFlyer媒体来源
     */
    public static String getAfMediaSource(Context context) {
        return PrefsHelper.getInstance().getString2("AF_MEDIA_SOURCE", "");
    }

    /**
     * 获取AppsFlyer站点ID
     * @param context 应用上下文
     * @return AppsFlyer站点ID
     */
    public static String getAfSiteId(Context context) {
        return PrefsHelper.getInstance().getString2("AF_SITE_ID", "");
    }

    /**
     * 获取保存的DBT_ID值
     * @param context 应用上下文
     * @return DBT_ID值，读取失败时返回空字符串
     */
    public static String getDbtId(Context context){
        try{
            // Unlike the sibling getters, any failure reading preferences also yields "".
            return PrefsHelper.getInstance().getString2("DBT_ID", "");
        }catch (Exception e){
            e.getMessage();
            return "";
        }
    }

    /**
     * Umeng应用密钥缓存
     */
    public static String umengAppKey = "";

    /**
     * 获取Umeng应用密钥
     * @return Umeng应用密钥
     */
    public String getUmengAppKey(){
        // An empty cache triggers a new metadata lookup on every call until a non-empty key is
        // found. Failed lookups, including absent meta-data, are reported and leave "".
        if (TextUtils.isEmpty(umengAppKey)){
            try {
                ApplicationInfo appInfo = AppHelper.getApplication().getPackageManager().getApplicationInfo(AppHelper.getApplication().getPackageName(), PackageManager.GET_META_DATA);
                umengAppKey = PriceFormatter.toStr(appInfo.metaData.get("UMENG_APPKEY"));
            } catch (Throwable e) {
                AnnotationReflector.reportException(e);
            }
        }
        return umengAppKey;
    }

    /**
     * 上报启动天数留存事件
     * 每个启动天数只上报一次，并通知第三方平台
     * @param context 应用上下文
     */
    public static void reportNextDayStart(Context context) {
        // 获取启动天数并格式化事件key
        int startDay = LaunchTracker.getInstance().getLaunchDays(context);
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale, so keys match across
        // locales. Example: launch day 3 gives the key dbt_user_3_day_start_key.
        String nextDayEventKey = String.format(Locale.ENGLISH, "dbt_user_%d_day_start_key", startDay);

        // 检查是否已经上报过该天的留存事件
        String reportedText = PrefsHelper.getInstance().getString2(nextDayEventKey, String.valueOf(false));
        // The default "false" means a day never recorded counts as not yet reported.
        boolean eventReported = PriceFormatter.parseBoolean(reportedText);

        if (!eventReported) {
            // 上报启动天数事件
            String eventName = String.format(Locale.ENGLISH, "day_%d_start", startDay);
            // Day 3 sends day_3_start under user_days, then stores "true" so later calls on that
            // day skip it.
            OnlineConfig.onEvent("user_days", eventName);

            // 标记已上报
            PrefsHelper.getInstance().setString(nextDayEventKey, String.valueOf(true));

            String formattedString = String.format(Locale.ENGLISH, "Examplesoft事件统计上报%d日留存", startDay);
            formattedString.toString();
        } else {
            String formattedString = String.format(Locale.ENGLISH, "%d日留存已经上报", startDay);
            formattedString.toString();
        }

        // 上报到第三方平台
        if (AnalyticsHelper.enabled) {
            // AppsFlyer and applog are notified on every call, whether or not this day was already
            // reported.
            AppsFlyerProvider appsFlyerProvider = RouterManager.getInstance().getSingleRoute(AppsFlyerProvider.class);
            if (appsFlyerProvider != null) {
                appsFlyerProvider.onEventNextDayStart(context);
            }
        }

        // Throws NullPointerException if AnalyticsHelper2 has no instance.
        Objects.requireNonNull(AnalyticsHelper2.getInstance());
        ApplogProvider applogProvider = AnalyticsHelper2.applogProvider;
        if (applogProvider != null) {
            applogProvider.onEventNextDayStart(context);
        }

    }
}
