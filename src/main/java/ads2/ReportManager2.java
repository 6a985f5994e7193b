/*
 * Builds query strings describing the app, the device and an ad event, signs them and sends them
 * on a background thread through NetworkUtil. Until setReportParams runs, reportParams is empty,
 * and getReportParams and getParam put that field at the front of every ad event string. getParam
 * adds placement fields, A/B test values from AdsFacade's adzMap and a new UUID. reportSever
 * checks a build constant and a cached online switch, appends a lower-cased signature, and picks
 * host, ip and port from DomainConfig or from the class constants. The singleton, the static
 * switch and the thread pool are shared state.
 */
package ads2;

import app.ads.AppUtils;
import app.ads.AppVersion;
import app.ads.ChannelManager;
import app.ads.CryptoUtil;
import app.ads.DeviceInfo2;
import app.ads.EventTracker;
import app.ads.InstallInfo;
import app.ads.LaunchTracker;
import app.ads.PriceFormatter;
import app.ads.dispatch.ErrorReporting;
import app.ads.dispatch.MiscUtils;
import app.ads.dispatch.TextBuilders;
import app.ads2.Base64Utils;
import app.ads2.UrlEncodeUtil;
import app.config.DomainConfig;
import app.config.NetworkUtil;
import app.core.AppHelper;
import app.core.StoreConfig;
import analytics.AnalyticsHelper2;
import app.reflect.AnnotationReflector;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.common.AppType;
import com.common.common.OnlineConfig;
import com.common.common.statistic.StatEventConfig;
import com.common.newstatistic.SettingsStore;

import gson.config.bean.local.AdzTag;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 事件上报管理类
 *
 */
public class ReportManager2 {
    /**
     * Stored encoded and passed through Base64Utils.getBase64Decode only on the fallback path of
     * reportSever.
     */
    public static final String Reprot_Server_Domain = "uNmL55WYtJXZoR3bn9GduAXdzRWY";
    /**
     * Used with Reprot_Server_Port when DomainConfig has no usable entry or no port can be found.
     */
    public static final String Reprot_Server_Ip = "203.0.113.10";
    public static final int Reprot_Server_Port = 7001;
    public static final double JH_VER = 1.68;
    public static final String AUTO_TEST_APPID = "99999";

    public static volatile ReportManager2 instance = null;
    private static String UP_VER = "4.0";//上报服务器的版本号
    /**
     * Cached after the first read in reportSever: 0 and 1 stop all sends, other values let them
     * through, and a parsed -1 causes another read on the next call.
     */
    private static int ads_up_advclient = -1; // -1代表未获取在线参数，0或1时不上报
    private int mShowMoreDate = 0;
    /**
     * Replaced as a whole by setReportParams; getReportParams appends fresh attribution fields to
     * it on each call.
     */
    private String reportParams = "";

    /**
     * Public and recreated in reportSever if it has been set to null.
     */
    public ExecutorService reportExecutor = Executors.newCachedThreadPool();

