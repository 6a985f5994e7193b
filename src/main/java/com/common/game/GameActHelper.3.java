package com.common.game;

import app.ads.AesCipher;
import app.ads.AppUtils;
import utils.DeviceInfo2;
import com.common.pay.EncryptedStringRequest;
import app.ads.IsoCodeListener;
import app.ads.NotchHelper;
import app.ads.PrefsHelper;
import app.ads.PriceFormatter;
import utils.RegionHelper;
import app.ads.VolleyErrorListener;
import analytics.AnalyticsHelper;
import location.IpLocationErrorListener;
import location.IpLocationListener;
import location.IpLocationRequest;
import location.IpLocationService;
import app.ads.dispatch.TextBuilders;
import app.ads.dispatch.TextHelper;
import app.reflect.AnnotationReflector;
import app.core.AppHelper;
import sound.SoundEffectManager;
import router.core.RouterManager;
import app.net.RemoteConfigManager;
import app.net.RemoteConfigReader;
import app.config.DomainConfig;
import app.config.NetworkUtil;
import app.callback.GameCallback;
import activity.ActivityState;
import app.picker.ImagePicker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleySingleton;
import com.common.ad.PayManagerTemplate;
import com.common.common.AppType;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.OnlineConfig;
import com.common.common.utils.LocaleUtils;
import com.common.route.bluetooth.BlueToothProvider;
import com.common.route.google.GoogleAssetDeliveryProvider;
import com.common.route.privacy.GDPRProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

@Keep
@SuppressLint("NewApi")
public class GameActHelper extends OnlineConfig {
    public static final String TAG = "COM-" + GameActHelper.class.getName();

    /**
     * True while a country-code request is in flight; cleared only inside the result callback of
     * getOnlineOsCountryCode.
     */
    private static boolean getOnlineOsCountryCodeIng = false;
    private static SoundEffectManager sCocos2dSound;
    public static String SP_KEY_INSTALL_VERSION_NAME = "InsVerName";

    /**
     * Returns 100 when getAppLocal() is 0. Otherwise it maps the channel's country through the
     * locale table, using the "ot" entry for unknown countries. It stays 999 if the table can't be
     * read or the lookup throws, for example when "ot" is absent.
     */
    public static int getDeviceLocalStatic() {
        //设备的本地化接口
        int i = 999;
        if (getAppLocal() == 0) {
            i = 100;
        } else {
            String country = UserApp.curApp().getChannelLocal();
            LocaleUtils localeUtils = LocaleUtils.getInstance();
            Application application = AppHelper.getApplication();
            Objects.requireNonNull(localeUtils);
            try {
                LocaleUtils.LocaleBean localeBean = localeUtils.readLocaleBean(application);
                if (localeBean != null) {
                    Map<String, Integer> country2 = localeBean.getCountry();
                    i = country2.containsKey(country) ? country2.get(country).intValue() : country2.get("ot").intValue();
                }
            } catch (Exception unused) {
            }
        }
        return i;
    }

    /**
     * 获取设备的mac地址
     */
    public static String getDeviceMac(Context context) {
        return DeviceInfo2.getMacAddress2(context);
    }

    /**
     * 0-UUID 1-Mac 3-AndroidID 4-IMEI 5-IMSI，其他返回空串
     */
    public static String getDeviceMsg(int i) {
        // Index 2 and any other unlisted value return an empty string.
        String msg = "";
        Context deviceContext = AppHelper.getInstance().context;
        if (i == 0) {
            //UUID
            msg = getDeviceUUID(deviceContext);
        } else if (i == 1) {
            //MAC
            msg = getDeviceMac(deviceContext);
        } else if (i == 3) {
            //AndroidID
            msg = getAndroidID(deviceContext);
        } else if (i == 4) {
            //IMEI
            msg = getDeviceIMEI(deviceContext);
        } else if (i == 5) {
            //IMSI
            msg = getDeviceIMSI(deviceContext);
        }
        return msg;
    }

