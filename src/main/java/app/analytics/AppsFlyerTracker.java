/*
 * Receives AppsFlyer attribution data, normalizes it, saves it to preferences, and mirrors it into
 * Firebase user properties and statistics. It also sends AppsFlyer events and reports their
 * outcome. onConversionDataSuccess is the main path: it copies known keys into fields, lets a
 * stored media source override the one received, URL-decodes the values, sends a one-time "up"
 * event per Google Ads channel, writes the AF_* preferences, and refreshes a combined-ID
 * preference. The static helpers reportAfEvent and isReportEnabled are shared with
 * AppsFlyerRequestCallback and with the listener in logEvent2.
 */
package app.analytics;

import app.ads.AesCipher;
import app.ads.AppUtils;
import app.ads.EventTracker;
import app.ads.PrefsHelper;
import app.ads.PriceFormatter;
import app.ads.dispatch.ConcatUtils;
import app.ads.dispatch.ErrorReporting;
import app.ads.dispatch.TextHelper;
import app.core.AppHelper;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import analytics.AnalyticsHelper;
import zalvozo.PerformanceTimer;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.statistic.StatisticsManager;
import com.common.newstatistic.StatisticHelper;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * AppsFlyer统计接口，包含打点记录，归因信息获取等等
 */
public class AppsFlyerTracker implements AppsFlyerConversionListener {

    public static final Object lock = new Object();
    public static AppsFlyerTracker instance;

    public boolean inited = false;

    public boolean sessionFlag = false;

    public boolean sentFlag = false;

    public boolean ready = false;

    /**
     * These attribution fields are never reset, so a key missing from a later callback keeps its
     * earlier value.
     */
    public String mediaSource;
    public String campaign;
    public String siteId;

    public String isFirstLaunch;
    public String afStatus;
    public String adset;
    public String adId;
    public String adName;
    public String adsetId;
    public String afChannel;

    /**
     * Makes sure PerformanceTimer.markEnd("af_callback") runs only on the first successful
     * conversion callback.
     */
    public boolean conversionReported = false;

    /**
     * Derived on the first decrypt call and reused after that.
     */
    public String aesKey = null;
    /**
     * Null means the online config has not been read yet; isReportEnabled fills it in on first
     * use.
     */
    public Boolean reportEnabled;

    /**
     * Used as the context for the "up" event. logEvent2 returns without sending anything while
     * this is null.
     */
    public Application application;

    public String appsflyerUid;

    public AppsFlyerTracker() {
        inited = false;
        sentFlag = false;
        sessionFlag = false;
        ready = false;
    }

    /**
     * Lazy singleton with a double null check around the synchronized block.
     */
    public static AppsFlyerTracker getInstance() {
        if(instance==null){
            synchronized (lock.getClass()) {
                if(instance==null){
                    instance = new AppsFlyerTracker();
                }
            }
        }
        return instance;
    }

