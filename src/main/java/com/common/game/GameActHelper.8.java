package com.common.game;
import app.ads.PriceFormatter;
import app.ads.ToastHelper;
import app.ads.ExecutorHolder;
import app.ads.EventTracker;
import app.callback.GameCallback;
import app.callback2.ErrorCallback;
import app.core.AppHelper;
import app.reflect.AnnotationReflector;
import app.reflect.UnzipCallback;
import app.reflect.UnzipTask;
import analytics.AnalyticsHelper;
import analytics.SoundEffectManager;
import gamehost.GameHost;
import zalvozo.PerformanceTimer;
import share.ShareHelper;
import com.common.common.OnlineConfig;
import com.common.common.login.ThirdPartyLoginController;
import com.common.common.utils.MarketUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import com.common.ad.PayManagerTemplate;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

@Keep
@SuppressLint("NewApi")
public class GameActHelper extends OnlineConfig
{

    public static final String TAG = "COM-" + GameActHelper.class.getName();
    private static boolean isFirstSenceLoadEnd = false;
    private static Vibrator vibrator = null;
    private static boolean vibrateCheck = false;

    private static SoundEffectManager sCocos2dSound;
    private Dialog qDialog = null;
    private int m_ReputationReqTimes = -1;
    private int m_ReputationShowTimes = -1;
    private long m_ReputationShowTime = -1;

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
        PerformanceTimer.stopTrace(traceName);
    }

    /**
     * Unlike u3DGameStart, this repeats the whole in-game setup on every call.
     */
    public static void startGameForH5Static()
    {
        final MainGameActivity gameActivity = (MainGameActivity) GameHost.getInstance().gameActivity;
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
                    ShareHelper.initInGameAnnouncement(gameActivity.getAct());
                    AnnotationReflector.notifyInGameSceneLoadEnd(AppHelper.getInstance().context);
                }
            });
        }
    }

    /**
     * firstLoad is captured before the posted runnable sets the flag. This keeps the one-time
     * in-game setup and onEventHomeApp to a single run per process.
     */
    public static void u3DGameStart()
    {
        final boolean firstLoad = !isFirstSenceLoadEnd;

        final MainGameActivity gameActivity = (MainGameActivity) GameHost.getInstance().gameActivity;
        // With no activity nothing is posted, and the flag stays false for the next call.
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
                        ShareHelper.initInGameAnnouncement(gameActivity.getAct());
                        AnnotationReflector.notifyInGameSceneLoadEnd(AppHelper.getInstance().context);
                    }
                }
            });
        }

        // This runs on the caller's thread without waiting for the posted UI work.
        if (firstLoad) {
            onEventHomeApp();
        }
    }

    public static void unZipPathToPath(String zipPath, String targetPath) {
        // Double-checked lazy creation, locked on the class, so concurrent callers share one
        // instance.
        if (AnnotationReflector.instance == null) {
            synchronized (AnnotationReflector.class) {
                if (AnnotationReflector.instance == null) {
                    AnnotationReflector.instance = new AnnotationReflector();
                }
            }
        }
        AnnotationReflector reflector = AnnotationReflector.instance;
        UnzipCallback callback = new UnzipCallback() {};
        // Extraction runs on the executor, and this returns before it finishes. The empty callback
        // reports no result.
        ExecutorHolder.getInstance("").getExecutor().execute(new UnzipTask(reflector, zipPath, targetPath, callback));
    }

    public static void vibrateStatic(long duration, int strength) {
        // The permission check runs only on the first call, because the flag is set before
        // checking. A denial shows a toast and skips only that call.
        if (!vibrateCheck) {
            vibrateCheck = true;
            Context context = AppHelper.getInstance().context;
            // Below API 23 there are no runtime permissions, so the permission counts as granted.
            // 0 is PackageManager.PERMISSION_GRANTED.
            boolean granted = Build.VERSION.SDK_INT < 23 || context.checkSelfPermission("android.permission.VIBRATE") == 0;
            if (!granted) {
                ToastHelper.getInstance().showToast(AppHelper.getInstance().context, "\u6ca1\u6709\u9707\u52a8\u6743\u9650", true);
                return;
            }
        }
        // The Vibrator is fetched once and cached. Later calls cancel any vibration still running
        // before starting the new one.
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
            // For example, strength 3 with duration 10 gives 3 * 10 + 40 = 70 ms. Durations of 20
            // ms or more are kept as given.
            duration = strength * 10L + 40L;
        }
        if (vibrator.hasVibrator()) {
            // 14 is AudioAttributes.USAGE_GAME.
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(14).build();
            vibrator.vibrate(duration, attributes);
        }
    }

    public static void showInterstitialStatic(String showWhere) {
        // The event defaults to "" and the value to "0".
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
        // The event defaults to "0".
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
        ShareHelper.initShareAppData(who, appName, appAddress, appImage, weibo);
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
     * A sound that is already cached plays at once. Otherwise it is loaded, a PlayTask is
     * registered under the new sound id, and the calling thread blocks for up to 500 ms waiting on
     * that task.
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
                // putIfAbsent keeps an earlier pending task for the same sound id instead of
                // replacing it.
                sCocos2dSound.pendingLoads.putIfAbsent(soundId, task);

                // 等待加载完成
                synchronized(task) {
                    try {
                        task.wait(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                    }
                }

                // This is whatever the task holds when the wait ends, whether it was notified or
                // timed out.
                int streamId = task.result;

                // The pending entry is removed whether or not the wait timed out.
                sCocos2dSound.pendingLoads.remove(soundId);
                return streamId;
            }
            // loadSound returned -1, so nothing is waited on.
            return -1;
        }
    }

    public static void stopEffect(int soundID) {
        sCocos2dSound.soundPool.stop(soundID);
        synchronized (sCocos2dSound.lock) {
            for (String path : sCocos2dSound.playingStreams.keySet()) {
                if (sCocos2dSound.playingStreams.get(path).contains(soundID)) {
                    // ArrayList.remove(int) takes an index, so the stream id is first turned into
                    // its position. The loop stops at the first path whose list holds it, so a
                    // stream id is expected under one path only.
                    sCocos2dSound.playingStreams.get(path).remove(sCocos2dSound.playingStreams.get(path).indexOf(soundID));
                    break;
                }
            }
        }
    }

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
            // The map is cleared even when it was already empty, so stopped streams are never
            // tracked twice.
            sCocos2dSound.playingStreams.clear();
        }
    }

    /**
     * Streams are stopped under the lock before the sound itself is unloaded, so no tracked stream
     * is left pointing at an unloaded sound.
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

    public static void createQRcodeAsyncStatic(final String createString, final int sizePX, final int sizePY,
                                               final int dp) {
        // The path is delivered through onUserInfo on the pool thread, not on the caller.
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

    public static void updateGlViewSize(Activity theContext) {
        Resources resources = theContext.getResources();
        // The identifier is 0 when the dimen is absent, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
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
        // The full height is used when the widths match and the content plus the bar reach the
        // real height. Example: content 1080x2160, real 1080x2280, bar 126, so 2286 >= 2280 and
        // 2280 is reported. The width is always the content width.
        if (x2 == x1 && y1 + naviBarHeigt >= y2) {
            finaly = y2;
        }

        GameCallback.getInstance().onLayoutChanged(x1, finaly);
    }

    public boolean checkShowComment(int iMaxReqTimes, int iMaxShowTimes) {
        // The request threshold comes from the "commenttimes" online value, with iMaxReqTimes as
        // the fallback.
        int iConfigShowTimes = PriceFormatter.parseConfigInt(OnlineConfig.getOnlineConfigParams("commenttimes"), iMaxReqTimes);
        // The -1 field values mean the value has not been read from prefs yet. Each one is read at
        // most once per instance, and Integer.parseInt throws if the stored text is not a number.
        if (m_ReputationReqTimes < 0) {
            m_ReputationReqTimes = Integer.parseInt(UserApp.getSharePrefParamValue(theAct, "reputation_req_times", "0"));
        }

        ++m_ReputationReqTimes;
        // Every call counts and persists a request, even when no dialog follows.
        UserApp.setSharePrefParamValue(theAct, "reputation_req_times", PriceFormatter.toText(m_ReputationReqTimes));
        if (m_ReputationReqTimes >= iConfigShowTimes) {
            if (m_ReputationShowTimes < 0) {
                m_ReputationShowTimes = Integer.parseInt(UserApp.getSharePrefParamValue(theAct, "reputation_times", "0"));
            }

            if (m_ReputationShowTimes < iMaxShowTimes) {
                if (m_ReputationShowTime < 0) {
                    m_ReputationShowTime = Long.parseLong(UserApp.getSharePrefParamValue(theAct, "reputation_time", "0"));
                }

                long curTime = android.support.v4.media.UhGv_2.UhGv();
                // 86400000 ms is 24 hours, so the dialog shows at most once a day.
                if (curTime > (m_ReputationShowTime + 86400000)) {
                    // The dialog is built once and reused on later calls.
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
                                    AnalyticsHelper.evaluateApp();
                                }
                            }
                        });

                        btnYes.setBackgroundDrawable(OnlineConfig.getAssetImage(theAct, "reputation_yes_zh.png"));
                        menuLinear.addView(btnYes, buttonParams);

                        AlertDialog.Builder localBuilder = new AlertDialog.Builder(theAct);
                        localBuilder.setIcon(android.R.drawable.ic_dialog_info).setCancelable(false);
                        qDialog = localBuilder.create();
                        // An AlertDialog sets up its own layout when first shown, so the custom
                        // content is set after show() to replace it.
                        qDialog.show();
                        qDialog.setContentView(menuLinear);
                    }

                    qDialog.show();

                    m_ReputationShowTime = curTime;
                    UserApp.setSharePrefParamValue(theAct, "reputation_time", PriceFormatter.toText(curTime));

                    // The show count only grows once "done_comment" is "1".
                    String commentStr = UserApp.getSharePrefParamValue(theAct, "done_comment", "0");
                    if ("1".equals(commentStr)) {
                        ++m_ReputationShowTimes;
                        UserApp.setSharePrefParamValue(theAct, "reputation_times", PriceFormatter.toText(m_ReputationShowTimes));
                    }

                    // After a show, requests are counted again from zero.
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

    public static String getClipboardMsg()
    {
        // StringBuffer is used because the helper thread appends while this thread reads.
        final StringBuffer buffer = new StringBuffer("");

        new Thread("GetClipboardMsgThread"){
            public void run() {
                // The read runs on a new thread with its own Looper.
                Looper.prepare();
                String msg = getClipboardMsg(AppHelper.getInstance().context);
                // A null message is appended as the text "null".
                buffer.append(msg);
                Looper.loop();
            };
        }.start();

        int i = 0;
        do {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }

            ++i;
        } while (("").equals(buffer.toString()) && i < 5);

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
                        AnalyticsHelper.notifyLoginResult(0, msg);
                    }
                };

                // The login type is compared as text, and "2" takes the other login path. Errors
                // from either path are reported through AnalyticsHelper.notifyLoginResult with 0.
                if (TextUtils.equals("2", type)) {
                    AnnotationReflector.checkHuaweiLogin(errorCallback);
                } else {
                    AnnotationReflector.startLogin(stageID, type, errorCallback);
                }
            }
        });
    }

    public static void changeScreenOrientation(final int orientation)
    {
        // Only 0, 1 and 6 are accepted, and any other value is ignored.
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

    public static String getAppPackage(int platform) {
        String packageName = "com.tencent.mobileqq";
        // 0 and 1 map to their own packages, and 2 and 3 share the initial value. 4 and 5 have
        // their own packages, and any other value gives "".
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

    public static void safedkActivityStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is logged but not started.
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