    /**
     * 获取UUID
     */
    public static String getDeviceUUID(Context context) {
        // Generated once and stored under "uuid" in the "GameActHelper" prefs, so later calls
        // return the same value until app data is cleared.
        String uuid = "";
        SharedPreferences sp = context.getSharedPreferences("GameActHelper", 0);
        uuid = sp.getString("uuid", "");
        if (uuid == null || uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("uuid", uuid);
            // commit() writes synchronously, so the id is on disk before it is returned.
            editor.commit();
        }
        return uuid != null ? uuid : "";
    }

    public static int getDrawVideoButtonStatusStatic() {
        return AdsManagerHelper.getInstance().getDrawVideoButtonStatus();
    }

    /**
     * 获取 liveTime 停留时长
     */
    public static int getDurationTimeStatic() {
        // liveTime is stored as a string; a missing or non-numeric value yields 0.
        return PriceFormatter.parseInt(UserApp.getSharePrefParamValue(AppHelper.getInstance().context, "liveTime", "0"), 0);
    }

    /**
     * Average of the two channel volumes, e.g. left 0.2 and right 0.6 give 0.4. sCocos2dSound must
     * be set before this is called.
     */
    public static float getEffectsVolume() {
        SoundEffectManager sound = GameActHelper.sCocos2dSound;
        float left = sound.volumeLeft;
        float right = sound.volumeRight;
        return (left + right) / 2.0f;
    }

