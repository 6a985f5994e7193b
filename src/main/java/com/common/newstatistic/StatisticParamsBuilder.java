/*
 * Builds the JSON object of device, app, install-attribution and channel properties that the ads
 * statistics pipeline reports as user info. buildInfo gathers values from device helpers, shared
 * preferences, channel and online-config singletons, a getprop subprocess and the package
 * signature, then writes them into one JSONObject. It also touches shared static state on
 * StatisticsManager: it publishes the object as tempProps before filling it, caches bundleTag on
 * first use, and consumes serverProps once by merging them in and then clearing them.
 */
package com.common.newstatistic;

import app.ads.ChannelManager;
import app.ads.DeviceInfo2;
import app.ads.EventTracker;
import app.ads.PrefsHelper;
import analytics.AnalyticsHelper2;
import analytics.SdkHelper;
import app.core.AppHelper;
import app.core.StoreConfig;
import app.reflect.AnnotationReflector;

import android.content.Context;

import com.common.common.AppType;
import com.common.common.OnlineConfig;
import com.common.common.statistic.StatisticContextHolder;
import com.common.common.statistic.StatisticsManager;
import com.common.common.utils.LocaleUtils;
import com.sdk.common.utils.AFInfoUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ads Statistic Params Builder
 */
public class StatisticParamsBuilder implements UserInfoReporter.Provider {

    /**
     * buildInfo casts this to StatisticContextHolder to get its context, so any other
     * StatisticCallback implementation fails there with ClassCastException.
     */
    public final StatisticHelper.StatisticCallback info;

    /**
     * The helper argument is neither stored nor used.
     */
    public StatisticParamsBuilder(StatisticHelper helper, StatisticHelper.StatisticCallback info) {
        this.info = info;
    }