    /**
     * A null context means no event and no callback. Otherwise the listener reports each result as
     * a "send_event" event, and only when isReportEnabled is true.
     */
    public void logEvent2(Context context, final String eventName, Map<String, Object> values) {
        if (context == null) {
            return;
        }
        AppsFlyerLib.getInstance().logEvent(
                context,
                eventName,
                values,
                new AppsFlyerRequestListener() {
                    @Override
                    public void onError(int i, @NonNull String s) {
                        if (isReportEnabled(AppsFlyerTracker.this)) {
                            reportAfEvent(AppsFlyerTracker.this, "send_event", "fail", eventName, ConcatUtils.concatInt("", i), s);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (isReportEnabled(AppsFlyerTracker.this)) {
                            reportAfEvent(AppsFlyerTracker.this, "send_event", "success", eventName, null, null);
                        }
                    }
                }
        );
        if (values != null) {
            values.toString();
        }
    }

    /**
     * Logs an event named by `value` (the ad channel here) with the single parameter up=1.
     */
    public void sendUpEvent(Context context, String value) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("up", 1);
        logEvent2(context, value, map);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> conversionData) {
        Objects.toString(conversionData);
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {
        //打开app时上报,data 对应数据:mediasource
        Objects.toString(conversionData);
        // Keys with null values are skipped, and unknown keys are ignored. Each known key is
        // copied in as its toString().
        Iterator<String> iterator = conversionData.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object o = conversionData.get(key);
            if (o == null)
                continue;
            if ("media_source".equals(key)) {
                mediaSource = conversionData.get(key).toString();
            } else if ("campaign".equals(key)) {
                campaign = conversionData.get(key).toString();
            } else if ("af_siteid".equals(key)) {
                siteId = conversionData.get(key).toString();
            } else if ("is_first_launch".equals(key)) {
                isFirstLaunch = conversionData.get(key).toString();
            } else if ("af_status".equals(key)) {
                afStatus = conversionData.get(key).toString();
            } else if ("af_channel".equals(key)) {
                afChannel = conversionData.get(key).toString();
            } else if ("adset".equals(key)) {
                adset = conversionData.get(key).toString();
            } else if ("adset_id".equals(key)) {
                adsetId = conversionData.get(key).toString();
            } else if ("af_ad".equals(key)) {
                adName = conversionData.get(key).toString();
            } else if ("af_ad_id".equals(key)) {
                adId = conversionData.get(key).toString();
            }
        }
        // A non-empty "service_appsflyer_data" preference replaces whatever media source the
        // callback supplied.
        String afData = PrefsHelper.getInstance().getString2("service_appsflyer_data", "");
        if (!TextUtils.isEmpty(afData)) {
            mediaSource = afData;
        }
        // An empty source with status "Organic" (matched ignoring case) becomes "organic".
        if (TextUtils.isEmpty(mediaSource) && "Organic".equalsIgnoreCase(afStatus)) {
            mediaSource = "organic";
        }
        // Each non-empty value is URL-decoded as UTF-8, for example "google%20ads" becomes "google
        // ads". A malformed escape is caught, and the raw value is kept. The adset and ad fields
        // are stored undecoded.
        if (!TextUtils.isEmpty(mediaSource)) {
            try {
                mediaSource = URLDecoder.decode(mediaSource, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(campaign)) {
            try {
                campaign = URLDecoder.decode(campaign, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(siteId)) {
            try {
                siteId = URLDecoder.decode(siteId, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(isFirstLaunch)) {
            try {
                isFirstLaunch = URLDecoder.decode(isFirstLaunch, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(afStatus)) {
            try {
                afStatus = URLDecoder.decode(afStatus, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(afChannel)) {
            try {
                afChannel = URLDecoder.decode(afChannel, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Application context = application;
        // Sends the "up" event once per Google Ads channel. For example, source
        // "googleadwords_int" with channel "YouTube" checks the flag "Appsflyer_Google_YouTube",
        // sends event "YouTube" with up=1, and then sets the flag to true.
        if (mediaSource != null && afChannel != null && mediaSource.contains("googleadwords_int") && !TextUtils.isEmpty(afChannel)) {
            String sends = TextHelper.joinStrings("Appsflyer_Google_", afChannel);
            if (!PrefsHelper.getInstance().getBoolean2(sends, false)) {
                sendUpEvent(context, afChannel);
                PrefsHelper.getInstance().setBoolean(sends, true);
            }
        }
        PrefsHelper.getInstance().setString("AF_MEDIA_SOURCE", mediaSource);
        PrefsHelper.getInstance().setString("AF_CAMPAIGN", campaign);
        PrefsHelper uidPrefs = PrefsHelper.getInstance();
        // The UID is fetched from the SDK only once and then reused.
        if (TextUtils.isEmpty(appsflyerUid)) {
            appsflyerUid = AppsFlyerLib.getInstance().getAppsFlyerUID(UserApp.curApp());
        }
        uidPrefs.setString("APPSFLY_ID", appsflyerUid);
        PrefsHelper.getInstance().setString("AF_SITE_ID", siteId);
        PrefsHelper.getInstance().setString("AF_STATUS", afStatus);
        PrefsHelper.getInstance().setString("AF_ADSET", adset);
        PrefsHelper.getInstance().setString("AF_AD", adName);
        PrefsHelper.getInstance().setString("AF_ADSET_ID", adsetId);
        PrefsHelper.getInstance().setString("AF_AD_ID", adId);
        // Snapshots the decoded fields before the local `campaign` below hides the field of the
        // same name.
        String status = afStatus;
        String media = mediaSource;
        String mcamapgn = campaign;
        String msiteId = siteId;
        String appsflyerId = EventTracker.getAppsFlyerId(context);
        String source = EventTracker.getAfMediaSource(context);
        String campaign = EventTracker.getAfCampaign(context);
        // Builds a combined string from the AppsFlyer ID, campaign and source. Only when it
        // differs from the stored "ND_INFO_FETCHED_af_ids_compose" does it set propsState to 3 and
        // flush statistics (if props are enabled) and then store the new combination. An unchanged
        // combination triggers no flush.
        if (!TextUtils.isEmpty(appsflyerId)) {
            String v = ErrorReporting.joinThree(appsflyerId, campaign, source);
            boolean initialized = StatisticsManager.initialized;
            if (v != null && !TextUtils.isEmpty("af_ids_compose")) {
                PrefsHelper composePrefs = PrefsHelper.getInstance();
                AppHelper.getApplication();
                String value = composePrefs.getString2("ND_INFO_FETCHED_af_ids_compose", null);
                if (TextUtils.isEmpty(value) || !value.equals(v)) {
                    boolean enabled = StatisticsManager.propsEnabled;
                    if (enabled) {
                        StatisticsManager.propsState = 3;
                        StatisticHelper.getInstance().flush();
                    }
                    PrefsHelper savePrefs = PrefsHelper.getInstance();
                    AppHelper.getApplication();
                    savePrefs.setString("ND_INFO_FETCHED_af_ids_compose", v);
                }
            }
        }
        // A status containing "Organic" gives "Originals", any other non-empty status gives
        // "Purchasers", and an empty status gives "Unknow".
        if (!TextUtils.isEmpty(status)) {
            if (status.contains("Organic")) {
                AnalyticsHelper.setFirebaseUserProperty("user", "Originals");
            } else {
                AnalyticsHelper.setFirebaseUserProperty("user", "Purchasers");
            }
        } else {
            AnalyticsHelper.setFirebaseUserProperty("user", "Unknow");
        }
        // Joins media, campaign and site with "_" and skips empty parts. For example, "facebook",
        // "" and "123" give "facebook_123", and all empty gives "".
        StringBuilder value = new StringBuilder();
        if (!TextUtils.isEmpty(media)) {
            value.append(media);
        }
        if (!TextUtils.isEmpty(mcamapgn)) {
            if (!TextUtils.isEmpty(value.toString())) {
                value.append("_");
            }
            value.append(mcamapgn);
        }
        if (!TextUtils.isEmpty(msiteId)) {
            if (!TextUtils.isEmpty(value.toString())) {
                value.append("_");
            }
            value.append(msiteId);
        }
        AnalyticsHelper.setFirebaseUserProperty("tuiguang", value.toString());
        if (!conversionReported) {
            PerformanceTimer.markEnd("af_callback");
            conversionReported = true;
        }
    }

    /**
     * Both failure callbacks do nothing, so earlier attribution fields and preferences stay as
     * they were.
     */
    @Override
    public void onAttributionFailure(String errorMessage) {
    }

    @Override
    public void onConversionDataFail(String errorMessage) {
    }

    /**
     * Reverses the input, then runs it through AesCipher.aesTransform with the cached key. Any
     * exception is caught and yields "".
     */
    public String decrypt(String value) {
        try {
            if (TextUtils.isEmpty(aesKey)) {
                aesKey = AesCipher.aesTransform("shUdaS126PJmtA9xUW2picvpqE5pu5P4faNbShfq52M=", "0000000000000000", null);
            }
            String realValue = AppUtils.reverseString(value);
            return new String(AesCipher.aesTransform(realValue, aesKey, "0000000000000000"));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The `state` goes into "type", and other fields are added only when non-empty. An unparseable
     * error number is dropped. A message longer than 200 characters is cut to its first 198, so a
     * 250-character message is sent as 198. Everything is logged under "af_callback".
     */
    public static void reportAfEvent(AppsFlyerTracker wrapper, String state, String actionState, String eventName, String errorNumber, String errorMsg) {
        HashMap<String, Object> customMap = new HashMap<>();
        customMap.put("type", state);
        if (!TextUtils.isEmpty(actionState)) {
            customMap.put("status", actionState);
        }
        if (!TextUtils.isEmpty(eventName)) {
            customMap.put("name", eventName);
        }
        if (!TextUtils.isEmpty(errorNumber)) {
            try {
                customMap.put("errotype", Integer.parseInt(errorNumber));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            if (errorMsg.length() > 200) {
                errorMsg = errorMsg.substring(0, 198);
            }
            customMap.put("error_msg", errorMsg);
        }
        EventTracker.logEvent("af_callback", customMap, 1);
    }

    /**
     * Reads "report_af_event_state" once: any nonzero integer enables reporting, and 0 or an
     * unparseable value (default 0) disables it. The result is then cached on the instance.
     */
    public static boolean isReportEnabled(AppsFlyerTracker wrapper) {
        if (wrapper.reportEnabled == null) {
            boolean v = PriceFormatter.parseIntOrDefault(OnlineConfig.getOnlineConfigParams("report_af_event_state"), 0) != 0;
            wrapper.reportEnabled = v;
        }
        return wrapper.reportEnabled;
    }


}