    /**
     * Uses the external cache when storage is mounted or not removable and the directory exists;
     * otherwise the internal cache. The path always ends with a separator, e.g. ".../cache/".
     */
    public static String getExternalCacheDirPathStatic() {
        String externalPath = "";
        Context ctx = AppHelper.getInstance().context.getApplicationContext();
        if (("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable())
                && ctx.getExternalCacheDir() != null) {
            externalPath = ctx.getExternalCacheDir().getAbsolutePath() + File.separatorChar;
        }
        if (TextUtils.isEmpty(externalPath)) {
            externalPath = ctx.getCacheDir().getAbsolutePath() + File.separatorChar;
        }
        return externalPath;
    }

    public static void getFailedOrdersByPlatStatic() {
        PayManagerTemplate.getFailedOrdersByPlatStatic();
    }

    /**
     * Never returns null; a missing key becomes "".
     */
    public static String getFireConfigValue(String paramKey) {
        String value = AnalyticsHelper.getFirebaseConfig(paramKey);
        if (value != null)
            return value;

        return "";
    }

    /**
     * 第一次登陆时间
     */
    @JavascriptInterface
    public static long getFirstInstallTime() {
        return UserApp.getFirstInstallTime();
    }

    public static void getFixOrdersByPlatStatic() {
        PayManagerTemplate.getFixOrdersByPlatStatic();
    }

    /**
     * The app context must be an Activity here or the cast throws. Returns 0 when no GDPR provider
     * is registered.
     */
    public static int getGDPRStateCodeStatic() {
        //获取GDPR 信息
        final Activity act = (Activity) AppHelper.getInstance().context;
        GDPRProvider gdprProvider = RouterManager.getInstance().getSingleRoute(GDPRProvider.class);
        return gdprProvider == null ? 0 : gdprProvider.getGDPRStateCode(act);
    }

    /**
     * 游戏里面是否显示版号
     * 1 是
     * 0 否
     */
    public static int getGameBanHaoType() {
        // Returns 0 only when all three hold: the channel contains "cn", getAppLocal() is not 1,
        // and the remote "ShowBanhaoInGame" is exactly "0". Any other remote value, or none, keeps
        // 1.
        int bihInt = 1;
        String channelLocal = UserApp.curApp().getChannelLocal();
        if (!channelLocal.contains("cn")) {
            return bihInt;//非中国区都显示
        }
        int numVal = com.common.game.GameActHelper.getAppLocal();
        if (numVal == 1) {
            return bihInt;
        }

        String remoteBihTxt = RemoteConfigReader.getParam("ShowBanhaoInGame");
        //用服务端配置判断游戏中是否显示
        if (!TextUtils.isEmpty(remoteBihTxt)) {
            bihInt = "0".equals(remoteBihTxt) ? 0 : bihInt;
        }

        return bihInt;
    }

    /**
     * An empty bizID becomes "default", so ("g", "") looks up "default_domain" in the map for "g".
     * bizID must be non-null, because isEmpty() runs outside the try. An unknown gamekey or key
     * yields "".
     */
    public static String getGameBizDomainStatic(String gamekey, String bizID) {
        if (bizID.isEmpty()) {
            bizID = "default";
        }
        DomainConfig domainProvider = DomainConfig.getInstance();
        HashMap<String, Map<String, String>> domainMaps = domainProvider.domainMaps;
        String url = "";
        if (domainMaps != null) {
            try {
                Map<String, String> bizMap = domainMaps.get(gamekey);
                String key = bizID + "_domain";
                if (bizMap.containsKey(key)) {
                    String value = domainProvider.resolveUrl(bizMap.get(key), false);
                    String.format("当前通过接口getGameBizDomain 获取的值为 GAMEKEY = %s, BIZID = %s,VALUE = %s", gamekey, bizID, value);
                    url = value;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    /**
     * Same lookup as getGameBizDomainStatic with the "_ip" suffix, but the value is returned as
     * stored, without resolveUrl.
     */
    public static String getGameBizIpStatic(String gamekey, String bizID) {
        if (bizID.isEmpty()) {
            bizID = "default";
        }
        HashMap<String, Map<String, String>> domainMaps = DomainConfig.getInstance().domainMaps;
        String ip = "";
        if (domainMaps != null) {
            try {
                Map<String, String> bizMap = domainMaps.get(gamekey);
                String key = bizID + "_ip";
                if (bizMap.containsKey(key)) {
                    String value = bizMap.get(key);
                    String.format("当前通过接口getGameBizIp 获取的值为 GAMEKEY = %s, BIZID = %s,VALUE = %s", gamekey, bizID, value);
                    ip = value;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ip;
    }

    /**
     * Always reads the "game_cdn" group. There is no "default" substitution, so an empty bizID
     * looks up "_domain".
     */
    public static String getGameCDNDomainStatic(String bizID) {
        DomainConfig domainProvider = DomainConfig.getInstance();
        HashMap<String, Map<String, String>> domainMaps = domainProvider.domainMaps;
        String cdn = "";
        if (domainMaps != null) {
            try {
                Map<String, String> cdnMap = domainMaps.get("game_cdn");
                String key = bizID + "_domain";
                if (cdnMap.containsKey(key)) {
                    String value = domainProvider.resolveUrl(cdnMap.get(key), false);
                    String.format("getGameCDNDomain 获取的值为 = %s", value);
                    cdn = value;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cdn;
    }


    /**
     * Only the Cocos app type gives 0; every other type, including Unity, gives 1.
     */
    public static int getGameHomePageEngineStatic() {
        int engineFlag = 1;
        if (AppType.COCOS_GAME_APP.equals(UserApp.getAppType())) {
            engineFlag = 0;
        } else if (AppType.UNITY3D_GAME_APP.equals(UserApp.getAppType())) {
            engineFlag = 1;
        }
        return engineFlag;
    }

    /**
     * Reads the engine's prefs; 1 (on) when the key has never been written.
     */
    public static int getGameMusicSwitch() {
        int result = 1;
        String key = "TagMusic";
        result = getGameUserDefalutIntValue(UserApp.curApp(), key, 1);
        return result;
    }

    public static String getGameNetGroup() {
        return DomainConfig.getInstance().getGroup();
    }

    public static int getGameSoundSwitch() {
        int result = 1;
        String key = "TagSound";
        result = getGameUserDefalutIntValue(UserApp.curApp(), key, 1);
        return result;
    }

    /**
     * Uses the external "GAME" files dir when isAvailable(), otherwise "GAME" under internal
     * files. mkdir creates one level only. Any exception returns "".
     */
    public static String getGameSourcePath() {
        try {
            String gamePath = "";
            File gameFile;
            if (isAvailable()) {
                gameFile = new File(UserApp.curApp().getExternalFilesDir("GAME").getPath());
            } else {
                gameFile = new File(UserApp.curApp().getFilesDir().getPath() + "/GAME");
            }

            if (!gameFile.exists()) {
                gameFile.mkdir();
            }
            gamePath = gameFile.getPath();
            return gamePath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Mode 0 is MODE_PRIVATE. These three readers all share the "Cocos2dxPrefsFile" name with the
     * game side, so keys must match what the engine writes.
     */
    public static boolean getGameUserDefalutBooleanValue(Context context, String key, boolean def) {
        String name = "Cocos2dxPrefsFile";
        SharedPreferences sharedPreference = context.getSharedPreferences(name, 0);
        return sharedPreference.getBoolean(key, def);
    }

    public static int getGameUserDefalutIntValue(Context context, String key, int def) {
        String name = "Cocos2dxPrefsFile";
        SharedPreferences sharedPreference = context.getSharedPreferences(name, 0);
        return sharedPreference.getInt(key, def);
    }

    public static String getGameUserDefalutStringValue(Context context, String key, String def) {
        String name = "Cocos2dxPrefsFile";
        SharedPreferences sharedPreference = context.getSharedPreferences(name, 0);
        return sharedPreference.getString(key, def);
    }

    public static String getGlobeIntent() {
        return OnlineConfig.getGlobeIntent();
    }

    /**
     * Returns 0 when no asset-delivery provider is registered.
     */
    public static long getGoogleAssetDownloadSize(String packname) {
        long result = 0L;
        GoogleAssetDeliveryProvider googleAssetDeliveryProvider = RouterManager.getInstance().getSingleRoute(GoogleAssetDeliveryProvider.class);
        if (googleAssetDeliveryProvider != null) {
            result = googleAssetDeliveryProvider.getGoogleAssetDownloadSize(packname);
        }
        return result;
    }

    /**
     * Returns "" when no asset-delivery provider is registered.
     */
    public static String getGoogleAssetPath(String packname) {
        String result = "";
        GoogleAssetDeliveryProvider googleAssetDeliveryProvider = RouterManager.getInstance().getSingleRoute(GoogleAssetDeliveryProvider.class);
        if (googleAssetDeliveryProvider != null) {
            result = googleAssetDeliveryProvider.getGoogleAssetPath(packname);
        }
        return result;
    }

    /**
     * Returns 0 when no asset-delivery provider is registered.
     */
    public static long getGoogleAssetTotalSize(String packname) {
        long result = 0L;
        GoogleAssetDeliveryProvider googleAssetDeliveryProvider = RouterManager.getInstance().getSingleRoute(GoogleAssetDeliveryProvider.class);
        if (googleAssetDeliveryProvider != null) {
            result = googleAssetDeliveryProvider.getGoogleAssetTotalSize(packname);
        }
        return result;
    }

    /**
     * 1 only for channels containing "oppo" whose "supportHuTui" constant is true; every other
     * case is 0.
     */
    public static int getHuTuiEnableStatic() {
        String rchannel = UserApp.getAppChannelStatic();
        if (TextUtils.isEmpty(rchannel))
            return 0;
        if (rchannel.contains("oppo")) {
            if (AnnotationReflector.getAdsConstantBoolean("supportHuTui", false)) {
                return 1;
            }
            return 0;
        }
        return 0;
    }

    /**
     * 获取设备 IMEI
     *
     * @return IMEI
     */
    @JavascriptInterface
    public static String getIMEI() {
        return UserApp.getIMEI();
    }

    /**
     * 得到IMSI
     */
    @JavascriptInterface
    public static String getIMSI() {
        return UserApp.getIMSI();
    }

    @JavascriptInterface
    public static String getInstallVersion() {
        String sharePrefParamValue = UserApp.getSharePrefParamValue(UserApp.curApp(), SP_KEY_INSTALL_VERSION_NAME, "");
        // Falls back to the running version name until an install version has been stored.
        return TextUtils.isEmpty(sharePrefParamValue) ? getVersionName() : sharePrefParamValue;
    }

    public static int getKeyboardHeightStatic() {
        int result = 0;
        UserApp uApp = UserApp.curApp();
        result = uApp.getSharePrefParamIntValue("KeyboardHeight", 0);
        return result;
    }

    public static int getLastGoBackDuStatic() {
        UserApp uApp = UserApp.curApp();
        return uApp.getLastGoBackDu();
    }

    public static int getLikeType() {
        return AnnotationReflector.getAdsConstantInt("GooglePlayLikeType", 0);
    }

    public static String getLocalIpAddress() {
        String result = "";
        result = AppUtils.getIpAddress2();
        return result;
    }

    /**
     * 局域网MAC地址
     *
     * @return MAC
     */
    @JavascriptInterface
    public static String getLocalMacAddress() {
        return UserApp.getLocalMacAddress(UserApp.curApp());
    }

    /**
     * The result is cached in LocaleUtils.countryCode for the whole process. It is set to 999
     * before the lookup, so a missing table or an exception leaves 999 in place, and later calls
     * never retry.
     */
    @JavascriptInterface
    public static int getLocaleCountryCode() {
        LocaleUtils localeUtils = LocaleUtils.getInstance();
        UserApp ctx = UserApp.curApp();
        // 首次调用时根据国家码计算并缓存
        if (localeUtils.countryCode == null) {
            localeUtils.countryCode = 999;
            try {
                String country = RegionHelper.getInstance().getCountry();
                LocaleUtils.LocaleBean localeBean = localeUtils.readLocaleBean(ctx);
                if (localeBean == null) {
                    return localeUtils.countryCode;
                }
                Map<String, Integer> countries = localeBean.getCountry();
                if (countries.containsKey(country)) {
                    localeUtils.countryCode = countries.get(country);
                } else {
                    localeUtils.countryCode = countries.get("ot");
                }
            } catch (Exception unused) {
            }
        }
        return localeUtils.countryCode;
    }

    @JavascriptInterface
    public static int getLocaleLanguageCode() {
        Context ctx = UserApp.curApp();
        return LocaleUtils.getInstance().getLanguageCode(ctx);
    }

    @JavascriptInterface
    public static String getLocaleLanguageString() {
        Context ctx = UserApp.curApp();
        return LocaleUtils.getInstance().getLanguageString(ctx);
    }

    @JavascriptInterface
    public static String getLocaleOnlyLanguage() {
        LocaleUtils localeUtils = LocaleUtils.getInstance();
        UserApp.curApp();
        return localeUtils.getLocale().getLanguage();
    }

    /**
     * The singleton is created lazily. The response goes to listeners built around an empty
     * callback, so nothing is reported back through it.
     */
    public static void getLocationByIpStatic() {
        // 通过 IP 获取位置信息
        if (IpLocationService.instance == null) {
            synchronized (IpLocationService.class) {
                IpLocationService.instance = new IpLocationService();
            }
        }
        IpLocationService ipLocationService = IpLocationService.instance;
        IpLocationService.LocationCallback callback = new IpLocationService.LocationCallback() {
        };
        Objects.requireNonNull(ipLocationService);
        String url = TextHelper.concat(DomainConfig.getInstance().getDomainForBiz("dads"), "/dbt/getMyArea.do?format=json");
        IpLocationRequest request = new IpLocationRequest(ipLocationService, url,
                new IpLocationListener(ipLocationService, callback),
                new IpLocationErrorListener(ipLocationService, callback));
        VolleySingleton.getInstance(AppHelper.getApplication()).getRequestQueue().add(request);
    }

    /**
     * 定位接口已废弃，直接回调失败结果
     */
    @Deprecated
    public static void getLocationStatic() {
        // Always reports code -1 with empty strings and zero coordinates.
        GameCallback.getInstance().onLocationResult(-1, "", "", "", "", 0.0, 0.0);
    }


    /**
     * 得到本机 MacAddress
     *
     * @return MacAddress
     */
    public static String getMacAdress() {
        return UserApp.getLocalMacAddress(AppHelper.getInstance().context);
    }

    /**
     * Resolution order: remote "ShareUrl", then the "ShareUrl" constant, then a store-page prefix
     * chosen by channel followed by the package name. Returns "" if there is no current app.
     */
    public static String getMarketShareUrl() {
        UserApp app = UserApp.curApp();
        if (app == null)
            return "";
        String result = "";
        String shareUrl = RemoteConfigReader.getParam("ShareUrl");
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = AnnotationReflector.getAdsConstantString("ShareUrl", null);
        }

        if (TextUtils.isEmpty(shareUrl)) {
            if (UserApp.curApp().getAppChannel().contains("google") || UserApp.getAppChannelStatic().contains("oppo_foreign")) {
                try {
                    // If decoding fails, the prefix stays "" and the share URL is just the package
                    // name.
                    result = new String(AesCipher.decode("aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPQ=="));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shareUrl = TextBuilders.newBuilder(result).append(UserApp.curApp().getPackageName()).toString();
            } else {
                try {
                    result = new String(AesCipher.decode("aHR0cDovL3NqLnFxLmNvbS9teWFwcC9kZXRhaWwuaHRtP2Fwa05hbWU9"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shareUrl = TextBuilders.newBuilder(result).append(UserApp.curApp().getPackageName()).toString();
            }
        }
        return shareUrl;
    }


    /**
     * Returns an empty array, never null, when no Bluetooth provider is registered.
     */
    public static byte[] getMessageStatic(int type) {
        byte[] result = new byte[0];
        BlueToothProvider btProvider = RouterManager.getInstance().getSingleRoute(BlueToothProvider.class);
        if (btProvider != null) {
            result = btProvider.getMessage(type);
        }
        return result;
    }

    public static String getMode() {
        return UserApp.getMode();
    }

    /**
     * 网络状态;
     */
    @JavascriptInterface
    public static String getNetworkTypeStatic() {
        return NetworkUtil.getNetworkExtraInfo((Activity) AppHelper.getInstance().context);
    }

    /**
     * 网络是否开启
     */
    public static int getNetworkingStateStatic() {
        int networkStatus = NetworkUtil.isNetworkAvailableCompat(AppHelper.getInstance().context) ? 1 : 0;
        return networkStatus;
    }

    /**
     * 获取当前的刘海屏高度
     * <p>
     * 配置 StatusBarStatus 为 1 且刘海高度大于 0 时，返回状态栏高度与刘海高度中的较大值
     */
    public static int getNotchHeightStatic() {
        // With StatusBarStatus 1, notch 80 and status bar 60 give 80, and notch 50 with status bar
        // 60 gives 60. A zero notch stays 0 whatever the status bar height.
        NotchHelper notchHelper = NotchHelper.getInstance(AppHelper.getInstance().context);
        int height = notchHelper.getNotchHeight();
        if (AnnotationReflector.getAdsConstantInt("StatusBarStatus", 0) == 1) {
            int statusHeight = OnlineConfig.getStatusBarHeight(AppHelper.getInstance().context);
            if (height > 0) {
                height = Math.max(statusHeight, height);
            }
        }
        return height;
    }

    public static String getNotchInfoStatic() {
        NotchHelper notchHelper = NotchHelper.getInstance(AppHelper.getInstance().context);
        Objects.requireNonNull(notchHelper);
        String notchInfo = PrefsHelper.getInstance().getString2("app_notch_info", "");
        return notchInfo;
    }

    public static String getOnlineConfigParams(String paramKey) {
        return OnlineConfig.getOnlineConfigParams(paramKey);
    }

    public static String getOnlineConfigParamsByAppVer(String paramKey) {
        return OnlineConfig.getOnlineConfigParamsByAppVer(paramKey);
    }

    /**
     * 网络获取国家码 发起一次网络请求
     */
    public static void getOnlineOsCountryCode() {
        // Calls made while a request is running return at once and get no callback of their own;
        // they rely on the running request's result.
        if (getOnlineOsCountryCodeIng)
            return;
        // 请求进行中标记，回调中复位
        getOnlineOsCountryCodeIng = true;
        DeviceInfo2.DeviceCallback deviceInfoCallback = new DeviceInfo2.DeviceCallback() {
            @Override
            public void onResult(final String code) {
                String tag = TAG;
                GameCallback.getInstance().onPlatformResult(code);

                getOnlineOsCountryCodeIng = false;
            }
        };

        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        String key = "online_iso_country_code";
        AppHelper.getCurrentActivity();
        String country = prefsHelper.getString2(key, "");
        // A stored code is delivered synchronously on the calling thread, which also clears the
        // in-flight flag; only an empty stored value triggers a network request.
        if (country.equals("")) {
            RequestQueue queue = VolleySingleton.getInstance(AppHelper.getApplication()).getRequestQueue();
            String url = DomainConfig.getInstance().getDomainForBiz("dads") + "/dbt/getMyArea.do?format=json";
            EncryptedStringRequest encryptedStringRequest = new EncryptedStringRequest(Request.Method.GET,
                    url,
                    new IsoCodeListener(deviceInfoCallback),
                    new VolleyErrorListener(deviceInfoCallback)
            );
            queue.add(encryptedStringRequest);
        } else {
            deviceInfoCallback.onResult(country);
        }
    }

    public static String getOnlineParamHashCode() {
        RemoteConfigReader reader = RemoteConfigReader.instance;
        return RemoteConfigManager.getInstance().requestHash;
    }

    /**
     * A stored AF_STATUS of "Organic" (any case) gives 0 and any other stored value gives 1. With
     * nothing stored, 2 means the AppsFlyer class is absent and -1 means it is present but no
     * status has been saved yet.
     */
    public static int getOrganicInstallStatic() {
        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        String afStatus = prefsHelper.getString2("AF_STATUS", "");
        int statusCode = 1;
        if (TextUtils.isEmpty(afStatus)) {
            try {
                Class.forName("com.common.third.manager.AppsFlyerManagerImp");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                statusCode = 0;
            }
            if (statusCode == 0) {
                statusCode = 2;
            } else {
                statusCode = -1;
            }
        } else {
            if ("Organic".equalsIgnoreCase(afStatus)) {
                statusCode = 0;
            } else {
                statusCode = 1;
            }
        }
        return statusCode;
    }

    @JavascriptInterface
    public static String getOsCountryCode() {
        return UserApp.getOsCountryCode(UserApp.curApp());
    }

    /**
     * 返回当前的系统语言
     *
     * @return 语言环境
     */
    @JavascriptInterface
    @Deprecated
    public static String getOsLanguage() {
        return UserApp.getOsLanguage(UserApp.curApp());
    }

    public static String getOsVersion() {
        return UserApp.getOsVersion();
    }

    @JavascriptInterface
    public static String getPackageName() {
        return UserApp.curApp().getPackageName();
    }

    public static int getPayStatusStatic() {
        return PayManagerTemplate.getPayStatusStatic();
    }

    public static String getPayVarStatic() {
        return PayManagerTemplate.getPayVarStatic();
    }

    /**
     * 手机信息
     *
     * @return 手机信息
     */
    @JavascriptInterface
    public static String getPhoneInfo() {
        String result = "";
        result = UserApp.getPhoneInfo();
        return result;
    }

    /**
     * Type 1 uses hasStoragePermission and type 2 uses checkStoragePermission; any other type
     * returns 0.
     */
    public static int getPhotoCameraAuthorizationStateStatic(int authorizationType) {
        int result = 0;
        Activity act = ActivityState.getInstance().actHolder.getAct();
        if (authorizationType == 1) {
            result = ImagePicker.hasStoragePermission(act) ? 1 : 0;
        } else if (authorizationType == 2) {
            result = ImagePicker.checkStoragePermission(act) ? 1 : 0;
        }
        return result;
    }

    public static String getPlatKeyStatic() {
        return PayManagerTemplate.getPlatKeyStatic();
    }

    /**
     * 获取隐私协议Url
     */
    public static String getPolicyUrl(Context context) {
        // A remote "PolicyUrl" wins. Otherwise the "dads" domain is joined with the Chinese page
        // for exactly "zh_CN" and the English page for every other language.
        String policyUrl = OnlineConfig.getOnlineConfigParams(context, "PolicyUrl");
        if (TextUtils.isEmpty(policyUrl)) {
            String domain = DomainConfig.getInstance().getDomainForBiz("dads");
            String appLanguage = UserApp.getAppLanguage(context);
            String url = "";
            if ("zh_CN".equals(appLanguage)) {
                // 中文
                url = "/app/xieyi/common/index_cn.html";
            } else {
                // 英文
                url = "/app/xieyi/common/index_en.html";
            }
            policyUrl = domain + url;
        }
        return policyUrl;
    }


    /**
     * Tracks the last seen version in lastVerSp and the one before it in previVerSp. First run
     * stores the current version and returns previVerSp, which is "" then. After an upgrade from
     * 1.0 to 1.1 it returns "1.0", and keeps returning "1.0" until the version changes again.
     */
    public static String getPreviousVersion() {
        String result = "";

        String current = UserApp.getVersionName(UserApp.curApp());
        String nowVer = UserApp.curApp().getSharePrefParamValue("previVerSp", "");
        String old = UserApp.curApp().getSharePrefParamValue("lastVerSp", "");

        if (TextUtils.isEmpty(old)) {
            UserApp.curApp().setSharePrefParamValue("lastVerSp", current);
            result = nowVer;
        } else if (!old.equals(current)) {
            result = old;
            UserApp.curApp().setSharePrefParamValue("previVerSp", result);
            UserApp.curApp().setSharePrefParamValue("lastVerSp", current);
        } else {
            result = nowVer;
        }

        return result;
    }

    /**
     * 获取隐私政策url
     */
    @Deprecated
    public static String getPrivacyPolicyUrlStatic() {
        // Non-Google channels get the bundled asset page; Google channels use the constant, which
        // may be "".
        String privacyPolicyUrl = "file:///android_asset/privacy.html";
        String channel = UserApp.getAppChannelStatic();
        if (channel.contains("google")) {
            privacyPolicyUrl = AnnotationReflector.getAdsConstantString("PrivacyPolicyUrl", "");
        }

        return privacyPolicyUrl;
    }

    public static String getProductInfoStatic(String productId) {
        return PayManagerTemplate.getProductInfoStatic(productId);
    }

    public static String getProductNameStatic(String productId) {
        return PayManagerTemplate.getProductNameStatic(productId);
    }

    @JavascriptInterface
    public static int getPublishCountryCode() {
        // Same value as getAppLocal(); 0 is the case getDeviceLocalStatic maps to 100.
        int publishCountryCode = getAppLocal();
        return publishCountryCode;
    }

    public static void getRefundProductStatic() {
        PayManagerTemplate.getRefundProductStatic();
    }

    public static int getRemoveAdsState() {
        return AdsManagerHelper.getInstance().getRemoveAdsState();
    }

    public static int getRemoveVideoAdsState() {
        return AdsManagerHelper.getInstance().getRemoveVideoAds();
    }

}
