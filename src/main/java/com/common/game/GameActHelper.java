/*
 * Bridges the game engine, and web content through the @JavascriptInterface methods, to app, ad,
 * payment, login, device, locale and sound services as static calls. Calls either answer at once
 * from a singleton, a build constant or an online parameter, or pass work to a provider found
 * through RouterManager. Answers that come later reach the game through GameCallback, from
 * callbacks built inline. Work that touches views or activities is posted with runOnUiThread on
 * AppHelper's context or the stage activity, so an Activity must be current. initGame must create
 * the sound manager before any effect call, and static flags record first-scene load, orientation
 * and requests in flight.
 */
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
import sound.SoundEffectManager;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import app.ads.AppVersion;
import app.ads.ChannelManager;
import app.ads.DebugLog;
import app.ads.DeviceInfo2;
import app.ads.LaunchTracker;
import app.ads.PrefsHelper;
import app.net.RemoteConfigManager;
import app.net.RemoteConfigReader;
import performance.DevicePerformance;
import resource.ResourceHolder;
import app.ads.dispatch.ReportBuilder;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.StatFs;
import android.provider.Settings;
import androidx.core.content.ContextCompat;
import com.common.route.google.GoogleGameServiceProvider;
import com.common.route.statistic.firebase.FIAMProvider;
import com.google.gson.Gson;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import app.ads.AesCipher;
import com.common.pay.EncryptedStringRequest;
import app.ads.IsoCodeListener;
import app.ads.NotchHelper;
import app.ads.VolleyErrorListener;
import app.ads.TypedCallback;
import statistics.ShareStatistics;
import location.IpLocationErrorListener;
import location.IpLocationListener;
import location.IpLocationRequest;
import location.IpLocationService;
import app.ads.dispatch.TextHelper;
import app.config.DomainConfig;
import app.config.NetworkUtil;
import app.picker.ImagePicker;
import android.app.Application;
import android.content.SharedPreferences;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleySingleton;
import com.common.common.AppType;
import com.common.common.utils.LocaleUtils;
import com.common.route.privacy.GDPRProvider;
import java.util.UUID;
import app.ads.AgeLimitHelper;
import app.ads.CryptoUtil;
import app.ads.ScreenBrightnessConfig;
import app.privacy.js.PrivacyJsBridge;
import gameres.ErrorListener;
import gameres.SuccessListener;
import gameres.ZipDownloader;
import analytics.AnalyticsHelper2;
import android.view.WindowManager;
import com.common.game.feed.FeedAdsGameHelper;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.common.third.manager.InAppReview;
import com.google.gson.GsonBuilder;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import com.common.common.login.ThirdPartyLoginController;
import com.common.route.account.AccountLoginProvider;
import com.common.route.feedback.FeedBackProvider;
import com.common.route.feednative.FeedNativeProvider;
import com.common.route.privacy.PrivacyBaseProvider;
import com.common.route.privacy.PrivacyRecallProvider;
import com.safedk.android.utils.Logger;
import minigame.MiniGameLaunchCallback;
import analytics.EventBusLogger;
import app.callback2.ErrorCallback;
import zalvozo.PerformanceTimer;
import app.ads.ElapsedTimer;
import app.ads.UrlLauncher;
import java.util.Iterator;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import androidx.core.app.ActivityCompat;
import com.common.route.ranklist.IRanklistCallback;
import com.common.route.ranklist.RankListProvider;
import com.common.route.redeem.RedeemCallback;
import com.common.route.redeem.RedeemProvider;
import com.common.route.statistic.bugly.BuglyProvider;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import com.common.route.watch.callback.SendDataToWatchCallback;
import app.picker.PermissionCallback;
import app.picker.ScaleCallback;
import aigc.AigcRequest;
import gameresponse.GameActCallback;
import gameresponse.GameErrorListener;
import gameresponse.GameResponseListener;
import com.android.volley.DefaultRetryPolicy;
import com.common.common.statistic.StatisticsManager;
import com.common.route.banhao.BanhaoProvider;
import com.common.route.eligibleage.EligibleAgeProvider;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.route.share.ShareProvider;
import java.lang.reflect.Constructor;
import app.ads.ToastHelper;
import app.ads.ExecutorHolder;
import app.reflect.ZipResultListener;
import app.reflect.UnzipTask;
import com.common.common.utils.MarketUtils;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * GameAct相关操作
 * <p>
 * Static bridge methods for the game layer. Optional route providers may be absent, so each method
 * falls back to false, 0 or "", or does nothing.
 */
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig {

    private static final String METHOD_REVOKE_HINT = "This method has been revoked";
    // cocos2d-x sound
    private static SoundEffectManager sCocos2dSound;

    /**
     * Log tag made of the prefix 'COM-' followed by the fully qualified name of this class.
     */
    public static final String TAG = TextBuilders.newBuilder("COM-").append(GameActHelper.class.getName()).toString();

    /**
     * Cached system vibrator. vibrateStatic fetches it on its first call that gets past the
     * permission check and reuses it afterwards. Each later call cancels whatever it is still
     * playing before starting again.
     */
    private static Vibrator vibrator = null;
    /**
     * Becomes true on the first vibrateStatic call, so the VIBRATE permission check and its toast
     * happen at most once per process. Later calls go straight to vibrating.
     */
    private static boolean vibrateCheck = false;
    /**
     * Deferred-initialisation flag. setDelayInitThirtySDK sets it and getDelayInitThirtySDK
     * reports it. delayInitThirtySDK clears it just before asking the stage activity to run the
     * deferred initialisation.
     */
    private static boolean delayelayInitThirtySDK = false;
    /**
     * Preference keys. The two install-version keys are written once by
     * checkAndSaveFirstInstallVersion, and the name is read back by getInstallVersion. The
     * start-count key holds the counter that saveStartNum increments, stored as text.
     */
    public static String SP_KEY_INSTALL_VERSION_NAME = "InsVerName";
    public static String SP_KEY_INSTALL_VERSION_CODE = "InsVerCode";
    public static String SP_KEY_START_COUNT = "StartCount";
    /**
     * True while getOnlineOsCountryCode waits for its result, and cleared inside its callback. A
     * call made while it is set returns without doing anything and gets no callback of its own.
     */
    private static boolean getOnlineOsCountryCodeIng = false;
    /**
     * Rating-prompt state for checkShowComment. Each field is -1 until it is first read from
     * shared preferences. After that the field is the in-memory copy, and it is written back
     * whenever it changes.
     */
    private int m_ReputationReqTimes = -1;
    private int m_ReputationShowTimes = -1;
    private long m_ReputationShowTime = -1L;
    /**
     * Name of the preference file the game engine uses for user defaults. The
     * get/setGameUserDefalut* helpers below open the same file by its literal name.
     */
    public final static String PREFS_NAME = "Cocos2dxPrefsFile";

    public static void LogD(String TAG, String message) {
        // logging is disabled
        TAG.isEmpty();
    }

    /**
     * Set once the first game scene has finished loading, by gameFirstSenceLoadEnd,
     * startGameForH5Static or u3DGameStart. isGameFirstScenceLoadEnd reports it, and u3DGameStart
     * reads it to decide whether its first-load work runs.
     */
    private static boolean isFirstSenceLoadEnd = false;

    /**
     * Runs the first-scene hooks at most once. The flag is set before anything else, so a second
     * call returns at once, even if the first call found no context and skipped the UI-thread
     * work.
     */
    public static void gameFirstSenceLoadEnd() {
        if (isFirstSenceLoadEnd) {
            return;
        }
        isFirstSenceLoadEnd = true;
        // The loading-complete mark is recorded even when there is no activity context; only the
        // in-game hooks below need one.
        OnlineConfig.setAppLoadingComplate();
        // Without a context the hooks are skipped for good, because the flag is already true and
        // later calls return early.
        if (AppHelper.getInstance().context == null) {
            return;
        }
        ((Activity) AppHelper.getInstance().context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The in-game hooks run on the UI thread in this order: app state, ad manager,
                // notification permission prompt, in-game announcement, and last the reflector's
                // scene-load notice.
                UserApp.curApp().onAppInGame();
                AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(AppHelper.getInstance().context);
                requestNoticificationPermission((Activity) AppHelper.getInstance().context);
                AnalyticsHelper.initInGameAnnouncement(AppHelper.getInstance().context);
                AnnotationReflector.notifyInGameSceneLoadEnd(AppHelper.getInstance().context);
            }
        });
    }


    /**
     * Reports test mode when a marker file exists on external storage or the build constant
     * IsPocoTest is true. Example: with the APP_FLAG meta-data value 'abc', the marker is
     * <external storage>/APP_TOOLS/abc_pocoTest.
     */
    public static boolean IsPocoTestStatic() {
        String apkFlag = AppUtils.getMetaData(ConfigKey.APP_FLAG.name);
        String fileName = new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append("APP_TOOLS").append(File.separator).append(apkFlag).append("_pocoTest").toString();
        File file = new File(fileName);
        boolean exists = file.exists();
        boolean pocoTest = AnnotationReflector.getAdsConstantBoolean("IsPocoTest", false);
        return exists || pocoTest;
    }

    /**
     * Retired entry point. The code is ignored and the game gets a login result of '-1' with an
     * empty message straight away.
     */
    @Deprecated
    public static void ExchangeCodeConfirmStatic(String code) {
        GameCallback.getInstance().onLoginResult("-1", "");
    }

    /**
     * Retired entry point. The code is ignored and the achievement callback gets '-1' with an
     * empty message at once.
     */
    @Deprecated
    public static void ExchangeCodeVerifyStatic(String code) {
        GameCallback.getInstance().onAchievement("-1", "");
    }

    /**
     * Forwards the pause to the statistics SDK only when the BDAPPKEY value is non-empty. The
     * class and its onPause(Context) are resolved at run time.
     */
    public static void baiduStatisticsOnPause(MainGameActivity activity) {
        if (!UserApp.getAndroidValueStatic("BDAPPKEY").equals("")
                && UserApp.getAndroidValueStatic("BDAPPKEY").length() > 0) {
            // the statistics SDK is optional, so it is reached by reflection
            try {
                Class<?> statService = Class.forName("com.baidu.mobstat.StatService");
                // A fresh instance is created for each call and used as the receiver of the
                // reflective call. Any failure, including the class being absent, lands in the
                // empty catch.
                statService.getMethod("onPause", Context.class).invoke(statService.newInstance(), activity);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Resume counterpart of the pause method above, with the same key check and the same silent
     * failure.
     */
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
     * Flips the requested orientation between its portrait and landscape forms using the standard
     * ActivityInfo values: 0 and 1 swap, and 6 and 7 swap. When nothing is requested (-1), the
     * current configuration decides: a screen showing landscape (configuration 2) switches to
     * portrait (1), and portrait (configuration 1) switches to landscape (0). Any other requested
     * value, or an undefined configuration, leaves the activity unchanged.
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
     * Applies a requested orientation and keeps the static orientation field in step for plain
     * portrait and landscape. The sensor variants 6 and 7 change the activity but leave the field
     * as it was, so getScreenWidth and getScreenHeight go on using the earlier value.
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
     * Records the version name and code of the first install. Each key is written only while it is
     * empty, so an upgrade keeps the original values. The code is stored as a string.
     */
    public static void checkAndSaveFirstInstallVersion(Context context) {
        if (TextUtils.isEmpty(UserApp.getSharePrefParamValue(context, SP_KEY_INSTALL_VERSION_NAME, ""))) {
            UserApp.setSharePrefParamValue(context, SP_KEY_INSTALL_VERSION_NAME, getVersionName());
        }
        if (TextUtils.isEmpty(UserApp.getSharePrefParamValue(context, SP_KEY_INSTALL_VERSION_CODE, ""))) {
            UserApp.setSharePrefParamValue(context, SP_KEY_INSTALL_VERSION_CODE, "" + getVersionCode());
        }
    }

    /**
     * Retired entry point. It always reports pay state -1 without contacting any service.
     */
    @Deprecated
    public static void cancelAccount(String userId, int logoutType) {
        GameCallback.getInstance().onPayState(-1, 0, "");
    }

    /**
     * The pay methods in this part of the class forward their arguments unchanged to the static
     * methods of the same name on PayManagerTemplate.
     */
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

    /**
     * Passes the id, which may be null, straight to the notification provider. With no provider
     * installed the call does nothing.
     */
    public static void gameClearLocalNotify(@Nullable String id) {
        NotificationProvider provider = RouterManager.getInstance().getSingleRoute(NotificationProvider.class);
        if (provider != null) {
            provider.cancelCurNotify(id);
        }
    }

    /**
     * Finishes the game through the stage activity, but only while it exists and is neither
     * finishing nor destroyed, so a second exit call after finishing does nothing.
     */
    @JavascriptInterface
    public static void gameExitGame() {
        MainGameActivity activity = (MainGameActivity) ActivityState.getInstance().stageC;
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.finishAct();
        }
    }

    /**
     * True only when the build constant is set and the online switch allows it. A missing or
     * unparseable online value counts as allowed, so the build constant alone decides until the
     * server sends false.
     */
    public static boolean canShowVivoGameCenterStatic() {
        boolean appChannelTag = AnnotationReflector.getAdsConstantBoolean("canShowVivoGameCenter", false);

        int vivoBeShown = PriceFormatter.parseBoolean(getOnlineConfigParams("canShowVivoGameCenter"), true) ? 1 : 0;
        return appChannelTag && vivoBeShown == 1;
    }

    /**
     * Same rule as the method above, with its own constant and its own online key.
     */
    public static boolean canShowOppoGameCenterStatic() {
        boolean oppoChannelTag = AnnotationReflector.getAdsConstantBoolean("canShowOppoGameCenter", false);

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

    /**
     * Copies an image into the public camera folder. Below API 29 it writes a file directly once
     * the storage permission is granted; from API 29 it streams the file into the media store. The
     * status reaches the game through GameCallback.onOrientation, both from MediaSaver and from
     * the failure path here.
     */
    public static void copy2SystemDCIM(String imgPath) {
        final Context mContext = AppHelper.getInstance().context;
        MediaSaver mediaSaver = MediaSaver.getInstance();
        // A PermissionResultListener, so the permission path in MainGameActivity can report to it too.
        MediaSaver.ResultCallback callback = new PermissionResultListener() {
            @Override
            public void onResult(int status) {
                GameCallback.getInstance().onOrientation(status);
            }
        };
        Objects.requireNonNull(mediaSaver);
        // Keeps the leading slash: for '/data/x/shot.png' fileName is '/shot.png', which is
        // appended directly to the camera path below. The path must contain a '/', because
        // lastIndexOf returns -1 otherwise and substring(-1) throws.
        String fileName = imgPath.substring(imgPath.lastIndexOf("/"), imgPath.length());
        int sdkInt = Build.VERSION.SDK_INT;
        // API 29 and later take the media-store branch, so the storage-permission handling applies
        // only to older systems.
        if (sdkInt < 29) {
            // On API 23 and later the WRITE permission must be granted (0 is PERMISSION_GRANTED).
            // Below 23, install-time permissions count as granted.
            boolean granted = !(sdkInt >= 23 && mContext.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0);
            if (granted) {
                mediaSaver.copyFile(mContext, new File(imgPath),
                        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString()
                        + "/Camera" + fileName), Boolean.FALSE, callback);
            } else {
                Activity activity = (Activity) mContext;
                // The copy task is wrapped with the activity and stored on
                // mediaSaver.pendingPermission, so it outlives this call while the permission
                // dialog is open.
                PermissionContext permissionContext = new PermissionContext(activity,
                        new CameraCopyTask(mediaSaver, mContext, imgPath, fileName, callback));
                mediaSaver.pendingPermission = permissionContext;
                // Only the storage permissions that are still denied are requested.
                String[] deniedPermissions = PermissionUtils.getDeniedPermissions(activity,
                        new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"});
                if (deniedPermissions != null) {
                    List<String> list = Arrays.asList(deniedPermissions);
                    ArrayList<String> remaining = new ArrayList<>(list);
                    if (remaining.contains("android.permission.CAMERA")) {
                        remaining.remove("android.permission.CAMERA");
                        deniedPermissions = remaining.toArray(new String[remaining.size()]);
                    }
                }
                // If no permission is still denied, the copy task runs at once. Otherwise the
                // system dialog opens with request code 2333 and the copy waits for its result.
                if (deniedPermissions != null && deniedPermissions.length > 0) {
                    Activity requestActivity = permissionContext.activity;
                    Objects.requireNonNull(permissionContext.tag);
                    if (sdkInt >= 23) {
                        requestActivity.requestPermissions(deniedPermissions, 2333);
                    }
                } else {
                    ((CameraCopyTask) permissionContext.tag).execute();
                }
            }
        } else {
            // A missing source file is reported as status 1 through the same callback, which
            // matches MediaSaver's failure code.
            try {
                mediaSaver.saveToMediaStore(mContext, new FileInputStream(imgPath), fileName, callback);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                callback.onResult(1);
            }
        }
    }

    /**
     * Asks the asset-delivery provider to download a pack and routes three outcomes to the game:
     * success with a non-empty path, failure with an error code, and progress with bytes so far
     * and total bytes. A success with an empty path is dropped without any callback.
     */
    public static void downloadGoogleAsset(String data) {
        GoogleAssetDownloadCallBack callBack = new GoogleAssetDownloadCallBack() {
            @Override
            public void downloadSuccessCallBack(String pack, String packPath) {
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
            // Without a provider the failure callback fires synchronously with code -100, and the
            // request data is used as the pack name.
            callBack.downloadFailCallBack(data,-100);
        }
    }

    /**
     * The Bluetooth calls here pass straight through to the route provider and do nothing when
     * none is installed.
     */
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

    /**
     * Generates the QR image on the app thread pool and sends its path to GameCallback.onUserInfo.
     * Only the key and the width reach EventTracker, with dp fixed at 0.
     */
    public static void createQRcodeAsyncStatic(final String key, final int width, final int height) {
        UserApp.curApp().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String qrCodePath = EventTracker.getQrCodePath(key, width, 0);
                GameCallback.getInstance().onUserInfo(qrCodePath);
            }
        });
    }

    /**
     * Synchronous form of the method above. It runs on the caller's thread and returns the path
     * directly.
     */
    public static String createQRcodeSyncStatic(String key, int width, int height) {
        return EventTracker.getQrCodePath(key, width, 0);
    }

    /**
     * Clears the deferral flag first, then asks the stage activity to run the deferred SDK
     * initialisation. The stage must be a MainGameActivity for the cast to succeed.
     */
    public static void delayInitThirtySDK() {
        delayelayInitThirtySDK = false;
        ((MainGameActivity) ActivityState.getInstance().stageC).delayInitThirtySDK();
    }

    /**
     * Returns true outright when the channel name contains the marker checked here and
     * realTimeShowBigAds is true. Otherwise the online parameter delayShowBigAds decides, and it
     * is false when missing.
     */
    public static boolean delayShowBigAdsStatic() {
        return UserApp.getAppChannelStatic().contains("huawei") && realTimeShowBigAds() ? true
                : PriceFormatter.parseBoolean(getOnlineConfigParams("delayShowBigAds"), false);
    }

    /**
     * Releases the pool first, then empties the bookkeeping and restores both volumes to 0.5
     * before re-initialising. Stream ids are cleared under lock.
     */
    public static void end() {
        SoundEffectManager sound = GameActHelper.sCocos2dSound;
        sound.soundPool.release();
        synchronized (sound.lock) {
            sound.playingStreams.clear();
        }
        sound.soundIds.clear();
        sound.pendingLoads.clear();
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
                // An empty MIME list or a missing context turns the posted task into a no-op.
                if (!TextUtils.isEmpty(mimeType) && context != null) {

                    String[] mimeTypes = mimeType.split(",");
                    final PermissionRequester permissionRequester = new PermissionRequester(context, mimeTypes);

                    PermissionRequestProvider provider = RouterManager.getInstance().getSingleRoute(PermissionRequestProvider.class);
                    if (provider != null) {
                        provider.requestPermission(permissionRequester);
                    } else {
                        permissionRequester.setDeniedPermissions(new String[]{});
                    }
                }
            }
        });
    }

    /**
     * Posts the copy to the UI thread of the current activity. The context must be an Activity
     * when this is called.
     */
    @JavascriptInterface
    public static void copyMsgToClipboard(String message) {
        final Activity activity = (Activity) AppHelper.getInstance().context;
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

    /**
     * Cancels a file transfer to the watch. Without a watch provider, the game is told the result
     * 0 at once.
     */
    public static void cancelFileToWatch(String fileName) {
        WatchProviderHolder holder = WatchProviderHolder.getInstance();
        CancelFileTransferCallback callback = new CancelFileTransferCallback() {
            @Override
            public void onCancelResult(int result) {
                GameCallback.getInstance().onAdClosed(result);
            }
        };
        WatchProvider provider = holder.watchProvider;
        if (provider == null) {
            callback.onCancelResult(0);
        } else {
            provider.cancelFileToWatch(fileName, callback);
        }
    }

    /**
     * Runs the certification check only for channels that contain the vendor marker and are
     * neither overseas nor foreign builds. Every other channel, and a missing context, reports 0
     * immediately. The check itself reports 1 when no further certification is needed and 0
     * otherwise.
     */
    public static void checkNeedCertification() {
        if (UserApp.getAppChannelStatic().toUpperCase(Locale.ENGLISH).contains("OPPO")
                && !UserApp.getAppChannelStatic().toUpperCase(Locale.ENGLISH).contains("OVERSEA")
                && !UserApp.getAppChannelStatic().toUpperCase(Locale.ENGLISH).contains("FOREIGN")) {
            if (AppHelper.getInstance().context == null) {
                GameCallback.getInstance().onCertificationResult(0);
                return;
            }
            ((Activity) AppHelper.getInstance().context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdRequestInterceptor.startCertificationCheck(UserApp.curApp(), false, new CertificationResultCallback() {
                        @Override
                        public void onResult(boolean needCheckCertification, boolean isTimeOneToTen) {
                            GameCallback.getInstance().onCertificationResult(!needCheckCertification ? 1 : 0);
                        }
                    });
                }
            });
        } else {
            GameCallback.getInstance().onCertificationResult(0);
        }
    }

    /**
     * Starts the same certification check but reports through onAuth, with the opposite mapping: 1
     * means a check is needed. With no context, nothing is reported at all.
     */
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

    /**
     * Reports '1' when the logcat provider confirms test mode. It reports '0' when the check fails
     * or when no provider is installed.
     */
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
        LogcatProvider provider = RouterManager.getInstance().getSingleRoute(LogcatProvider.class);
        if (provider != null) {
            provider.gameCheckTestMode(callback);
        } else {
            callback.onCheckFail();
        }
    }

    /**
     * Returns 1 when the games list should be limited. Only the install version can be limited,
     * and only when AppLocation is not 1 and notLimitShowGame is off. The online gameLimitSwitch
     * then decides: 0 never limits; 1 limits until live time reaches 60 in debug builds or 3600
     * otherwise; any other value always limits. Example: switch 1, release build, live time '1800'
     * gives 1, and live time '3600' gives 0.
     */
    public static int checkNeedLimitShowGamesStatic() {
        if (!OnlineConfig.isInstallVersion(UserApp.curApp())) {
            return 0;
        }

        int appLocation = AnnotationReflector.getAdsConstantInt("AppLocation", 0);
        boolean notLimitShowGame = AnnotationReflector.getAdsConstantBoolean("notLimitShowGame", false);

        if (appLocation != 1 && !notLimitShowGame) {

            int onLimitSwitch = PriceFormatter.parseInt(getOnlineConfigParams("gameLimitSwitch"), 1);

            if (onLimitSwitch == 0) {
                return 0;
            }
            if (onLimitSwitch == 1) {
                int limitGameTime = getAppDebugStatic() == 1 ? 60 * 1 : 60 * 60 * 1;
                // Live time is stored as text. An unparseable value counts as 0 and so keeps the
                // limit in place.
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

    /**
     * Probes the APK assets by opening the stream and closing it at once. Any IOException, such as
     * a missing file, gives false.
     */
    public static boolean fileAssetsExists(String filePath) {
        AssetManager am = UserApp.curApp().getAssets();
        try {
            am.open(filePath).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * True when game-over ads are not controlled. Under control, it is true only when no
     * interstitial is ready and none is showing.
     */
    public static boolean ShowGameOverBigAdsStatic() {
        if(!GameActHelper.isControlInsterAndBidAds()){
            return true;
        }
        boolean isInsterReady = AdsManagerHelper.getInstance().interstitialIsReady("", "0");
        boolean isInsterShow = AdsManagerHelper.getInstance().interstitialIsShow();
        return !isInsterReady && !isInsterShow;
    }

    /**
     * Hands the check to the sensitive-word provider with an empty callback. When no provider
     * exists, the call has no effect.
     */
    public static void checkThirdSensitiveInfoStatic(int type, String url, String json) {
        TypedCallback<String> checkMode = new TypedCallback<String>() {
        };
        SensitiveWordProvider provider = RouterManager.getInstance().getSingleRoute(SensitiveWordProvider.class);
        if(provider!=null){
            provider.checkThirdSensitiveInfo(type, url, json, checkMode);
        }
    }

    /**
     * Finishes the current activity before asking the app to exit. The context must be an
     * Activity.
     */
    public static void exitAppStatic() {
        ((Activity) AppHelper.getInstance().context).finish();
        UserApp.curApp().exitApp();
    }

    /**
     * Decides the interstitial delay by precedence. Online value 11 means yes and 10 means no;
     * failing that, the local constant 11 or 10 decides; failing that, the local constant must
     * equal the channel id. Example: online missing (default 12) and local 10 give false; online
     * missing, local 57 and channel id 57 give true.
     */
    public static boolean delayPlayInterstital() {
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

     /**
      * Rating dialog built on the first successful checkShowComment and reused by later calls.
      */
     private Dialog qDialog = null;

    /**
     * Delivers the result of a sensitive-word check (a JSON string) to the game.
     */
    public static void onSensitiveWordResult(String json) {
        GameCallback.getInstance().onSensitiveWordResult(json);
    }

    /**
     * The copy-to-gallery callback as MainGameActivity's permission result sees it (status 0 when
     * the storage permission is denied, else MediaSaver's 1 failed / 2 saved).
     */
    public interface PermissionResultListener extends MediaSaver.ResultCallback {
    }

    /**
     * The AIGC answer callback; GameResponseListener and GameErrorListener cast to this type and
     * hand the result to GameCallback.onDownloadResult.
     */
    public static class GameActHelperCallback implements GameActCallback {
    }


    //从本地缓存或者计算当前设备性能json(优先读取缓存)
    public static String gameGetDevicePerformanceJson() {
        // Returns the device-performance JSON. It looks first in memory, then in preferences under
        // a key that includes the version code, so an app update computes it afresh. Example key:
        // 'Device_performance_120' for version code 120.
        Context context = AppHelper.getApplication();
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
        // Memory figures are converted from bytes to GB by dividing by 1024 three times, so
        // 4,294,967,296 bytes gives 4.0. Used and free memory are each read from a new MemoryInfo
        // snapshot and rounded half-up to two decimals below.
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
        // The computed JSON goes into both caches, so later calls in this version return the same
        // figures even as free memory changes.
        PrefsHelper.getInstance().setString(cachedField, DevicePerformance.cachedPerformanceJson);
        return DevicePerformance.cachedPerformanceJson;
    }

    // 获取通知栏权限是否开启
    public static boolean gameGetNotificationOpenState() {
        NotificationProvider provider = RouterManager.getInstance().getSingleRoute(NotificationProvider.class);
        if (provider != null) {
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
        // Reports whether the game should draw its own exit dialog: true when the pay manager says
        // it does not support exit handling.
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
        // The game-service calls that act on screen quit when there is no activity or it is
        // finishing, then post the provider call to the UI thread. The state readers and the
        // achievement calls below run on the caller's thread instead.
        if (activity == null || activity.isFinishing()) {
            return;
        }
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
            return provider.getAccountStatus();
        }
        // 0 is reported when no game-service provider is installed.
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
                // Without a provider the user info is ''. The result code sent to the game is 0 in
                // both cases.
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
        if (url.isEmpty()) {
            return;
        }
        boolean openNativeFb = false;
        Uri facebookUri;
        String facebookId = "m.facebook.com/";
        // The split must give exactly two parts with a non-empty second part. A URL without the
        // marker, or with it twice, goes straight to the browser path.
        String[] fixedUrl = url.split(facebookId);
        if (fixedUrl.length == 2 && !fixedUrl[1].isEmpty()) {
            String fbId = fixedUrl[1];
            try {
                // getApplicationInfo throws when the package is absent. The empty catch turns that
                // into the browser fallback, because openNativeFb stays false.
                if (AppHelper.getApplication().getPackageManager()
                        .getApplicationInfo("com.facebook.katana", 0).enabled) {
                    openNativeFb = true;
                    facebookUri = Uri.parse("fb://page/" + fbId);
                    Intent facebookAppIntent = new Intent();
                    // NEW_TASK is required here because the activity is started from the
                    // Application context rather than an activity.
                    facebookAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    facebookAppIntent.setData(facebookUri);
                    safedkApplicationStartActivity(AppHelper.getApplication(), facebookAppIntent);
                }
            } catch (Exception e) {
            }
        }
        if (!openNativeFb) {
            facebookUri = Uri.parse(url);
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, facebookUri);
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safedkApplicationStartActivity(AppHelper.getApplication(), viewIntent);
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
        GameCallback.getInstance().onPayState(-1, 0, "");
    }

    // 获取路径下可用空间(MB)
    public static int getAvailableSize(String path) {
        // Returns free space in whole MB for the filesystem holding the path, or 0 when StatFs
        // rejects the path. Example: 4096-byte blocks × 262,144 free blocks is 1 GiB, which gives
        // 1024.
        long blockSize, availCount;

        try {
            StatFs statsFs = new StatFs(path);
            blockSize = statsFs.getBlockSizeLong();
            availCount = statsFs.getAvailableBlocksLong();
        } catch (Exception e) {
            e.toString();
            return 0;
        }

        return (int) (blockSize * availCount / 1024.0F / 1024.0F);
    }

    //返回BUGLY_ID的值
    public static String getBuglyId() {
        return AnnotationReflector.getAdsConstantString("BUGLY_ID", "");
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
        // ANDROID_ID read from secure settings. An exception and a null result both give ''.
        String AndroidID = "";
        try {
            AndroidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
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
        return AppUtils.readBuildInfoTime(UserApp.curApp());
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
        return AnnotationReflector.getAdsConstantInt("AppLocation", 0);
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
                // ResourceHolder is filled from the Application when it has no resources yet. Its
                // package name is used unless the reference names another package.
                Resources resources = ResourceHolder.resources;
                if (resources == null && AppHelper.getApplication() != null) {
                    ResourceHolder.resources = AppHelper.getApplication().getResources();
                    ResourceHolder.packageName = AppHelper.getApplication().getPackageName();
                }
                if (ResourceHolder.resources != null && trimmedUri.startsWith("res://")) {
                    String resPath = trimmedUri.substring(6);
                    int colonIndex = resPath.indexOf(':');
                    String packageName = ResourceHolder.packageName;
                    if (colonIndex > 0) {
                        packageName = resPath.substring(0, colonIndex);
                        colonIndex++;
                        resPath = resPath.substring(colonIndex);
                    }
                    int slashIndex = resPath.indexOf('/');
                    String resType;
                    // With the slash found, 'string/app_name' splits into type 'string' and name
                    // 'app_name'. Without a slash the type is null and getIdentifier must match on
                    // the name alone.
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
        // getIdentifier returns 0 when nothing matches, so only a positive id is looked up. The
        // lookup uses the activity context when there is one and the Application otherwise.
        if (resId > 0) {
            name = (context == null ? AppHelper.getApplication() : context).getResources().getString(resId);
        }
        return name == null ? "" : name;
    }

    public static String getAppPkgName(Context context) {
        return UserApp.getAppPkgName(context);
    }

    //获取渠道类型
    public static int getChannelTypeStatic() {
        return AnnotationReflector.getAdsConstantInt("ChannelType", 0);
    }

    //获取当前设计方向
    public static int getDesignModeStatic() {

        return UserApp.getDesignMode(AppHelper.getInstance().context);
    }

    //返回当前应用设置的评论类型
    public static int getCommentType() {
        return AnnotationReflector.getAdsConstantInt("GooglePlayCommentType", 0);
    }

    //获取广告状态
    public static int getAdsStatusStatic(int adType, int type) {

        return Cocos2dxAdsViewHelper.getAdsStatusStatic(adType, type);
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
        return UserApp.getAppChannelStatic();
    }

    //获取应用渠道 Id
    @JavascriptInterface
    public static int getAppChannelId() {
        int channelId = UserApp.getAppChannelIdStatic();
        return channelId;
    }

    //获取渠道信息
    public static String getChannelInfoStatic() {
        // Builds a JSON object of the five channel parts read from ChannelManager. Key order
        // follows HashMap, not the order of insertion.
        Map<String, Object> map = new HashMap<>();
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
        // Builds a JSON object of the stored attribution ad and ad-set names and ids, plus the
        // campaign. Stored values default to '' when absent.
        Map map;
        String adName = PrefsHelper.getInstance().getString2("AF_AD", "");
        String adsetName = PrefsHelper.getInstance().getString2("AF_ADSET", "");
        String adId = PrefsHelper.getInstance().getString2("AF_AD_ID", "");
        String adsetId = PrefsHelper.getInstance().getString2("AF_ADSET_ID", "");
        String afCampaign = EventTracker.getAfCampaign(AppHelper.getApplication());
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

    /**
     * Battery level as a percentage from 0 to 100, read from BatteryManager's capacity property,
     * or 0 when there is no context.
     */
    public static int getBatteryInfo() {
        Context context = AppHelper.getInstance().context;
        if (context != null) {
            BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }
        return 0;
    }

    /**
     * 获取剪切板消息内容
     */
    public static String getClipboardMsg(Context context) {
        // Concatenates the text of every clip item, each coerced to text, with no separator. Any
        // exception is printed, and whatever was gathered so far is returned.
        String clip = "";
        ClipboardManager clipboardManager = null;
        try {
            clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager.hasPrimaryClip()) {
                ClipData primaryClip = clipboardManager.getPrimaryClip();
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
        // Renders the mipmap 'app_icon' to a PNG in the external cache and returns its absolute
        // path. A bitmap drawable is used as is; an adaptive icon on API 26 and later is drawn
        // onto an ARGB_8888 bitmap at its intrinsic size.
        Drawable drawable;
        int appIconId = 0;
        String appIconPath = "app_icon.png";
        String iconName = "app_icon";

        //获取app图标id
        appIconId = AppHelper.getInstance().context.getResources().getIdentifier(iconName, "mipmap", AppHelper.getInstance().context.getPackageName());
        drawable = ContextCompat.getDrawable(AppHelper.getInstance().context, appIconId);
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && drawable instanceof AdaptiveIconDrawable) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        // Any earlier icon file is deleted first, so the file written below starts empty.
        File appIconFile = new File(AppHelper.getInstance().context.getExternalCacheDir().getAbsolutePath(), appIconPath);
        if (appIconFile.exists()) {
            appIconFile.delete();
        }
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(appIconFile);
            // When neither drawable type matched, bitmap is null; an empty file is still created
            // and its path is returned.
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
        // Returns screen information as JSON in insertion order. Sizes are given both in pixels
        // and divided by density; for example, 1080 px at density 2.75 gives screenWidth 392.7.
        // The model field holds the tablet label when the screen-size class is large or bigger,
        // and the phone label otherwise. notchHeight and bottomSafeAreaHeight are fixed at 0.
        Map<String, Object> deviceInfoMap = new LinkedHashMap<>();
        deviceInfoMap.put("notchHeight", 0);
        float scale = UserApp.curApp().getResources().getDisplayMetrics().density;
        deviceInfoMap.put("screenScale", scale);
        deviceInfoMap.put("pixelHeight", AppUtils.getScreenHeight(UserApp.curApp()));
        deviceInfoMap.put("model", isTabletDevice(UserApp.curApp()) ? "iPad" : "iPhone");
        deviceInfoMap.put("screenWidth", AppUtils.getScreenWidth(UserApp.curApp()) / scale);
        deviceInfoMap.put("screenHeight", AppUtils.getScreenHeight(UserApp.curApp()) / scale);
        deviceInfoMap.put("pixelWidth", AppUtils.getScreenWidth(UserApp.curApp()));
        deviceInfoMap.put("version", Build.VERSION.SDK_INT + "");
        deviceInfoMap.put("bottomSafeAreaHeight", 0);
        return new Gson().toJson(deviceInfoMap);
    }

    //取全部线上配置参数
    public static String getAllOnlineConfigParamsStatic() {
        // Returns every online parameter as 'k1=v1, k2=v2' text, or '' when there are none. If the
        // in-memory map is not loaded yet, it is first filled from the JSON stored under
        // 'onlineJson2'.
        RemoteConfigReader remoteConfigReader = RemoteConfigReader.instance;
        RemoteConfigManager configManager = RemoteConfigManager.getInstance();
        //取线上配置参数
        if (RemoteConfigManager.getInstance().configMap == null) {
            configManager.saveConfigJson((RemoteConfigManager.getOnlinePrefs(AppHelper.getApplication()).getString("onlineJson2", "")));
        }
        // The map is copied, so the text is built from a snapshot taken at this point.
        HashMap<String, String> onLineParamMap = new HashMap<String, String>(RemoteConfigManager.instance.configMap);

        if (DebugLog.enabled) {
            onLineParamMap.toString().replace("\n", "\\n");
        }

        String text = "";
        if (!onLineParamMap.isEmpty()) {
            text = onLineParamMap.toString();
            // HashMap.toString gives '{a=1, b=2}'; cutting the first and last characters leaves
            // 'a=1, b=2'.
            text = text.substring(1, text.length() - 1);
        }

        return text;
    }

    /**
     * Returns 100 for builds with AppLocation 0. Otherwise it returns the code from the locale
     * table for the channel's country, falling back to the 'ot' entry. 999 remains when the table
     * cannot be read or the lookup throws.
     */
    public static int getDeviceLocalStatic() {
        //设备的本地化接口
        int deviceLocal = 999;
        if (getAppLocal() == 0) {
            deviceLocal = 100;
        } else {
            String country = UserApp.curApp().getChannelLocal();
            LocaleUtils localeUtils = LocaleUtils.getInstance();
            Application application = AppHelper.getApplication();
            Objects.requireNonNull(localeUtils);
            try {
                LocaleUtils.LocaleBean localeBean = localeUtils.readLocaleBean(application);
                if (localeBean != null) {
                    Map<String, Integer> countryTable = localeBean.getCountry();
                    deviceLocal = countryTable.containsKey(country) ? countryTable.get(country).intValue() : countryTable.get("ot").intValue();
                }
            } catch (Exception unused) {
            }
        }
        return deviceLocal;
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
    public static String getDeviceMsg(int msgType) {
        // Type 2, and any value outside 0, 1, 3, 4 and 5, returns ''.
        String msg = "";
        Context deviceContext = AppHelper.getInstance().context;
        if (msgType == 0) {
            //UUID
            msg = getDeviceUUID(deviceContext);
        } else if (msgType == 1) {
            //MAC
            msg = getDeviceMac(deviceContext);
        } else if (msgType == 3) {
            //AndroidID
            msg = getAndroidID(deviceContext);
        } else if (msgType == 4) {
            //IMEI
            msg = getDeviceIMEI(deviceContext);
        } else if (msgType == 5) {
            //IMSI
            msg = getDeviceIMSI(deviceContext);
        }
        return msg;
    }

    /**
     * 获取UUID
     */
    public static String getDeviceUUID(Context context) {
        // Generates a random UUID on first use and stores it with commit in the 'GameActHelper'
        // preferences. Every later call returns the same value until app data is cleared.
        String uuid = "";
        SharedPreferences sp = context.getSharedPreferences("GameActHelper", 0);
        uuid = sp.getString("uuid", "");
        if (uuid == null || uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("uuid", uuid);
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
        // The 'liveTime' preference parsed as an int. Missing or unparseable values give 0.
        return PriceFormatter.parseInt(UserApp.getSharePrefParamValue(AppHelper.getInstance().context, "liveTime", "0"), 0);
    }

    /**
     * Average of the two channel volumes; for example, 0.4 and 0.6 give 0.5. initGame must have
     * created the sound manager first.
     */
    public static float getEffectsVolume() {
        SoundEffectManager sound = GameActHelper.sCocos2dSound;
        float left = sound.leftVolume;
        float right = sound.rightVolume;
        return (left + right) / 2.0f;
    }

    public static String getExternalCacheDirPathStatic() {
        // Prefers the external cache when storage is mounted or not removable and the directory
        // exists; otherwise it uses the internal cache. Either path ends with a separator, ready
        // for a file name to be appended.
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
     * Returns 0 when no GDPR provider is installed. Otherwise the current context is passed to the
     * provider as an Activity.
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
        // Returns 1 (show) except in one case: the channel locale contains 'cn', AppLocation is
        // not 1, and the remote ShowBanhaoInGame value is exactly '0'. A missing remote value
        // keeps 1.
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
     * Looks up '<bizID>_domain' in the map for gamekey and resolves it through DomainConfig. An
     * empty bizID means 'default', giving the key 'default_domain'. A missing gamekey entry throws
     * inside the try and yields ''.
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
     * Same lookup as the domain method but with the '_ip' suffix, and the value is returned
     * without resolving it.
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
     * Looks up '<bizID>_domain' in the fixed 'game_cdn' group. Unlike the two methods above, an
     * empty bizID is not replaced, so the key becomes '_domain'.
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
     * 0 for the Cocos app type; 1 for Unity and for any other type.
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
     * Reads the music switch from the engine's user defaults. It is 1 (on) when never set; the
     * sound switch below follows the same rule.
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
     * Returns the 'GAME' folder, creating it if needed: in external files when storage is mounted,
     * even read-only, and under internal files otherwise. It returns '' if any step throws.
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
     * These readers open Cocos2dxPrefsFile in private mode (0), the same store the
     * setGameUserDefalut* methods write.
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
     * The asset-pack queries here return 0 or '' when no delivery provider is installed.
     */
    public static long getGoogleAssetDownloadSize(String packname) {
        long result = 0L;
        GoogleAssetDeliveryProvider googleAssetDeliveryProvider = RouterManager.getInstance().getSingleRoute(GoogleAssetDeliveryProvider.class);
        if (googleAssetDeliveryProvider != null) {
            result = googleAssetDeliveryProvider.getGoogleAssetDownloadSize(packname);
        }
        return result;
    }

    public static String getGoogleAssetPath(String packname) {
        String result = "";
        GoogleAssetDeliveryProvider googleAssetDeliveryProvider = RouterManager.getInstance().getSingleRoute(GoogleAssetDeliveryProvider.class);
        if (googleAssetDeliveryProvider != null) {
            result = googleAssetDeliveryProvider.getGoogleAssetPath(packname);
        }
        return result;
    }

    public static long getGoogleAssetTotalSize(String packname) {
        long result = 0L;
        GoogleAssetDeliveryProvider googleAssetDeliveryProvider = RouterManager.getInstance().getSingleRoute(GoogleAssetDeliveryProvider.class);
        if (googleAssetDeliveryProvider != null) {
            result = googleAssetDeliveryProvider.getGoogleAssetTotalSize(packname);
        }
        return result;
    }

    /**
     * 1 only when the channel contains the vendor marker checked here and the supportHuTui
     * constant is true. An empty channel and every other channel give 0.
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

    /**
     * Returns the version name stored at first install, or the current version name when nothing
     * was stored.
     */
    @JavascriptInterface
    public static String getInstallVersion() {
        String sharePrefParamValue = UserApp.getSharePrefParamValue(UserApp.curApp(), SP_KEY_INSTALL_VERSION_NAME, "");
        return TextUtils.isEmpty(sharePrefParamValue) ? getVersionName() : sharePrefParamValue;
    }

    /**
     * Reads the height last saved by setKeyBoardHeight, or 0 if none was ever saved.
     */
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
        return AppUtils.getIpAddress2();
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
     * Computes the country code once and caches it on LocaleUtils. The cache is set to 999 before
     * the lookup, so a missing table or a thrown exception leaves 999 cached and the lookup is not
     * retried.
     */
    @JavascriptInterface
    public static int getLocaleCountryCode() {
        LocaleUtils localeUtils = LocaleUtils.getInstance();
        UserApp ctx = UserApp.curApp();
        // 首次调用时根据国家码计算并缓存
        if (localeUtils.countryCode == null) {
            localeUtils.countryCode = 999;
            try {
                String country = ChannelManager.getInstance().country();
                LocaleUtils.LocaleBean localeBean = localeUtils.readLocaleBean(ctx);
                if (localeBean == null) {
                    return localeUtils.countryCode;
                }
                Map<String, Integer> countries = localeBean.getCountry();
                if (countries.containsKey(country)) {
                    localeUtils.countryCode = countries.get(country);
                } else {
                    // Countries absent from the table use the 'ot' entry.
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
     * Starts an area lookup by IP on the 'dads' business domain through the shared Volley queue.
     * The success and error listeners both receive the same callback object, whose body is empty
     * here.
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
        String url = TextHelper.concatPair(DomainConfig.getInstance().getDomainForBiz("dads"), "/dbt/getMyArea.do?format=json");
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
     * Builds the share link by precedence: the remote ShareUrl, then the ShareUrl build constant,
     * then a store prefix decoded by AesCipher with the package name appended. Which prefix is
     * used depends on the channel markers checked.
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
                    // A decoding failure is printed and leaves the prefix as '', so the result is
                    // the bare package name.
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
     * Returns an empty array, not null, when no Bluetooth provider is installed.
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
        // 1 when a network is available, 0 otherwise.
        int networkStatus = NetworkUtil.isNetworkAvailableCompat(AppHelper.getInstance().context) ? 1 : 0;
        return networkStatus;
    }

    /**
     * 获取当前的刘海屏高度
     * <p>
     * 配置 StatusBarStatus 为 1 且刘海高度大于 0 时，返回状态栏高度与刘海高度中的较大值
     */
    public static int getNotchHeightStatic() {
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

    /**
     * Returns the notch information stored under 'app_notch_info', or '' when nothing has been
     * saved.
     */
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
        // Delivers the ISO country code to GameCallback.onPlatformResult. A stored code is
        // delivered synchronously; otherwise one GET request is made and its listeners receive the
        // callback. While a request is outstanding, further calls return silently.
        if (getOnlineOsCountryCodeIng)
            return;
        // 请求进行中标记，回调中复位
        getOnlineOsCountryCodeIng = true;
        DeviceInfo2.DeviceCallback deviceInfoCallback = new DeviceInfo2.DeviceCallback() {
            @Override
            public void onResult(final String code) {
                String tag = TAG;
                GameCallback.getInstance().onPlatformResult(code);

                // Clearing the flag here is what lets the next call run again.
                getOnlineOsCountryCodeIng = false;
            }
        };

        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        String key = "online_iso_country_code";
        AppHelper.getCurrentActivity();
        String country = prefsHelper.getString2(key, "");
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
     * Maps the stored attribution status to a code. 'Organic', in any letter case, gives 0, and
     * any other stored value gives 1. With nothing stored, the result is -1 when the attribution
     * manager class is present and 2 when it is absent.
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
            // statusCode doubles as a flag here: the 0 set after the class lookup failed becomes
            // 2, and the untouched 1 becomes -1.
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
        return UserApp.getPhoneInfo();
    }

    /**
     * Type 1 and type 2 each run a different storage-permission check on the stage activity. Any
     * other type returns 0.
     */
    public static int getPhotoCameraAuthorizationStateStatic(int authorizationType) {
        int result = 0;
        Activity act = ActivityState.getInstance().stageC.getAct();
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
        // Uses the online PolicyUrl when set. Otherwise it builds one on the 'dads' domain,
        // choosing the Chinese page only when the app language is exactly 'zh_CN' and the English
        // page for every other language.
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
     * Returns the version that ran before the last upgrade. 'lastVerSp' holds the last version
     * seen and 'previVerSp' the one before it. Example: a first run on 1.0 stores 1.0 and returns
     * ''. The first run after upgrading to 1.1 sees 1.0 ≠ 1.1, stores previous 1.0 and last 1.1,
     * and returns 1.0. Later runs on 1.1 keep returning 1.0.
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
        // Returns the bundled asset page by default. For channels containing 'google' the URL
        // comes from the PrivacyPolicyUrl constant, and is '' when that is unset.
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


    /**
     * Orientation the size getters use to decide which view side is the width, as a Configuration
     * value (1 portrait, 2 landscape). It is set by initOrientation, setOrientation and
     * changeOrientation; the sensor orientations do not update it.
     */
    public static int orientation = Configuration.ORIENTATION_PORTRAIT; //默认为竖向
    /**
     * Language table whose index is the code getSystemLanguage returns. Entries must keep their
     * positions, because 1, 2, 6, 7, 15 and 22 are also returned directly.
     */
    public static String[] SYS_LANGUAGE = {"EN", "ZH_CN", "ZH", "FR", "IT", "DE", "ES", "ES_MX", "AF", "RU", "KO", "JA",
            "HU", "PT", "AR", "NO", "PL", "TR", "UK", "RO", "BG", "HI", "ID", "VI", "BD", "MS_MY"};

    /**
     * Free space in MB on external storage when it is mounted, even read-only, and otherwise on
     * the data partition.
     */
    public static int getSDAvailableSizeStatic() {
        if (isAvailable()) {
            return getAvailableSize(UserApp.curApp().getExternalFilesDir(null).getPath());
        } else {
            return getAvailableSize(Environment.getDataDirectory().getPath());
        }
    }

    /**
     * Returns brightness on a 0–100 scale. The window value -1 means no override, so the system
     * setting is scaled by its maximum instead; for example, 128 of 255 gives 50. Unreadable,
     * above-maximum or non-positive values, and a missing context, give 50.
     */
    public static int getScreenBrightness() {
        if (AppHelper.getInstance().context == null) {
            return (int) (0.5f * 100);
        }
        Activity activity = (Activity) AppHelper.getInstance().context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        float brightness = lp.screenBrightness;

        if (brightness == -1) {
            try {
                int sysBrightness = android.provider.Settings.System.getInt(activity.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
                if (sysBrightness <= ScreenBrightnessConfig.getMaxBrightness()) {
                    brightness = 1.0f * sysBrightness / ScreenBrightnessConfig.getMaxBrightness();
                }
            } catch (Exception e) {
            }
        }
        if (brightness == -1 || brightness <= 0f) {
            brightness = 0.5f;
        }
        return (int) (brightness * 100);
    }

    /**
     * Height of the game view when the current context is the stage activity and the app is a
     * Cocos or Unity game. Otherwise, or while the view still measures 0 in either dimension, it
     * returns the display height from OnlineConfig.
     */
    public static int getScreenHeight() {
        Activity activity = (Activity) AppHelper.getInstance().context;
        int screenHeight = OnlineConfig.getScreenHeight(activity);
        MainGameActivity mainActivity = (MainGameActivity) ActivityState.getInstance().stageC;
        if (activity == ActivityState.getInstance().stageC.getAct()) {
            int viewWidth;
            int viewHeight;
            // in landscape the height is the shorter side, in portrait the longer one
            if (AppType.COCOS_GAME_APP.equals(UserApp.getAppType())) {
                viewWidth = mainActivity.getGameGLSurfaceView().getWidth();
                viewHeight = mainActivity.getGameGLSurfaceView().getHeight();
                if (viewWidth == 0 || viewHeight == 0) {
                    return screenHeight;
                }
                // Example: a view measured 1080 wide and 2340 high while orientation is landscape
                // is treated as rotated, so 1080 is reported. In portrait the larger side is
                // reported.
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

    /**
     * Width counterpart of getScreenHeight, with the same conditions and fallback: the longer view
     * side in landscape and the shorter in portrait.
     */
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

    /**
     * Server time shifted by the server's zone offset, in milliseconds. The offset is the first
     * '+hh:mm' or '-hh:mm' found in the zone text; for example, '+08:30' adds 8.5 h, which is
     * 30,600,000 ms. A null zone, a server time of 0, or zone text without such an offset gives 0.
     */
    public static long getServerTimeByServerTimeZoneStatic() {
        long serverTime = RemoteConfigReader.getServerTime();
        String timeZone = RemoteConfigReader.getInstance().getServerTimeZone();
        long ret = 0;
        if (timeZone != null && serverTime != 0) {
            String regularExpression = "(\\+|-)\\d{2}:\\d{2}";
            Pattern pattern = Pattern.compile(regularExpression);
            Matcher matcher = pattern.matcher(timeZone);
            String zoneOffset;
            if (matcher.find()) {
                zoneOffset = matcher.group();
                ret = serverTime;
            } else {
                zoneOffset = "+00:00";
                ret = 0;
            }

            String flag = zoneOffset.substring(0, 1);
            int hour = PriceFormatter.parseIntOrDefault(zoneOffset.substring(1, 3), 0);
            // substring(4) takes the minutes after the colon. Parse failures count as 0.
            int minute = PriceFormatter.parseIntOrDefault(zoneOffset.substring(4), 0);
            float offHour = hour + minute * 1.0f / 60;
            if ("+".equals(flag)) {
                ret = ret + (long) (offHour * 60 * 60 * 1000);
            } else if ("-".equals(flag)) {
                ret = ret - (long) (offHour * 60 * 60 * 1000);
            }
        }
        return ret;
    }

    public static long getServerTimeStatic() {
        HashMap<String, String> params = AppUtils.propCache;
        return RemoteConfigReader.getServerTime();
    }

    /**
     * Server zone offset in hours as a float: '+05:45' gives 5.75 and '-05:00' gives -5.0. Zone
     * text without an offset counts as '+00:00', and a null zone gives 0.
     */
    public static float getServerTimeZoneFloatStatic() {
        String timeZone = RemoteConfigReader.getInstance().getServerTimeZone();
        if (timeZone != null) {
            String regularExpression = "(\\+|-)\\d{2}:\\d{2}";
            Pattern pattern = Pattern.compile(regularExpression);
            Matcher matcher = pattern.matcher(timeZone);
            String zoneOffset;
            if (matcher.find()) {
                zoneOffset = matcher.group();
            } else {
                zoneOffset = "+00:00";
            }
            String flag = zoneOffset.substring(0, 1);
            int hour = PriceFormatter.parseIntOrDefault(zoneOffset.substring(1, 3), 0);
            int minute = PriceFormatter.parseIntOrDefault(zoneOffset.substring(4), 0);
            float offHour = hour + minute * 1.0f / 60;
            if ("-".equals(flag)) {
                return offHour * -1f;
            }
            return offHour;
        } else {
            return 0.0f;
        }
    }

    public static int getServerTimeZoneStatic() {
        HashMap<String, String> params = AppUtils.propCache;
        Objects.requireNonNull(RemoteConfigReader.getInstance());
        int version = 99;
        if (!TextUtils.isEmpty("+8")) {
            String strVersion = "+8".replace("+", "");

            version = PriceFormatter.parseIntOrDefault(strVersion, 99);
        }
        return version;
    }

    /**
     * Reads the ShareMode constant, reporting 0 as 2.
     */
    public static int getShareMode() {
        int shareMode = AnnotationReflector.getAdsConstantInt("ShareMode", 2);
        if (shareMode == 0) {
            return 2;
        }
        return shareMode;
    }

    /**
     * Same precedence and fallback as getMarketShareUrl, except that the prefix is read through
     * AesCipher.decrypt instead of decode.
     */
    @JavascriptInterface
    public static String getShareUrl() {
        UserApp app = UserApp.curApp();
        if (app == null) {
            return "";
        }

        String shareUrl = RemoteConfigReader.getParam("ShareUrl");
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = AnnotationReflector.getAdsConstantString("ShareUrl", null);
        }
        if (TextUtils.isEmpty(shareUrl)) {
            if (UserApp.curApp().getAppChannel().contains("google") || UserApp.getAppChannelStatic().contains("oppo_foreign")) {
                String url = "";
                try {
                    url = new String(AesCipher.decrypt("aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPQ=="));
                } catch (Exception e) {
                    e.printStackTrace();
                }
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

    /**
     * Builds the age-appropriate notice. It needs the under-age icon to be hidden, the
     * 'shilingtishi' string to contain '_age_', and a non-zero age level; otherwise it returns ''.
     * Example: 'For ages _age_+\nonly' with age level 12 gives 'For ages 12+\nonly', and a level
     * argument of 1 then removes the newline.
     */
    public static String getShilingtishi(int level) {
        boolean isShowUnderAgeIcon = isShowUnderAgeIconStatic();
        String ageLimitTips = "";
        if (!isShowUnderAgeIcon) {
            UserApp context = UserApp.curApp();
            Resources resources = context.getResources();
            int id = resources.getIdentifier("shilingtishi", "string", context.getPackageName());
            String content = resources.getString(id);

            int ageLimit = AgeLimitHelper.getUnderAgeLimitLevel();
            if (ageLimit != 0 && !TextUtils.isEmpty(content) && content.contains("_age_")) {
                ageLimitTips = content.replace("_age_", String.valueOf(ageLimit));
            }
        }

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

    /**
     * Maps the OS language to an index into SYS_LANGUAGE. Chinese gives 1 with 'CN' and 2
     * otherwise. Spanish gives 7 with 'MX' and 6 otherwise. The Norwegian codes give 15 and
     * 'IN_ID' gives 22. Other languages match an entry exactly or by containing '<entry>_'; for
     * example, 'PT_BR' gives 13. Anything unmatched, including '', gives 0.
     */
    @Deprecated
    @JavascriptInterface
    public static int getSystemLanguage() {

        String innerLanguage = getOsLanguage();
        innerLanguage = innerLanguage.toUpperCase(Locale.ENGLISH);
        if (TextUtils.isEmpty(innerLanguage)) {
            return 0;
        }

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

        // Matching uses contains, so the first entry in table order whose '<entry>_' appears
        // anywhere in the text wins.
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
            return AnnotationReflector.getAdsConstantString("TermsServiceUrl", "");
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

    /**
     * The under-age level is reported only while the icon is shown; otherwise the result is 0.
     */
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
        return AnnotationReflector.getAdsConstantInt("VideoFillInfo", 0);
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

    /**
     * Payment check interval from the remote ZhifuCheckInerval value. A missing or unparseable
     * value gives 30, and anything at or below 5 is raised to 5. Examples: '12' gives 12, '3'
     * gives 5, 'abc' gives 30.
     */
    public static int getZhifuCheckIntervalStatic() {
        String checkInerval = RemoteConfigReader.getParam("ZhifuCheckInerval");
        int checkIntervalValue;
        try {
            checkIntervalValue = Integer.valueOf(checkInerval);
        } catch (Exception e) {
            checkIntervalValue = 30;
        }
        if (checkIntervalValue <= 5) {
            checkIntervalValue = 5;
        }
        return checkIntervalValue;
    }

    /**
     * Starts a request for the resource zip URL unless one is already in flight, then returns
     * downloadUrl as it is at that moment. The request started here has not answered yet when the
     * value is returned.
     */
    public static String getZipDownLoadUrlStatic() {
        Context context = AppHelper.getInstance().context;

        // Double-checked creation of the shared downloader.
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
            // Marking state 1 before the request is built keeps a second call from starting
            // another. States 0 and 2 allow a new request.
            downloader.state = 1;

            SuccessListener sListener = new SuccessListener(downloader);
            ErrorListener eListener = new ErrorListener(downloader);

            // Device description sent with the request. 'ifda' is always empty and 'os' is 1.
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

            // The JSON is encrypted into ENCODE_DATA, next to the protocol version 'pver' 1.0.
            HashMap postParams = TextBuilders.singletonMap("pver", "1.0");
            postParams.put("ENCODE_DATA", CryptoUtil.encrypt(jParams));

            postParams.toString();

            Request req = downloader.new ZipRequest(Request.Method.POST, ZipDownloader.ZIP_URL, postParams, sListener, eListener);
            // The tag lets requests of this kind be found by tag on the Volley queue.
            req.setTag("GameResThread");
            VolleySingleton.getInstance(context).getRequestQueue().add(req);
        }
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


    /**
     * Posts the review prompt to the UI thread. It uses the pay manager's store comment page when
     * that is available; otherwise it calls InAppReview.reviewToGooglePlay reflectively as a
     * static method. Reflection failures are printed and ignored.
     */
    public static void inAppReviewStatic() {
        Activity activity = (Activity) AppHelper.getInstance().context;
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(PayManagerTemplate.getInstance().canJumpStoreComment()){
                        PayManagerTemplate.getInstance().jumpStoreComment();
                    }else {
                        try {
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

    /**
     * Creates the sound manager that every effect method reads through sCocos2dSound. Those
     * methods fail with a NullPointerException if called before this.
     */
    public static void initGame(Activity activity) {
        sCocos2dSound = new SoundEffectManager(activity);
    }

    public static void initGameOverBigAdsStatic() {
        FeedAdsGameHelper.initGameOverBigAdsStatic();
    }

    public static void initGlobalParams() {
        UserApp.initGlobalParams();
    }

    /**
     * Seeds the orientation field from the current configuration. The activity context must
     * already be set.
     */
    public static void initOrientation() {
        orientation = AppHelper.getInstance().context.getResources().getConfiguration().orientation;
    }


    /**
     * Connects to the watch and reports its state through onStateChanged. Without a watch
     * provider, state 0 is reported immediately.
     */
    public static void initWatchConnect() {
        WatchProviderHolder holder = WatchProviderHolder.getInstance();
        InitWatchConnectCallback callback = new InitWatchConnectCallback() {
            @Override
            public void onConnected(int state) {
                GameCallback.getInstance().onStateChanged(state);
            }
        };
        WatchProvider provider = holder.watchProvider;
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

    /**
     * Checks whether the package for an app-type code (see getAppPackage) is installed. An unknown
     * code passes '' to the check.
     */
    public static boolean isAppInstalled(int mode){

        Context context = AppHelper.getInstance().context;

        String pkgName = getAppPackage(mode);

        return UserApp.checkInstallPkg(context,pkgName);
    }

    /**
     * True when external storage is mounted, including read-only.
     */
    public static boolean isAvailable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Game-over ads are controlled only when the controlGameOverBigAds constant is on and the
     * online value parses to 0. A missing online value also parses to 0, so the constant alone
     * turns control on.
     */
    public static boolean isControlInsterAndBidAds() {

        boolean isOpen = AnnotationReflector.getAdsConstantBoolean("controlGameOverBigAds", false);

        String value = OnlineConfig.getOnlineConfigParams("controlGameOverBigAds");
        int iValue = PriceFormatter.parseIntOrDefault(value, 0);

        if(isOpen&&iValue==0){
            return true;
        }
        return false;
    }

    /**
     * True when the online parameters were fetched for the running version, that is, when the
     * stored '_cur_req_ver' equals the formatted current version.
     */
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

    /**
     * Fold detection. Any one of three checks is enough: a manufacturer match with a
     * posture-sensor feature, a manufacturer match with one of the listed device codes, or the
     * listed ARM64 emulator model.
     */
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

    /**
     * True only on channels whose resolved name contains the vendor marker, and then only when the
     * HWAds constant is on.
     */
    public static boolean isHWPPS() {

        boolean b = false;

        if (ChannelManager.getInstance().channelResolved().contains("huawei")) {
            b = AnnotationReflector.getAdsConstantBoolean("HWAds", false);
        }


        return b;
    }

    /**
     * True when the running version is the one first installed. getInstallVersion falls back to
     * the current version, so a device with nothing stored also reports true.
     */
    @JavascriptInterface
    public static boolean isInstallVersion() {
        String installVersionName = getInstallVersion();
        String versionName = getVersionName();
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
        if (provider == null) return false;
        return provider.isSatisfiedGDPREngagement();
    }



	/**
	 * Shows ad-purchase items only when ShowAdsBuyItems is on and at least one of banner,
	 * interstitial, splash or video ads is enabled by its own constant.
	 */
	public static boolean isShowAdsBuyItems() {
		boolean isSupport = AnnotationReflector.getAdsConstantBoolean("ShowAdsBuyItems", false);
		if (isSupport) {
			boolean showBanner = AnnotationReflector.getAdsConstantBoolean("ShowBannerAd", false);
			boolean showItr = AnnotationReflector.getAdsConstantBoolean("ShowInterstitialAd", false);
			boolean showSplash = AnnotationReflector.getAdsConstantBoolean("ShowSplashAd", false);
			boolean showVideo = AnnotationReflector.getAdsConstantBoolean("ShowVideoAd", false);
			if (!showBanner && !showItr && !showSplash && !showVideo) {
				isSupport = false;
			}
		}
		return isSupport;
	}

	public static boolean isShowBuyPriceMoreThen30Static() {
		return PayManagerTemplate.isShowBuyPriceMoreThen30Static();
	}

	public static boolean isShowContactInformation() {
		return AnnotationReflector.getAdsConstantBoolean("ShowContactInformation", true);
	}

	@JavascriptInterface
	public static boolean isShowEvaluate() {
		if (UserApp.getAppVerType().contains("HIDDEN_COMMENT0")) {
			return false;
		}
		return AnnotationReflector.getAdsConstantBoolean("isShowComment", true);
	}

	public static boolean isShowFeedback() {
		return RouterManager.getInstance().getSingleRoute(FeedBackProvider.class).isShowFeedback();
	}

	public static boolean isShowForeignPolicy() {
		Context context = AppHelper.getInstance().context;
		return RouterManager.getInstance().getSingleRoute(PrivacyBaseProvider.class).isShowForeignPrivacy(context);
	}

	public static boolean isShowGameAdsBtnStatic() {
		return AdsManagerHelper.getInstance().isShowGameAdsBtn();
	}

	/**
	 * Only builds with AppLocation 0 show more settings, and then only unless the remote
	 * show_more_setting is exactly '0'. A missing remote value shows them.
	 */
	public static boolean isShowMoreSettingStatic() {
		boolean showMoreSetting = false;
		String moreSetting = RemoteConfigReader.getParam("show_more_setting");
		boolean isAddSei = AnnotationReflector.getAdsConstantInt("AppLocation", 0) == 0;
		if (isAddSei && !TextUtils.equals("0", moreSetting)) {
			showMoreSetting = true;
		}
		return showMoreSetting;
	}

	/**
	 * Shows the single more-games entrance only when the constant is on, for the install version,
	 * and within 259,200 of the value readBuildInfoTime returns. The current time is taken in
	 * seconds here, and 259,200 seconds is three days.
	 */
	public static boolean isShowOneEntraceForMoreGameStatic() {
		if (!AnnotationReflector.getAdsConstantBoolean("isShowOneEntraceForMoreGame", false)) {
			return false;
		}
		if (!OnlineConfig.isInstallVersion(AppHelper.getInstance().context)) {
			return false;
		}
		long currntTime = System.currentTimeMillis() / 1000;
		long lastSaveTime = AppUtils.readBuildInfoTime(UserApp.curApp());
		return currntTime - lastSaveTime < 259200;
	}

	public static boolean isShowPolicy() {
		Context context = AppHelper.getInstance().context;
		return RouterManager.getInstance().getSingleRoute(PrivacyBaseProvider.class).isShowPrivacy(context);
	}

	public static boolean isShowRealNameRegistration() {
		return AnnotationReflector.getAdsConstantBoolean("ShowRealNameRegistration", true);
	}

	public static boolean isShowShare() {
		if (AnnotationReflector.getAdsConstantBoolean("ShowShare", true)) {
			return true;
		}
		return false;
	}

	/**
	 * The icon is shown only for AppLocation 0 and language code 'cn', and then according to
	 * ShowUnderAgeIcon, which defaults to true.
	 */
	public static boolean isShowUnderAgeIconStatic() {
		if (getAppLocal() != 0) {
			return false;
		}
		if (!"cn".equalsIgnoreCase(DeviceInfo2.getLanguageCode(UserApp.curApp()))) {
			return false;
		}
		return AnnotationReflector.getAdsConstantBoolean("ShowUnderAgeIcon", true);
	}

	public static boolean isShowUserProtocolStatic() {
		return AnnotationReflector.getAdsConstantBoolean("isShowUserProtocol", true);
	}

	public static boolean isShowVideoStatic() {
		return AdsManagerHelper.getInstance().isShowVideo();
	}

	/**
	 * A raw channel containing '|' marks split-channel mode. No raw channel gives false.
	 */
	public static boolean isSpliteChannelMode() {
		String rawChannel = ChannelManager.getInstance().rawChannel();
		if (rawChannel == null) {
			return false;
		}
		return rawChannel.contains("|");
	}

	public static boolean isSupportLogStatic() {
		return DebugLog.enabled;
	}

	public static boolean isSupportOfferWallAdsStatic() {
		return AdsManagerHelper.getInstance().isSupportOfferWallAds();
	}

	public static boolean isSupportPayStatic() {
		return PayManagerTemplate.isSupportPayStatic();
	}

	/**
	 * screenLayout & 15 extracts the size class. 3 is LARGE and 4 is XLARGE, so large and
	 * extra-large screens count as tablets.
	 */
	public static boolean isTabletDevice(Context activity) {
		if ((activity.getResources().getConfiguration().screenLayout & 15) >= 3) {
			return true;
		}
		return false;
	}

	public static boolean isVideoReadyStatic() {
		return AdsManagerHelper.getInstance().isVideoReady();
	}

	/**
	 * Reports whether the Wi-Fi radio is enabled, which does not require a connection to any
	 * network.
	 */
	@JavascriptInterface
	public static boolean isWifi() {
		return ((WifiManager) UserApp.curApp().getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
	}

	public static void jumpGameRecommendStatic() {
		PayManagerTemplate.jumpGameRecommendStatic();
	}

	/**
	 * Opens this app's system details page from the current activity. 268435456 is
	 * FLAG_ACTIVITY_NEW_TASK.
	 */
	public static void jumpToAppSetting() {
		HashMap<String, String> map = AppUtils.propCache;
		Activity activity = AppHelper.getCurrentActivity();
		Intent intent = new Intent();
		intent.addFlags(268435456);
		intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
		safedkActivityStartActivity(activity, intent);
	}

	/**
	 * Posts the location-settings intent to the UI thread, but only while an activity is present
	 * and not finishing.
	 */
	public static void jumpToGPSSettingStatic() {
		Activity activity = (Activity) AppHelper.getInstance().context;
		if (activity != null && !activity.isFinishing()) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
					logAndStartActivity(AppHelper.getInstance().context, intent);
				}

				// Logs the call, then starts the intent unless it is null.
				public static void logAndStartActivity(Context context, Intent intent) {
					Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
					if (intent == null) {
						return;
					}
					context.startActivity(intent);
				}
			});
		}
	}

	/**
	 * Opens the vendor permission editor, trying the two editor activities in turn and then the
	 * standard app-details page. The chain runs only on devices whose manufacturer matches;
	 * elsewhere the posted task does nothing. A start that throws, such as when the target
	 * activity does not exist, moves on to the next option.
	 */
	public static void jumpToPermissionSettingStatic() {
		Activity activity = (Activity) AppHelper.getInstance().context;
		if (activity != null && !activity.isFinishing()) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					String manufacturer = Build.MANUFACTURER;
					if ("Xiaomi".equalsIgnoreCase(manufacturer)) {
						try {
							Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
							intent.setClassName("com.miui.securitycenter",
									"com.miui.permcenter.permissions.PermissionsEditorActivity");
							intent.putExtra("extra_pkgname", getPackageName());
							logAndStartActivity(activity, intent);
						} catch (Exception e) {
							try {
								Intent permissionsIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
								permissionsIntent.setClassName("com.miui.securitycenter",
										"com.miui.permcenter.permissions.AppPermissionsEditorActivity");
								permissionsIntent.putExtra("extra_pkgname", getPackageName());
								logAndStartActivity(activity, permissionsIntent);
							} catch (Exception e2) {
								Intent detailsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
								detailsIntent.setData(Uri.fromParts("package", getPackageName(), null));
								logAndStartActivity(activity, detailsIntent);
							}
						}
					}
				}

				// Logs the call, then starts the intent unless it is null.
				public static void logAndStartActivity(Activity activity, Intent intent) {
					Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
					if (intent == null) {
						return;
					}
					activity.startActivity(intent);
				}
			});
		}
	}

	/**
	 * Opens this app's details page from the current context without the new-task flag, so the
	 * context is expected to be an activity.
	 */
	public static void jumpToSetAccessRightStatic() {
		Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
		intent.setData(Uri.fromParts("package", AppHelper.getInstance().context.getPackageName(), null));
		safedkContextStartActivity(AppHelper.getInstance().context, intent);
	}

	public static void jumpToSettingStatic() {
		Activity activity = (Activity) AppHelper.getInstance().context;
		if (activity != null && !activity.isFinishing()) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Intent intent = new Intent("android.settings.SETTINGS");
					logAndStartActivity(AppHelper.getInstance().context, intent);
				}

				// Logs the call, then starts the intent unless it is null.
				public static void logAndStartActivity(Context context, Intent intent) {
					Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
					if (intent == null) {
						return;
					}
					context.startActivity(intent);
				}
			});
		}
	}

	public static void killProcess() {
		UserApp.killProcess();
	}

	public static boolean launcherByVivoGameCenterStatic() {
		return PayManagerTemplate.getInstance().launcherByGameCenter();
	}

	public static void launcherMiniGame(String path) {
		GameBoxManagerTemplate.getInstance().launcherMiniGame(path,
				new MiniGameLaunchCallback() {
				});
	}

	public static int loadAdsNew(int type, int adPoint, int ads) {
		return Cocos2dxAdsViewHelper.loadAdsNew(type, adPoint, ads);
	}

	/**
	 * Loads and shows icon and streamer ads through the feed-native provider held by
	 * EventBusLogger, returning 0 when none is set.
	 */
	public static int loadAndShowNewIconAndStreamerAdsStatic(String datas, int positionHint, int top, int left, int width, int height) {
		Objects.requireNonNull(EventBusLogger.getInstance());
		FeedNativeProvider provider = EventBusLogger.feedNativeProvider;
		return provider != null
				? provider.loadAndShowNewIconAndStreamerAdsStatic(datas, positionHint, top, left, width, height) : 0;
	}

	public static void loadProductInfoStatic(String productId) {
		PayManagerTemplate.loadProductInfoStatic(productId);
	}

	public static void loginAppServerStatic() {
		AccountLoginProvider loginProvider = RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
		if (loginProvider != null) {
			loginProvider.serverChangeLoginAccount();
		}
	}

	/**
	 * Same dispatch as the three-argument loginComStatic further down, except that it runs on the
	 * stage activity and passes destPage as the stage id.
	 */
	public static void loginComStatic(final int destPage) {
		((MainGameActivity) ActivityState.getInstance().stageC).getAct().runOnUiThread(new Runnable() {
			public void run() {
				Objects.requireNonNull(AppHelper.getInstance());
				String type = String.valueOf(ThirdPartyLoginController.getLoginType());
				ErrorCallback errorCallback = new ErrorCallback() {
					public void onError(int code, String msg) {
						GameCallback.getInstance().onLoginResult(0, msg);
					}
				};
				if (TextUtils.equals("2", type)) {
					AnnotationReflector.checkHuaweiLogin(errorCallback);
				} else {
					AnnotationReflector.startLogin(destPage, type, errorCallback);
				}
			}
		});
	}

	/**
	 * Starts login through the account provider on the UI thread, with type 107 and an empty
	 * argument. Without a provider the game gets result 0 with a no-implementation message.
	 */
	public static void loginFacebookStatic() {
		Objects.requireNonNull(AppHelper.getInstance());
		((Activity) AppHelper.getInstance().context).runOnUiThread(new Runnable() {
			public void run() {
				AccountLoginProvider loginProvider = RouterManager
						.getInstance().getSingleRoute(AccountLoginProvider.class);
				if (loginProvider != null) {
					loginProvider.loginComStatic(107, "");
				} else {
					GameCallback.getInstance().onLoginResult(0, "没有登录实现");
				}
			}
		});
	}

	/**
	 * Reads the cached login user info on the UI thread and passes it to onNotify. An empty or
	 * null result is sent as ''.
	 */
	public static void loginGetCurrentUserInfo() {
		Activity mainGameActivity = (Activity) AppHelper.getInstance().context;
		Activity activity = (Activity) AppHelper.getInstance().context;
		if (activity != null && !activity.isFinishing()) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					String data = AnnotationReflector.getLoginUserInfo(false);
					if (TextUtils.isEmpty(data)) {
						GameCallback.getInstance().onNotify("");
					} else {
						GameCallback.getInstance().onNotify(data);
					}
				}
			});
		}
	}

	public static void loginGetUserDataStatic(String gameGroup) {
		AccountLoginProvider loginProvider = RouterManager
				.getInstance().getSingleRoute(AccountLoginProvider.class);
		if (loginProvider != null) {
			loginProvider.serverLoginGetData1_5(gameGroup);
		}
	}

	public static int loginServerStateStatic() {
		return AnnotationReflector.getLoginState();
	}


	public static void loginUploadUserDataStatic(String gameGroup, String data) {
		AccountLoginProvider loginProvider = RouterManager
				.getInstance().getSingleRoute(AccountLoginProvider.class);
		if (loginProvider != null) {
			loginProvider.serverLoginUploadData1_5(gameGroup, data);
		}
	}

	public static void manageAllSubscriptionStatic() {
		PayManagerTemplate.manageAllSubscriptionStatic();
	}

	public static void manageSubscriptionStatic(String subcrileId) {
		PayManagerTemplate.manageSubscriptionStatic(subcrileId);
	}

	/**
	 * Share SDK initialisation is needed only when ShowShare is on and the channel does not
	 * contain 'google'.
	 */
	public static boolean needInitShareSDK() {
		boolean isShowShare = AnnotationReflector.getAdsConstantBoolean("ShowShare", true);
		String channel = UserApp.getAppChannelStatic();
		if (!isShowShare || channel.contains("google")) {
			return false;
		}
		return true;
	}

	public static void newOrderInfoByGameStatic(String productId, String orderNo) {
		PayManagerTemplate.newOrderInfoByGameStatic(productId, orderNo);
	}

	public static void newOrderInfoByStrongNetGameStatic(String productId, String orderNo) {
		PayManagerTemplate.newOrderInfoByStrongNetGameStatic(productId, orderNo);
	}

	public static boolean offWallAdsIsReadyStatic(String offerType) {
		return AdsManagerHelper.getInstance().offWallAdsIsReady(offerType);
	}

	public static void onBuyItem(String event, int itemNum, double price) {
		OnlineConfig.onBuyItem(event, itemNum, price);
	}

	@JavascriptInterface
	public static void onDuration(String id, String label, int duration) {
		OnlineConfig.onEventDuration(id, label, duration);
	}

	@JavascriptInterface
	public static void onEvent(String id, String label, int extra) {
		OnlineConfig.onEvent(UserApp.curApp(), id, label, extra);
	}

	public static void onEventDuration(String id, int duration) {
		OnlineConfig.onEventDuration(id, duration);
	}

	public static void onEventFirebaseEarnVirtualCurrency(String param, int value) {
		OnlineConfig.onEventFirebaseEarnVirtualCurrency(param, value);
	}

	public static void onEventFirebasePostScore(String param, String value, String additional) {
		OnlineConfig.onEventFirebasePostScore(param, value, additional);
	}

	public static void onEventFirebaseSelectContent(String param, String value) {
		OnlineConfig.onEventFirebaseSelectContent(param, value);
	}

	public static void onEventFirebaseShare(String param, String value) {
		OnlineConfig.onEventFirebaseShare(param, value);
	}

	public static void onEventFirebaseSpendVirtualCurrency(String param, int value) {
		OnlineConfig.onEventFirebaseSpendVirtualCurrency(param, value);
	}

	public static void onEventFirebaseTutorialBegin(String param) {
		OnlineConfig.onEventFirebaseTutorialBegin(param);
	}

	public static void onEventFirebaseTutorialComplete(String param) {
		OnlineConfig.onEventFirebaseTutorialComplete(param);
	}

	public static void onEventFirebaseUnlockAchievement(String param) {
		OnlineConfig.onEventFirebaseUnlockAchievement(param);
	}

	/**
	 * Ends the two startup timers, then logs the home event. The name is 'app_home_life_first' on
	 * the first launch ever and 'app_home' otherwise, with '_day_first' joined on for the first
	 * launch of the day.
	 */
	public static void onEventHomeApp() {
		PerformanceTimer.markEnd("dbt_gameAct");
		PerformanceTimer.markEnd("dbt_start_total");

		boolean firstLuncherInLife = OnlineConfig.isFirstLuncherInLife();
		boolean firstLuncherEveryDay = OnlineConfig.isFirstLuncherEveryDay();
		String eventName = firstLuncherInLife ? "app_home_life_first" : "app_home";
		if (firstLuncherEveryDay) {
			eventName = TextHelper.joinStrings(eventName, "_day_first");
		}
		OnlineConfig.onEvent("app", eventName);

		// A second event carries the launch count and both flags, plus the 'game_act' timer's
		// duration in ms when it has an elapsed value.
		HashMap<String, Object> map = new HashMap<>();
		map.put("count", OnlineConfig.getUserLauncherCount());
		map.put("life_first", OnlineConfig.isFirstLuncherInLife());
		map.put("day_first", OnlineConfig.isFirstLuncherEveryDay());
		Long elapsed = ElapsedTimer.getInstance().getElapsed("game_act");
		if (elapsed != null) {
			map.put("_duration_ms", elapsed);
		}
		OnlineConfig.onNewEvent("app_home", map);
	}

	public static void onEventOnlyOnce(String id, String label) {
		OnlineConfig.onEventOnlyOnce(id, label);
	}

	public static void onEventOrder(String id, String orderNo) {
		OnlineConfig.onEventOrder(id, orderNo);
	}

	public static void onLevelFail(String levelName) {
		OnlineConfig.onLevelFail(levelName);
	}

	public static void onLevelFinish(String levelName) {
		OnlineConfig.onLevelFinish(levelName);
	}

	public static void onLevelStart(String levelName) {
		OnlineConfig.onLevelStart(levelName);
	}

	/**
	 * Loads the native library named in the android.app.lib_name meta-data. 128 is
	 * PackageManager.GET_META_DATA, without which metaData would not be filled. A failed package
	 * lookup shows a toast instead of throwing.
	 */
	public static void onLoadNativeLibraries(Context context) {
		if (context != null) {
			try {
				String libName = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(), 128)
						.metaData.getString("android.app.lib_name");
				AppUtils.loadNativeLibrary(context, libName);
			} catch (PackageManager.NameNotFoundException e) {
				UserApp.showToast(context, "加载游戏so失败");
			}
		}
	}

	public static void onNewEvent(String id) {
		OnlineConfig.onNewEvent(id);
	}

	public static void onNewEventDurationStart(String id) {
		OnlineConfig.onNewEventDurationStart(id);
	}

	public static void onNewEventOnlyOnce(String id) {
		OnlineConfig.onNewEventOnlyOnce(id);
	}

	public static void onPageEnd(String label) {
		OnlineConfig.onPageEnd(label);
	}

	public static void onPageStart(String label) {
		OnlineConfig.onPageStart(label);
	}

	public static boolean onlineResStatic() {
		return AnnotationReflector
				.getAdsConstantBoolean("onlineRes", false);
	}

	public static void openApp(int appType) {
		String pkgName = getAppPackage(appType);
		UserApp app = UserApp.curApp();
		app.openApp(pkgName);
	}

	/**
	 * Opens a scheme URL when the package is installed and enabled, returning true once the intent
	 * is started. A missing or disabled package returns false.
	 */
	public static boolean openAppScheme(String packageName, String schemeUrl) {
		Context context = AppHelper.getInstance().context;
		PackageManager manager = context.getPackageManager();
		try {
			ApplicationInfo appInfo = manager.getApplicationInfo(packageName, 0);
			if (appInfo.enabled) {
				Uri uri = Uri.parse(schemeUrl);
				safedkContextStartActivity(context, new Intent("android.intent.action.VIEW", uri));
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			String.format(Locale.ENGLISH, "通过Scheme打开App失败,包名:%s, scheme url:%s", packageName, schemeUrl);
		}
		return false;
	}

	public static void openOppoGameCenterStatic() {
		Activity activity = (Activity) AppHelper.getInstance().context;
		if (activity != null && !activity.isFinishing()) {
			// The interstitial flag is turned off on the calling thread, before the posted jump
			// runs.
			UserApp.setAllowShowInter(false);
			activity.runOnUiThread(new Runnable() {
				public void run() {
					PayManagerTemplate.getInstance().jumpLeisureSubject();
				}
			});
		}
	}

	public static void openPrivacyRecallActStatic() {
		PrivacyRecallProvider provider = RouterManager.getInstance()
				.getSingleRoute(PrivacyRecallProvider.class);
		if (provider != null) {
			provider.openPrivacyRecallAct();
		}
	}

	/**
	 * Opens the URL on the UI thread: in the system browser when isSystem is true, and in the
	 * in-app web view otherwise. A failed cast or a missing context is caught and printed.
	 */
	public static void openUrl(String url, boolean isSystem) {
		try {
			final Activity appCompatActivity = (Activity) AppHelper
					.getInstance().context;
			appCompatActivity.runOnUiThread(new Runnable() {

				public void run() {
					boolean isUseSysBrowser = isSystem;
					if (isUseSysBrowser) {
						UrlLauncher.openUrl(appCompatActivity, url);
					} else {
						UrlLauncher.openWebView(appCompatActivity, url, "");
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void openVivoGameCenterStatic() {
		Activity activity = (Activity) AppHelper.getInstance().context;
		if (activity != null && !activity.isFinishing()) {
			UserApp.setAllowShowInter(false);
			activity.runOnUiThread(new Runnable() {

				public void run() {
					PayManagerTemplate.getInstance().jumpGameCenter();
				}
			});
		}
	}

	// Pauses every stream of every effect. sound.lock is held for the whole walk, so any code
	// changing playingStreams must take the same lock or the iteration can fail.
	public static void pauseAllEffects() {
		SoundEffectManager sound = GameActHelper.sCocos2dSound;
		synchronized (sound.lock) {
			if (!sound.playingStreams.isEmpty()) {
				Iterator<Map.Entry<String, ArrayList<Integer>>> iterator = sound.playingStreams.entrySet().iterator();
				while (iterator.hasNext()) {
					for (Integer streamId : iterator.next().getValue()) {
						sound.soundPool.pause(streamId);
					}
				}
			}
		}
	}

    /**
     * Pauses one stream by its SoundPool stream id, not by its sound id.
     */
    public static void pauseEffect(int i) {
        sCocos2dSound.soundPool.pause(i);
    }

    public static void payClickEventStatic(String sku) {
        PayManagerTemplate.payClickEventStatic(sku);
    }

    public static void payFailEventStatic(String sku) {
        PayManagerTemplate.payFailEventStatic(sku);
    }

    public static void payShowEventStatic(String sku) {
        PayManagerTemplate.payShowEventStatic(sku);
    }

    /**
     * Plays with the default pitch 1, pan 0 and gain 1.
     */
    public static int playEffect(String filePath, boolean loop) {
        return playEffect(filePath, loop, 1.0f, 0.0f, 1.0f);
    }

    public static boolean playVideoStatic(boolean isOfferWall, String position) {
        return AdsManagerHelper.getInstance().playVideoStatic(isOfferWall, position);
    }

    /**
     * Preloads one path or a comma-separated list. Empty entries are skipped, so 'a.mp3,,b.mp3'
     * preloads two files.
     */
    public static void preloadEffect(String effectPaths) {
        if (!TextUtils.isEmpty(effectPaths)) {
            if (effectPaths.contains(",")) {
                String[] entries = effectPaths.split(",");
                int i = 0;
                while (i < entries.length) {
                    if (!TextUtils.isEmpty(entries[i])) {
                        sCocos2dSound.preloadEffect(entries[i]);
                    }
                    i++;
                }
                return;
            }
            sCocos2dSound.preloadEffect(effectPaths);
        }
    }

    public static boolean quaryUnFinishOrderFromServerStatic() {
        return PayManagerTemplate.quaryUnFinishOrderFromServerStatic();
    }

    public static void queryOrderfromServerStatic(String orderId, int type) {
        PayManagerTemplate.queryOrderfromServerStatic(orderId, type);
    }

    /**
     * Always reports progress to the game, with 0 when no watch provider is set.
     */
    public static void querySendFileToWatchProgress(String sendPhotoUrl) {
        WatchProvider provider = WatchProviderHolder.getInstance().watchProvider;
        long progress = 0;
        if (provider != null) {
            progress = provider.querySendFileToWatchProgress(sendPhotoUrl);
        }
        GameCallback.getInstance().onSendFileProgress(progress);
    }

    /**
     * The rank-list calls here read the game id and OS country code on the calling thread, then
     * run the provider call on the UI thread. Each reports through its own GameCallback method: 0
     * with the result on success, or the failure code parsed as an int, which becomes -1 when it
     * is not numeric.
     */
    public static void ranklistAddRankData(String rankType, String userId, String userInfo, String extra, int score) {
        final String gameId = UserApp.getGameId();
        final String osCountryCode = getOsCountryCode();
        Activity currentActivity = (Activity) AppHelper.getInstance().context;
        if (currentActivity != null && !currentActivity.isFinishing()) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IRanklistCallback callback = new IRanklistCallback() {
                        @Override
                        public void onSuccess(String result) {
                            GameCallback.getInstance().onMessage(0, result);
                        }

                        @Override
                        public void onFail(String code, String message) {
                            int errorCode = -1;
                            try {
                                errorCode = Integer.valueOf(code).intValue();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            GameCallback.getInstance().onMessage(errorCode, message);
                        }
                    };
                    RankListProvider ranklistProvider = RouterManager.getInstance().getSingleRoute(RankListProvider.class);
                    if (ranklistProvider != null) {
                        ranklistProvider.addRankData(gameId, rankType, userId, osCountryCode, userInfo, extra, score, callback);
                    }
                }
            });
        }
    }

    public static void ranklistQueryRank() {
        final String gameId = UserApp.getGameId();
        final String osCountryCode = getOsCountryCode();
        Activity currentActivity = (Activity) AppHelper.getInstance().context;
        if (currentActivity != null && !currentActivity.isFinishing()) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IRanklistCallback callback = new IRanklistCallback() {
                        @Override
                        public void onSuccess(String result) {
                            GameCallback.getInstance().onStorageResult(0, result);
                        }

                        @Override
                        public void onFail(String code, String message) {
                            int errorCode = -1;
                            try {
                                errorCode = Integer.valueOf(code).intValue();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            GameCallback.getInstance().onStorageResult(errorCode, message);
                        }
                    };
                    RankListProvider ranklistProvider = RouterManager.getInstance().getSingleRoute(RankListProvider.class);
                    if (ranklistProvider != null) {
                        ranklistProvider.queryRank(gameId, osCountryCode, callback);
                    }
                }
            });
        }
    }

    public static void ranklistQueryRankList(String rankType, String userId, int start, int count, int order, String extra) {
        final String gameId = UserApp.getGameId();
        final String osCountryCode = getOsCountryCode();
        Activity currentActivity = (Activity) AppHelper.getInstance().context;
        if (currentActivity != null && !currentActivity.isFinishing()) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IRanklistCallback callback = new IRanklistCallback() {
                        @Override
                        public void onSuccess(String result) {
                            GameCallback.getInstance().onDataResult(0, result);
                        }

                        @Override
                        public void onFail(String code, String message) {
                            int errorCode = -1;
                            try {
                                errorCode = Integer.valueOf(code).intValue();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            GameCallback.getInstance().onDataResult(errorCode, message);
                        }
                    };
                    RankListProvider ranklistProvider = RouterManager.getInstance().getSingleRoute(RankListProvider.class);
                    if (ranklistProvider != null) {
                        ranklistProvider.queryRankList(gameId, rankType, userId, start, count, order, extra, osCountryCode, callback);
                    }
                }
            });
        }
    }

    public static void ranklistQueryUserRankList(String rankType, String userId, int count, String extra) {
        final String gameId = UserApp.getGameId();
        final String osCountryCode = getOsCountryCode();
        Activity currentActivity = (Activity) AppHelper.getInstance().context;
        if (currentActivity != null && !currentActivity.isFinishing()) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IRanklistCallback callback = new IRanklistCallback() {
                        @Override
                        public void onSuccess(String result) {
                            GameCallback.getInstance().onFileResult(0, result);
                        }

                        @Override
                        public void onFail(String code, String message) {
                            int errorCode = -1;
                            try {
                                errorCode = Integer.valueOf(code).intValue();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            GameCallback.getInstance().onFileResult(errorCode, message);
                        }
                    };
                    RankListProvider ranklistProvider = RouterManager.getInstance().getSingleRoute(RankListProvider.class);
                    if (ranklistProvider != null) {
                        ranklistProvider.queryUserRankList(gameId, rankType, userId, count, extra, osCountryCode, callback);
                    }
                }
            });
        }
    }

    /**
     * True only when isHWPPS holds and the RealTimeShowBigAds constant is on.
     */
    public static boolean realTimeShowBigAds() {
        boolean hwpps = isHWPPS();
        boolean enabled = AnnotationReflector.getAdsConstantBoolean("RealTimeShowBigAds", false);
        return hwpps && enabled;
    }

    /**
     * Subscribes to data from the watch. Connection state, messages and received file paths each
     * go to their own GameCallback method. Without a provider, only connection state 0 is
     * reported.
     */
    public static void receiveMessageFromWatch() {
        WatchProviderHolder instance = WatchProviderHolder.getInstance();
        ReceiveDataFromWatchCallBack callback = new ReceiveDataFromWatchCallBack() {
            @Override
            public void onConnect(int state) {
                GameCallback.getInstance().onKeyboard(state);
            }

            @Override
            public void onMessage(String message) {
                GameCallback.getInstance().onUrl(message);
            }

            @Override
            public void onFile(String path) {
                GameCallback.getInstance().onShare(path);
            }
        };
        WatchProvider provider = instance.watchProvider;
        if (provider == null) {
            callback.onConnect(0);
        } else {
            provider.receiveMessageFromWatch(callback);
        }
    }

    /**
     * The redeem calls run on the stage activity's UI thread. Success is reported with the code
     * '1' and the result; failure with the provider's code and message. Without a redeem provider
     * nothing is reported.
     */
    public static void redeemGetAllInfoStatic() {
        ((MainGameActivity) ActivityState.getInstance().stageC).getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RedeemCallback callback = new RedeemCallback() {
                    @Override
                    public void onSuccess(String result) {
                        GameCallback.getInstance().onSaveResult("1", result);
                    }

                    @Override
                    public void onFail(String code, String message) {
                        GameCallback.getInstance().onSaveResult(code, message);
                    }
                };
                RedeemProvider redeemProvider = RouterManager.getInstance().getSingleRoute(RedeemProvider.class);
                if (redeemProvider != null) {
                    redeemProvider.redeemGetAllInfo(callback);
                }
            }
        });
    }

    public static void redeemGetCodeStatic(String code) {
        ((MainGameActivity) ActivityState.getInstance().stageC).getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RedeemCallback callback = new RedeemCallback() {
                    @Override
                    public void onSuccess(String result) {
                        GameCallback.getInstance().onOpenResult("1", result);
                    }

                    @Override
                    public void onFail(String errorCode, String message) {
                        GameCallback.getInstance().onOpenResult(errorCode, message);
                    }
                };
                RedeemProvider redeemProvider = RouterManager.getInstance().getSingleRoute(RedeemProvider.class);
                if (redeemProvider != null) {
                    redeemProvider.redeemGetCode(code, callback);
                }
            }
        });
    }

    public static void redeemOffCodeStatic(String code, String extra) {
        ((MainGameActivity) ActivityState.getInstance().stageC).getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RedeemCallback callback = new RedeemCallback() {
                    @Override
                    public void onSuccess(String result) {
                        GameCallback.getInstance().onClipboard("1", result);
                    }

                    @Override
                    public void onFail(String errorCode, String message) {
                        GameCallback.getInstance().onClipboard(errorCode, message);
                    }
                };
                RedeemProvider redeemProvider = RouterManager.getInstance().getSingleRoute(RedeemProvider.class);
                if (redeemProvider != null) {
                    redeemProvider.redeemOffCode(code, extra, callback);
                }
            }
        });
    }

    public static void redeemVerifyCodeStatic(String code) {
        ((MainGameActivity) ActivityState.getInstance().stageC).getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RedeemCallback callback = new RedeemCallback() {
                    @Override
                    public void onSuccess(String result) {
                        GameCallback.getInstance().onVerifyCodeResult("1", result);
                    }

                    @Override
                    public void onFail(String errorCode, String message) {
                        GameCallback.getInstance().onVerifyCodeResult(errorCode, message);
                    }
                };
                RedeemProvider redeemProvider = RouterManager.getInstance().getSingleRoute(RedeemProvider.class);
                if (redeemProvider != null) {
                    redeemProvider.redeemVerifyCode(code, callback);
                }
            }
        });
    }

    public static void refundProductFinishStatic(String goodsID) {
        PayManagerTemplate.refundProductFinishStatic(goodsID);
    }

    public static void removeAdsWidget(int widgetId) {
        Cocos2dxAdsViewHelper.removeAdsWidget(widgetId);
    }

    public static void removeAdsWidgetStatic(int widgetId) {
        Cocos2dxAdsViewHelper.removeAdsWidgetStatic(widgetId);
    }

    public static void removeNewIconAndStreamerAdsStatic(String str, int i) {
        Objects.requireNonNull(EventBusLogger.getInstance());
        FeedNativeProvider feedNativeProvider = EventBusLogger.feedNativeProvider;
        if (feedNativeProvider != null) {
            feedNativeProvider.removeNewIconAndStreamerAdsStatic(str, i);
        }
    }

    /**
     * Every registered crash-report provider receives the report, unlike the single-route lookups
     * used elsewhere in this class.
     */
    public static void reportException(int type, String tag, String message, String value, boolean syncFlag) {
        ArrayList providers = (ArrayList) RouterManager.getInstance().getProviders(BuglyProvider.class);
        if (!providers.isEmpty()) {
            for (BuglyProvider buglyProvider : (ArrayList<BuglyProvider>) providers) {
                buglyProvider.reportException(type, tag, message, value, syncFlag);
            }
        }
    }

    /**
     * Asks the stage activity for album permission and forwards the granted flag to onSwitch. The
     * camera request below reports the same way.
     */
    public static void requestAlbumPermissionStatic() {
        ((MainGameActivity) ActivityState.getInstance().stageC).checkAlbumPermission(new PermissionCallback() {
            @Override
            public void onPermissionResult(boolean granted) {
                GameCallback.getInstance().onSwitch(granted);
            }
        });
    }

    public static void requestCameraPermissionStatic() {
        ((MainGameActivity) ActivityState.getInstance().stageC).checkCameraPermission(new PermissionCallback() {
            @Override
            public void onPermissionResult(boolean granted) {
                GameCallback.getInstance().onSwitch(granted);
            }
        });
    }

    public static void requestGameOverBigAdsStatic() {
        FeedAdsGameHelper.requestGameOverBigAdsStatic();
    }

    /**
     * Requests the notification permission only when the enableNotiPermissionReq constant is on,
     * the system is API 33 or later, the permission is not granted and no rationale is due. Apps
     * targeting 33 or later request it with code 100; older targets create a notification channel
     * instead.
     */
    public static void requestNoticificationPermission(Activity activity) {
        if (AnnotationReflector.getAdsConstantBoolean("enableNotiPermissionReq", false)) {
            boolean targetsSdk33 = activity.getApplication().getApplicationInfo().targetSdkVersion >= 33;
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 33
                    && ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS")) {
                if (targetsSdk33) {
                    if (sdkInt >= 33
                            && ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == -1
                            && !ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS")) {
                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 100);
                    }
                } else if (sdkInt >= 26) {
                    // Apps targeting below 33 get the system prompt when a channel is created
                    NotificationChannel notificationChannel = new NotificationChannel("NOTICIFICATION_ACTIVATE", "NOTICIFICATION_ACTIVATE", 3);
                    // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT.
                    notificationChannel.setDescription("");
                    activity.getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
                }
            }
        }
    }

    public static void requestOfferWallAdsStatic(String pointType) {
        AdsManagerHelper.getInstance().requestOfferWallAds(pointType);
    }

    public static void requestVideoAdsStatic() {
        AdsManagerHelper.getInstance().requestVideoAds();
    }

    public static void requestVideoStatic(int videoOrientation) {
        AdsManagerHelper.getInstance().requestVideo(videoOrientation);
    }

    /**
     * Opens the picker on the stage activity's UI thread and sends the chosen path to
     * GameCallback.onCallback. Nothing happens when the stage has no activity.
     */
    public static void requsetAlbumStatic() {
        final MainGameActivity mainGameActivity = (MainGameActivity) ActivityState.getInstance().stageC;
        if (mainGameActivity.getAct() != null) {
            mainGameActivity.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainGameActivity.getImgPathFromActionPick(new ScaleCallback() {
                        @Override
                        public void onResult(String path) {
                            GameCallback.getInstance().onCallback(path);
                        }
                    });
                }
            });
        }
    }

    /**
     * Passes 'camera', false, 1 and 1 to requsetCameraAlbum on the UI thread and reports the path
     * through onCallback, like the album request.
     */
    public static void requsetCameraStatic() {
        final MainGameActivity mainGameActivity = (MainGameActivity) ActivityState.getInstance().stageC;
        if (mainGameActivity.getAct() != null) {
            mainGameActivity.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainGameActivity.requsetCameraAlbum("camera", false, 1, 1, new ScaleCallback() {
                        @Override
                        public void onResult(String path) {
                            GameCallback.getInstance().onCallback(path);
                        }
                    });
                }
            });
        }
    }

    public static String restoreProductStatic(String goodsID) {
        return PayManagerTemplate.restoreProductStatic(goodsID);
    }

    /**
     * Holds sound.lock for the whole walk so playingStreams cannot change during iteration, which
     * would throw ConcurrentModificationException. Every stream id of every loaded effect is
     * resumed.
     */
    public static void resumeAllEffects() {
        SoundEffectManager sound = sCocos2dSound;
        synchronized (sound.lock) {
            if (!sound.playingStreams.isEmpty()) {
                Iterator<Map.Entry<String, ArrayList<Integer>>> iterator = sound.playingStreams.entrySet().iterator();
                while (iterator.hasNext()) {
                    for (Integer streamId : iterator.next().getValue()) {
                        sound.soundPool.resume(streamId.intValue());
                    }
                }
            }
        }
    }

    public static void resumeEffect(int streamId) {
        sCocos2dSound.soundPool.resume(streamId);
    }

    /**
     * Increments the stored launch counter. The value is kept as text, so a non-numeric stored
     * value makes Integer.valueOf throw.
     */
    public static void saveStartNum(Context context) {
        int startCount = Integer.valueOf(UserApp.getSharePrefParamValue(context, SP_KEY_START_COUNT, "0")).intValue() + 1;
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(startCount);
        UserApp.setSharePrefParamValue(context, SP_KEY_START_COUNT, sb.toString());
    }

    public static void scanDevicesCancleStatic() {
        BlueToothProvider blueToothProvider = RouterManager.getInstance().getSingleRoute(BlueToothProvider.class);
        if (blueToothProvider != null) {
            blueToothProvider.scanDevicesCancle();
        }
    }

    public static void scanDevicesStatic() {
        BlueToothProvider blueToothProvider = RouterManager.getInstance().getSingleRoute(BlueToothProvider.class);
        if (blueToothProvider != null) {
            blueToothProvider.scanDevices();
        }
    }

    /**
     * Without a watch provider, send result 0 is reported at once; otherwise the provider reports
     * through onAd. sendMessageToWatch below follows the same pattern with onVolume.
     */
    public static void sendFileToWatch(String sendPhotoUrl) {
        WatchProviderHolder instance = WatchProviderHolder.getInstance();
        SendDataToWatchCallback callback = new SendDataToWatchCallback() {
            @Override
            public void onSendResult(int result) {
                GameCallback.getInstance().onAd(result);
            }
        };
        WatchProvider provider = instance.watchProvider;
        if (provider == null) {
            callback.onSendResult(0);
        } else {
            provider.sendFileToWatch(sendPhotoUrl, callback);
        }
    }

    /**
     * false when no Bluetooth provider is installed.
     */
    public static boolean sendMessageStatic(byte[] bytes) {
        BlueToothProvider blueToothProvider = RouterManager.getInstance().getSingleRoute(BlueToothProvider.class);
        return blueToothProvider != null ? blueToothProvider.sendMessage(bytes) : false;
    }

    public static void sendMessageToWatch(String message) {
        WatchProviderHolder instance = WatchProviderHolder.getInstance();
        SendDataToWatchCallback callback = new SendDataToWatchCallback() {
            @Override
            public void onSendResult(int result) {
                GameCallback.getInstance().onVolume(result);
            }
        };
        WatchProvider provider = instance.watchProvider;
        if (provider == null) {
            callback.onSendResult(0);
        } else {
            provider.sendMessageToWatch(message, callback);
        }
    }

    /**
     * Without an account provider, the other-type login is answered locally with code 2 and a
     * no-implementation message. serverLoginAppStatic below does the same.
     */
    public static void serverLoginAppOtherTypeStatic(int loginType) {
        AccountLoginProvider accountLoginProvider = RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginAppOtherType(loginType);
            return;
        }
        serverLoginAppOtherType(2, "没有登录实现");
    }

    public static void serverLoginAppStatic() {
        AccountLoginProvider accountLoginProvider = RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginApp();
            return;
        }
        serverLoginApp(2, "没有登录实现");
    }

    public static void serverLoginExitStatic() {
        AccountLoginProvider accountLoginProvider = RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginExit();
        }
    }

    public static void serverLoginGetDataStatic(String appUuid) {
        AccountLoginProvider accountLoginProvider = RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginGetData(appUuid);
        }
    }

    public static String serverLoginGetHwUserInfoStatic() {
        AccountLoginProvider accountLoginProvider = RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        return accountLoginProvider != null ? accountLoginProvider.serverLoginGetHwUserInfo() : "";
    }

    public static void serverLoginGetUnionCodeStatic(String urlString, String initParam) {
        AccountLoginProvider accountLoginProvider = RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginGetUnionCode(urlString, initParam);
        }
    }

    public static String serverLoginGetUserInfoStatic() {
        return AnnotationReflector.getLoginUserInfo(true);
    }

    public static void serverLoginNoUiGetDataStatic(String appUuid) {
        AccountLoginProvider accountLoginProvider = RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginGetData(appUuid);
        }
    }

    public static String serverLoginNoUiGetUserInfoStatic() {
        return AnnotationReflector.getLoginUserInfo(true);
    }

    public static String serverLoginNoUiSupportItemInfoStatic() {
        return AnnotationReflector.getLoginSupportItemInfo();
    }

    public static void serverLoginNoUiUploadDataStatic(String jsonString, String eventType) {
        AccountLoginProvider accountLoginProvider = RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginUploadData(jsonString, eventType);
        }
    }

    public static void serverLoginShowUserCenterStatic() {
        AccountLoginProvider accountLoginProvider = RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginShowUserCenter(false);
        }
    }

    public static String serverLoginSupportItemInfoStatic() {
        return AnnotationReflector.getLoginSupportItemInfo();
    }

    public static void serverLoginUploadDataStatic(String user_id, String data) {
        AccountLoginProvider instance = RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        if (instance != null) {
            instance.serverLoginUploadData(user_id, data);
        }
    }

    public static int serverNoUiLoginStateStatic() {
        return AnnotationReflector.getLoginState();
    }

    public static void serverNoUiUnBindAccountStatic(String key, String action, String appId, String appToken) {
        AccountLoginProvider instance = RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        if (instance != null) {
            instance.serverNoUiUnBindAccount(key, action, appId, appToken);
        }
    }

    public static void serverNoUiBindAccountStatic(String key, String action, String appId, String appToken) {
        AccountLoginProvider instance = RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        if (instance != null) {
            instance.serverNoUiBindAccount(key, action, appId, appToken);
        }
    }

    public static void serverNoUiLoginOutStatic(String service) {
        AnnotationReflector.logOff();
    }

    /**
     * Same fallback pattern as serverLoginAppStatic, with code 2 sent through serverNoUiLoginApp.
     */
    public static void serverNoUiLoginAppStatic(String openID, String auth, String fbTag) {
        AccountLoginProvider instance = RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        if (instance != null) {
            instance.serverNoUiLoginApp(openID, auth, fbTag);
        } else {
            serverNoUiLoginApp(2, "没有登录实现");
        }
    }

    public static void serverNoUiLoginExitStatic() {
        AccountLoginProvider instance = RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        if (instance != null) {
            instance.serverLoginExit();
        }
    }

    public static void serverNoUiLoginUpDateAccountStatic(String account, String auth, String fbTag) {
        AccountLoginProvider instance = RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        if (instance != null) {
            instance.serverNoUiLoginUpDateAccount(account, auth, fbTag);
        }
    }

    /**
     * Only the token and the tag reach the provider; the referrer argument is not passed on.
     */
    public static void serverNoUiGetUnionCodeStatic(String referrer, String fbToken, String tag) {
        AccountLoginProvider instance = RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        if (instance != null) {
            instance.serverLoginGetUnionCode(fbToken, tag);
        }
    }

    public static int serverLoginStateStatic() {
        return AnnotationReflector.getLoginState();
    }

    public static void serverNoUiClearUserDateStatic() {
        AccountLoginProvider instance = RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        if (instance != null) {
            instance.serverClearUserData();
        }
    }

    @JavascriptInterface
    public static void setAppChannelId(int channelId) {
        UserApp.setAppChannelIdStatic(channelId);
    }

    public static void setAppDebugStatic(int debug) {
        OnlineConfig.setAppDebugStatic(debug);
    }

    @JavascriptInterface
    public static void showFeedback() {
        OnlineConfig.showFeedback(AppHelper.getInstance().context);
    }

    /**
     * Shows the toast on the activity context when there is one, and on the top activity
     * otherwise.
     */
    @JavascriptInterface
    public static void showToast(String text) {
        if (AppHelper.getInstance().context != null) {
            UserApp.showToastInThread(AppHelper.getInstance().context, text, false);
        } else {
            UserApp.showToastInThread(UserApp.getTopAct(), text, false);
        }
    }

    /**
     * Shows the exit prompt only when the current context is the stage activity. Any failure, such
     * as having no stage activity yet, is caught and ignored.
     */
    @JavascriptInterface
    public static void showExitDialog() {
        try {
            final Activity act = (Activity) AppHelper.getInstance().context;
            final MainGameActivity mainAct = (MainGameActivity) ActivityState.getInstance().stageC;
            if (act == mainAct.getAct()) {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainAct.showExitGame();
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    @JavascriptInterface
    public static void showPreferences() {
        OnlineConfig.showPreferences(UserApp.getTopAct());
    }

    /**
     * Stores the game id as text. Zero and negative ids are ignored.
     */
    public static void setGameId(int gameId) {
        if (gameId <= 0)
            return;
        UserApp.curApp().setSharePrefParamValue("GameID", gameId + "");
    }

    public static boolean showInterstitialResult(String networkName) {
        return showInterstitialResult(networkName, "", "0");
    }

    @JavascriptInterface
    public static void showInterstitialExc(String networkName) {
        AdsManagerHelper.getInstance().showInterstitial(networkName, "", "0");
    }

    public static void showInterstitialStatic() {
        AdsManagerHelper.getInstance().showInterstitial("", "", "0");
    }

    public static void showVideoStatic(int videoWhich) {
        AdsManagerHelper.getInstance().showVideo(videoWhich, "");
    }

    @JavascriptInterface
    public static void showBanner(int pos, boolean show) {
        AdsManagerHelper.getInstance().showBanner(pos, show);
    }

    public static void showBannerStatic(int pos) {
        AdsManagerHelper.getInstance().showBanner(pos, false);
    }

    public static int showAdsStatic(int pos, int adsPageStyle, int[] highights, int[] colors, int[] bgColor, int[] bgDimColor, int[] gradient, int[] randomBgs) {
        return Cocos2dxAdsViewHelper.showAdsStatic(pos, adsPageStyle, highights, colors, bgColor, bgDimColor, gradient, randomBgs);
    }

    /**
     * Clamps the volume to the range 0–1 and stores it for both channels; for example, 1.4 becomes
     * 1.0 and -0.2 becomes 0.
     */
    public static void setEffectsVolume(float volume) {
        if (volume < 0.0f) {
            volume = 0.0f;
        }
        if (volume > 1.0f) {
            volume = 1.0f;
        }
        sCocos2dSound.rightVolume = volume;
        sCocos2dSound.leftVolume = volume;
        // the new volume is applied right away only while the audio focus is held
        if (sCocos2dSound.hasAudioFocus) {
            sCocos2dSound.setVolume(volume, volume);
        }
    }

    /**
     * Losing focus mutes the pool without touching the stored volumes, and regaining focus
     * restores them.
     */
    public static void setAudioFocus(boolean audioFocus) {
        sCocos2dSound.hasAudioFocus = audioFocus;
        sCocos2dSound.setVolume(audioFocus ? sCocos2dSound.leftVolume : 0.0f,
                audioFocus ? sCocos2dSound.rightVolume : 0.0f);
    }

    public static void showVideoAd(int console) {
        AdsManagerHelper.getInstance().showVideo(console, "");
    }

    /**
     * True only when the online showYinliuBigAds is 0 (default 1, so off when missing) and the
     * tracked live time has reached showYinliuDelayTime, which is 600 when unset or unparseable.
     * Example: delay '300' and live time '450' give true.
     */
    public static boolean showYinliuBigAdsStatic() {
        if (PriceFormatter.parseIntOrDefault(OnlineConfig.getOnlineConfigParams("showYinliuBigAds"), 1) == 0) {
            String delayTime = OnlineConfig.getOnlineConfigParams("showYinliuDelayTime");
            int minLiveTime = !TextUtils.isEmpty(delayTime) ? PriceFormatter.parseIntOrDefault(delayTime, 600) : 600;
            // shown once the tracked live time has reached the configured delay
            if (PriceFormatter.parseIntOrDefault(LiveTimeTracker.getInstance().getLiveTime(), 0) >= minLiveTime) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the certification check with its boolean flag set to true, where the other two callers
     * pass false. It reports 1 on success and 0 otherwise through onCertificationResult.
     */
    public static void showCertification() {
        Activity activity = (Activity) AppHelper.getInstance().context;
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdRequestInterceptor.startCertificationCheck(UserApp.curApp(), true, new CertificationResultCallback() {
                    @Override
                    public void onResult(boolean success, boolean certFail) {
                        GameCallback.getInstance().onCertificationResult(success ? 1 : 0);
                    }
                });
            }
        });
    }

    public static void setBigAdsViewColor(int adsViewTag, final String field, int r, int g, int b) {
        Cocos2dxAdsViewHelper.setBigAdsViewColor(adsViewTag, field, r, g, b);
    }

    public static void showAds(int gameId, int widgetId, int adsPageStyle) {
        Cocos2dxAdsViewHelper.showAds(gameId, widgetId, adsPageStyle);
    }

    public static void setAdsWidgetRectNew(int adsViewTag, final String field, int adsPageStyle, int adsPageId, int addCnfig, int textAtBottom) {
        Cocos2dxAdsViewHelper.setAdsWidgetRectNew(adsViewTag, field, adsPageStyle, adsPageId, addCnfig, textAtBottom);
    }

    /**
     * Sends a question to the service on the 'aigc-saas' domain. The path is
     * '/AIGCChatOpenServ/saas/<model><embeddings>/<subtype>'. An empty model or subtype takes its
     * default, and '/embeddings' is added when embeddingFlag is set and not '0'. Example: model
     * 'm1', flag '1' and subtype '' give '.../saas/m1/embeddings/text'.
     */
    public static void startAskAIGCStatic(final String question, final String sessionId, final String embeddingFlag, final String model,
                                          final String aigc_subtype, final String appId) {
        final GameActCallback actCallback = new GameActHelperCallback();
        String domain = DomainConfig.getInstance().getDomainForBiz("aigc-saas");
        String QPM = null;
        if (!TextUtils.isEmpty(embeddingFlag) && !TextUtils.equals(embeddingFlag, "0")) {
            QPM = "/embeddings";
        } else {
            QPM = "";
        }
        String url = TextBuilders.newBuilder(domain).append(String.format("/AIGCChatOpenServ/saas/%1$s%2$s/%3$s",
                TextUtils.isEmpty(model) ? "gpt-3.5" : model, QPM, TextUtils.isEmpty(aigc_subtype) ? "text" : aigc_subtype)
        ).toString();
        AigcRequest stringRequest = new AigcRequest(Request.Method.POST, url, appId,
                new GameResponseListener(actCallback), new GameErrorListener(actCallback), appId, question, sessionId);
        // Timeout of 120,000 ms with no retries and no backoff, so a slow answer is not requested
        // twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 0f));
        VolleySingleton.getInstance(AppHelper.getApplication()).getRequestQueue().add(stringRequest);
    }

    public static void showEligibleAgeAlertStatic() {
        Activity activity = (Activity) AppHelper.getInstance().context;
        final EligibleAgeProvider instance = RouterManager.getInstance().getSingleRoute(EligibleAgeProvider.class);
        if (instance != null) {
            instance.showEligibleAgeAlert(activity, null);
        }
    }

    /**
     * Changes the status bar text colour only when StatusBarStatus is non-zero and the device
     * reports a notch.
     */
    public static void setStatusBarFontColorStatic(int color) {
        final Activity activity = (Activity) AppHelper.getInstance().context;
        int bangsScreen = AnnotationReflector.getAdsConstantInt("StatusBarStatus", 0);
        int height = NotchHelper.getInstance(activity).getNotchHeight();
        // 若未配内部标记，直接返回
        if (bangsScreen == 0 || height == 0) return;

        OnlineConfig.setStatusBarFontColor(activity, color);
    }


    /**
     * Shows the consent dialog on the UI thread with the given show flag and content, then
     * forwards the show, confirm and advertising values to GameCallback.onGdprResult.
     */
    public static void showGDPRInAppStatic(int show, String content) {
        final Activity activity = (Activity) AppHelper.getInstance().context;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AnalyticsHelper2.showGdpr(activity, show, content, new NewGDPRDelegate() {
                    @Override
                    public void onComplete(int show, int confirm, String advertising) {
                        GameCallback.getInstance().onGdprResult(show, confirm, advertising);
                    }
                });
            }
        });
    }

    /**
     * Reports the camera permission result with the caller's id, as 1 for granted and 0 otherwise.
     */
    public static void showPhotoCameraAuthorizationStatic(final int callbackId) {
        ((MainGameActivity) ActivityState.getInstance().stageC).checkCameraPermission(new PermissionCallback(){

            @Override
            public void onPermissionResult(boolean bSuccess) {
                GameCallback.getInstance().onCameraAuthorizationResult(callbackId, bSuccess ? 1 : 0);
            }
        });
    }

    /**
     * Picks the more-games rule: the old-users rule when onlyOldUserShowMoreGame is on, and the
     * default rule otherwise.
     */
    public static boolean showMoreGameStatic() {
        if (AnnotationReflector.getAdsConstantBoolean("onlyOldUserShowMoreGame", false)) {
            return showMoreGameOnlyOldUser();
        } else {
            return showMoreGameByDefault();
        }
    }

    public static int showOfflineAdsStatic() {
        return AnnotationReflector.getAdsConstantInt("showOfflineAds", 0);
    }

    public static void setUserPropertyStatic(String key, String value) {
        Activity activity = (Activity) AppHelper.getInstance().context;
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AnalyticsHelper.setFirebaseUserProperty(key, value);
                }
            });
        }
    }

    public static void startFirebasePrefTrace(String traceKey) {
        PerformanceTimer.markStart(traceKey);
    }

    public static void showDrawVideoStatic(){
        AdsManagerHelper.getInstance().showDrawVideo();
    }

    public static void showGameBanHao() {
        Activity activity = (Activity) AppHelper.getInstance().context;
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Context context = AppHelper.getInstance().context;
                BanhaoProvider instance = RouterManager.getInstance().getSingleRoute(BanhaoProvider.class);
                if (null != instance) {
                    instance.showBanhao(context);
                }
            }
        });
    }

    /**
     * Default rule for the more-games button, with checks in this order. A button once shown stays
     * shown. The version type can hide it outright or for the first day. A recorded first online
     * value of 1 hides it. With NeedControlMoreGame on, any online ShowMoreGame other than 0 hides
     * it. Passing every check records the button as shown. Any exception gives false.
     */
    public static boolean showMoreGameByDefault() {
        try {
            // 如果显示过，则一直显示
            if (GameActHelper.getGameUserDefalutBooleanValue(UserApp.curApp(), "oppo_startui_show_more_game", false)) {
                return true;
            }
            String verType = UserApp.getAppVerType();
            if (verType != null) {
                if (verType.contains("HIDDEN_MORE_GAME0")) {
                    return false;
                }
                if (verType.contains("HIDDEN_MORE_GAME")) {
                    // 安装时间大于1天才显示
                    long firstTime = getGameUserDefalutIntValue(UserApp.curApp(), "user_firstPlayTime", 0);
                    // The first play time is stored in seconds. Both times are turned into
                    // milliseconds for daysBetween, and less than one day hides the button.
                    long time = (long) ((int) (System.currentTimeMillis() / 1000)) * 1000;
                    if (AppUtils.daysBetween(firstTime * 1000L, time) < 1) {
                        return false;
                    }
                }
            }

            // a value recorded from the first online config keeps the button hidden
            boolean useCover = AnnotationReflector.getAdsConstantBoolean("userFirstConfigShowMoreGame", false);
            if (useCover) {
                int forbid = UserApp.curApp().getSharePrefParamIntValue("show_more_game_first_config", -1);
                if (forbid == 1) {
                    return false;
                }
            }

            if (AnnotationReflector.getAdsConstantBoolean("NeedControlMoreGame", false)) {
                int value = PriceFormatter.parseIntOrDefault(OnlineConfig.getOnlineConfigParams(AppHelper.getInstance().context, "ShowMoreGame"), -1);
                if (value != 0) {
                    // With the cover constant on, an online value of 1 is recorded, and the
                    // earlier check then keeps the button hidden even if the online value changes
                    // later.
                    if (useCover && value == 1) {
                        UserApp.curApp().setSharePrefParamIntValue("show_more_game_first_config", value);
                    }
                    return false;
                }
            }
            // Recording the show makes the first check return true on every later call.
            GameActHelper.setGameUserDefalutBooleanValue(UserApp.curApp(), "oppo_startui_show_more_game", true);
            return true;
        } catch (Exception ex) {
            ex.getMessage();
        }
        return false;
    }

    // 包版本(老用户)显示更多游戏按钮, 新用户不显示
    public static boolean showMoreGameOnlyOldUser(){
        // Old users are those whose running version is not the install version. An exception gives
        // false.
        try {
            boolean isInstallVersion = OnlineConfig.isInstallVersion(AppHelper.getInstance().context);
            if (!isInstallVersion) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean showPrivacyRecallStatic(){
        PrivacyRecallProvider instance = RouterManager.getInstance().getSingleRoute(PrivacyRecallProvider.class);
        return instance != null ? instance.showPrivacyRecall() : false;
    }

    /**
     * Probes the optional multi-window class by reflection and calls isMinimized on a new instance
     * built with the app context. Any failure, including the class being absent, is ignored.
     */
    public static void setSamsungSplitScene() {
        try {
            Class<?> r = Class.forName("com.samsung.android.sdk.multiwindow.SMultiWindowActivity");
            Constructor<?> cons = r.getConstructor(new Class[]{Context.class});

            Object smw = cons.newInstance(new Object[]{UserApp.curApp()});
            Method m = r.getMethod("isMinimized");
            m.invoke(smw);
        } catch (Exception e) {

        }
    }

    /**
     * Shows the consent dialog with show flag 1 and no content. Its completion values are not
     * forwarded to the game.
     */
    public static void showGDPRDialogStatic() {
        Activity act = (Activity) AppHelper.getInstance().context;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AnalyticsHelper2.showGdpr(AppHelper.getInstance().context, 1, "",
                        new NewGDPRDelegate() {
                            @Override
                            public void onComplete(int errCode, int postCode, String message) {
                            }
                        });
            }
        });
    }

    /**
     * Shares through the system chooser, then records a share statistic with 0.
     */
    public static void shareAppBySys(String shareTitle, final String shareDesc, final String url) {
        OnlineConfig.shareAppBySys(AppHelper.getInstance().context, shareTitle, shareDesc, url);
        ShareStatistics.record(0);
    }

    public static void shareApp(int network, String title, final String text, final String url, String[] imgUrls, int price) {
        ShareProvider instance = RouterManager.getInstance().getSingleRoute(ShareProvider.class);
        if (instance != null) {
            instance.shareApp(network, title, text, url, imgUrls, price);
        }
    }

    public static void shareText(String title, String text, final String url) {
        AnalyticsHelper.shareApp(0, title, text, "", null);
    }

    /**
     * Image sharing needs a non-empty image path. The title, text and image go to the share helper
     * in mode 2.
     */
    public static void shareImage(String title, String text, final String url, String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        AnalyticsHelper.shareApp(2, title, text, imgUrl, null);
    }

    public static void shareImageBySys(String title, final String text, final String url, String imgUrl) {
        OnlineConfig.shareImageBySys(AppHelper.getInstance().context, title, text, url, imgUrl);
        ShareStatistics.record(0);
    }

    /**
     * Uses the in-app review only when the CommentType constant and its online value are both 1
     * (the online value defaults to 1); otherwise it falls back to showComment. The shown-comment
     * hook runs after the in-app review is requested, and after showComment only when that returns
     * true.
     */
    public static void showEvaluate() {
        int online_config_cn_comment = AnnotationReflector.getAdsConstantInt("CommentType", 0);
        String cnConfigValue = OnlineConfig.getOnlineConfigParams("CommentType");
        int cnCommendValue = PriceFormatter.parseIntOrDefault(cnConfigValue, 1);
        if (online_config_cn_comment == 1 && cnCommendValue == 1) {
            inAppReviewStatic();
            rating.WatchProviderHolder.onCommentShown();
        } else if (OnlineConfig.showComment(AppHelper.getInstance().context)) {
            rating.WatchProviderHolder.onCommentShown();
        }
    }

    public static void showUpdateClickDialogStatic() {
        ForeignUpgradeProvider instance = RouterManager.getInstance().getSingleRoute(ForeignUpgradeProvider.class);
        if (instance != null) {
            instance.showClickDialog();
        }
    }

    public static boolean showLogin() {
        return !UserApp.getAppVerType().contains("HIDDEN_LOGIN_BTN");
    }

    public static void showUpdateDalogStatic() {
        Context context = AppHelper.getInstance().context;
        final ForeignUpgradeProvider instance = RouterManager.getInstance().getSingleRoute(ForeignUpgradeProvider.class);
        if (instance != null) {
            instance.showConfigDialog(context);
        }
    }

    public static void setKeyBoardHeight(int height) {
        UserApp.curApp().setSharePrefParamIntValue("KeyboardHeight", height);
    }

    /**
     * Sets window brightness on the UI thread from a 0–100 value. Values are clamped to 1–100 and
     * divided by 100, so 50 gives 0.5 and 0 gives 0.01.
     */
    public static void setScreenBrightness(final int screenBrightness) {
        if (AppHelper.getInstance().context == null) return;
        ((Activity) AppHelper.getInstance().context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity act = (Activity) AppHelper.getInstance().context;
                int value = screenBrightness;
                if (value < 1) {
                    value = 1;
                } else if (value > 100) {
                    value = 100;
                }
                float brightness = value / 100f;
                if (brightness < 0.01f) {
                    brightness = 0.01f;
                } else if (brightness > 1.0f) {
                    brightness = 1.0f;
                }

                WindowManager.LayoutParams lp = act.getWindow().getAttributes();
                lp.screenBrightness = brightness;
                act.getWindow().setAttributes(lp);
            }
        });
    }

    public static void setUserProperty(String val, boolean sub) {
        StatisticsManager.updateServerProps(val);
    }

    public static void setPayStatusStatic(int result, String text) {
        PayManagerTemplate.setPayStatusStatic(result, text);
    }

    public static void setGlobeIntent(Intent globeIntent) {
        OnlineConfig.setGlobeIntent(globeIntent);
    }

    public static void setOrientation(int type) {
        orientation = type;
    }

    public static void setDelayInitThirtySDK() {
        delayelayInitThirtySDK = true;
    }

    /**
     * Applies the flag on the UI thread, and only while the stage activity is alive.
     */
    public static void setForbiddenBackPressStatic(final boolean forbiddenBackPress) {
        final MainGameActivity mainGameAct = (MainGameActivity) ActivityState.getInstance().stageC;
        if (mainGameAct == null || mainGameAct.isFinishing() || mainGameAct.isDestroyed()) {
            return;
        }
        mainGameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainGameAct.setForbiddenBackPress(forbiddenBackPress);
            }
        });
    }

    public static void setMultipleTouchEnabledStatic(final boolean enabled) {
        final MainGameActivity mainGameAct = (MainGameActivity) ActivityState.getInstance().stageC;
        if (mainGameAct.getAct() == null || mainGameAct.getAct().isFinishing()) {
            return;
        }
        mainGameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainGameAct.setMultipleTouchEnabled(enabled);
            }
        });
    }

    public static void setExceptionExtrasFromGameStatic(String key, String value) {
        ArrayList<BuglyProvider> providers = (ArrayList<BuglyProvider>) RouterManager.getInstance().getProviders(BuglyProvider.class);
        if (!providers.isEmpty()) {
            for (BuglyProvider provider : providers) {
                provider.setExceptionExtrasFromGameStatic(key, value);
            }
        }
    }

    public static void setAppParams(SharedPreferences sharedPreferences){
         UserApp.setAppParams(sharedPreferences);
    }

    public static void setRestoreAdsStatic() {
        AdsManagerHelper.getInstance().setRestoreAds();
    }

    public static void setRestoreAds() {
        AdsManagerHelper.getInstance().setRestoreAds();
    }

    public static void setRemoveAdsStatic() {
        AdsManagerHelper.getInstance().setRemoveAds();
    }

    public static void setRemoveVideoAdsStatic() {
        AdsManagerHelper.getInstance().setRemoveVideoAds();
    }

    public static void setRestoreVideoAdsStatic() {
        AdsManagerHelper.getInstance().setRestoreVideoAds();
    }

    public static void setAdsVisibleStatic(final int pos, final boolean show) {
        Cocos2dxAdsViewHelper.setAdsVisibleStatic(pos, show);
    }

    public static void setAdsVisible(final int pos, final boolean show) {
        Cocos2dxAdsViewHelper.setAdsVisible(pos, show);
    }

    public static void setBannerDstYStatic(int dstY) {
        AdsManagerHelper.getInstance().setBannerDstY(dstY);
    }

    public static void showOfferWallAdsPageStatic(final String placementId) {
        AdsManagerHelper.getInstance().showOfferWallAdsPage(placementId);
    }

    public static void showMiniGame() {
        AdsManagerHelper.getInstance().showMiniGame();
    }

    /**
     * The setters write the engine's user-defaults file with commit, so the value is on disk when
     * the call returns.
     */
    public static void setGameUserDefalutIntValue(Context context, String key, int value) {
        context.getSharedPreferences("Cocos2dxPrefsFile",
                Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static void setGameUserDefalutStringValue(Context context, String key, String value) {
        context.getSharedPreferences("Cocos2dxPrefsFile",
                Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static void setGameUserDefalutBooleanValue(Context context, String key, boolean value) {
        context.getSharedPreferences("Cocos2dxPrefsFile",
                Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }


    public static void trackOfferWallAdsStatic(String offer_wall_name, int ads_count) {
        AdsManagerHelper.getInstance().trackOfferWallAds(offer_wall_name, ads_count);
    }

    public static void buyProductStatic(String productID, String needLogin)
    {
        PayManagerTemplate.buyProductStatic(productID, needLogin);
    }

    public static void startRestoreStatic()
    {
        PayManagerTemplate.startRestoreStatic();
    }

    public static boolean supportMsgPayStatic()
    {
        return PayManagerTemplate.supportMsgPayStatic();
    }

    public static void trackVideoStatic(int ads_position) {
        AdsManagerHelper.getInstance().trackVideo(ads_position, "");
    }

    public static void trackVideoStatic(int ads_position, String popup_name) {
        AdsManagerHelper.getInstance().trackVideo(ads_position, popup_name);
    }

    public static void stopFirebasePrefTrace(String traceName) {
        PerformanceTimer.markEnd(traceName);
    }

    /**
     * Marks the first scene as loaded on the UI thread and runs the first-scene hooks after
     * removing the welcome background. Unlike gameFirstSenceLoadEnd, it has no once-only guard, so
     * each call repeats the hooks.
     */
    public static void startGameForH5Static()
    {
        final MainGameActivity gameActivity = (MainGameActivity) ActivityState.getInstance().stageC;
        if (gameActivity.getAct() != null) {
            gameActivity.getAct().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    isFirstSenceLoadEnd = true;
                    OnlineConfig.setAppLoadingComplate();
                    gameActivity.removeWeclomeBg();
                    UserApp.curApp().onAppInGame();
                    AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(AppHelper.getInstance().context);
                    requestNoticificationPermission((Activity) AppHelper.getInstance().context);
                    AnalyticsHelper.initInGameAnnouncement(gameActivity.getAct());
                    AnnotationReflector.notifyInGameSceneLoadEnd(AppHelper.getInstance().context);
                }
            });
        }
    }

    public static void u3DGameStart()
    {
        // firstLoad is read on the calling thread before the UI work is posted. The hooks and the
        // home event run only for calls made while the flag was still false.
        final boolean firstLoad = !isFirstSenceLoadEnd;

        final MainGameActivity gameActivity = (MainGameActivity) ActivityState.getInstance().stageC;
        if (gameActivity.getAct() != null) {
            gameActivity.getAct().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    isFirstSenceLoadEnd = true;
                    OnlineConfig.setAppLoadingComplate();
                    gameActivity.removeWeclomeBg();
                    if (firstLoad) {
                        UserApp.curApp().onAppInGame();
                        AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(gameActivity.getAct());
                        requestNoticificationPermission((Activity) AppHelper.getInstance().context);
                        AnalyticsHelper.initInGameAnnouncement(gameActivity.getAct());
                        AnnotationReflector.notifyInGameSceneLoadEnd(AppHelper.getInstance().context);
                    }
                }
            });
        }

        // The home event is logged on the calling thread, which can happen before the posted UI
        // work has run.
        if (firstLoad) {
            onEventHomeApp();
        }
    }

    /**
     * Unzips on the shared executor with an empty result listener. The reflector singleton is
     * created on demand under a class lock.
     */
    public static void unZipPathToPath(String zipPath, String targetPath) {
        if (AnnotationReflector.instance == null) {
            synchronized (AnnotationReflector.class) {
                if (AnnotationReflector.instance == null) {
                    AnnotationReflector.instance = new AnnotationReflector();
                }
            }
        }
        AnnotationReflector reflector = AnnotationReflector.instance;
        ZipResultListener callback = new ZipResultListener() {};
        ExecutorHolder.getInstance("").getThreadPool().execute(new UnzipTask(reflector, zipPath, targetPath, callback));
    }

    /**
     * Vibrates for duration ms. Durations under 20 are raised: to 40 when strength is 0, and to
     * strength × 10 + 40 otherwise, so strength 3 gives 70. Durations of 20 or more are used as
     * given.
     */
    public static void vibrateStatic(long duration, int strength) {
        if (!vibrateCheck) {
            vibrateCheck = true;
            Context context = AppHelper.getInstance().context;
            // Below API 23 the permission is granted at install time, so only newer systems are
            // checked.
            boolean granted = Build.VERSION.SDK_INT < 23 || context.checkSelfPermission("android.permission.VIBRATE") == 0;
            if (!granted) {
                ToastHelper.getInstance().showToast(AppHelper.getInstance().context, "\u6ca1\u6709\u9707\u52a8\u6743\u9650", true);
                return;
            }
        }
        if (vibrator == null) {
            vibrator = (Vibrator) UserApp.curApp().getSystemService("vibrator");
        } else {
            vibrator.cancel();
        }
        // short durations are raised to a minimum, scaled by strength when given
        if (strength == 0) {
            if (duration < 20L) {
                duration = 40L;
            }
        } else if (duration < 20L) {
            duration = strength * 10L + 40L;
        }
        if (vibrator.hasVibrator()) {
            // Usage 14 is AudioAttributes.USAGE_GAME.
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(14).build();
            vibrator.vibrate(duration, attributes);
        }
    }

    public static void showInterstitialStatic(String showWhere) {
        showInterstitialStatic(showWhere, "", "0");
    }

    public static void showInterstitialStatic(String showWhere, String event) {
        showInterstitialStatic(showWhere, event, "0");
    }

    public static void showBannerStatic(final int position, final boolean show) {
        AdsManagerHelper.getInstance().showBanner(position, show);
    }

    public static void showInterstitialStatic(String showWhere, String event, String value) {
        AdsManagerHelper.getInstance().showInterstitial(showWhere, event, value);
    }

    public static boolean showInterstitialResult(String showWhere, String event) {
        return showInterstitialResult(showWhere, event, "0");
    }

    public static boolean interstitialIsReadyStatic(String placementId)
    {
        return isInterstitialReadyStatic(placementId, "0");
    }

    public static boolean showInterstitialResult(String showWhere, String event, String value) {
        return AdsManagerHelper.getInstance().showInterstitialResult(showWhere, event, value);
    }

    public static boolean isInterstitialReadyStatic(String showWhere, String event) {
        return AdsManagerHelper.getInstance().interstitialIsReady(showWhere, event);
    }

    public static boolean interstitialIsReadyStatic(String showWhere, String event)
    {
        return isInterstitialReadyStatic(showWhere, event);
    }

    public static void loginGetUserDataStatic(String openConName, String url)
    {
        serverLoginGetDataStatic(url);
    }

    public static void showBannerStatic(final int position, final boolean show, final int yUp)
    {
        AdsManagerHelper.getInstance().showBanner(position, show);
    }

    public static void shareApp(int who, String appName, String appAddress, String appImage, String[] weibo)
    {
        AnalyticsHelper.shareApp(who, appName, appAddress, appImage, weibo);
    }

    public static String getVersionName(Context context) {
        return UserApp.getVersionName(context);
    }

    public static boolean gotoAppStore(String packageName, String marketName) {
        try {
            return MarketUtils.gotoMarket(AppHelper.getInstance().context, packageName, marketName, false);
        } catch (Exception e) {
            UserApp.showToastInThread(AppHelper.getInstance().context, AppHelper.getInstance().context.getString(R.string.no_market_hint), false);
            return false;
        }
    }

    public static void onNewEvent(String eventName, String labelName)
    {
        OnlineConfig.onNewEvent(eventName, labelName);
    }

    public static void onEvent(String eventName, int Count)
    {
        OnlineConfig.onEvent(eventName, Count);
    }

    public static void onEventDuration(String eventName, String eventMsg, int duration)
    {
        OnlineConfig.onEventDuration(eventName, eventMsg, duration);
    }

    public static void onEventOnlyOnce(String eventName, String stagetName,
                                       int duration)
    {
        OnlineConfig.onEventOnlyOnce(eventName, stagetName, duration);
    }

    public static void onNewEventOnlyOnce(String eventName, String labelName)
    {
        OnlineConfig.onNewEventOnlyOnce(eventName, labelName);
    }

    public static void onEvent(String eventName, String eventMsg) {
        OnlineConfig.onEvent(eventName, eventMsg);
    }

    public static void onEvent(String eventName) {
        OnlineConfig.onEvent(eventName);
    }

    public static void setGlobeIntent(String uuid) {
        OnlineConfig.setGlobeIntent(uuid);
    }

    public static String getDeviceId(boolean windowsOS) {
        return UserApp.getDeviceId(windowsOS);
    }

    public static String getOnlineConfigParams(String configId, int defaultValue)
    {
        return OnlineConfig.getOnlineConfigParams(configId, defaultValue);
    }

    /**
     * Plays a loaded effect at once. For an unloaded one it starts an asynchronous load, registers
     * a PlayTask for the sound id, and waits on that task for up to 500 ms. It returns whatever
     * task.result holds when the wait ends, and removes the pending entry either way. It returns
     * -1 when the load could not start.
     */
    public static int playEffect(String filePath, boolean loop, float pitch, float pan, float gain) {
        Integer soundId = sCocos2dSound.soundIds.get(filePath);

        if (soundId != null) {
            return sCocos2dSound.playLoaded(filePath, soundId, loop, pitch, pan, gain);
        } else {
            // 异步加载音频并等待加载完成
            soundId = sCocos2dSound.loadSound(filePath);
            if (soundId != -1) {
                SoundEffectManager.PlayTask task = sCocos2dSound.new PlayTask(filePath, loop, pitch, pan, gain);
                // putIfAbsent keeps any task already registered for the same sound id. The wait
                // below is on this call's own task.
                sCocos2dSound.pendingLoads.putIfAbsent(soundId, task);

                // 等待加载完成
                synchronized(task) {
                    try {
                        // The wait ends on a notify of the task or after 500 ms. An interrupt is
                        // re-asserted on the thread rather than swallowed.
                        task.wait(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                    }
                }

                int streamId = task.result;

                sCocos2dSound.pendingLoads.remove(soundId);
                return streamId;
            }
            return -1;
        }
    }

    /**
     * Stops a stream by its id, then removes that id from the first path list holding it. indexOf
     * gives an int position, so remove(int) deletes by index rather than by value.
     */
    public static void stopEffect(int soundID) {
        sCocos2dSound.soundPool.stop(soundID);
        synchronized (sCocos2dSound.lock) {
            for (String path : sCocos2dSound.playingStreams.keySet()) {
                if (sCocos2dSound.playingStreams.get(path).contains(soundID)) {
                    sCocos2dSound.playingStreams.get(path).remove(sCocos2dSound.playingStreams.get(path).indexOf(soundID));
                    break;
                }
            }
        }
    }

    /**
     * Stops every stream and clears the stream bookkeeping. Loaded sounds stay in soundIds and can
     * be played again without reloading.
     */
    public static void stopAllEffects() {
        // 停止所有正在播放的音效
        synchronized (sCocos2dSound.lock) {
            if (!sCocos2dSound.playingStreams.isEmpty()) {
                for (Iterator<Map.Entry<String, ArrayList<Integer>>> it = sCocos2dSound.playingStreams.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, ArrayList<Integer>> entry = it.next();
                    ArrayList<Integer> streamIds = entry.getValue();
                    for (int streamId : streamIds) {
                        sCocos2dSound.soundPool.stop(streamId);
                    }
                }
            }
            sCocos2dSound.playingStreams.clear();
        }
    }

    /**
     * Stops and forgets the path's streams under the lock, then unloads the sound and drops its
     * id, so a later playEffect on the path loads it afresh.
     */
    public static void unloadEffect(String filePath) {
        Integer soundId;
        synchronized (sCocos2dSound.lock) {
            ArrayList<Integer> streamIds = sCocos2dSound.playingStreams.get(filePath);
            if (streamIds != null) {
                for (int streamId : streamIds) {
                    sCocos2dSound.soundPool.stop(streamId);
                }
            }
            sCocos2dSound.playingStreams.remove(filePath);
        }

        soundId = sCocos2dSound.soundIds.get(filePath);
        if (soundId != null) {
            sCocos2dSound.soundPool.unload(soundId);
            sCocos2dSound.soundIds.remove(filePath);
        }
    }

    /**
     * Same as the three-argument async form, except that dp is passed through. sizePY is not
     * forwarded.
     */
    public static void createQRcodeAsyncStatic(final String createString, final int sizePX, final int sizePY,
                                               final int dp) {
        UserApp.curApp().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String createQrcodePath = EventTracker.getQrCodePath(createString, sizePX, dp);
                GameCallback.getInstance().onUserInfo(createQrcodePath);
            }
        });
    }

    public static String createQRcodeSyncStatic(final String createString, final int sizePX, final int sizePY, final int dp) {
        return EventTracker.getQrCodePath(createString, sizePX, dp);
    }

    /**
     * Reports the GL view size. The display size excludes the navigation bar and the real size
     * includes it. When the widths match and the height plus the bar height reaches the real
     * height, the real height is used. Example: content 1080×2200, real 1080×2340 and bar 140 give
     * 2200 + 140 = 2340, so 2340 is reported; with a 126 bar it stays 2200.
     */
    public static void updateGlViewSize(Activity theContext) {
        Resources resources = theContext.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int naviBarHeigt = resources.getDimensionPixelSize(resourceId);

        Point size = new Point();
        Point realSize = new Point();
        theContext.getWindowManager().getDefaultDisplay().getSize(size);//获取内容显示区域大小， 不包含虚拟按键
        final int x1 = size.x;
        final int y1 = size.y;
        theContext.getWindowManager().getDefaultDisplay().getRealSize(realSize);// 获取完整区域大小
        final int x2 = realSize.x;
        final int y2 = realSize.y;

        int finaly = y1;
        if (x2 == x1 && y1 + naviBarHeigt >= y2) {
            finaly = y2;
        }

        GameCallback.getInstance().onLayoutChanged(x1, finaly);
    }

    /**
     * Decides whether to show the rating dialog. Each call counts a request. The dialog appears
     * once requests reach the online 'commenttimes' value (default iMaxReqTimes), the done-count
     * is below iMaxShowTimes, and a day (86,400,000 ms) has passed since the last show; the show
     * time is then saved and the request count resets to 0. Example: commenttimes 3 gives false on
     * calls 1 and 2, and true on call 3 if the other checks pass.
     */
    public boolean checkShowComment(int iMaxReqTimes, int iMaxShowTimes) {
        int iConfigShowTimes = PriceFormatter.parseConfigInt(OnlineConfig.getOnlineConfigParams("commenttimes"), iMaxReqTimes);
        if (m_ReputationReqTimes < 0) {
            m_ReputationReqTimes = Integer.parseInt(UserApp.getSharePrefParamValue(theAct, "reputation_req_times", "0"));
        }

        ++m_ReputationReqTimes;
        UserApp.setSharePrefParamValue(theAct, "reputation_req_times", PriceFormatter.toText(m_ReputationReqTimes));
        if (m_ReputationReqTimes >= iConfigShowTimes) {
            if (m_ReputationShowTimes < 0) {
                m_ReputationShowTimes = Integer.parseInt(UserApp.getSharePrefParamValue(theAct, "reputation_times", "0"));
            }

            if (m_ReputationShowTimes < iMaxShowTimes) {
                if (m_ReputationShowTime < 0) {
                    m_ReputationShowTime = Long.parseLong(UserApp.getSharePrefParamValue(theAct, "reputation_time", "0"));
                }

                long curTime = System.currentTimeMillis();
                // The time of the last show is kept in memory and in 'reputation_time', so the
                // one-day gap holds across restarts.
                if (curTime > (m_ReputationShowTime + 86400000)) {
                    if (qDialog == null) {
                        LinearLayout menuLinear = new LinearLayout(theAct);
                        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        menuLinear.setOrientation(LinearLayout.VERTICAL);
                        menuLinear.setGravity(Gravity.CENTER_HORIZONTAL);
                        menuLinear.setBackgroundColor(Color.WHITE);
                        menuLinear.setLayoutParams(linearLayoutParams);

                        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                        ImageView imgBtn = new ImageView(theAct);
                        buttonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        buttonParams.setMargins(0, 0, 0, 0);
                        imgBtn.setBackgroundDrawable(OnlineConfig.getAssetImage(theAct, "reputation_txt_zh.png"));
                        menuLinear.addView(imgBtn, buttonParams);

                        Button btnNo = new Button(theAct);
                        buttonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        buttonParams.setMargins(0, 0, 0, 0);
                        btnNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                qDialog.dismiss();
                            }
                        });

                        btnNo.setBackgroundDrawable(OnlineConfig.getAssetImage(theAct, "reputation_no_zh.png"));
                        menuLinear.addView(btnNo, buttonParams);

                        Button btnYes = new Button(theAct);
                        buttonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        buttonParams.setMargins(0, 0, 0, 0);
                        btnYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                qDialog.dismiss();
                                if (OnlineConfig.showComment(theAct)) {
                                    rating.WatchProviderHolder.onCommentShown();
                                }
                            }
                        });

                        btnYes.setBackgroundDrawable(OnlineConfig.getAssetImage(theAct, "reputation_yes_zh.png"));
                        menuLinear.addView(btnYes, buttonParams);

                        AlertDialog.Builder localBuilder = new AlertDialog.Builder(theAct);
                        localBuilder.setIcon(android.R.drawable.ic_dialog_info).setCancelable(false);
                        qDialog = localBuilder.create();
                        qDialog.show();
                        qDialog.setContentView(menuLinear);
                    }

                    // On later calls the cached dialog is shown again without being rebuilt.
                    qDialog.show();

                    m_ReputationShowTime = curTime;
                    UserApp.setSharePrefParamValue(theAct, "reputation_time", PriceFormatter.toText(curTime));

                    // The done-count rises only when 'done_comment' is '1', so iMaxShowTimes
                    // limits prompts after the user has commented, not prompts in general.
                    String commentStr = UserApp.getSharePrefParamValue(theAct, "done_comment", "0");
                    if ("1".equals(commentStr)) {
                        ++m_ReputationShowTimes;
                        UserApp.setSharePrefParamValue(theAct, "reputation_times", PriceFormatter.toText(m_ReputationShowTimes));
                    }

                    m_ReputationReqTimes = 0 ;
                    UserApp.setSharePrefParamValue(theAct, "reputation_req_times", PriceFormatter.toText(m_ReputationReqTimes));
                    return true;
                }
            }
        }

        return false;
    }

    public static void openUrl(String url) {
        openUrl(url, true);
    }

    /**
     * Reads the clipboard on a helper thread with its own Looper and polls for the text every 100
     * ms, up to five times. An empty clipboard therefore costs about 500 ms and returns ''; text
     * that is ready earlier ends the wait sooner.
     */
    public static String getClipboardMsg()
    {
        final StringBuffer buffer = new StringBuffer("");

        new Thread("GetClipboardMsgThread"){
            public void run() {
                Looper.prepare();
                String msg = getClipboardMsg(AppHelper.getInstance().context);
                buffer.append(msg);
                Looper.myLooper().quit();
                Looper.loop();
            };
        }.start();

        int attempts = 0;
        do {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }

            ++attempts;
        } while (("").equals(buffer.toString()) && attempts < 5);

        return buffer.toString();
    }

    public static void loginComStatic(int stageID, ErrorCallback callback)
    {
        loginComStatic((Activity) AppHelper.getInstance().context, stageID, callback);
    }

    public static void loginComStatic(final Activity theAct, final int stageID, final ErrorCallback callback)
    {
        theAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String type = String.valueOf(ThirdPartyLoginController.getLoginType());
                ErrorCallback errorCallback = new ErrorCallback() {
                    @Override
                    public void onError(int errID, String msg) {
                        GameCallback.getInstance().onLoginResult(0, msg);
                    }
                };

                // The login type is compared as text, and "2" takes the other login path. Errors
                // from either path are reported through GameCallback.onLoginResult with 0.
                if (TextUtils.equals("2", type)) {
                    AnnotationReflector.checkHuaweiLogin(errorCallback);
                } else {
                    AnnotationReflector.startLogin(stageID, type, errorCallback);
                }
            }
        });
    }

    /**
     * Accepts only 0, 1 and 6 (landscape, portrait and sensor landscape); any other value is
     * ignored.
     */
    public static void changeScreenOrientation(final int orientation)
    {
        Integer[] integer = {0, 1, 6};
        ArrayList<Integer> arrayList = new ArrayList<>(Arrays.asList(integer));
        if (!arrayList.contains(orientation)) {
            return;
        }

        changeOrientation((Activity) AppHelper.getInstance().context, orientation);
    }

    @JavascriptInterface
    public static void LogD(String msg) {}

    public static void cancelUserNotificationInfoStatic() {}

    public static void createBadgeNumberNotificationInfoStatic(String badgeInfo) {}

    public static void createUserNotificationInfoStatic(String title, String content, String extra, int delay) {}

    @Deprecated
    public static String gameGetCurDynamicLinks() {
        return "";
    }

    @Deprecated
    public static void gameShareDynamicLinks(String link) {}

    public static int getAppInfoPageVersion() {
        return 2;
    }

    /**
     * Maps a platform code to a package name. 0 and 1 each have their own package, 2 and 3 keep
     * the initial package, 4 and 5 have their own, and every other code gives ''.
     */
    public static String getAppPackage(int platform) {
        String packageName = "com.tencent.mobileqq";
        if (platform == 0) {
            packageName = "com.sina.weibo";
        } else if (1 == platform) {
            packageName = "com.tencent.mm";
        } else if (2 != platform && 3 != platform) {
            packageName = 4 == platform ? "com.facebook.katana" : 5 == platform ? "com.twitter.android" : "";
        }
        return packageName;
    }

    public static int getEvaluateMode() {
        return 0;
    }

    @Deprecated
    public static int getMarketTypeStatic() {
        return 0;
    }

    public static void goToWallpaperSettingStatic() {}

    public static void initShareSDK(MainGameActivity gameActivity) {}

    public static void initShareSDKInApplication(Context context) {}

    public static int isAllowedUserNotificationStatic() {
        return 0;
    }

    public static boolean isShowWallPaperStatic() {
        return false;
    }

    @JavascriptInterface
    public static void log(String msg) {}

    public static void loginDismissDialog() {}

    public static void loginStatic() {}

    @JavascriptInterface
    public static void removeFeedAd() {}

    /**
     * These wrappers log the start call, ignore a null intent, and then start the activity from
     * the given component.
     */
    public static void safedkActivityStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    public static void safedkApplicationStartActivity(Application application, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Application;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        application.startActivity(intent);
    }

    public static void safedkContextStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    public static void showAllowedUserNotificationStatic() {}

    @JavascriptInterface
    public static void showFeedAd() {}

    @JavascriptInterface
    public static void showReputationDialog() {}

    public static void startSettingStatic(String setting) {}

}
