package com.common.game;

import app.ads.AppUtils;
import app.ads.AppVersion;
import app.ads.ChannelManager;
import base.DebugLog;
import base.DeviceInfo2;
import app.ads.EventTracker;
import app.ads.LaunchTracker;
import app.ads.PrefsHelper;
import app.callback.GameCallback;
import app.net.RemoteConfigManager;
import app.net.RemoteConfigReader;
import app.core.AppHelper;
import performance.DevicePerformance;
import app.reflect.AnnotationReflector;
import resource.ResourceHolder;
import router.core.RouterManager;
import app.ads.dispatch.ReportBuilder;
import app.ads.dispatch.TextBuilders;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;
import com.common.ad.PayManagerTemplate;
import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.game.feed.Cocos2dxAdsViewHelper;
import com.common.route.bluetooth.BlueToothProvider;
import com.common.route.google.GoogleGameServiceProvider;
import com.common.route.notification.NotificationProvider;
import com.common.route.statistic.firebase.FIAMProvider;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Static bridge methods for the game layer. Optional route providers may be absent, so each method
 * falls back to false, 0 or "", or does nothing.
 */
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig {
    /**
     * Log tag made of "COM-" followed by the full class name.
     */
    public static final String TAG = TextBuilders.builder("COM-").append(GameActHelper.class.getName()).toString();
    private static boolean delayelayInitThirtySDK = false;

    //从本地缓存或者计算当前设备性能json(优先读取缓存)
    public static String gameGetDevicePerformanceJson() {
        Context context = AppHelper.getApplication();
        // The cached JSON is reused and never recomputed once written, so the used and free RAM
        // figures describe the first run for this version code, not the current moment.
        if (!TextUtils.isEmpty(DevicePerformance.cachedPerformanceJson)) {
            return DevicePerformance.cachedPerformanceJson;
        }

        // 在缓存中查找
        String cachedField = "Device_performance_" + AppVersion.getInstance().getVersionCode(context);
        DevicePerformance.cachedPerformanceJson = PrefsHelper.getInstance().getString2(cachedField, "");
        if (!TextUtils.isEmpty(DevicePerformance.cachedPerformanceJson)) {
            return DevicePerformance.cachedPerformanceJson;
        }

        //最大ram
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // totalMem is in bytes and is divided by 1024 three times to give GiB, e.g. 4294967296
        // bytes becomes 4.0.
        double device_ram = (double) memoryInfo.totalMem / 1024.0 / 1024.0 / 1024.0;
        //已用Ram
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        double used = (double) (memoryInfo.totalMem - memoryInfo.availMem) / 1024.0 / 1024.0 / 1024.0;
        //剩余Ram
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        double free = (double) (memoryInfo.availMem) / 1024.0 / 1024.0 / 1024.0;
        //保留小数点后两位
        BigDecimal b1 = BigDecimal.valueOf(device_ram).
                setScale(2, BigDecimal.ROUND_HALF_UP);
        //已用Ram
        BigDecimal b2 = BigDecimal.valueOf(used).
                setScale(2, BigDecimal.ROUND_HALF_UP);
        //剩余Ram
        BigDecimal b3 = BigDecimal.valueOf(free).
                setScale(2, BigDecimal.ROUND_HALF_UP);

        //转换为json
        HashMap<String, Object> devicePerformance = new HashMap<>();
        //cpu核心数
        devicePerformance.put("cpu_core_num", DeviceInfo2.getCpuCount());
        //cpu最大核心频率
        devicePerformance.put("cpu_max_freq", DevicePerformance.getMaxCpuFreq());
        //系统版本号
        devicePerformance.put("os_version", Build.VERSION.SDK_INT);
        //设备的总内存ram(Gb)
        devicePerformance.put("device_ram", b1.floatValue());
        //已用Ram
        devicePerformance.put("device_used_ram", b2.floatValue());
        //剩余Ram
        devicePerformance.put("device_free_ram", b3.floatValue());

        //返回的json
        DevicePerformance.cachedPerformanceJson = new Gson().toJson(devicePerformance);
        // Saving here lets later cold starts of the same version return from the preferences check
        // above without querying ActivityManager.
        PrefsHelper.getInstance().setString(cachedField, DevicePerformance.cachedPerformanceJson);
        return DevicePerformance.cachedPerformanceJson;
    }

    // 获取通知栏权限是否开启
    public static boolean gameGetNotificationOpenState() {
        NotificationProvider provider = RouterManager.getInstance().getSingleRoute(NotificationProvider.class);
        if (provider != null) {
            // Returns false when no notification provider is registered.
            return provider.getNotifyOpenState();
        }
        return false;
    }

    // 触发应用内消息(事件名字)
    public static void gameInAppMsgTriggerEvent(String eventName) {
        FIAMProvider provider = RouterManager.getInstance().getSingleRoute(FIAMProvider.class);
        if (provider != null) {
            provider.triggerEvent(eventName);
        }
    }

    // 是否使用退出弹框
    @JavascriptInterface
    public static boolean gameIsUsingExitDialog() {
        // Inverted: the game shows its own exit dialog only when the pay manager does not handle
        // exit.
        return !PayManagerTemplate.getInstance().supportExit();
    }

    // 设置应用内消息开启状态
    public static void gameSetInAppMsgOpenState(boolean state) {
        FIAMProvider provider = RouterManager.getInstance().getSingleRoute(FIAMProvider.class);
        if (provider != null) {
            provider.setInAppMsgOpenState(state);
        }

    }

    // 显示延迟通知
    public static void gameShowDelayNotify(String params) {
        NotificationProvider provider = RouterManager.getInstance().getSingleRoute(NotificationProvider.class);
        if (provider != null) {
            provider.showDelayNotify(params);
        }
    }

    /*
**********************************************************************************************
                                      start 游戏服务
**********************************************************************************************
*/
    // 登录
    public static void gameServiceSignIn() {
        //切换到ui线程执行
        Activity activity = (Activity) AppHelper.getInstance().context;
        // Returns without doing anything when there is no Activity or it is closing, so the call
        // is silently dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The provider call is posted to the UI thread; this method returns before sign-in runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //签入
                GoogleGameServiceProvider provider = RouterManager.getInstance().getSingleRoute(GoogleGameServiceProvider.class);
                if (provider != null) {
                    provider.signIn();
                }

            }
        });


    }

    // 登出
    public static void gameServiceSignOut() {
        //注销
        Activity activity = (Activity) AppHelper.getInstance().context;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GoogleGameServiceProvider provider = RouterManager.getInstance().getSingleRoute(GoogleGameServiceProvider.class);
                if (provider != null) {
                    provider.signOut();
                }
            }
        });

    }

    // 上报分数(排行榜Id, 分数)
    public static void gameServiceUpdateScore(final String leaderboardId, final int score) {
        //上报分数
        Activity activity = (Activity) AppHelper.getInstance().context;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GoogleGameServiceProvider provider = RouterManager.getInstance().getSingleRoute(GoogleGameServiceProvider.class);
                if (provider != null) {
                    provider.updateScore(leaderboardId, score);
                }
            }
        });

    }

    // 显示成就
    public static void gameServiceShowAchievements() {
        //显示成就
        GoogleGameServiceProvider provider = RouterManager.getInstance().getSingleRoute(GoogleGameServiceProvider.class);
        if (provider != null) {
            // Unlike sign-in, sign-out, score and leaderboard calls, this runs on the caller's
            // thread.
            provider.showAchievements();
        }

    }

    // 成就入口是否显示
    public static boolean gameServiceIsShowAchievements() {
        //成就是否显示
        GoogleGameServiceProvider provider = RouterManager.getInstance().getSingleRoute(GoogleGameServiceProvider.class);
        if (provider != null) {
            return provider.getShowAchievementsEntrance();
        }
        return false;
    }

    // 解锁成就(类型, 成就Id, 解锁进度)
    public static void gameServiceUnlockAchievements(int type, String achievementID, int val) {
        //unlock成就
        GoogleGameServiceProvider provider = RouterManager.getInstance().getSingleRoute(GoogleGameServiceProvider.class);
        if (provider != null) {
            provider.unlockAchievements(type, achievementID, val);
        }
    }

    // 显示排行榜(排行榜Id)
    public static void gameServiceShowLeaderboards(final String leaderboardId, final int type) {
        Activity activity = (Activity) AppHelper.getInstance().context;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //显示排行榜
                GoogleGameServiceProvider provider = RouterManager.getInstance().getSingleRoute(GoogleGameServiceProvider.class);
                if (provider != null) {
                    provider.showLeaderboards(leaderboardId, type);
                }
            }
        });

    }

    // 返回游戏服务当前登录账户状态
    public static int gameServiceGetAccountStatus() {

        GoogleGameServiceProvider provider = RouterManager.getInstance().getSingleRoute(GoogleGameServiceProvider.class);
        if (provider != null) {
            // Returns 0 when no game service provider is registered.
            return provider.getAccountStatus();
        }
        return 0;
    }

    // 获取游戏服务对应账户的用户信息
    public static void gameServiceGetUserInfo() {
        Activity activity = (Activity) AppHelper.getInstance().context;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //用户信息
                GoogleGameServiceProvider provider = RouterManager.getInstance().getSingleRoute(GoogleGameServiceProvider.class);
                // The callback always fires with code 0, carrying "" when no game service provider
                // is registered.
                String userInfo = provider != null ? provider.getUserInfo() : "";
                GameCallback.getInstance().onSocialResult(0, userInfo);
            }
        });
    }

    /*
**********************************************************************************************
                                      end 游戏服务
**********************************************************************************************
*/

    // 打开Facebook页面，已安装Facebook应用时优先用应用打开
    public static void gameOpenFacebookUrl(String url) {
        // An empty url does nothing; a null url throws here.
        if (url.isEmpty()) {
            return;
        }
        boolean openNativeFb = false;
        Uri facebookUri;
        String facebookId = "m.facebook.com/";
        String[] fixedUrl = url.split(facebookId);
        if (fixedUrl.length == 2 && !fixedUrl[1].isEmpty()) {
            String fbId = fixedUrl[1];
            try {
                // getApplicationInfo throws when the Facebook app is not installed; the exception
                // is swallowed and openNativeFb stays false, so the plain URL is opened instead.
                if (AppHelper.getApplication().getPackageManager()
                        .getApplicationInfo("com.facebook.katana", 0).enabled) {
                    openNativeFb = true;
                    facebookUri = Uri.parse("fb://page/" + fbId);
                    Intent facebookAppIntent = new Intent();
                    facebookAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    facebookAppIntent.setData(facebookUri);
                    startActivityFromApp(AppHelper.getApplication(), facebookAppIntent);
                }
            } catch (Exception e) {
            }
        }
        if (!openNativeFb) {
            facebookUri = Uri.parse(url);
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, facebookUri);
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityFromApp(AppHelper.getApplication(), viewIntent);
        }
    }

    //取游戏设备性能评分
    public static int gameGetDevicePerformanceScore() {
        Context context = AppHelper.getApplication();
        return DevicePerformance.getPerformanceScore(context);
    }

    //取消账号的状态
    @Deprecated
    public static void getCancelAccountStatus(String s) {
        // Ignores its argument and always reports state -1 with an empty message.
        GameCallback.getInstance().onPayState(-1, 0, "");
    }

    // 获取路径下可用空间(MB)
    public static int getAvailableSize(String path) {
        long blockSize, availCount;

        try {
            StatFs statsFs = new StatFs(path);
            blockSize = statsFs.getBlockSizeLong();
            availCount = statsFs.getAvailableBlocksLong();
        } catch (Exception e) {
            e.toString();
            return 0;
        }

        // Bytes are converted to MB in float, e.g. 4096-byte blocks times 262144 available blocks
        // is 1 GiB, giving 1024; a bad path or any StatFs failure gives 0.
        return (int) (blockSize * availCount / 1024.0F / 1024.0F);
    }

    //返回BUGLY_ID的值
    public static String getBuglyId() {
        String buglyId = "";
        buglyId = AnnotationReflector.getAdsConstantString("BUGLY_ID", "");
        return buglyId;
    }

    //获取设备Id
    @JavascriptInterface
    public static String getDeviceId() {
        return UserApp.getDeviceId_2();
    }

    /***
     * 获取设备的AndroidID
     */
    public static String getAndroidID(Context context) {
        String AndroidID = "";
        try {
            AndroidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        // Settings.Secure can return null, which is turned into "" so callers never see null.
        if (null == AndroidID) {
            AndroidID = "";
        }
        return AndroidID;
    }

    //获取设备IMEI
    public static String getDeviceIMEI(Context context) {
        return DeviceInfo2.getDeviceId2();
    }

    //获取设备SIM 卡号
    public static String getDeviceIMSI(Context context) {
        return DeviceInfo2.getSubscriberId2();
    }

    //获取AndroidId
    @JavascriptInterface
    public static String getAndroidId() {
        return UserApp.getAndroidId();
    }

    //获取应用构建时间
    @JavascriptInterface
    public static long getAppBuildTime() {
        return AppUtils.getAppBuildTime(UserApp.curApp());
    }

    //读取meta-data中的值
    public static String getAndroidValue(String name) {
        return AppUtils.getMetaData(name);
    }

    public static String getAppKey() {
        return UserApp.getAppKey();
    }

    public static String getAppVerType() {
        return UserApp.getAppVerType();
    }

    public static int getAppLocal() {
        int num = 0;
        num = AnnotationReflector.getAdsConstantInt("AppLocation", 0);
        return num;
    }

    //返回游戏名字
    public static String getAppNameStatic() {
        Context context = AppHelper.getInstance().context;
        int resId = 0;
        String name = null;
        // 资源地址格式: res://[包名:]类型/名称
        String resUri = "res://string/app_name";
        if (resUri.length() != 0) {
            String trimmedUri = resUri.trim();
            if (trimmedUri.length() != 0) {
                Resources resources = ResourceHolder.resources;
                // Lazily fills the shared ResourceHolder from the application the first time, and
                // other readers of ResourceHolder see these values afterwards.
                if (resources == null && AppHelper.getApplication() != null) {
                    ResourceHolder.resources = AppHelper.getApplication().getResources();
                    ResourceHolder.packageName = AppHelper.getApplication().getPackageName();
                }
                if (ResourceHolder.resources != null && trimmedUri.startsWith("res://")) {
                    String resPath = trimmedUri.substring(6);
                    int colonIndex = resPath.indexOf(':');
                    String packageName = ResourceHolder.packageName;
                    // A colon at index 0 is not read as a package separator, so the cached package
                    // name is kept.
                    if (colonIndex > 0) {
                        packageName = resPath.substring(0, colonIndex);
                        colonIndex++;
                        resPath = resPath.substring(colonIndex);
                    }
                    int slashIndex = resPath.indexOf('/');
                    String resType;
                    if (slashIndex > 0) {
                        resType = resPath.substring(0, slashIndex);
                        slashIndex++;
                        resPath = resPath.substring(slashIndex);
                    } else {
                        resType = null;
                    }
                    resId = ResourceHolder.resources.getIdentifier(resPath, resType, packageName);
                }
            }
        }
        // getIdentifier returns 0 when the resource is missing, so the method then returns ""
        // instead of null.
        if (resId > 0) {
            // Falls back to the application when AppHelper has no context yet.
            name = (context == null ? AppHelper.getApplication() : context).getResources().getString(resId);
        }
        return name == null ? "" : name;
    }

    public static String getAppPkgName(Context context) {
        return UserApp.getAppPkgName(context);
    }

    //获取渠道类型
    public static int getChannelTypeStatic() {
        int num = 0;
        num = AnnotationReflector.getAdsConstantInt("ChannelType", 0);
        return num;
    }

    //获取当前设计方向
    public static int getDesignModeStatic() {

        int num = 0;
        num = UserApp.getDesignMode(AppHelper.getInstance().context);
        return num;
    }

    //返回当前应用设置的评论类型
    public static int getCommentType() {
        int num = 0;
        num = AnnotationReflector.getAdsConstantInt("GooglePlayCommentType", 0);
        return num;
    }

    //获取广告状态
    public static int getAdsStatusStatic(int adType, int type) {

        int num = 0;
        num = Cocos2dxAdsViewHelper.getAdsStatusStatic(adType, type);
        return num;
    }

    public static String getAllFailedOrderIDStatic() {
        return PayManagerTemplate.getAllFailedOrderIDStatic();
    }

    //获取自己服务器生成的订单id
    public static String getAllUnFinishOrderIDStatic() {
        return PayManagerTemplate.getAllUnFinishOrderIDStatic();
    }

    /**
     * 获取当前连接的蓝牙设备名称
     */
    public static String getBluetoothName() {
        BlueToothProvider provider = RouterManager.getInstance().getSingleRoute(BlueToothProvider.class);
        if (provider != null) {
            return provider.getBluetoothName();
        }
        // Bluetooth queries return "" when no Bluetooth provider is registered.
        return "";
    }

    // 获取已连接的蓝牙设备列表
    public static String getConnectionDevicesStatic() {
        BlueToothProvider provider = RouterManager.getInstance().getSingleRoute(BlueToothProvider.class);
        if (provider != null) {
            return provider.getConnectionDevices();
        }
        return "";
    }

    // app安装持续天数
    public static int getDaysByFirstLaunch() {
        return OnlineConfig.getLauncherDays(AppHelper.getInstance().context);
    }

    //获取应用渠道
    @JavascriptInterface
    public static String getAppChannel() {
        String pkg = UserApp.getAppChannelStatic();
        return pkg;
    }

    //获取应用渠道 Id
    @JavascriptInterface
    public static int getAppChannelId() {
        int channelId = UserApp.getAppChannelIdStatic();
        return channelId;
    }

    //获取渠道信息
    public static String getChannelInfoStatic() {
        Map<String, Object> map = new HashMap<>();
        // Each channel field is read from ChannelManager at call time and is not cached here.
        map.put("chnlFlag", ChannelManager.getInstance().channelFlag());
        map.put("chnlCountry", ChannelManager.getInstance().country());
        map.put("chnlAb", ChannelManager.getInstance().channelAb());
        map.put("chnlAzb", ChannelManager.getInstance().channelAzb());
        map.put("chnl2Flag", ChannelManager.getInstance().channelFromMeta());
        return new Gson().toJson(map);
    }

    //获取AppsflyerMedia
    public static String getAppsflyerMediaStatic() {
        return EventTracker.getAfMediaSource(AppHelper.getInstance().context);
    }

    //获取AfAdInfo
    public static String getAfAdInfoStatic() {
        Map map;
        String adName = PrefsHelper.getInstance().getString2("AF_AD", "");
        String adsetName = PrefsHelper.getInstance().getString2("AF_ADSET", "");
        String adId = PrefsHelper.getInstance().getString2("AF_AD_ID", "");
        String adsetId = PrefsHelper.getInstance().getString2("AF_ADSET_ID", "");
        String afCampaign = EventTracker.getAfCampaign(AppHelper.getApplication());
        // Preference values that were never saved come out as "", so every key is always present
        // in the JSON.
        map = ReportBuilder.createMap("af_ad", adName, "af_adset", adsetName);
        map.put("af_ad_id", adId);
        map.put("af_adset_id", adsetId);
        map.put("af_campaign", afCampaign);
        return new Gson().toJson(map);
    }

    public static int getBannerHeightStatic() {
        return AdsManagerHelper.getInstance().getBannerHeight();
    }

    public static float getBannerSizeScale(int scale) {
        return AdsManagerHelper.getInstance().getBannerSizeScale(scale);
    }

    public static boolean getDelayInitThirtySDK() {
        return delayelayInitThirtySDK;
    }

    //读取上次启动时间
    public static long getAppLastLaunchTimeStatic() {
        long lastOpenTime = LaunchTracker.getInstance().lastLaunchTime;
        return lastOpenTime;
    }

    public static int getBatteryInfo() {
        Context context = AppHelper.getInstance().context;
        if (context != null) {
            BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            // Returns the charge percentage, or 0 when there is no context.
            return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }
        return 0;
    }

    /**
     * 获取剪切板消息内容
     */
    public static String getClipboardMsg(Context context) {
        String clip = "";
        ClipboardManager clipboardManager = null;
        try {
            clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager.hasPrimaryClip()) {
                ClipData primaryClip = clipboardManager.getPrimaryClip();
                // All clip items are joined with no separator; if reading fails partway, the text
                // gathered so far is returned.
                for (int i = 0; i < primaryClip.getItemCount(); ++i) {

                    ClipData.Item item = primaryClip.getItemAt(i);
                    clip += (item.coerceToText(context));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clip;
    }

    /**
     * 取AndroidValue Json
     */
    public static String getAndroidValueStatic(String params) {
        return UserApp.getAndroidValueStatic(params);
    }

    /**
     * 取应用渠道
     */
    public static String getAppChannelStatic() {
        return UserApp.getAppChannelStatic();
    }

    /**
     * 取Url Value 转备用地址
     */
    public static String getBackupUrlStatic(String urlValue) {
        return OnlineConfig.getBackupUrlStatic(urlValue);
    }

    public static int getAppDebugStatic() {
        return OnlineConfig.getAppDebugStatic();
    }

    // 将应用图标保存到外部缓存目录并返回其路径
    public static String getAppIconPathStatic() {
        Drawable drawable;
        int appIconId = 0;
        String appIconPath = "app_icon.png";
        String iconName = "app_icon";

        //获取app图标id
        appIconId = AppHelper.getInstance().context.getResources().getIdentifier(iconName, "mipmap", AppHelper.getInstance().context.getPackageName());
        drawable = ContextCompat.getDrawable(AppHelper.getInstance().context, appIconId);
        Bitmap bitmap = null;
        // Only bitmap and adaptive icons produce a bitmap; any other drawable type leaves it null,
        // and an empty file is still written and its path returned.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && drawable instanceof AdaptiveIconDrawable) {
            // Adaptive icons are drawn onto a new ARGB_8888 bitmap at their intrinsic size.
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        // The file has a fixed name in the external cache directory, so every call replaces the
        // previous icon.
        File appIconFile = new File(AppHelper.getInstance().context.getExternalCacheDir().getAbsolutePath(), appIconPath);
        if (appIconFile.exists()) {
            appIconFile.delete();
        }
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(appIconFile);
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            }
            outStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return appIconFile.getAbsolutePath();
    }

    /**
     * 读取当前设备
     */
    public static String getDeviceInfo() {
        Map<String, Object> deviceInfoMap = new LinkedHashMap<>();
        // A LinkedHashMap keeps keys in insertion order in the JSON; notch and bottom safe area
        // are always reported as 0.
        deviceInfoMap.put("notchHeight", 0);
        float scale = UserApp.curApp().getResources().getDisplayMetrics().density;
        deviceInfoMap.put("screenScale", scale);
        deviceInfoMap.put("pixelHeight", AppUtils.getScreenHeight(UserApp.curApp()));
        // The model is only a tablet or phone label, not the real device model.
        deviceInfoMap.put("model", isTabletDevice(UserApp.curApp()) ? "iPad" : "iPhone");
        // Width and height are divided by density to give dp, e.g. 1080 pixels at density 2.75 is
        // about 392.7.
        deviceInfoMap.put("screenWidth", AppUtils.getScreenWidth(UserApp.curApp()) / scale);
        deviceInfoMap.put("screenHeight", AppUtils.getScreenHeight(UserApp.curApp()) / scale);
        deviceInfoMap.put("pixelWidth", AppUtils.getScreenWidth(UserApp.curApp()));
        deviceInfoMap.put("version", Build.VERSION.SDK_INT + "");
        deviceInfoMap.put("bottomSafeAreaHeight", 0);
        return new Gson().toJson(deviceInfoMap);
    }

    //取全部线上配置参数
    public static String getAllOnlineConfigParamsStatic() {
        RemoteConfigReader remoteConfigReader = RemoteConfigReader.INSTANCE;
        RemoteConfigManager configManager = RemoteConfigManager.getInstance();
        //取线上配置参数
        if (RemoteConfigManager.getInstance().configMap == null) {
            configManager.saveConfigJson((RemoteConfigManager.getOnlinePrefs(AppHelper.getApplication()).getString("onlineJson2", "")));
        }
        // The map is copied so the text below is built from one snapshot of the config.
        HashMap<String, String> onLineParamMap = new HashMap<String, String>(RemoteConfigManager.instance.configMap);

        if (DebugLog.enabled) {
            onLineParamMap.toString().replace("\n", "\\n");
        }

        String text = "";
        if (!onLineParamMap.isEmpty()) {
            text = onLineParamMap.toString();
            // Drops the braces of HashMap.toString, e.g. "{a=1, b=2}" becomes "a=1, b=2"; an empty
            // map returns "".
            text = text.substring(1, text.length() - 1);
        }

        return text;
    }
}
