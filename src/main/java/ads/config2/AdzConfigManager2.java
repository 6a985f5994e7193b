/*
 * Fetches the ad configuration from a remote server on a repeating schedule and passes accepted
 * responses to AdzConfigManager. ReqRotaConfig must run first: it stores the source helper that
 * createRequestCfgUrl reads and starts a one-thread scheduler whose RefreshTask calls startReqCfg
 * every spaceTime seconds. Each request merges per-call values with the device and app values
 * cached in extraParams, and getURL packs them into one encoded ENCODE_DATA argument next to
 * cfgVer. onSuccessData checks each response and may store the country, re-request with a
 * corrected app id, or notify the ConfigChangeListener. onDestroy stops the queue and scheduler,
 * and reSetRequestQueue rebuilds both.
 */
package ads.config2;

import app.ads.DeviceInfo2;
import app.ads.CryptoUtil;
import app.ads.InstallInfo;
import app.ads.PrefsHelper;
import app.ads.AppVersion;
import app.ads.AppUtils;
import app.ads.ChannelManager;
import app.ads.LaunchTracker;

import app.config.DomainConfig;
import app.config.NetworkChecker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import gson.config.bean.local.AdzConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.core.AppHelper;
import ads2.AdsFacade;
import app.ads2.AdTestUtil;
import app.ads.dispatch.TextHelper;
import app.ads.dispatch.TextBuilders;
import app.ads2.EcpmManager;
import app.ads2.ErrorMsgManager;
import app.ads2.AppsFlyerSourceHelper;
import app.ads2.UserStatsUtils;

public class AdzConfigManager2 {
    /**
     * Value sent as cfgVer; it stays "0" until AdsFacade holds a non-empty cfgVer, and getURL then
     * keeps the last non-empty value even if the facade's value later becomes empty.
     */
    private String CFGVER = "0";
    private Context ctx;

    private RequestQueue requestQueue;
    private Gson gson = null;
    //timer refresh the ad config
    //定时刷新广告配置
    public ScheduledExecutorService scheduler;
    public static String API_VER = "5.1";
    public static String VERSION_ECPM = "1.0";
    private static final String KEY_COUNTRY = "key_country";
    private static final String KEY_FIRST_LOAD = "key_first_load";

    /**
     * Filled by getBaseParams and updated by putCountryParam; createRequestCfgUrl adds these
     * entries last, so on a key clash they replace the per-request values.
     */
    public HashMap<String, Object> extraParams = new HashMap<>();

    private static final String URL_CFG = "getAdzCfg.do";
    /**
     * Initial timeout in milliseconds for DefaultRetryPolicy; with the default backoff multiplier
     * each retry adds the current timeout to itself, so 2000 becomes 4000, then 8000, for up to 20
     * retries.
     */
    private static final int ReqTimeOut = 2000;
    private static final int ReqRetryMax = 20;
    private static final int ReqRetryIntercalTime = 10000;

    private ConfigChangeListener mConfigChangeListener;
    private AppsFlyerSourceHelper mVolumeBuyingSourceHelper;

    /**
     * Refresh period in seconds last read from AdsFacade; resetSpaceTime compares against it to
     * avoid rebuilding the scheduler when the period is unchanged.
     */
    private int spaceTime = 0;

    /**
     * Base parameters are gathered once here from ctx, so ctx must be non-null; the caller owns
     * the supplied queue until onDestroy stops it.
     */
    public AdzConfigManager2(Context ctx, RequestQueue requestQueue) {
        scheduler = Executors.newScheduledThreadPool(1);
        gson = new Gson();
        this.ctx = ctx;
        this.requestQueue = requestQueue;
        getBaseParams(ctx);
    }