    public static ReportManager2 getInstance() {
        if (null == instance) {
            synchronized (ReportManager2.class) {
                if (null == instance) {
                    instance = new ReportManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Each step passes the text so far and "&" to ErrorReporting.newBuilderPair, then appends
     * key=value. HashMap iteration sets the pair order, so it is not fixed, and a null value is
     * appended as the text null.
     */
    public String getAfReportParams(Context context) {
        String afReportParams = "";
        Map<String, String> params = new HashMap<>();
        params.put("afId", EventTracker.getAppsFlyerId(context));
        params.put("media", EventTracker.getAfMediaSource(context));
        params.put("camp", EventTracker.getAfCampaign(context));
        params.put("siteId", EventTracker.getAfSiteId(context));

        for (Map.Entry<String, String> entity : params.entrySet()) {
            afReportParams = ErrorReporting.newBuilderPair(afReportParams, "&")
                    .append(entity.getKey()).append("=").append(entity.getValue()).toString();
        }
        return afReportParams;
    }

    /**
     * Missing or empty game and mode names become empty strings so no null text reaches the query.
     * game_name and mode_name are cast to String, so a value of another type throws
     * ClassCastException.
     */
    public String getGameParam() {
        HashMap<String, Object> map = StatEventConfig.getInstance().getGameInfo();
        String stringFive;
        String gameName = (String) map.get("game_name");
        if (TextUtils.isEmpty(gameName)) {
            gameName = "";
        }
        String modeName = (String) map.get("mode_name");
        if (TextUtils.isEmpty(modeName)) {
            modeName = "";
        }
        // A missing mode_level becomes an empty string; the fallback below catches an empty value.
        String modeLevel = map.get("mode_level") == null ? "" : String.valueOf(map.get("mode_level"));
        if (TextUtils.isEmpty(modeLevel)) {
            modeLevel = "";
        }
        stringFive = TextBuilders.buildStringFive("&gameName=", gameName, "&modeName=", modeName, "&modeLevel=").toString();
        stringFive += modeLevel;
        return stringFive;
    }

    /**
     * There is no zero check on rotaId here; a missing entry or a null AdzTag leaves rotaTest and
     * groupTest empty.
     */
    public String getParam(HashMap<String, Object> map) {
        int rotaId = PriceFormatter.PriceParser.parseInt(map.get("rotaId"));
        String rotaTest = "";
        String groupTest = "";
        if (AdsFacade.getInstance().adzMap.containsKey(rotaId)) {
            AdzTag adzTag = AdsFacade.getInstance().adzMap.get(rotaId);
            if (adzTag != null) {
                rotaTest = adzTag.getRotaTest();
                groupTest = adzTag.getGroupTest();
            }
        }

        // Raw map values are joined with +, so an absent key shows up as the text null: a map with
        // adzType 1 and no adzId gives &adzType=1 and &adzId=null. The last five fields fall back
        // to an empty string instead. A new random UUID is drawn on every call, so two calls with
        // the same map never give the same string.
        return ReportManager2.getInstance().getReportParams() +
                "&adzType=" + map.get("adzType") +
                "&platformId=" + map.get("platformId") +
                "&adzId=" + map.get("adzId") +
                "&setId=" + map.get("setId") +
                "&flowGroupId=" + map.get("flowGroupId") +
                "&rotaId=" + map.get("rotaId") +
                "&adzReserved=" + map.get("adzReserved") +
                "&setReserved=" + map.get("setReserved") +
                "&flowGroupReserved=" + map.get("flowGroupReserved") +
                "&rotaReserved=" + map.get("rotaReserved") +
                "&rotaTest=" + rotaTest +
                "&groupTest=" + groupTest +
                "&uuid=" + UUID.randomUUID().toString() +
                "&sdkVer=" + PriceFormatter.formatOrDefault(map.get("sdkVer"), "") +
                "&device_memory_size=" + PriceFormatter.formatOrDefault(map.get("device_memory_size"), "") +
                "&day_of_week=" + PriceFormatter.formatOrDefault(map.get("day_of_week"), "") +
                "&life_first=" + PriceFormatter.formatOrDefault(map.get("life_first"), "") +
                "&error_msg=" + PriceFormatter.formatOrDefault(map.get("error_msg"), "");
    }

    /**
     * The attribution part is rebuilt on each call, while the device part keeps the values from
     * the last setReportParams.
     */
    public String getReportParams() {
        return reportParams + getAfReportParams(AppHelper.getApplication());
    }

    /**
     * Returns at once on test builds or when the switch is 0 or 1. Signing and sending run on
     * reportExecutor, so the caller never waits on the network, and a failure only prints a stack
     * trace.
     */
    public void reportSever(final String str) {

        if (AnnotationReflector.getAdsConstantBoolean("IsBuildTest", false)) {
            return;
        }

        if (reportExecutor == null) {
            reportExecutor = Executors.newCachedThreadPool();
        }

        //getOnlineConfigParams
        if (ads_up_advclient == -1) {
            Object configObject = OnlineConfig.getOnlineConfigParams("ads_up_dbtclient", 0);
            ads_up_advclient = PriceFormatter.PriceParser.parseInt(configObject);
        }

        if (ads_up_advclient == 0 || ads_up_advclient == 1) {
            return;
        }

        reportExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {


                    // The signature covers str alone and is appended last, lower-cased.
                    String sign = CryptoUtil.signParams(str);
                    final String reportParam = str + "&sign=" + sign.toLowerCase();


                    // Domain and ip must both be non-empty to use the configured route; otherwise
                    // the constant domain, ip and port are used.
                    String domain = DomainConfig.getInstance().getDomainForBiz("adsup");
                    String ip = DomainConfig.getInstance().getIpForBiz("adsup");


                    if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(ip)) {
                        domain = domain.replace("https://", "").replace("http://", "");
                        String port = "";
                        // Only a split into exactly two parts counts as host:port; a domain with
                        // more than one colon keeps its full text and no port.
                        String[] domainSplit = domain.split(":");
                        if (domainSplit != null && domainSplit.length == 2) {
                            domain = domainSplit[0];
                            port = domainSplit[1];
                        }

                        // A port from the domain takes priority; ip supplies the port only when
                        // the domain had none.
                        if (ip.contains(":")) {
                            String[] ipSplit = ip.split(":");
                            if (ipSplit != null && ipSplit.length == 2) {
                                ip = ipSplit[0];
                                if (TextUtils.isEmpty(port)) {
                                    port = ipSplit[1];
                                }
                            }
                        }

                        // With no port from either source, the configured domain is still used,
                        // but it is paired with the constant ip and port rather than the
                        // configured ip.
                        if (TextUtils.isEmpty(port)) {
                            NetworkUtil.sendClientData(reportParam, domain, Reprot_Server_Ip, Reprot_Server_Port); // Reprot_Server_Port
                        } else {
                            // A non-numeric port makes Integer.parseInt throw; the catch below
                            // handles it and nothing is sent.
                            NetworkUtil.sendClientData(reportParam, domain, ip, Integer.parseInt(port));
                        }

                    } else {
                        NetworkUtil.sendClientData(reportParam, Base64Utils.getBase64Decode(ReportManager2.Reprot_Server_Domain), Reprot_Server_Ip, Reprot_Server_Port); // Reprot_Server_Port
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 参数列表
     *
     * @param context
     */
    public void setReportParams(Context context) {
        // Gathers app, device, channel and install fields into a HashMap and flattens them into
        // reportParams as key=value pairs, so their order follows HashMap iteration, not the order
        // of the puts.
        Map<String, String> params = new HashMap<>();

        params.put("appId", AdsFacade.getInstance().appId);
        params.put("appVer", AppVersion.getInstance().getFormattedVersion(context));
        params.put("osVer", Build.VERSION.RELEASE);

        HashMap<String, String> cachePhoneInfo = AppUtils.propCache;
        params.put("pkg", context.getApplicationInfo().packageName);
        params.put("tchnl", ChannelManager.getInstance().channelWithLocale());
        params.put("insver", InstallInfo.getInstance().getInstallVersion(context));
        params.put("deviceId", DeviceInfo2.loadOrCreateUuid(false));

        boolean isRoot = DeviceInfo2.isRooted();
        if (isRoot) {
            params.put("isbroken", String.valueOf(1));
        } else {
            params.put("isbroken", String.valueOf(0));
        }
        params.put("aid", DeviceInfo2.getAndroidId());
        // Only model is URL-encoded here; the other values go into the query as returned.
        params.put("model", UrlEncodeUtil.toURLEncoded(DeviceInfo2.getDeviceModelInfo()));

        params.put("imei", DeviceInfo2.getDeviceId2());

        params.put("imsi", DeviceInfo2.getSubscriberId2());
        params.put("mac", DeviceInfo2.getMacAddress2(context));

        params.put("upVer", UP_VER);
        // The AdsFacade chanl_TestAB suffix is appended directly to the resolved channel.
        params.put("chnl", ChannelManager.getInstance().channelResolved() + AdsFacade.getInstance().chanl_TestAB);

        params.put("gaid", AnalyticsHelper2.getGaid());
        params.put("instDay", String.valueOf(LaunchTracker.getInstance().getLaunchDays(context)));

        // SDK-type apps take dbtid from EventTracker.getDbtId; other apps take the app key from
        // EventTracker's lazy instance.
        if (AppType.SDK.equals(StoreConfig.appType.name)) {
            params.put("dbtid", EventTracker.getDbtId(AppHelper.getApplication()));
        } else {
            params.put("dbtid", EventTracker.getLazyInstance().getUmengAppKey());
        }


        params.put("chnlFlag", ChannelManager.getInstance().channelFlag());
        params.put("chnlCountry", ChannelManager.getInstance().country());
        params.put("chnlAzb", ChannelManager.getInstance().channelAzb());
        params.put("chnlAb", ChannelManager.getInstance().channelAb());


        params.put("chnl2Flag", ChannelManager.getInstance().channelFromMeta());
        // These keys were already put above; each keeps one entry holding the later value.
        params.put("chnlFlag", ChannelManager.getInstance().channelFlag());
        params.put("chnlCountry", ChannelManager.getInstance().country());
        params.put("chnlAzb", ChannelManager.getInstance().channelAzb());
        params.put("chnlAb", ChannelManager.getInstance().channelAb());

        Map<String, Object> settingsMap = SettingsStore.getInstance(context).values;

        params.put("instTime", String.valueOf(InstallInfo.getInstance().getFirstInstallTime(context)));
        params.put("fstOpenTime", String.valueOf(InstallInfo.getInstance().getLastUpdateTime(context)));
        // A missing _brand entry throws NullPointerException here, before reportParams is reset,
        // so the earlier string stays in place.
        params.put("brand", ((String) settingsMap.get("_brand")).toLowerCase());

        if (DeviceInfo2.isTablet(context)) {
            params.put("ifTablet", "1");
        } else {
            params.put("ifTablet", "0");
        }

        params.put("manuFacturer", (String) settingsMap.get("_mfr"));
        params.put("devModel", (String) settingsMap.get("_dev_model"));

        params.put("osType", "1");
        params.put("lang", DeviceInfo2.getLocaleString(context));
        params.put("zone", DeviceInfo2.getTimeZoneName());

        // Cleared first so a second call rebuilds the string instead of appending to the old one.
        reportParams = "";
        for (Map.Entry<String, String> entity : params.entrySet()) {
            reportParams = MiscUtils.concatTwo(new StringBuilder().append(reportParams).append(entity.getKey()).append("="), entity.getValue(), "&");
        }
        reportParams = MiscUtils.concatTwo(new StringBuilder(), reportParams, "devType=1");
    }
}
