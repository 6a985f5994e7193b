package com.common.game;

import app.ads.AesCipher;
import app.ads.AgeLimitHelper;
import app.ads.AppVersion;
import app.ads.ChannelManager;
import app.ads.CryptoUtil;
import app.ads.DeviceInfo2;
import app.ads.LaunchTracker;
import app.ads.ParamStore;
import app.ads.PriceFormatter;
import app.ads.ScreenBrightnessConfig;
import app.ads.dispatch.TextBuilders;
import app.callback.GameCallback;
import app.core.AppHelper;
import app.net.RemoteConfigReader;
import app.privacy.js.PrivacyJsBridge;
import activity.ActivityState;
import debug.DebugLog;
import gameres.ErrorListener;
import gameres.SoundEffectManager;
import gameres.SuccessListener;
import gameres.ZipDownloader;
import analytics.AnalyticsHelper2;
import net.WatchProviderHolder;
import app.config.NetworkUtil;
import router.core.RouterManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import com.android.volley.Request;
import com.android.volley.VolleySingleton;
import com.common.ad.PayManagerTemplate;
import com.common.common.AppType;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.OnlineConfig;
import com.common.game.feed.FeedAdsGameHelper;
import com.common.route.privacy.GDPRProvider;
import com.common.route.watch.WatchProvider;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.common.third.manager.InAppReview;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig {
    private static SoundEffectManager sCocos2dSound;
    private static boolean isFirstSenceLoadEnd = false;//游戏第一个场景是否已经加载结束
    /**
     * Changed only by initOrientation. Until that runs, the size getters treat the screen as
     * portrait.
     */
    public static int orientation = Configuration.ORIENTATION_PORTRAIT; //默认为竖向
    /**
     * The position of each code is the value getSystemLanguage returns. Reordering entries or
     * inserting before existing ones changes those values, so new codes belong at the end.
     */
    public static String[] SYS_LANGUAGE = {"EN", "ZH_CN", "ZH", "FR", "IT", "DE", "ES", "ES_MX", "AF", "RU", "KO", "JA",
            "HU", "PT", "AR", "NO", "PL", "TR", "UK", "RO", "BG", "HI", "ID", "VI", "BD", "MS_MY"};

    public static int getSDAvailableSizeStatic() {
        if (isAvailable()) {
            return getAvailableSize(UserApp.curApp().getExternalFilesDir(null).getPath());
        } else {
            return getAvailableSize(Environment.getDataDirectory().getPath());
        }
    }

    public static int getScreenBrightness() {
        if (AppHelper.getInstance().context == null) {
            return (int) (0.5f * 100);
        }
        // The stored context must be an Activity; any other Context fails this cast.
        Activity activity = (Activity) AppHelper.getInstance().context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        float brightness = lp.screenBrightness;

        // -1 is the window's "no override" value, meaning the window follows the system setting.
        // So the system value is read and scaled to 0..1: 128 with a maximum of 255 gives about
        // 0.50, returned as 50.
        if (brightness == -1) {
            try {
                int sysBrightness = android.provider.Settings.System.getInt(activity.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
                // A system value above the configured maximum is ignored and ends up as the 0.5
                // default.
                if (sysBrightness <= ScreenBrightnessConfig.getMaxBrightness()) {
                    brightness = 1.0f * sysBrightness / ScreenBrightnessConfig.getMaxBrightness();
                }
            } catch (Exception e) {
            }
        }
        // Any missing, failed or non-positive reading yields 50, the same value returned when
        // there is no context.
        if (brightness == -1 || brightness <= 0f) {
            brightness = 0.5f;
        }
        return (int) (brightness * 100);
    }

    public static int getScreenHeight() {
        Activity activity = (Activity) AppHelper.getInstance().context;
        int screenHeight = OnlineConfig.getScreenHeight(activity);
        MainGameActivity mainActivity = (MainGameActivity) ActivityState.getInstance().stageC;
        // View sizes are used only when the helper's context is the game activity; otherwise the
        // plain screen size is returned. stageC must be a MainGameActivity for the cast above to
        // succeed.
        if (activity == ActivityState.getInstance().stageC.getAct()) {
            int viewWidth;
            int viewHeight;
            // in landscape the height is the shorter side, in portrait the longer one
            if (AppType.COCOS_GAME_APP.equals(UserApp.getAppType())) {
                viewWidth = mainActivity.getGameGLSurfaceView().getWidth();
                viewHeight = mainActivity.getGameGLSurfaceView().getHeight();
                // A view reports 0 before layout, so the screen height is used until the view has
                // a real size.
                if (viewWidth == 0 || viewHeight == 0) {
                    return screenHeight;
                }
                // Example: in landscape, a view reporting 1080 wide and 2340 high is swapped, so
                // this returns 1080.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (viewHeight > viewWidth) {
                        int temp = viewHeight;
                        viewHeight = viewWidth;
                        viewWidth = temp;
                    }
                } else {
                    if (viewHeight < viewWidth) {
                        int temp = viewHeight;
                        viewHeight = viewWidth;
                        viewWidth = temp;
                    }
                }
            } else if (AppType.UNITY3D_GAME_APP.equals(UserApp.getAppType())) {
                viewWidth = mainActivity.getUnityFrameLayout().getWidth();
                viewHeight = mainActivity.getUnityFrameLayout().getHeight();
                if (viewWidth == 0 || viewHeight == 0) {
                    return screenHeight;
                }
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (viewHeight > viewWidth) {
                        int temp = viewHeight;
                        viewHeight = viewWidth;
                        viewWidth = temp;
                    }
                } else {
                    if (viewHeight < viewWidth) {
                        int temp = viewHeight;
                        viewHeight = viewWidth;
                        viewWidth = temp;
                    }
                }
            } else {
                return screenHeight;
            }
            screenHeight = viewHeight;
        }

        return screenHeight;
    }

    public static int getScreenWidth() {
        Activity activity = (Activity) AppHelper.getInstance().context;
        int screenWidth = OnlineConfig.getScreenWidth(activity);
        MainGameActivity mainActivity = (MainGameActivity) ActivityState.getInstance().stageC;
        if (activity == ActivityState.getInstance().stageC.getAct()) {
            int viewWidth;
            int viewHeight;
            // in landscape the width is the longer side, in portrait the shorter one
            if (AppType.COCOS_GAME_APP.equals(UserApp.getAppType())) {
                viewWidth = mainActivity.getGameGLSurfaceView().getWidth();
                viewHeight = mainActivity.getGameGLSurfaceView().getHeight();
                // A view reports 0 before layout, so the screen width is used until the view has a
                // real size.
                if (viewWidth == 0 || viewHeight == 0) {
                    return screenWidth;
                }
                // Example: in portrait, a view reporting 2340 wide and 1080 high is swapped, so
                // this returns 1080.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (viewWidth < viewHeight) {
                        int temp = viewHeight;
                        viewHeight = viewWidth;
                        viewWidth = temp;
                    }
                } else {
                    if (viewWidth > viewHeight) {
                        int temp = viewHeight;
                        viewHeight = viewWidth;
                        viewWidth = temp;
                    }
                }
            } else if (AppType.UNITY3D_GAME_APP.equals(UserApp.getAppType())) {
                viewWidth = mainActivity.getUnityFrameLayout().getWidth();
                viewHeight = mainActivity.getUnityFrameLayout().getHeight();
                if (viewWidth == 0 || viewHeight == 0) {
                    return screenWidth;
                }
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (viewWidth < viewHeight) {
                        int temp = viewHeight;
                        viewHeight = viewWidth;
                        viewWidth = temp;
                    }
                } else {
                    if (viewWidth > viewHeight) {
                        int temp = viewHeight;
                        viewHeight = viewWidth;
                        viewWidth = temp;
                    }
                }
            } else {
                return screenWidth;
            }
            screenWidth = viewWidth;
        }
        return screenWidth;
    }

    public static int getServerStatusStatic(String product_id) {
        return PayManagerTemplate.getServerStatusStatic(product_id);
    }

    public static long getServerTimeByServerTimeZoneStatic() {
        long serverTime = RemoteConfigReader.getServerTime();
        String timeZone = RemoteConfigReader.getInstance().getServerTimeZone();
        long ret = 0;
        // Returns 0 when no zone is known or the server time is 0.
        if (timeZone != null && serverTime != 0) {
            String regularExpression = "(\\+|-)\\d{2}:\\d{2}";
            Pattern pattern = Pattern.compile(regularExpression);
            Matcher matcher = pattern.matcher(timeZone);
            String str;
            // If the zone has no "+hh:mm" or "-hh:mm" part, the result is 0 rather than the raw
            // server time, and the "+00:00" fallback then adds nothing.
            if (matcher.find()) {
                str = matcher.group();
                ret = serverTime;
            } else {
                str = "+00:00";
                ret = 0;
            }

            String flag = str.substring(0, 1);
            int hour = PriceFormatter.parseIntOrDefault(str.substring(1, 3), 0);
            int minute = PriceFormatter.parseIntOrDefault(str.substring(4), 0);
            float offHour = hour + minute * 1.0f / 60;
            if ("+".equals(flag)) {
                // Example: server time T with zone "+05:30" gives hour 5, minute 30 and offHour
                // 5.5, so this returns T + 19,800,000 ms.
                ret = ret + (long) (offHour * 60 * 60 * 1000);
            } else if ("-".equals(flag)) {
                ret = ret - (long) (offHour * 60 * 60 * 1000);
            }
        }
        return ret;
    }

    public static long getServerTimeStatic() {
        HashMap<String, String> params = ParamStore.params;
        return RemoteConfigReader.getServerTime();
    }

    public static float getServerTimeZoneFloatStatic() {
        String timeZone = RemoteConfigReader.getInstance().getServerTimeZone();
        if (timeZone != null) {
            String regularExpression = "(\\+|-)\\d{2}:\\d{2}";
            Pattern pattern = Pattern.compile(regularExpression);
            Matcher matcher = pattern.matcher(timeZone);
            String str;
            if (matcher.find()) {
                str = matcher.group();
            } else {
                str = "+00:00";
            }
            String flag = str.substring(0, 1);
            int hour = PriceFormatter.parseIntOrDefault(str.substring(1, 3), 0);
            int minute = PriceFormatter.parseIntOrDefault(str.substring(4), 0);
            float offHour = hour + minute * 1.0f / 60;
            // Example: "-03:30" yields -3.5, and a zone with no offset part yields 0. Only the
            // first match in the string is used.
            if ("-".equals(flag)) {
                return offHour * -1f;
            }
            return offHour;
        } else {
            return 0.0f;
        }
    }

    public static int getServerTimeZoneStatic() {
        HashMap<String, String> params = ParamStore.params;
        // Throws NullPointerException when no reader instance exists.
        Objects.requireNonNull(RemoteConfigReader.getInstance());
        int version = 99;
        // The zone here is the fixed literal "+8", so this returns 8.
        if (!TextUtils.isEmpty("+8")) {
            String strVersion = "+8".replace("+", "");

            version = PriceFormatter.parseIntOrDefault(strVersion, 99);
        }
        return version;
    }

    public static int getShareMode() {
        // Defaults to 2, and a stored 0 is also treated as 2; other values pass through unchanged.
        int shareMode = DebugLog.getInt("ShareMode", 2);
        if (shareMode == 0) {
            return 2;
        }
        return shareMode;
    }

    @JavascriptInterface
    public static String getShareUrl() {
        UserApp app = UserApp.curApp();
        // Returns "" before any app exists.
        if (app == null) {
            return "";
        }

        // Lookup order: the remote parameter, then the local "ShareUrl" value, then a store-page
        // prefix chosen by channel with the package name appended.
        String shareUrl = RemoteConfigReader.getParam("ShareUrl");
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = DebugLog.getString("ShareUrl", null);
        }
        if (TextUtils.isEmpty(shareUrl)) {
            if (UserApp.curApp().getAppChannel().contains("google") || UserApp.getAppChannelStatic().contains("oppo_foreign")) {
                String url = "";
                try {
                    url = new String(AesCipher.decrypt("aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPQ=="));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If decryption fails the prefix stays empty and the result is just the package
                // name.
                shareUrl = TextBuilders.newBuilder(url).append(UserApp.curApp().getPackageName()).toString();
            } else {
                String url = "";
                try {
                    url = new String(AesCipher.decrypt("aHR0cDovL3NqLnFxLmNvbS9teWFwcC9kZXRhaWwuaHRtP2Fwa05hbWU9"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shareUrl = TextBuilders.newBuilder(url).append(UserApp.curApp().getPackageName()).toString();
            }
        }
        return shareUrl;
    }

    public static String getShiLingTiShiStatic() {
        return getShilingtishi(1);
    }

    public static String getShilingtishi(int level) {
        boolean isShowUnderAgeIcon = isShowUnderAgeIconStatic();
        String ageLimitTips = "";
        // Tip text and the under-age icon are exclusive. Text is built only when the icon is not
        // shown, while getUnderAgeLimitLevelStatic returns a level only when it is.
        if (!isShowUnderAgeIcon) {
            UserApp context = UserApp.curApp();
            Resources resources = context.getResources();
            // getIdentifier returns 0 for a missing resource, and getString(0) then throws
            // Resources.NotFoundException.
            int id = resources.getIdentifier("shilingtishi", "string", context.getPackageName());
            String content = resources.getString(id);

            int ageLimit = AgeLimitHelper.getUnderAgeLimitLevel();
            // A tip is produced only when the resource contains the "_age_" placeholder and a
            // non-zero limit is known. With limit 12, "_age_+" becomes "12+"; otherwise "" is
            // returned.
            if (ageLimit != 0 && !TextUtils.isEmpty(content) && content.contains("_age_")) {
                ageLimitTips = content.replace("_age_", String.valueOf(ageLimit));
            }
        }

        // Level 1 flattens the tip to one line; other levels keep its line breaks.
        if (level == 1 && !TextUtils.isEmpty(ageLimitTips)) {
            ageLimitTips = ageLimitTips.replaceAll("\n", "");
        }
        return ageLimitTips;
    }

    @JavascriptInterface
    public static int getStartNum() {
        return LaunchTracker.getInstance().launcherCount;
    }

    public static int getStatusBarHeight(Context context) {
        return OnlineConfig.getStatusBarHeight(context);
    }

    public static void getSubscriptionResultStatic(String productId, String checkUrl) {
        PayManagerTemplate.getSubscriptionResultStatic(productId, checkUrl);
    }

    @Deprecated
    @JavascriptInterface
    public static int getSystemLanguage() {

        String innerLanguage = getOsLanguage();
        innerLanguage = innerLanguage.toUpperCase(Locale.ENGLISH);
        if (TextUtils.isEmpty(innerLanguage)) {
            return 0;
        }

        // Chinese needs the same treatment. The loop would stop at "ZH" (index 2) for any "ZH_"
        // tag, so "ZH_CN" is sent to index 1 here.
        if (innerLanguage.contains("ZH_") || innerLanguage.equals("ZH")) {
            if (innerLanguage.contains("CN")) {
                return 1;
            }
            return 2;
        } else if (innerLanguage.contains("ES_") || innerLanguage.equals("ES")) {
            if (innerLanguage.contains("MX")) {
                return 7;
            }
            return 6;
        } else if (innerLanguage.equals("NB_NO") || innerLanguage.equals("NN_NO") || innerLanguage.equals("NO")) {
            return 15;
        } else if (innerLanguage.equals("IN_ID")) {
            return 22;
        }

        // Matches an exact tag, or any tag containing an entry plus "_". Entries are checked in
        // table order and the first hit wins, so "PT_BR" returns 13. Anything unmatched returns 0,
        // the index of "EN".
        for (int i = 0; i < SYS_LANGUAGE.length; i++) {
            if (innerLanguage.equals(SYS_LANGUAGE[i])) {
                return i;
            }
            if (innerLanguage.contains(SYS_LANGUAGE[i] + "_")) {
                return i;
            }
        }
        return 0;
    }

    @Deprecated
    public static String getTermsServiceUrlStatic() {
        if (UserApp.getAppChannelStatic().contains("google")) {
            return DebugLog.getString("TermsServiceUrl", "");
        } else {
            return "file:///android_asset/agreement.html";
        }
    }

    @JavascriptInterface
    public static String getUUID() {
        return UserApp.getUUID();
    }

    public static String getUmengAppKey() {
        return AppHelper.getDeviceId();
    }

    public static int getUnderAgeLimitLevelStatic() {
        if (isShowUnderAgeIconStatic()) {
            return AgeLimitHelper.getUnderAgeLimitLevel();
        }
        return 0;
    }

    public static int getUserLauncherCount() {
        return OnlineConfig.getUserLauncherCount();
    }

    @JavascriptInterface
    public static int getVersionCode() {
        return UserApp.getVersionCode(UserApp.curApp());
    }

    @JavascriptInterface
    public static String getVersionName() {
        return UserApp.getVersionName(UserApp.curApp());
    }

    public static int getVideoFillInfoStatic() {
        return DebugLog.getInt("VideoFillInfo", 0);
    }

    //0没广告视频，1没准备好视频，2有广告视频
    @JavascriptInterface
    public static int getVideoStatus() {
        if (AdsManagerHelper.getInstance().isAllowShowVideo() && AdsManagerHelper.getInstance().isVideoReady()) {
            return 2;
        } else if (AdsManagerHelper.getInstance().isAllowShowVideo() && !AdsManagerHelper.getInstance().isVideoReady()) {
            return 1;
        } else {
            return 0;
        }
    }

    public static int getZhifuCheckIntervalStatic() {
        String checkInerval = RemoteConfigReader.getParam("ZhifuCheckInerval");
        int checkIntervalValue;
        // A missing or non-numeric parameter makes valueOf throw, and the interval falls back to
        // 30.
        try {
            checkIntervalValue = Integer.valueOf(checkInerval);
        } catch (Exception e) {
            checkIntervalValue = 30;
        }
        // Values are floored at 5, so "0" and "3" both give 5.
        if (checkIntervalValue <= 5) {
            checkIntervalValue = 5;
        }
        return checkIntervalValue;
    }

    public static String getZipDownLoadUrlStatic() {
        Context context = AppHelper.getInstance().context;

        // Double-checked lazy creation of the shared downloader.
        if (ZipDownloader.sInstance == null) {
            synchronized (ZipDownloader.class) {
                if (ZipDownloader.sInstance == null) {
                    ZipDownloader.sInstance = new ZipDownloader();
                }
            }
        }
        ZipDownloader downloader = ZipDownloader.sInstance;
        // state 1 marks a request in flight
        if (downloader.state == 0 || downloader.state == 2) {
            downloader.state = 1;

            SuccessListener sListener = new SuccessListener(downloader);
            ErrorListener eListener = new ErrorListener(downloader);

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pkg", UserApp.getAppPkgName(context));
            params.put("chnl", UserApp.getAppChannelStatic());
            params.put("appver", UserApp.getVersionName(context));
            params.put("manu", Build.MANUFACTURER);
            params.put("brand", Build.BRAND);
            params.put("model", Build.MODEL);
            params.put("abi", DeviceInfo2.getAbiList());
            params.put("androidid", DeviceInfo2.getAndroidId());
            params.put("imei", UserApp.getIMEI());
            params.put("ifda", "");
            params.put("mac", DeviceInfo2.getMacAddress2(context));
            params.put("sw", OnlineConfig.getScreenWidth(context));
            params.put("sh", OnlineConfig.getScreenHeight(context));
            params.put("sd", context.getResources().getDisplayMetrics().density);
            params.put("deviceid", DeviceInfo2.getUuid());
            params.put("os", 1);
            params.put("osver", Build.VERSION.SDK_INT);
            params.put("network", OnlineConfig.getNetworkTypeStatic());
            params.put("lau", DeviceInfo2.getChineseLocaleTag(context));
            //加密
            String jParams = new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params);

            HashMap postParams = TextBuilders.singletonMap("pver", "1.0");
            postParams.put("ENCODE_DATA", CryptoUtil.encrypt(jParams));

            postParams.toString();

            Request req = downloader.new ZipRequest(Request.Method.POST, ZipDownloader.ZIP_URL, postParams, sListener, eListener);
            req.setTag("GameResThread");
            VolleySingleton.getInstance(context).getRequestQueue().add(req);
        }
        // The request runs asynchronously on the Volley queue, so this returns the URL held before
        // it was sent. A result from this call can only show up on a later call.
        return downloader.downloadUrl;
    }

    public static void gotoAppStore(String appPkg) {
        gotoAppStore(appPkg, null);
    }

    @JavascriptInterface
    public static void gotoPrivacyPolicyForeignStatic() {
        Activity activity = (Activity) AppHelper.getInstance().context;
        PrivacyJsBridge.gotoPrivacyForeignStatic(activity);
    }

    @JavascriptInterface
    public static void gotoPrivacyPolicyStatic() {

        Activity activity = (Activity) AppHelper.getInstance().context;
        PrivacyJsBridge.gotoPrivacyPolicyStatic(activity);
    }

    @JavascriptInterface
    public static void gotoTermsServiceForeignStatic() {
        Activity activity = (Activity) AppHelper.getInstance().context;
        PrivacyJsBridge.gotoTermsServiceForeignStatic(activity);
    }

    @JavascriptInterface
    public static void gotoTermsServiceStatic() {

        Activity activity = (Activity) AppHelper.getInstance().context;
        PrivacyJsBridge.gotoTermsServiceStatic(activity);
    }

    public static boolean hasUnFinishOrderStatic(String orderId) {
        return PayManagerTemplate.hasUnFinishOrderStatic(orderId);
    }

    @JavascriptInterface
    public static void hideBanner() {
        AdsManagerHelper.getInstance().hideBanner();
    }

    public static void hideBannerStatic() {
        AdsManagerHelper.getInstance().hideBanner();
    }


    public static void inAppReviewStatic() {
        Activity activity = (Activity) AppHelper.getInstance().context;
        // The review flow runs on the UI thread and is skipped when there is no activity or it is
        // finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(PayManagerTemplate.getInstance().canJumpStoreComment()){
                        PayManagerTemplate.getInstance().jumpStoreComment();
                    }else {
                        try {
                            // Called by name through reflection. Any failure, including the method
                            // being absent, is printed and swallowed.
                            Method method = InAppReview.class.getMethod("reviewToGooglePlay");
                            method.invoke(null);
                        }catch (Exception e){
                            e.printStackTrace();
                            e.getMessage();
                        }
                    }
                }
            });
        }
    }

    public static void initDefUserProps() {
        UserApp.initDefUserProps();
    }

    public static void initFeedAdsStatic(final int banId, final int tmpId) {
        FeedAdsGameHelper.initFeedAdsStatic(banId, tmpId);
    }

    public static void initGame(Activity activity) {
        sCocos2dSound = new SoundEffectManager(activity);
    }

    public static void initGameOverBigAdsStatic() {
        FeedAdsGameHelper.initGameOverBigAdsStatic();
    }

    public static void initGlobalParams() {
        UserApp.initGlobalParams();
    }

    public static void initOrientation() {
        orientation = AppHelper.getInstance().context.getResources().getConfiguration().orientation;
    }


    public static void initWatchConnect() {
        WatchProviderHolder holder = WatchProviderHolder.getInstance();
        InitWatchConnectCallback callback = new InitWatchConnectCallback() {
            @Override
            public void onConnected(int state) {
                GameCallback.getInstance().onStateChanged(state);
            }
        };
        WatchProvider provider = holder.provider;
        // Without a provider, state 0 is reported at once on the calling thread.
        if (provider == null) {
            callback.onConnected(0);
        } else {
            provider.initWatchConnect(callback);
        }
    }

    public static boolean interstitialIsReadyStatic() {
        return isInterstitialReadyStatic("", "0");
    }

    public static boolean isAdAZTestStatic() {
        return AdsManagerHelper.getInstance().isAdAZTestStatic();
    }

    public static boolean isAppInstalled(int mode){

        Context context = AppHelper.getInstance().context;

        String pkgName = getAppPackage(mode);

        return UserApp.checkInstallPkg(context,pkgName);
    }

    public static boolean isAvailable() {
        String state = Environment.getExternalStorageState();
        // A read-only mount still counts, so free space is measured on external storage; otherwise
        // the data partition is used.
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    public static boolean isControlInsterAndBidAds() {

        boolean isOpen = DebugLog.getBoolean("controlGameOverBigAds", false);

        String value = OnlineConfig.getOnlineConfigParams("controlGameOverBigAds");
        int iValue = PriceFormatter.parseIntOrDefault(value, 0);

        // True only when the local switch is on and the online value is 0. A missing or unparsable
        // online value also counts as 0.
        if(isOpen&&iValue==0){
            return true;
        }
        return false;
    }

    public static boolean isCurrentVersionOnlineParam() {
        // 如果不一样返回false
        if (!RemoteConfigReader.getParam("_cur_req_ver").equals(AppVersion.getInstance().getFormattedVersion(UserApp.curApp()))) {
            return false;
        }
        return true;
    }

    public static boolean isCustomVideoReadyStatic(int channelId) {
        return AdsManagerHelper.getInstance().isVideoReady(channelId);
    }

    public static boolean isDebugVersion() {
        return UserApp.isDebugVersion();
    }

    public static boolean isDevVersion() {
        return UserApp.isDevVersion();
    }

    @JavascriptInterface
    public static boolean isFirstStartVer() {
        return LaunchTracker.getInstance().isFirstLaunch();
    }

    public static boolean isFolderScreenDevice() {
        Context context = AppHelper.getApplication();
        boolean is_hw_fold_device = "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) && context.getPackageManager().hasSystemFeature("com.huawei.hardware.sensor.posture");

        boolean is_hw_fold_device2 = false;
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            String code = Build.DEVICE;
            if ("HWTAH".equalsIgnoreCase(code)
                    || "HWTAH-C".equalsIgnoreCase(code)
                    || "unknownRLI".equalsIgnoreCase(code)
                    || "unknownANL".equalsIgnoreCase(code)
                    || "unknownRHA".equalsIgnoreCase(code)
                    || "unknownTXL".equalsIgnoreCase(code)
                    || "HWTET".equalsIgnoreCase(code)) {
                is_hw_fold_device2 = true;
            }
        }

        //保留一个模拟器
        boolean is_hw_fold_device3 = false;
        if ("Android".equalsIgnoreCase(Build.BRAND) && "AOSP on ARM arm64 Emulator".equalsIgnoreCase(Build.MODEL)) {
            is_hw_fold_device3 = true;
        }
        return is_hw_fold_device || is_hw_fold_device2 || is_hw_fold_device3;
    }

    public static boolean isGameFirstScenceLoadEnd() {
        return GameActHelper.isFirstSenceLoadEnd;
    }

    public static boolean isHWPPS() {

        boolean b = false;

        // The HWAds switch is read only on a huawei channel; elsewhere this returns false.
        if (ChannelManager.getInstance().channelResolved().contains("huawei")) {
            b = DebugLog.getBoolean("HWAds", false);
        }


        return b;
    }

    @JavascriptInterface
    public static boolean isInstallVersion() {
        String installVersionName = getInstallVersion();
        String versionName = getVersionName();
        // False when no install version is recorded. True only when it equals the running version
        // name exactly.
        return installVersionName != null && installVersionName.length() > 0 && installVersionName.equals(versionName);
    }

    public static boolean isInterstitialReadyStatic(String videoEnum) {
        return isInterstitialReadyStatic(videoEnum, "0");
    }

    public static boolean isNeedResotreStatic() {
        return PayManagerTemplate.isNeedResotreStatic();
    }

    public static boolean isNetworkConnectStatic() {
        return NetworkUtil.isNetworkAvailableCompat(AppHelper.getInstance().context);
    }

    public static boolean isNoInterstitial() {
        return AdsManagerHelper.getInstance().isNoInterstitial();
    }

    public static boolean isOpenRemoveAds() {
        return AdsManagerHelper.getInstance().isOpenRemoveAds();
    }

    public static boolean isOpenRemoveVideoAds() {
        return AdsManagerHelper.getInstance().isOpenRemoveVideosAds();
    }

    public static boolean isRequestLocationInEeaOrUnknownStatic() {
        return AnalyticsHelper2.isInEeaOrUnknown();
    }

    public static boolean isRequestLocationInEeaOrUnknownStaticForNewGDPR() {
        return AnalyticsHelper2.isInEeaOrUnknown();
    }

    @JavascriptInterface
    public static boolean isRootSystem() {
        return UserApp.isRootSystem();
    }

    public static boolean isSatisfiedGDPREngagementStatic() {
        GDPRProvider provider = RouterManager.getInstance().getSingleRoute(GDPRProvider.class);
        // Without a GDPR provider the engagement is treated as not satisfied.
        if (provider == null) return false;
        return provider.isSatisfiedGDPREngagement();
    }


}