    public void ReqRotaConfig() {

        mVolumeBuyingSourceHelper = AppsFlyerSourceHelper.getInstance();
        // When the source helper reports success, a request goes out at once instead of waiting
        // for the next RefreshTask run.
        mVolumeBuyingSourceHelper.setRequestSuccessListener(new AppsFlyerSourceHelper.SuccessListener() {
            @Override
            public void onSuccess() {
                EcpmManager.getInstance().setUpdateTimeCount(false);
                startReqCfg();
            }
        });
        RefreshTask refreshTask = new RefreshTask();
        AppHelper.getInstance().restoreTask("DAUNetConfig", false);
        EcpmManager.getInstance().setUpdateTimeCount(false);
        spaceTime = AdsFacade.getInstance().getConfigRateSpaceTime();
        // An initial delay of 0 makes the first fetch start immediately; spaceTime must be
        // positive because scheduleAtFixedRate rejects a period of zero or less.
        scheduler.scheduleAtFixedRate(refreshTask, 0, spaceTime, TimeUnit.SECONDS);
    }

    /**
     * A fixed-rate task's period cannot be changed in place, so the whole scheduler is replaced;
     * the new task first runs after one full period, e.g. a period of 300 fires at 300 s, 600 s
     * and so on.
     */
    public void resetSpaceTime() {
        int newSpaceTime = AdsFacade.getInstance().getConfigRateSpaceTime();
        if (newSpaceTime == spaceTime) {
            return;
        }
        spaceTime = newSpaceTime;
        if (scheduler != null) {
            // shutdownNow also interrupts a refresh that is running at that moment.
            scheduler.shutdownNow();
            scheduler = null;
        }
        scheduler = Executors.newScheduledThreadPool(1);
        RefreshTask refreshTask = new RefreshTask();
        scheduler.scheduleAtFixedRate(refreshTask, spaceTime, spaceTime, TimeUnit.SECONDS);
    }

    public void setConfigChangeListener(ConfigChangeListener listener) {
        this.mConfigChangeListener = listener;
    }

    /**
     * Scheduled unit of work; each run performs one full startReqCfg cycle.
     */
    public class RefreshTask implements Runnable {
        @Override
        public void run() {
            startReqCfg();
        }
    }


    /**
     * Tears down with onDestroy, then builds a new Volley queue from the given context and
     * re-reads base parameters before scheduling again.
     */
    public void reSetRequestQueue(Context ctx) {
        onDestroy();
        this.ctx = ctx;
        this.requestQueue = Volley.newRequestQueue(ctx);
        getBaseParams(ctx);
        // onDestroy set the scheduler to null, and ReqRotaConfig schedules on this field, so it
        // must exist first.
        scheduler = Executors.newScheduledThreadPool(1);
        ReqRotaConfig();
    }

