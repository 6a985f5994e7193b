package com.common.game;

import app.ads.MediaSaver;
import app.ads.PriceFormatter;
import app.ads.CameraCopyTask;
import app.ads.AppUtils;
import app.ads.EventTracker;

import analytics.WatchProviderHolder;
import analytics.AnalyticsHelper;

import app.ads.dispatch.TextBuilders;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import com.common.ad.PayManagerTemplate;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.OnlineConfig;
import com.common.game.feed.Cocos2dxAdsViewHelper;
import com.common.route.account.ThirdLoginOffProvider;
import com.common.route.bluetooth.BlueToothProvider;
import com.common.route.certification.CertificationResultCallback;
import com.common.route.google.GoogleAssetDeliveryProvider;
import com.common.route.google.GoogleAssetDownloadCallBack;
import com.common.route.logcat.LogcatManagerCallback;
import com.common.route.logcat.LogcatProvider;
import com.common.route.notification.NotificationProvider;
import com.common.route.permission.PermissionRequestProvider;
import com.common.route.sensitiveword.SensitiveWordProvider;
import com.common.route.upgrade.ForeignUpgradeProvider;
import com.common.route.watch.WatchProvider;
import com.common.route.watch.callback.CancelFileTransferCallback;

import app.reflect.AnnotationReflector;
import app.callback.GameCallback;
import app.permission.PermissionRequester;
import app.activity.base.BaseActivityDelegate;
import core.ConfigKey;
import app.core.AppHelper;
import ad.video.AdRequestInterceptor;
import router.core.RouterManager;
import app.usage.LiveTimeTracker;
import activity.ActivityState;
import permission.PermissionContext;
import permission.PermissionUtils;
import engine.GameSound;
import engine.NativeBridge;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig {

    private static final String METHOD_REVOKE_HINT = "This method has been revoked";
    private static GameSound sCocos2dSound;

    /**
     * Builds a log tag of the form "COM-com.common.game.GameActHelper", the prefix followed by
     * this class's full name.
     */
    public static final String TAG = TextBuilders.newBuilder("COM-").append(GameActHelper.class.getName()).toString();

    public static int orientation = 1;
    private static Vibrator vibrator = null;
    private static boolean vibrateCheck = false;
    private static boolean delayelayInitThirtySDK = false;
    public static String SP_KEY_INSTALL_VERSION_NAME = "InsVerName";
    public static String SP_KEY_INSTALL_VERSION_CODE = "InsVerCode";
    public static String SP_KEY_START_COUNT = "StartCount";
    private static boolean getOnlineOsCountryCodeIng = false;
    private int m_ReputationReqTimes = -1;
    private int m_ReputationShowTimes = -1;
    private long m_ReputationShowTime = -1L;
    public final static String PREFS_NAME = "Cocos2dxPrefsFile";

    public static void LogD(String TAG, String message) {
        // logging is disabled
        TAG.isEmpty();
    }

    private static boolean isFirstSenceLoadEnd = false;

    /**
     * Runs once per process. The flag is set before the context check, so if the context is still
     * null the UI-thread setup below is skipped for good and never retried.
     */
    public static void gameFirstSenceLoadEnd() {
        if (isFirstSenceLoadEnd) {
            return;
        }
        isFirstSenceLoadEnd = true;
        OnlineConfig.setAppLoadingComplate();
        if (AppHelper.getInstance().context == null) {
            return;
        }
        ((Activity) AppHelper.getInstance().context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserApp.curApp().onAppInGame();
                AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(AppHelper.getInstance().context);
                requestNoticificationPermission((Activity) AppHelper.getInstance().context);
                AnalyticsHelper.initInGameAnnouncement(AppHelper.getInstance().context);
                AnnotationReflector.notifyInGameSceneLoadEnd(AppHelper.getInstance().context);
            }
        });
    }


    /**
     * True if either a marker file or the ads constant is present. For an app flag "abc" the
     * marker is "<external storage>/APP_TOOLS/abc_pocoTest".
     */
    public static boolean IsPocoTestStatic() {
        String apkFlag = AppUtils.getConfigValue(ConfigKey.APP_FLAG.name, UserApp.curApp());
        String fileName = new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append("APP_TOOLS").append(File.separator).append(apkFlag).append("_pocoTest").toString();
        File file = new File(fileName);
        boolean exists = file.exists();
        boolean pocoTest = AnnotationReflector.getAdsConstantBoolean("IsPocoTest", false);
        return exists || pocoTest;
    }

    /**
     * Deprecated stub. The code is ignored and "-1" is reported at once, so the caller still gets
     * a reply.
     */
    @Deprecated
    public static void ExchangeCodeConfirmStatic(String code) {
        GameCallback.getInstance().onLoginResult("-1", "");
    }

    @Deprecated
    public static void ExchangeCodeVerifyStatic(String code) {
        GameCallback.getInstance().onAchievement("-1", "");
    }

    public static void baiduStatisticsOnPause(MainGameActivity activity) {
        // Only runs when BDAPPKEY is configured. If the SDK is absent or the call fails, the
        // exception is swallowed.
        if (!UserApp.getAndroidValueStatic("BDAPPKEY").equals("")
                && UserApp.getAndroidValueStatic("BDAPPKEY").length() > 0) {
            // the statistics SDK is optional, so it is reached by reflection
            try {
                Class<?> statService = Class.forName("com.baidu.mobstat.StatService");
                statService.getMethod("onPause", Context.class).invoke(statService.newInstance(), activity);
            } catch (Exception e) {
            }
        }
    }

    public static void baiduStatisticsOnResume(MainGameActivity activity) {
        if (!UserApp.getAndroidValueStatic("BDAPPKEY").equals("")
                && UserApp.getAndroidValueStatic("BDAPPKEY").length() > 0) {
            // the statistics SDK is optional, so it is reached by reflection
            try {
                Class<?> statService = Class.forName("com.baidu.mobstat.StatService");
                statService.getMethod("onResume", Context.class).invoke(statService.newInstance(), activity);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Toggles the requested orientation. For -1 (unspecified) it reads the current configuration:
     * landscape (2) requests portrait (1), and portrait (1) requests landscape (0). Fixed values
     * swap 0↔1 and 6↔7. Any other value leaves the orientation unchanged.
     */
    public static void changeScreenOrientation() {
        Activity activity = (Activity) AppHelper.getInstance().context;
        if (activity.getRequestedOrientation() == -1) {
            if (activity.getResources().getConfiguration().orientation == 2) {
                changeOrientation(activity, 1);
            } else if (activity.getResources().getConfiguration().orientation == 1) {
                changeOrientation(activity, 0);
            } else {
                activity.getRequestedOrientation();
            }
        } else if (activity.getRequestedOrientation() == 0) {
            changeOrientation(activity, 1);
        } else if (activity.getRequestedOrientation() == 1) {
            changeOrientation(activity, 0);
        } else if (activity.getRequestedOrientation() == 6) {
            changeOrientation(activity, 7);
        } else if (activity.getRequestedOrientation() == 7) {
            changeOrientation(activity, 6);
        } else {
            activity.getRequestedOrientation();
        }

    }

    /**
     * Takes an ActivityInfo value but stores a Configuration value: 1 maps to portrait and 0 maps
     * to landscape (2). The sensor variants 6 and 7 are applied without updating the stored
     * orientation.
     */
    private static void changeOrientation(Activity activity, int changeOrientation) {
        if (changeOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setOrientation(Configuration.ORIENTATION_PORTRAIT);
        } else if (changeOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setOrientation(Configuration.ORIENTATION_LANDSCAPE);
        }
        activity.setRequestedOrientation(changeOrientation);
    }

    /**
     * Write-once: each key is filled only while empty, so it keeps the first installed version
     * across upgrades. The code is stored as a string, e.g. "42".
     */
    public static void checkAndSaveFirstInstallVersion(Context context) {
        if (TextUtils.isEmpty(UserApp.getSharePrefParamValue(context, SP_KEY_INSTALL_VERSION_NAME, ""))) {
            UserApp.setSharePrefParamValue(context, SP_KEY_INSTALL_VERSION_NAME, getVersionName());
        }
        if (TextUtils.isEmpty(UserApp.getSharePrefParamValue(context, SP_KEY_INSTALL_VERSION_CODE, ""))) {
            UserApp.setSharePrefParamValue(context, SP_KEY_INSTALL_VERSION_CODE, "" + getVersionCode());
        }
    }

    @Deprecated
    public static void cancelAccount(String userId, int logoutType) {
        GameCallback.getInstance().onPayState(-1, 0, "");
    }

    public static void buySuccessCallBackFormUserStatic(String appUserId) {
        PayManagerTemplate.buySuccessCallBackFormUserStatic(appUserId);
    }

    public static void buyProductEventStatic(String featureId, String appUserId) {
        PayManagerTemplate.buyProductEventStatic(featureId, appUserId);
    }

    public static String buyProductStatic(String appUserId) {
        return PayManagerTemplate.buyProductStatic(appUserId);
    }

    public static void fixOrderResultByPlatStatic(String orderId, String paySdkType, String cbInfo) {
        PayManagerTemplate.fixOrderResultByPlatStatic(orderId, paySdkType, cbInfo);
    }


    /**
     * 游戏中心
     */
    public static void gameCenterStatic() {
        PayManagerTemplate.gameCenterStatic();
    }

    public static String[] SYS_LANGUAGE = {"EN", "ZH_CN", "ZH", "FR", "IT", "DE", "ES", "ES_MX", "AF", "RU", "KO", "JA", "HU", "PT", "AR", "NO", "PL", "TR", "UK", "RO", "BG", "HI", "ID", "VI", "BD", "MS_MY"};

    public static void gameClearLocalNotify(@Nullable String id) {
        NotificationProvider provider = RouterManager.getInstance().getSingleRoute(NotificationProvider.class);
        if (provider != null) {
            provider.cancelCurNotify(id);
        }
    }

    @JavascriptInterface
    public static void gameExitGame() {
        // Finishes only a live activity. A null, finishing or destroyed one makes this a no-op.
        MainGameActivity activity = (MainGameActivity) ActivityState.getInstance().stageC;
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.finishAct();
        }
    }

    public static boolean canShowVivoGameCenterStatic() {
        boolean appChannelTag = AnnotationReflector.getAdsConstantBoolean("canShowVivoGameCenter", false);

        // The online switch defaults to true when absent, so the local channel flag decides unless
        // online config explicitly disables it.
        int vivoBeShown = PriceFormatter.parseBoolean(getOnlineConfigParams("canShowVivoGameCenter"), true) ? 1 : 0;
        return appChannelTag && vivoBeShown == 1;
    }

    public static boolean canShowOppoGameCenterStatic() {
        boolean oppoChannelTag = AnnotationReflector.getAdsConstantBoolean("canShowOppoGameCenter", false);

        // Same rule as the vivo check: the online value can only veto the local flag.
        int oppoBeShown = PriceFormatter.parseBoolean(getOnlineConfigParams("canShowOppoGameCenter"), true) ? 1 : 0;
        return oppoChannelTag && oppoBeShown == 1;
    }

    public static boolean checkShowUpdateEntranceStatic() {
        ForeignUpgradeProvider provider = RouterManager.getInstance().getSingleRoute(ForeignUpgradeProvider.class);
        if (provider != null) {
            return provider.checkShowUpdateEntrance();
        }
        return false;
    }

    public static void copy2SystemDCIM(String imgPath) {
        final Context mContext = AppHelper.getInstance().context;
        MediaSaver mediaSaver = MediaSaver.getInstance();
        MediaSaver.ResultCallback callback = new MediaSaver.ResultCallback() {
            @Override
            public void onResult(int status) {
                GameCallback.getInstance().onOrientation(status);
            }
        };
        Objects.requireNonNull(mediaSaver);
        // The name keeps its leading slash: "/sdcard/x/shot.png" gives "/shot.png", so "/Camera" +
        // fileName becomes "/Camera/shot.png". A path with no "/" makes substring throw.
        String fileName = imgPath.substring(imgPath.lastIndexOf("/"), imgPath.length());
        int sdkInt = Build.VERSION.SDK_INT;
        // Below API 29 the file is written straight into public DCIM, which needs storage
        // permission. From API 29 it goes through the MediaStore instead.
        if (sdkInt < 29) {
            // checkSelfPermission returns 0 when granted. Below API 23 permissions come with the
            // install, so this counts as granted.
            boolean granted = !(sdkInt >= 23 && mContext.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0);
            if (granted) {
                mediaSaver.copyFile(mContext, new File(imgPath),
                        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString()
                        + "/Camera" + fileName), Boolean.FALSE, callback);
            } else {
                Activity activity = (Activity) mContext;
                PermissionContext permissionContext = new PermissionContext(activity,
                        new CameraCopyTask(mediaSaver, mContext, imgPath, fileName, callback));
                // The pending copy is held on the MediaSaver singleton while the permission
                // request is outstanding.
                mediaSaver.pendingPermission = permissionContext;
                String[] deniedPermissions = PermissionUtils.getDeniedPermissions(activity,
                        new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"});
                // CAMERA is filtered out so this path never requests it.
                if (deniedPermissions != null) {
                    List<String> list = Arrays.asList(deniedPermissions);
                    ArrayList<String> remaining = new ArrayList<>(list);
                    if (remaining.contains("android.permission.CAMERA")) {
                        remaining.remove("android.permission.CAMERA");
                        deniedPermissions = remaining.toArray(new String[remaining.size()]);
                    }
                }
                // If nothing is left to ask for, the copy runs immediately instead of waiting for
                // a permission result.
                if (deniedPermissions != null && deniedPermissions.length > 0) {
                    Activity requestActivity = permissionContext.activity;
                    Objects.requireNonNull(permissionContext.callback);
                    if (sdkInt >= 23) {
                        // The answer arrives in the activity's onRequestPermissionsResult with
                        // request code 2333.
                        requestActivity.requestPermissions(deniedPermissions, 2333);
                    }
                } else {
                    ((CameraCopyTask) permissionContext.callback).execute();
                }
            }
        } else {
            try {
                mediaSaver.saveToMediaStore(mContext, new FileInputStream(imgPath), fileName, callback);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A missing source file is reported as status 1 through the same callback.
                callback.onResult(1);
            }
        }
    }

    public static void downloadGoogleAsset(String data) {
        GoogleAssetDownloadCallBack callBack = new GoogleAssetDownloadCallBack() {
            @Override
            public void downloadSuccessCallBack(String pack, String packPath) {
                // A success with an empty path is dropped, so the game gets no callback at all for
                // it.
                if (!TextUtils.isEmpty(packPath)) {
                    GameCallback.getInstance().onFormatResult(pack, packPath);
                }
            }

            @Override
            public void downloadFailCallBack(String pack, int errorCode) {
                GameCallback.getInstance().onVibrate(pack, errorCode);
            }

            @Override
            public void downloadScheduleCallBack(String pack, long status, long totalBytes) {
                GameCallback.getInstance().onProgress(pack, status, totalBytes);
            }
        };
        GoogleAssetDeliveryProvider provider = RouterManager.getInstance().getSingleRoute(GoogleAssetDeliveryProvider.class);
        if (provider != null) {
            provider.downloadGoogleAsset(data, callBack);
        }else{
            // Without a delivery provider, the failure is reported at once with code -100 and the
            // input string as the pack name.
            callBack.downloadFailCallBack(data,-100);
        }
    }

    public static void connectBluetoothStatic(int requestCode) {
        BlueToothProvider provider = RouterManager.getInstance().getSingleRoute(BlueToothProvider.class);
        if (provider != null) {
            provider.connectBluetooth(requestCode);
        }
    }

    public static void disconnectStatic() {
        BlueToothProvider provider = RouterManager.getInstance().getSingleRoute(BlueToothProvider.class);
        if (provider != null) {
            provider.disconnect();
        }
    }

    public static void createBluetoothConnectStatic() {
        BlueToothProvider provider = RouterManager.getInstance().getSingleRoute(BlueToothProvider.class);
        if (provider != null) {
            provider.createBluetoothConnect();
        }
    }

    public static void doAccountLoginOffSuccessStatic() {
        ThirdLoginOffProvider provider = RouterManager.getInstance().getSingleRoute(ThirdLoginOffProvider.class);
        if (provider != null) {
            provider.doLogOffSuccess();
        }
    }

    public static void doAccountLoginOffStatic() {
        AnnotationReflector.logOff();
    }

    public static void createQRcodeAsyncStatic(final String key, final int width, final int height) {
        // Runs on the app thread pool, so onUserInfo is called from a pool thread, not the UI
        // thread.
        UserApp.curApp().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String qrCodePath = EventTracker.getQrCodePath(key, width, 0);
                GameCallback.getInstance().onUserInfo(qrCodePath);
            }
        });
    }

    /**
     * Same lookup as the async variant, but it blocks the calling thread.
     */
    public static String createQRcodeSyncStatic(String key, int width, int height) {
        return EventTracker.getQrCodePath(key, width, 0);
    }

    public static void delayInitThirtySDK() {
        delayelayInitThirtySDK = false;
        ((MainGameActivity) ActivityState.getInstance().stageC).delayInitThirtySDK();
    }

    public static boolean delayShowBigAdsStatic() {
        // ?: binds looser than &&. A huawei channel with realTimeShowBigAds() gives true.
        // Otherwise the online "delayShowBigAds" value decides, defaulting to false.
        return UserApp.getAppChannelStatic().contains("huawei") && realTimeShowBigAds() ? true
                : PriceFormatter.parseBoolean(getOnlineConfigParams("delayShowBigAds"), false);
    }

    /**
     * Releases the pool first, then empties the bookkeeping and restores both volumes to 0.5
     * before re-initialising. Stream ids are cleared under streamLock.
     */
    public static void end() {
        GameSound sound = GameActHelper.sCocos2dSound;
        sound.soundPool.release();
        synchronized (sound.streamLock) {
            sound.streamIds.clear();
        }
        sound.soundIds.clear();
        sound.pendingEffects.clear();
        sound.leftVolume = 0.5F;
        sound.rightVolume = 0.5F;
        sound.initData();
    }

    public static void fileSelectorStatic(String mimeType) {
        BaseActivityDelegate activity = (MainGameActivity) ActivityState.getInstance().stageC;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Context context = AppHelper.getInstance().context;
                if (!TextUtils.isEmpty(mimeType) && context != null) {

                    String[] mimeTypes = mimeType.split(",");
                    final PermissionRequester permissionRequester = new PermissionRequester(context, mimeTypes);

                    PermissionRequestProvider provider = RouterManager.getInstance().getSingleRoute(PermissionRequestProvider.class);
                    if (provider != null) {
                        provider.requestPermission(permissionRequester);
                    } else {
                        // Without a permission provider, the requester is told that no permission
                        // was denied.
                        permissionRequester.setDeniedPermissions(new String[]{});
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public static void copyMsgToClipboard(String message) {
        final Activity activity = (Activity) AppHelper.getInstance().context;
        // JavaScript-interface calls arrive on a WebView background thread, so the clipboard work
        // is moved to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OnlineConfig.copyMsgToClipboard(activity, message);
            }
        });
    }

    public static int createAdsWidget() {
        return Cocos2dxAdsViewHelper.createAdsWidget();
    }

    public static void cancelFileToWatch(String fileName) {
        WatchProviderHolder holder = WatchProviderHolder.getInstance();
        CancelFileTransferCallback callback = new CancelFileTransferCallback() {
            @Override
            public void onCancelResult(int result) {
                GameCallback.getInstance().onAdClosed(result);
            }
        };
        WatchProvider provider = holder.provider;
        // With no watch provider, cancellation is reported at once with result 0.
        if (provider == null) {
            callback.onCancelResult(0);
        } else {
            provider.cancelFileToWatch(fileName, callback);
        }
    }

    public static void checkNeedCertification() {
        // Only OPPO channels that are neither overseas nor foreign run the check. Everything else
        // reports 0 immediately.
        if (UserApp.getAppChannelStatic().toUpperCase(Locale.ENGLISH).contains("OPPO")
                && !UserApp.getAppChannelStatic().toUpperCase(Locale.ENGLISH).contains("OVERSEA")
                && !UserApp.getAppChannelStatic().toUpperCase(Locale.ENGLISH).contains("FOREIGN")) {
            // A null context reports 0 rather than waiting for an activity.
            if (AppHelper.getInstance().context == null) {
                NativeBridge.onCertificationResult(0);
                return;
            }
            ((Activity) AppHelper.getInstance().context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdRequestInterceptor.startCertificationCheck(UserApp.curApp(), false, new CertificationResultCallback() {
                        @Override
                        public void onResult(boolean needCheckCertification, boolean isTimeOneToTen) {
                            // Reports 1 when no certification is needed. This is the reverse of
                            // checkCertificationed, which reports 1 when it is needed.
                            NativeBridge.onCertificationResult(!needCheckCertification ? 1 : 0);
                        }
                    });
                }
            });
        } else {
            NativeBridge.onCertificationResult(0);
        }
    }

    public static void checkCertificationed() {
        if (AppHelper.getInstance().context == null) {
            return;
        }
        ((Activity) AppHelper.getInstance().context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdRequestInterceptor.startCertificationCheck(UserApp.curApp(), false, new CertificationResultCallback() {
                    @Override
                    public void onResult(boolean needCheckCertification, boolean isTimeOneToTen) {
                        GameCallback.getInstance().onAuth(needCheckCertification ? 1 : 0);
                    }
                });
            }
        });
    }

    public static void checkTestModeStatic() {
        LogcatManagerCallback callback = new LogcatManagerCallback() {
            @Override
            public void onCheckSuccess() {
                GameCallback.getInstance().onError("1");
            }

            @Override
            public void onCheckFail() {
                GameCallback.getInstance().onError("0");
            }
        };
        // A missing logcat provider counts as a failed check and reports "0".
        LogcatProvider provider = RouterManager.getInstance().getSingleRoute(LogcatProvider.class);
        if (provider != null) {
            provider.gameCheckTestMode(callback);
        } else {
            callback.onCheckFail();
        }
    }

    /**
     * Returns 1 to limit games, 0 otherwise. Non-install versions, AppLocation 1 and
     * notLimitShowGame never limit.
     */
    public static int checkNeedLimitShowGamesStatic() {
        if (!OnlineConfig.isInstallVersion(UserApp.curApp())) {
            return 0;
        }

        int appLocation = AnnotationReflector.getAdsConstantInt("AppLocation", 0);
        boolean notLimitShowGame = AnnotationReflector.getAdsConstantBoolean("notLimitShowGame", false);

        if (appLocation != 1 && !notLimitShowGame) {

            // Defaults to 1 when absent. 0 turns the limit off, and any value other than 0 or 1
            // always limits.
            int onLimitSwitch = PriceFormatter.parseInt(getOnlineConfigParams("gameLimitSwitch"), 1);

            if (onLimitSwitch == 0) {
                return 0;
            }
            if (onLimitSwitch == 1) {
                // The threshold is 3600, or 60 when getAppDebugStatic returns 1. Once live time
                // reaches it, the limit lifts.
                int limitGameTime = getAppDebugStatic() == 1 ? 60 * 1 : 60 * 60 * 1;
                if (PriceFormatter.parseInt(LiveTimeTracker.getInstance().getLiveTime(), 0) >= limitGameTime) {
                    return 0;
                }
            }
            return 1;
        }
        return 0;
    }

    public static void closeInterstitialStatic() {
        AdsManagerHelper.getInstance().closeInterstitial();
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    public static boolean fileAssetsExists(String filePath) {
        AssetManager am = UserApp.curApp().getAssets();
        // Opening the asset is the existence test. An IOException means it is absent.
        try {
            am.open(filePath);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean ShowGameOverBigAdsStatic() {
        // Without ads control the game-over ad is always allowed. With it, the ad is allowed only
        // while no interstitial is ready or showing.
        if(!GameActHelper.isControlInsterAndBidAds()){
            return true;
        }
        boolean isInsterReady = AdsManagerHelper.getInstance().interstitialIsReady("", "0");
        boolean isInsterShow = AdsManagerHelper.getInstance().interstitialIsShow();
        return !isInsterReady && !isInsterShow;
    }

    public static void checkThirdSensitiveInfoStatic(int type, String url, String json) {
        androidx.constraintlayout.core.state.UhGv_2 checkMode = androidx.constraintlayout.core.state.UhGv_2.RwLIt;
        SensitiveWordProvider provider = RouterManager.getInstance().getSingleRoute(SensitiveWordProvider.class);
        if(provider!=null){
            provider.checkThirdSensitiveInfo(type, url, json, checkMode);
        }
    }

    public static void exitAppStatic() {
        ((Activity) AppHelper.getInstance().context).finish();
        UserApp.curApp().exitApp();
    }

    public static boolean delayPlayInterstital() {
        // The online value wins when it is 11 (true) or 10 (false). The default 12 falls through
        // to the local value, which uses the same codes. Any other local value must equal the
        // channel id: local 57 on channel 57 gives true.
        int onlineDelayShowOpen = PriceFormatter.parseInt(getOnlineConfigParams("delayShowPlayInter"), 12);
        int localDelayShowOpen = AnnotationReflector.getAdsConstantInt("delayShowPlayInter", 10);
        if (onlineDelayShowOpen == 11) {
            return true;
        }
        if (onlineDelayShowOpen == 10) {
            return false;
        }
        if (localDelayShowOpen == 11) {
            return true;
        }
        if (localDelayShowOpen == 10) {
            return false;
        }
        if (localDelayShowOpen == UserApp.getAppChannelIdStatic()) {
            return true;
        }
        return false;
    }

     private Dialog qDialog = null;

}