    @Override
    public JSONObject buildInfo() {
        StatisticContextHolder statisticContextHolder = (StatisticContextHolder) this.info;
        JSONObject original_props = new JSONObject();
        // The object is published before any property is written, so anything reading tempProps
        // during this call sees a partly filled object.
        StatisticsManager.tempProps = original_props;
        // Most values pass through nullIfEmpty; wherever a value ends up null, JSONObject.put
        // removes the key, so that property is absent from the result.
        String mac = StatisticsManager.nullIfEmpty(DeviceInfo2.getMacAddress2(statisticContextHolder.context));
        String deviceId = StatisticsManager.nullIfEmpty(DeviceInfo2.getDeviceId2());
        String imsi = StatisticsManager.nullIfEmpty(DeviceInfo2.getSubscriberId2());
        String appsFlyerId = StatisticsManager.nullIfEmpty(EventTracker.getAppsFlyerId(AppHelper.getApplication()));
        String appVersion = StatisticsManager.nullIfEmpty(AppHelper.getAppVersion());
        String appName = StatisticsManager.nullIfEmpty(AppHelper.getAppName());
        String siteId = StatisticsManager.nullIfEmpty(EventTracker.getAfSiteId(AppHelper.getApplication()));
        AppHelper.getApplication();
        // The four install-attribution values (ad, adset, ad id and adset id) come from
        // preferences with an empty default.
        String adCreativeName = StatisticsManager.nullIfEmpty(PrefsHelper.getInstance().getString2(
                "AF_AD",
                ""));
        AppHelper.getApplication();
        String adsetName = StatisticsManager.nullIfEmpty(PrefsHelper.getInstance().getString2(
                "AF_ADSET",
                ""));
        AppHelper.getApplication();
        String adCreativeId = StatisticsManager.nullIfEmpty(PrefsHelper.getInstance().getString2(
                "AF_AD_ID",
                ""));
        AppHelper.getApplication();
        String adsetId = StatisticsManager.nullIfEmpty(PrefsHelper.getInstance().getString2(
                "AF_ADSET_ID",
                ""));
        String gaid = StatisticsManager.nullIfEmpty(AnalyticsHelper2.getGaid());
        String channelFlag =
                StatisticsManager.nullIfEmpty(ChannelManager.getInstance().channelFlag());
        String channelFromMeta =
                StatisticsManager.nullIfEmpty(ChannelManager.getInstance().channelFromMeta());
        // Country is not passed through nullIfEmpty, so an empty string is written as is.
        String country = ChannelManager.getInstance().country();
        String channelAzb =
                StatisticsManager.nullIfEmpty(ChannelManager.getInstance().channelAzb());
        String channelAb =
                StatisticsManager.nullIfEmpty(ChannelManager.getInstance().channelAb());
        String oaid = StatisticsManager.nullIfEmpty(OnlineConfig.getOAID());
        String cpu_abi;
        Process process = null;
        try {
            // Runs getprop and takes the first output line as the CPU ABI; readLine gives null if
            // the command prints nothing.
            process = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    process.getInputStream()))) {
                cpu_abi = reader.readLine();
            }
        } catch (IOException e) {
            // Only an IOException from starting the process or reading its output yields this
            // placeholder.
            cpu_abi = "unKnow";
        } finally {
            if (process != null) {
                // destroy sits in finally so the subprocess is ended on both the success and the
                // failure path.
                process.destroy();
            }
        }
        String cpuAbi = StatisticsManager.nullIfEmpty(cpu_abi);
        // The clock time written as _inst_time is formatted in the fixed Asia/Shanghai zone
        // whatever the device zone is; for example, 0 ms becomes 1970-01-01 08:00:00.
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long clockTime = AppHelper.getClockTime();
        simpleDateFormat.setTimeZone(timeZone);
        String installTime = simpleDateFormat.format(new Date(clockTime));
        String glVersion = SdkHelper.getGlVersion(AppHelper.getCurrentActivity());
        boolean isRooted = DeviceInfo2.isRooted();
        Context context = AppHelper.getApplication();
        byte[] byteArray;
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES; the first signature's bytes are used, and
            // any lookup failure leaves byteArray null.
            byteArray = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    64).signatures[0].toByteArray();
        } catch (Exception e) {
            byteArray = null;
        }
        // MD5 of the signing certificate as lower-case hex
        String pkgMd5;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // If byteArray is null, update throws and the catch below sets pkgMd5 to an empty
            // string.
            digest.update(byteArray);
            byte[] hash = digest.digest();
            StringBuilder hexStringBuilder = new StringBuilder();
            for (int i = 0; i < hash.length; i++) {
                // This maps signed bytes to 0..255, so -1 becomes 255 and 5 stays 5; values under
                // 16 get a leading zero so each byte gives two hex digits, with 5 written as 05.
                int value = (hash[i] + 256) % 256;
                if (value < 16) {
                    hexStringBuilder.append("0");
                }
                hexStringBuilder.append(Integer.toHexString(value));
            }
            pkgMd5 = hexStringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            pkgMd5 = "";
        }
        // Manufacturer, brand, model and OS version are looked up by key in this map; a missing
        // key yields null, which drops that property.
        Map<String, Object> buildInfo = SettingsStore.getInstance(statisticContextHolder.context).values;
        try {
            original_props.put("_pkg", AppHelper.getPackageName(statisticContextHolder.context));
            // _app_version receives the channel from getChannel, while the value from
            // getAppVersion goes to afsource below.
            original_props.put("_app_version", AppHelper.getChannel(statisticContextHolder.context));
            // The channel source depends on an ads constant looked up by name, defaulting to
            // false: the AppsFlyer channel when true, otherwise the app key.
            if (AnnotationReflector.getAdsConstantBoolean("isJJLDMode",
                    false)) {
                original_props.put("_chnl", AFInfoUtils.getInstance().getAfChannel());
            } else {
                original_props.put("_chnl",
                        AppHelper.getAppKey());
            }
            original_props.put("_manufacturer", buildInfo.get("_mfr"));
            original_props.put("_brand", buildInfo.get("_brand"));
            original_props.put("afid", appsFlyerId);
            // afsource carries the app version and afcampaign the app name.
            original_props.put("afsource", appVersion);
            original_props.put("afcampaign", appName);
            original_props.put("afsite", siteId);
            original_props.put("adset_name", adsetName);
            original_props.put("adset_id", adsetId);
            original_props.put("ad_creative_name", adCreativeName);
            original_props.put("ad_creative_id", adCreativeId);
            original_props.put("lang", LocaleUtils.getInstance().getLanguage(statisticContextHolder.context));
            original_props.put("zone", DeviceInfo2.getTimeZoneName());
            // bundleTag is fetched from online config once and reused on later calls; if that
            // lookup returns null, it is fetched again on the next call.
            if (StatisticsManager.bundleTag == null) {
                StatisticsManager.bundleTag = OnlineConfig.getAdzConfigAppId();
            }
            original_props.put("_ad_id", StatisticsManager.bundleTag);
            original_props.put("_andr_id", DeviceInfo2.getAndroidId());
            original_props.put("_dev_model", buildInfo.get("_dev_model"));
            original_props.put("_imei", deviceId);
            original_props.put("_imsi", imsi);
            original_props.put("_inst_time", installTime);
            original_props.put("_inst_ver", OnlineConfig.getInstallVersion(statisticContextHolder.context));
            original_props.put("_mac", mac);
            original_props.put("_ori_chnl", AppHelper.getDeviceInfo());
            // OS type and device type are always written as 1.
            original_props.put("_os_type", 1);
            original_props.put("_dev_type", 1);
            original_props.put("_os_version", buildInfo.get("_os_ver"));
            original_props.put("_region", DeviceInfo2.getCountryCode(statisticContextHolder.context));
            original_props.put("_gaid", gaid);
            original_props.put("_chnl_flag", channelFlag);
            original_props.put("_chnl2_flag", channelFromMeta);
            original_props.put("_chnl_country", country);
            original_props.put("_chnl_azb", channelAzb);
            original_props.put("_chnl_ab", channelAb);
            original_props.put("_chnl_group", ChannelManager.getInstance().channelGroup());
            original_props.put("_oaid", oaid);
            original_props.put("_cpu_abi", cpuAbi);
            original_props.put("_cpu_num", DeviceInfo2.getCpuCount());
            original_props.put("_memory_size",
                    (int) (DeviceInfo2.getTotalMemory(AppHelper.getApplication()) / 1048576L));
            original_props.put("opengl_es_type", glVersion);
            original_props.put("is_system_rooted", isRooted ? 1 : 0);
            original_props.put("pkg_md5", pkgMd5);
            // proxy is written only when the configured app type name equals SDK.
            if (AppType.SDK.equals(StoreConfig.appType.name)) {
                original_props.put("proxy", "1");
            }
            // Server properties are merged in by JsonMerger.ParamFiller.fill and then cleared, so
            // only the first build after they are set receives them; a null or empty value skips
            // the merge.
            if (!(StatisticsManager.serverProps == null || StatisticsManager.serverProps.length() <= 0)) {
                JsonMerger.ParamFiller.fill(StatisticsManager.serverProps, original_props);
                StatisticsManager.serverProps = null;
            }
        } catch (JSONException e) {
            // A JSONException stops filling at the failing key, but the partly filled object is
            // still returned.
            e.printStackTrace();
        }
        return original_props;
    }
}