    /**
     * Detaching the success listener stops the source helper from starting requests; with the
     * queue set to null, later startReqCfg calls enqueue nothing.
     */
    public void onDestroy() {
        if (mVolumeBuyingSourceHelper != null) {
            mVolumeBuyingSourceHelper.setRequestSuccessListener(null);
        }
        if (this.requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
        this.ctx = null;
    }

    /**
     * Collects values that stay fixed per session into extraParams; install time is turned from
     * milliseconds into seconds, e.g. 5000 ms becomes 5.
     */
    private void getBaseParams(Context ctx) {
        HashMap<String, String> propMap = AppUtils.propCache;
        String pkg = ctx.getApplicationInfo().packageName;

        extraParams.put(key_pkg, pkg);
        extraParams.put(key_appVer, AppVersion.getInstance().getFormattedVersion(ctx));
        extraParams.put(key_chnl, ChannelManager.getInstance().channelResolved());
        extraParams.put(key_devType, 1);
        extraParams.put(key_osVer, Build.VERSION.RELEASE);
        extraParams.put(key_sdkVer, 1.68);
        extraParams.put(key_deviceModel, Build.MODEL);
        extraParams.put(key_apiVer, API_VER);
        String uuid = DeviceInfo2.loadOrCreateUuid(false);
        extraParams.put(key_deviceId, uuid);
        extraParams.put(key_installTime, InstallInfo.getInstance().getFirstInstallTime(ctx) / 1000L);
        // Brand is sent in lower case, with "unknown" when the build reports none.
        if (Build.BRAND != null) {
            extraParams.put(key_brand, Build.BRAND.toLowerCase());
        } else {
            extraParams.put(key_brand, "unknown");
        }
        extraParams.put(key_timeZone, DeviceInfo2.getTimeZoneName());
        extraParams.put(key_newUser, getUserLauncher());

        //用户所在国家
        putCountryParam();
    }

    /**
     * Builds the per-request map; it reads mVolumeBuyingSourceHelper, so ReqRotaConfig must have
     * run. media is only added when the helper has data, and memory is 0 when no Application is
     * available.
     */
    private HashMap<String, Object> createRequestCfgUrl() {
        HashMap<String, Object> params = new HashMap<>();
        params.put(key_appId, AdsFacade.getInstance().appId);
        params.put(key_adzTag, getAdzTagJson());
        params.put(key_netType, getConnectionType());
        params.put(key_errorMsg, ErrorMsgManager.getInstance().getErrorMsgJson());

        String appsFlyerData = mVolumeBuyingSourceHelper.getAppsFlyerData();
        if (!TextUtils.isEmpty(appsFlyerData)) {
            params.put(key_media, appsFlyerData);
        }

        String interEcpm = EcpmManager.getInstance().getSpEcpmValue(AdType.ADS_TYPE_INTERS);
        String videoEcpm = EcpmManager.getInstance().getSpEcpmValue(AdType.ADS_TYPE_VIDEO);
        params.put(key_interEcpm, interEcpm);
        params.put(key_videoEcpm, videoEcpm);
        params.put(key_versionEcpm, VERSION_ECPM);
        params.put(key_memory, AppHelper.getApplication() != null ? UserStatsUtils.getDevMemory() : 0);
        params.putAll(extraParams);
        return params;
    }

    /**
     * Returns "" when adzTag is null or Gson fails to serialize it.
     */
    private String getAdzTagJson() {
        String adzTagJson = "";
        if (AdsFacade.getInstance().adzTag != null) {
            try {
                adzTagJson = gson.toJson(AdsFacade.getInstance().adzTag);//adzTag
            } catch (Exception e) {
            }
        }
        return adzTagJson;
    }

    /**
     * 0:unknown，1:WIFI，2:2G，3:3G，4:4G，5:5G
     */
    private int getConnectionType() {
        ConnectivityManager conMan = (ConnectivityManager) AppHelper.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
        if (networkInfo == null) {
            //unknown
            return 0;
        }
        int type = networkInfo.getType();

        if (type == ConnectivityManager.TYPE_WIFI) {
            //WIFI
            return 1;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            TelephonyManager tm = (TelephonyManager) AppHelper.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            // In the 3G and 2G tests && binds tighter than ||, so roaming only rules out EVDO_0
            // and CDMA, while UMTS, HSDPA, GPRS and EDGE count even when roaming; LTE while
            // roaming falls through to 0.
            int no = networkInfo.getSubtype();
            if (no == TelephonyManager.NETWORK_TYPE_NR) {
                //5G
                return 5;
            } else if (no == TelephonyManager.NETWORK_TYPE_LTE && !tm.isNetworkRoaming()) {
                //4G
                return 4;

            } else if (no == TelephonyManager.NETWORK_TYPE_UMTS || no == TelephonyManager.NETWORK_TYPE_HSDPA
                    || no == TelephonyManager.NETWORK_TYPE_EVDO_0 && !tm.isNetworkRoaming()) {
                //3G
                return 3;
            } else if (no == TelephonyManager.NETWORK_TYPE_GPRS || no == TelephonyManager.NETWORK_TYPE_EDGE
                    || no == TelephonyManager.NETWORK_TYPE_CDMA && !tm.isNetworkRoaming()) {
                //2G
                return 2;
            }
        }
        // Any other network type or subtype is reported as 0.
        return 0;
    }

    /**
     * The primary and backup bases are the same, so the fallback in startReqCfg asks the same host
     * again.
     */
    private String getRootUrl() {
        return getBackupRootUrl();
    }

    private String getBackupRootUrl() {
        return TextHelper.joinStrings(DomainConfig.getInstance().getDomainForBiz("adscfg"), "/AdsCfgServ/app/");
    }

    /**
     * 是否是新用户启动 1的情况是为第1天使用；0的情况是为非第1天使用
     */
    private int getUserLauncher() {
        // Only exactly day 1 counts as a new user; 0, 2 or more all give 0.
        int launchDays = LaunchTracker.getInstance().getLaunchDays(ctx);

        if (launchDays == 1) {
            return 1;
        } else {
            return 0;
        }
    }


    /**
     * Responses missing code, appId or cfgVer, or whose code ends in neither 0 nor 1, are dropped.
     * A code ending in 1 still updates the country but does not apply the config; only a code
     * ending in 0 reaches modifyNetConfig.
     */
    private void onSuccessData(String result) {
        String decrypt = AdzConfigManager.getInstance().getDecryptConfig(result);
        AdzConfig adzConfig = null;
        try {
            adzConfig = gson.fromJson(decrypt, AdzConfig.class);
        } catch (Exception e) {
        }

        if (adzConfig != null) {
            if (TextUtils.isEmpty(adzConfig.getCode()) || TextUtils.isEmpty(adzConfig.getAppId()) || TextUtils.isEmpty(adzConfig.getCfgVer())) {
                return;
            }
            if (!adzConfig.getCode().endsWith("0") && !adzConfig.getCode().endsWith("1")) {
                return;
            }
            // The country is saved and pushed back into extraParams so later requests report it;
            // the checkMedia switch is only updated when a country is present, with 1 turning it
            // on.
            if (!TextUtils.isEmpty(adzConfig.getCountry())) {
                adzConfig.getCountry();
                PrefsHelper.getInstance().setString(KEY_COUNTRY, adzConfig.getCountry());
                putCountryParam();
                boolean switchServer = adzConfig.getCheckMedia() == 1;
                AppsFlyerSourceHelper.getInstance().setServerSwitch(switchServer);
            }
			if(adzConfig.getCode().endsWith("0")){
				// A differing app id replaces the facade's value and starts a new request, and
				// this response is discarded.
				if (needFixAppId(adzConfig.getAppId())) {
					return;
				}
				// The listener is told only when modifyNetConfig reports that the stored config
				// was changed.
				if (AdzConfigManager.getInstance().modifyNetConfig(ctx, decrypt)) {
					if (mConfigChangeListener != null) {
						mConfigChangeListener.onConfigChange();
					}
				}
			}
        }
    }


    /**
     * Has side effects: on a mismatch it also resets the ECPM time count and sends a request. That
     * request carries the new app id, so a matching reply ends the cycle.
     */
    private boolean needFixAppId(String appId) {
        if (!TextUtils.equals(AdsFacade.getInstance().appId, appId)) {
            AdsFacade.getInstance().appId = appId;
            EcpmManager.getInstance().setUpdateTimeCount(false);
            startReqCfg();
            return true;
        }
        return false;

    }

    /**
     * A missing country is sent as "". When the ad test flag is set, CN in any case, e.g. "cn", is
     * sent as "OTHER"; with ctx null the flag is not checked.
     */
    private void putCountryParam() {
        String country = PrefsHelper.getInstance().getString2(KEY_COUNTRY, null);
        if (TextUtils.isEmpty(country)) {
            extraParams.put(key_country, "");
        } else {
            if (ctx != null && AdTestUtil.getAdNoCN(ctx) && country.equalsIgnoreCase("CN")) {
                extraParams.put(key_country, "OTHER");
            } else {
                extraParams.put(key_country, country);
            }
        }
    }

    /**
     * null becomes ""; UTF-8 is always supported, so the raw value is returned only in an
     * exception path that does not occur.
     */
    private String urlEncode(String value) {
        try {
            return (value == null) ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Same request as startReqCfg, but it neither marks the DAUNetConfig task nor falls back on
     * error, so a failure here ends that attempt.
     */
    private void startReqBackupCfg() {
        String url = TextHelper.joinStrings(getBackupRootUrl(), URL_CFG);
        url = getURL(url, createRequestCfgUrl());

        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                onSuccessData(result);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //重试失败
            }
        }) {

            public boolean useFrameworkEncryption() {
                return true;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                ReqTimeOut,
                ReqRetryMax,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue != null) {
            requestQueue.add(request);
        }
    }

    /**
     * ECPM counters are reset on every call, scheduled or not, before the request is built.
     */
    public void startReqCfg() {
        EcpmManager.getInstance().resetEcpmUpdateTimesAndReportNewEvent();
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                // The DAUNetConfig task is marked launched before the response is parsed, even if
                // parsing later rejects it.
                AppHelper.getInstance().launchTask("DAUNetConfig", false);
                onSuccessData(result);
            }


        };
        Response.ErrorListener error = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //重试失败
                Objects.toString(error);
                // The backup request is only tried when a network is available; offline failures
                // wait for the next scheduled run.
                if (NetworkChecker.getInstance().isNetworkAvailable(ctx)) {
                    //请求失败, 使用备份域名
                    startReqBackupCfg();
                }
            }
        };
        String url = TextHelper.joinStrings(getRootUrl(), URL_CFG);
        url = getURL(url, createRequestCfgUrl());
        Objects.toString(extraParams.get(key_country));
        StringRequest request = new StringRequest(url, listener, error) {

            public boolean useFrameworkEncryption() {
                return true;
            }
        };
        //对请求进行重试
        request.setRetryPolicy(new DefaultRetryPolicy(
                ReqTimeOut,
                ReqRetryMax,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // After onDestroy the queue is null, so any later call does nothing.
        if (requestQueue != null) {
            requestQueue.add(request);
        }

    }


    /**
     * Parameter names shared by the request map, extraParams and getURL.
     */
    public static final String key_appId = "appId";
    public static final String key_adzId = "adzId";
    public static final String key_adzTag = "adzTag";
    public static final String key_cfgVer = "cfgVer";
    public static final String key_ENCODE_DATA = "ENCODE_DATA";

    public static final String key_pkg = "pkg";
    public static final String key_appVer = "appVer";
    public static final String key_chnl = "chnl";
    public static final String key_devType = "devType";
    public static final String key_osVer = "osVer";
    public static final String key_sdkVer = "sdkVer";
    public static final String key_deviceModel = "deviceModel";
    public static final String key_brand = "brand";
    public static final String key_country = "country";
    public static final String key_apiVer = "apiVer";
    public static final String key_deviceId = "deviceId";
    public static final String key_newUser = "newUser";
    public static final String key_installTime = "installTime";
    public static final String key_timeZone = "timeZone";

    public static final String key_media = "media";
    public static final String key_constantVer = "constantVer";
    public static final String key_errorMsg = "errorMsg";
    public static final String key_netType = "netType";
    public static final String key_versionEcpm = "versionEcpm";
    public static final String key_interEcpm = "interEcpm";
    public static final String key_videoEcpm = "videoEcpm";
    public static final String key_memory = "memory";


    /**
     * Produces url?cfgVer=X&ENCODE_DATA=Y, where Y is CryptoUtil.encode of all key=value pairs
     * joined by '&'. String values are URL-encoded first and others use toString, e.g. pkg "a b"
     * and devType 1 give "pkg=a+b&devType=1" before encoding. HashMap order decides the pair
     * order. A null or empty map returns null.
     */
    public String getURL(String url, HashMap<String, Object> parameters) {
        //上报cfgVer不为空、0
        if (!TextUtils.isEmpty(AdsFacade.getInstance().cfgVer)) {
            CFGVER = AdsFacade.getInstance().cfgVer;
        }
        StringBuilder sb = TextBuilders.newBuilder(url);
        StringBuilder paramSB = new StringBuilder();
        if (parameters != null && !parameters.isEmpty()) {
            sb.append("?").append(key_cfgVer).append("=").append(CFGVER).append("&").append(key_ENCODE_DATA).append("=");
            // 遍历 parametres
            Iterator<Map.Entry<String, Object>> iterator = parameters.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                if (entry.getValue() instanceof String) {
                    //String转换为url编码
                    paramSB.append(entry.getKey()).append('=').append(urlEncode((String) entry.getValue()));
                } else {
                    paramSB.append(entry.getKey()).append('=').append(entry.getValue());
                }
                if (iterator.hasNext()) {
                    paramSB.append('&');
                } else {
                    // The result is returned as soon as the last entry is appended, so the loop
                    // never ends normally with entries present.
                    return sb.toString() + CryptoUtil.encode(paramSB.toString());
                }
            }
        }
        return null;
    }

    /**
     * Notified from the success response listener once modifyNetConfig accepts a new
     * configuration.
     */
    public interface ConfigChangeListener {
        void onConfigChange();
    }
}
