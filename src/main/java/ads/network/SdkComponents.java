package ads.network;

import app.ads.dispatch.ReportBuilder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.Timer;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 数据统计器
 */
public final class SdkComponents {

    public static volatile SdkComponents instance;
    public static final String hostAnalysis = SecureConfig.getValues("HOST_FOR_ANALYSIS")[1];
    public static final String hostPrimary = SecureConfig.getValues("HOST_FOR_ANALYSIS")[0];
    public static final String hostBackup = SecureConfig.getValues("HOST_FOR_ANALYSIS")[2];
    public Context context;
    public String appId;
    public String userTag;
    public String sdkVersion;
    public int protocolVersion;
    public boolean started;
    public boolean useCustomChannel;
    public final static String sessionId = "{" + UUID.randomUUID() + "}";
    public final static String channelCodeDefault = "{" + UUID.randomUUID() + "}";
    public final static String facebookId = "{" + UUID.randomUUID() + "}";
    public Timer retryTimer;
    public ArrayList pendingLogs;


    public final String buildPayload(Map eventData, String adId) {
        if (context == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        appendField(sb, timestampStr());
        appendField(sb, dateStr());
        appendField(sb, String.valueOf(protocolVersion));
        appendField(sb, sdkVersion);
        int version_code = 0;
        synchronized (AppInfoUtil.class) {
            try {
                version_code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        appendField(sb, String.valueOf(version_code));
        String version_name = "";
        synchronized (AppInfoUtil.class) {
            try {
                version_name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        appendField(sb, String.valueOf(version_name));
        appendField(sb, "7");
        appendField(sb, "7");

        appendField(sb, useCustomChannel ? adId : sessionId);
        appendField(sb, userTag);
        appendField(sb, appId);
        appendField(sb, DensityUtil.getDeviceId(context));
        appendField(sb, Build.BRAND);
        appendField(sb, Build.MODEL);
        appendField(sb, String.valueOf(DensityUtil.isTablet(context) ? 2 : 1));
        appendField(sb, getNetType(context));
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        appendField(sb, String.format("%sp(%s×%s)", dm.widthPixels, dm.widthPixels, dm.heightPixels));
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        appendField(sb, manager == null ? null : manager.getSimOperatorName());

        appendField(sb, "1");
        appendField(sb, Build.VERSION.SDK);
        appendField(sb, Build.VERSION.RELEASE);
        appendField(sb, UUID.randomUUID().toString());
        appendField(sb, DensityUtil.getLocale());
        appendField(sb, "NetSDK");
        appendField(sb, "init");
        eventData.put("channel_code", useCustomChannel ? SdkCore.getInstance().channel : channelCodeDefault);
        eventData.put("package_code", context.getPackageName());

        eventData.put("facebook_id", facebookId);

        eventData.put("display", Build.DISPLAY);

        appendField(sb, new JSONObject(eventData).toString());
        sb.append(4);
        return sb.toString();
    }

    public final void init(Context app, String id, String userTag) {
        this.context = app;
        this.appId = id;
        sdkVersion = "3.7.6.6";
        protocolVersion = 36;
        this.userTag = userTag;
        if (!started) {
            started = true;
            long timeStart = System.currentTimeMillis();
            if (!isConfigured()) {
                retryTimer = new Timer();
                retryTimer.schedule(new ConfigPollTask(this, timeStart), 1000, 500);
            } else {
                useCustomChannel = true;
            }
        } else {
            Objects.requireNonNull(SdkCore.getInstance());
        }
        Map<String, Object> changeParams = new HashMap<String, Object>();
        try {
            String adId = AdvertisingIdFetcher.instance.getId();
            String packet = buildPayload(changeParams, adId);
            if (useCustomChannel) {
                enqueueLog(packet);
            } else {
                if (pendingLogs == null) {
                    pendingLogs = new ArrayList();
                }
                pendingLogs.add(packet);
            }
        } catch (Exception e) {
            Objects.requireNonNull(SdkCore.getInstance());
        }
    }

    public final boolean isConfigured() {
        AdvertisingIdFetcher.instance.getId();
        Objects.requireNonNull(SdkCore.getInstance());
        String channelStr = SdkCore.getInstance().channel;
        Objects.requireNonNull(SdkCore.getInstance());
        return !TextUtils.isEmpty(AdvertisingIdFetcher.instance.getId())
                && !TextUtils.isEmpty(SdkCore.getInstance().channel);
    }

    private static String getNetType(Context context) {
        String strNetworkType = "none";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm != null ? cm.getActiveNetworkInfo() : null;
            if (networkInfo != null && networkInfo.isAvailable()) {
                NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo.State state = wifiNetworkInfo != null ? wifiNetworkInfo.getState() : null;
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    strNetworkType = "wifi";
                } else {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    int networkType = telephonyManager != null ? telephonyManager.getNetworkType() : 0;
                    switch (networkType) {
                        case TelephonyManager.NETWORK_TYPE_GPRS://1
                        case TelephonyManager.NETWORK_TYPE_EDGE://2
                        case TelephonyManager.NETWORK_TYPE_CDMA://4
                        case TelephonyManager.NETWORK_TYPE_1xRTT://7
                        case TelephonyManager.NETWORK_TYPE_IDEN://11
                            strNetworkType = "2g";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS://3
                        case TelephonyManager.NETWORK_TYPE_EVDO_0://5
                        case TelephonyManager.NETWORK_TYPE_EVDO_A://6
                        case TelephonyManager.NETWORK_TYPE_HSDPA://8
                        case TelephonyManager.NETWORK_TYPE_HSUPA://9
                        case TelephonyManager.NETWORK_TYPE_HSPA://10
                        case 12:
                        case TelephonyManager.NETWORK_TYPE_EHRPD://14
                        case TelephonyManager.NETWORK_TYPE_HSPAP://15
                            strNetworkType = "3g";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE://13
                            strNetworkType = "4g";
                            break;
                        default:
                            strNetworkType = "mobile";
                            break;
                    }
                }
            }
        } catch (Exception e) {
            Objects.requireNonNull(SdkCore.getInstance());
            strNetworkType = "mobile";
        }
        return strNetworkType;
    }

    private static String dateStr() {
        String ret = "";
        try {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            df.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            ret = df.format(date);
        } catch (Exception e) {
            Objects.requireNonNull(SdkCore.getInstance());
        }
        return ret;
    }

    private static String timestampStr() {
        String ret = "";
        try {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            df.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            ret = df.format(date);
        } catch (Exception e) {
            Objects.requireNonNull(SdkCore.getInstance());
        }
        return ret;
    }

    private void sendLog(String log) {
        HttpRequestTask task = new HttpRequestTask(hostPrimary, 2);
        String storedId = FacebookIdHolder.instance.id;
        log = log.replace(sessionId, "null").replace(channelCodeDefault, "null").replace(facebookId, storedId == null ? "null" : storedId);
        Map<String, Object> params = ReportBuilder.createMap(
                "dbName", "ods_common_nm",
                "tblName", "ods_common_user_base_info_nm"
        );
        params.put("tblVersion", "7");
        params.put("logData", log);
        String json = new JSONObject(params).toString();

        String encrypted = "";
        try {
            encrypted = SecureConfig.encrypt(json, hostAnalysis, hostBackup);
        } catch (Exception e) {
            Objects.requireNonNull(SdkCore.getInstance());
        }
        task.encodedBody = encrypted;
        task.contentType = "application/json";
        task.callback = new NoOpCallback();
        task.callOnMainThread = false;
        task.run();
    }

    public static void postLog(SdkComponents components, String log) {
        components.sendLog(log);
    }

    public final void appendField(StringBuffer sb, String value) {
        sb.append((value == null || value.isEmpty()) ? "null" : value).append("\u0001");
    }

    public final void enqueueLog(final String json) {
        AdLoader2.post(() -> postLog(this, json));
    }

}
