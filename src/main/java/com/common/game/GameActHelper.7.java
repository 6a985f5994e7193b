package com.common.game;
import app.ads.AppUtils;
import app.ads.NotchHelper;
import util.TimeUtils;
import app.ads.dispatch.TextBuilders;
import app.config.DomainConfig;
import app.core.AppHelper;
import permission.PermissionCallback;
import bridge.AppBridge;
import app.usage.LiveTimeTracker;
import certification.CertificationHelper;
import analytics.AnalyticsHelper;
import analytics.GdprHelper;
import zalvozo.PerformanceTimer;
import activity.ActivityState;
import app.callback.GameCallback;
import cocos.ActionTracker;
import cocos.SoundEffectManager;
import aigc.AigcRequest;
import gameresponse.GameActCallback;
import gameresponse.GameErrorListener;
import gameresponse.GameResponseListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleySingleton;
import com.common.ad.PayManagerTemplate;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.OnlineConfig;
import com.common.common.statistic.StatisticsManager;
import com.common.game.feed.Cocos2dxAdsViewHelper;
import com.common.route.account.AccountLoginProvider;
import com.common.route.banhao.BanhaoProvider;
import com.common.route.certification.CertificationResultCallback;
import com.common.route.eligibleage.EligibleAgeProvider;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.route.privacy.PrivacyRecallProvider;
import com.common.route.share.ShareProvider;
import com.common.route.statistic.bugly.BuglyProvider;
import com.common.route.upgrade.ForeignUpgradeProvider;

import router.core.RouterManager;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * GameAct相关操作
 */
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig {
    private static SoundEffectManager sCocos2dSound;
    public static final String TAG = TextBuilders.newBuilder("COM-").append(GameActHelper.class.getName()).toString();
    public static int orientation = 1;
    private static boolean delayelayInitThirtySDK = false;

    public static String serverLoginSupportItemInfoStatic() {
        return AppBridge.getLoginSupportItemInfo();
    }

    public static void serverLoginUploadDataStatic(String user_id, String data) {
        AccountLoginProvider instance = RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        if (instance != null) {
            instance.serverLoginUploadData(user_id, data);
        }
    }

    public static int serverNoUiLoginStateStatic() {
        return AppBridge.getLoginState();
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
        AppBridge.logout();
    }

    public static void serverNoUiLoginAppStatic(String openID, String auth, String fbTag) {
        AccountLoginProvider instance = RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        if (instance != null) {
            instance.serverNoUiLoginApp(openID, auth, fbTag);
        } else {
            // Without a login provider, the failure is reported straight away with code 2 instead
            // of leaving the caller waiting.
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

    public static void serverNoUiGetUnionCodeStatic(String referrer, String fbToken, String tag) {
        AccountLoginProvider instance = RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        if (instance != null) {
            instance.serverLoginGetUnionCode(fbToken, tag);
        }
    }

    public static int serverLoginStateStatic() {
        return AppBridge.getLoginState();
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

    @JavascriptInterface
    public static void showToast(String text) {
        // Falls back to the top activity when no current context is set.
        if (AppHelper.getInstance().context != null) {
            UserApp.showToastInThread(AppHelper.getInstance().context, text, false);
        } else {
            UserApp.showToastInThread(UserApp.getTopAct(), text, false);
        }
    }

    @JavascriptInterface
    public static void showExitDialog() {
        try {
            final Activity act = (Activity) AppHelper.getInstance().context;
            final MainGameActivity mainAct = (MainGameActivity) ActivityState.getInstance().stageC;
            // The exit dialog opens only when the current context is the main game activity
            // itself. A cast failure or a null main activity is swallowed by the catch.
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

    public static void setGameId(int gameId) {
        // Zero and negative ids are ignored. Valid ids are stored as a string.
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

    public static void setEffectsVolume(float volume) {
        // Clamps to the range 0.0 to 1.0, so -0.5 becomes 0.0 and 1.7 becomes 1.0.
        if (volume < 0.0f) {
            volume = 0.0f;
        }
        if (volume > 1.0f) {
            volume = 1.0f;
        }
        // Both channels are stored even without audio focus, so setAudioFocus(true) can restore
        // them later.
        sCocos2dSound.rightVolume = volume;
        sCocos2dSound.leftVolume = volume;
        // the new volume is applied right away only while the audio focus is held
        if (sCocos2dSound.hasAudioFocus) {
            sCocos2dSound.setVolume(volume, volume);
        }
    }

    public static void setAudioFocus(boolean audioFocus) {
        sCocos2dSound.hasAudioFocus = audioFocus;
        // Losing focus mutes output to 0 but keeps the stored channel volumes, and regaining focus
        // plays at those stored values.
        sCocos2dSound.setVolume(audioFocus ? sCocos2dSound.leftVolume : 0.0f,
                audioFocus ? sCocos2dSound.rightVolume : 0.0f);
    }

    public static void showVideoAd(int console) {
        AdsManagerHelper.getInstance().showVideo(console, "");
    }

    public static boolean showYinliuBigAdsStatic() {
        // Big ads are considered only when the online value parses to 0. A missing value takes the
        // default 1, which returns false.
        if (AppUtils.parseIntOrDefault(OnlineConfig.getOnlineConfigParams("showYinliuBigAds"), 1) == 0) {
            String delayTime = OnlineConfig.getOnlineConfigParams("showYinliuDelayTime");
            // An empty or unparsable delay falls back to 600.
            int minLiveTime = !TextUtils.isEmpty(delayTime) ? AppUtils.parseIntOrDefault(delayTime, 600) : 600;
            // shown once the tracked live time has reached the configured delay
            if (AppUtils.parseIntOrDefault(LiveTimeTracker.getInstance().getLiveTime(), 0) >= minLiveTime) {
                return true;
            }
        }
        return false;
    }

    public static void showCertification() {
        Activity activity = (Activity) AppHelper.getInstance().context;
        if (activity == null) return;
        // Certification is started on the UI thread. Only success is passed to the game, as 1 or
        // 0, and certFail is not forwarded.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CertificationHelper.startCertification(UserApp.curApp(), true, new CertificationResultCallback() {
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

    public static void startAskAIGCStatic(final String question, final String sessionId, final String embeddingFlag, final String model,
                                          final String aigc_subtype, final String appId) {
        final GameActCallback actCallback = new GameActCallback() {};
        String domain = DomainConfig.getInstance().getDomainForBiz("aigc-saas");
        String QPM = null;
        // Any non-empty flag other than "0" selects the embeddings path.
        if (!TextUtils.isEmpty(embeddingFlag) && !TextUtils.equals(embeddingFlag, "0")) {
            QPM = "/embeddings";
        } else {
            QPM = "";
        }
        // With model and subtype empty and flag "1", the path becomes domain +
        // "/AIGCChatOpenServ/saas/gpt-3.5/embeddings/text".
        String url = TextBuilders.newBuilder(domain).append(String.format("/AIGCChatOpenServ/saas/%1$s%2$s/%3$s",
                TextUtils.isEmpty(model) ? "gpt-3.5" : model, QPM, TextUtils.isEmpty(aigc_subtype) ? "text" : aigc_subtype)
        ).toString();
        AigcRequest stringRequest = new AigcRequest(Request.Method.POST, url, appId,
                new GameResponseListener(actCallback), new GameErrorListener(actCallback), appId, question, sessionId);
        // 120000 ms timeout, 0 retries and a 0 backoff multiplier. The request is sent once and
        // may wait up to 120 s for a reply.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 0f));
        VolleySingleton.getInstance(AppHelper.getApplication()).getRequestQueue().add(stringRequest);
    }

    public static void showEligibleAgeAlertStatic() {
        Activity activity = (Activity) AppHelper.getInstance().context;
        final EligibleAgeProvider instance = RouterManager.getInstance().getSingleRoute(EligibleAgeProvider.class);
        // Without an eligible-age provider, nothing is shown.
        if (instance != null) {
            instance.showEligibleAgeAlert(activity, null);
        }
    }

    public static void setStatusBarFontColorStatic(int color) {
        final Activity activity = (Activity) AppHelper.getInstance().context;
        int bangsScreen = AppBridge.getIntValue("StatusBarStatus", 0);
        int height = NotchHelper.getInstance(activity).getNotchHeight();
        // 若未配内部标记，直接返回
        if (bangsScreen == 0 || height == 0) return;

        OnlineConfig.setStatusBarFontColor(activity, color);
    }


    public static void showGDPRInAppStatic(int show, String content) {
        final Activity activity = (Activity) AppHelper.getInstance().context;
        // Nothing is shown while the activity is missing or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GdprHelper.showGdpr(activity, show, content, new NewGDPRDelegate() {
                    @Override
                    public void onComplete(int show, int confirm, String advertising) {
                        // The dialog result is forwarded to the game unchanged.
                        GameCallback.getInstance().onGdprResult(show, confirm, advertising);
                    }
                });
            }
        });
    }

    public static void showPhotoCameraAuthorizationStatic(final int callbackId) {
        ((MainGameActivity) ActivityState.getInstance().stageC).checkCameraPermission(new PermissionCallback(){

            @Override
            public void onPermissionResult(boolean bSuccess) {
                // The game's callbackId is echoed back with the permission result as 1 or 0.
                GameCallback.getInstance().onCameraAuthorizationResult(callbackId, bSuccess ? 1 : 0);
            }
        });
    }

    public static boolean showMoreGameStatic() {
        // The online flag switches between the old-user rule and the default rule.
        if (AppBridge.getBooleanValue("onlyOldUserShowMoreGame", false)) {
            return showMoreGameOnlyOldUser();
        } else {
            return showMoreGameByDefault();
        }
    }

    public static int showOfflineAdsStatic() {
        return AppBridge.getIntValue("showOfflineAds", 0);
    }

    public static void setUserPropertyStatic(String key, String value) {
        Activity activity = (Activity) AppHelper.getInstance().context;
        // The property is set on the UI thread, and only while the activity is alive.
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
        // Returns quietly when there is no current activity to post to.
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The context is read again on the UI thread, so it is the one current when the
                // runnable runs.
                Context context = AppHelper.getInstance().context;
                BanhaoProvider instance = RouterManager.getInstance().getSingleRoute(BanhaoProvider.class);
                if (null != instance) {
                    instance.showBanhao(context);
                }
            }
        });
    }

    public static boolean showMoreGameByDefault() {
        try {
            // 如果显示过，则一直显示
            if (GameActHelper.getGameUserDefalutBooleanValue(UserApp.curApp(), "oppo_startui_show_more_game", false)) {
                return true;
            }
            String verType = UserApp.getAppVerType();
            if (verType != null) {
                // HIDDEN_MORE_GAME0 also contains HIDDEN_MORE_GAME, so it must be tested first.
                // Otherwise it would fall into the install-age rule below instead of always hiding
                // the button.
                if (verType.contains("HIDDEN_MORE_GAME0")) {
                    return false;
                }
                if (verType.contains("HIDDEN_MORE_GAME")) {
                    // 安装时间大于1天才显示
                    long firstTime = getGameUserDefalutIntValue(UserApp.curApp(), "user_firstPlayTime", 0);
                    // This truncates the current time to whole seconds. For example, 1700000123456
                    // ms becomes 1700000123 s and then 1700000123000 ms. firstTime is stored in
                    // seconds, so it is scaled by 1000L before the comparison.
                    long time = (long) ((int) (System.currentTimeMillis() / 1000)) * 1000;
                    if (TimeUtils.daysBetween(firstTime * 1000L, time) < 1) {
                        return false;
                    }
                }
            }

            // a value recorded from the first online config keeps the button hidden
            boolean useCover = AppBridge.getBooleanValue("userFirstConfigShowMoreGame", false);
            if (useCover) {
                int forbid = UserApp.curApp().getSharePrefParamIntValue("show_more_game_first_config", -1);
                if (forbid == 1) {
                    return false;
                }
            }

            if (AppBridge.getBooleanValue("NeedControlMoreGame", false)) {
                int value = AppUtils.parseIntOrDefault(OnlineConfig.getOnlineConfigParams(AppHelper.getInstance().context, "ShowMoreGame"), -1);
                // Only an online value of exactly 0 lets the button through. A missing or
                // unparsable value falls back to -1 and hides it like any other non-zero value.
                if (value != 0) {
                    // When the first-config rule is on, a value of 1 is saved here. From then on
                    // the check above hides the button even if the online value later changes.
                    if (useCover && value == 1) {
                        UserApp.curApp().setSharePrefParamIntValue("show_more_game_first_config", value);
                    }
                    return false;
                }
            }
            // Stores the shown flag, so every later call returns true at the first check, whatever
            // the version type or online config says.
            GameActHelper.setGameUserDefalutBooleanValue(UserApp.curApp(), "oppo_startui_show_more_game", true);
            return true;
        } catch (Exception ex) {
            ex.getMessage();
        }
        return false;
    }

    // 包版本(老用户)显示更多游戏按钮, 新用户不显示
    public static boolean showMoreGameOnlyOldUser(){
        try {
            boolean isInstallVersion = OnlineConfig.isInstallVersion(AppHelper.getInstance().context);
            // The button is shown only when the app is not the install version. An exception
            // leaves the result false.
            if (!isInstallVersion) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean showPrivacyRecallStatic(){
        // Returns false when no privacy-recall provider is registered.
        PrivacyRecallProvider instance = RouterManager.getInstance().getSingleRoute(PrivacyRecallProvider.class);
        return instance != null ? instance.showPrivacyRecall() : false;
    }

    public static void setSamsungSplitScene() {
        try {
            // Reflection is used so the class is needed only at run time. Where it is absent,
            // Class.forName throws and the catch ends the method silently.
            Class<?> r = Class.forName("com.samsung.android.sdk.multiwindow.SMultiWindowActivity");
            Constructor<?> cons = r.getConstructor(new Class[]{Context.class});

            Object smw = cons.newInstance(new Object[]{UserApp.curApp()});
            Method m = r.getMethod("isMinimized");
            // The result of isMinimized is not used.
            m.invoke(smw);
        } catch (Exception e) {

        }
    }

    public static void showGDPRDialogStatic() {
        Activity act = (Activity) AppHelper.getInstance().context;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The result of this dialog is not passed to the game, unlike showGDPRInAppStatic.
                GdprHelper.showGdpr(AppHelper.getInstance().context, 1, "",
                        new NewGDPRDelegate() {
                            @Override
                            public void onComplete(int i, int i1, String s) {
                            }
                        });
            }
        });
    }

    public static void shareAppBySys(String shareTitle, final String shareDesc, final String url) {
        OnlineConfig.shareAppBySys(AppHelper.getInstance().context, shareTitle, shareDesc, url);
        // The share is reported with code 0 right after the system share is requested, whatever
        // the user then does.
        ActionTracker.reportShare(0);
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

    public static void shareImage(String title, String text, final String url, String imgUrl) {
        // An empty image url shares nothing and reports nothing.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        AnalyticsHelper.shareApp(2, title, text, imgUrl, null);
    }

    public static void shareImageBySys(String title, final String text, final String url, String imgUrl) {
        OnlineConfig.shareImageBySys(AppHelper.getInstance().context, title, text, url, imgUrl);
        ActionTracker.reportShare(0);
    }

    public static void showEvaluate() {
        int online_config_cn_comment = AppBridge.getIntValue("CommentType", 0);
        String cnConfigValue = OnlineConfig.getOnlineConfigParams("CommentType");
        int cnCommendValue = AppUtils.parseIntOrDefault(cnConfigValue, 1);
        // The in-app review runs only when the local CommentType is 1 and the online CommentType,
        // which defaults to 1, is also 1. Otherwise the evaluate event is reported only when
        // showComment returns true.
        if (online_config_cn_comment == 1 && cnCommendValue == 1) {
            inAppReviewStatic();
            ActionTracker.reportEvaluate();
        } else if (OnlineConfig.showComment(AppHelper.getInstance().context)) {
            ActionTracker.reportEvaluate();
        }
    }

    public static void showUpdateClickDialogStatic() {
        ForeignUpgradeProvider instance = RouterManager.getInstance().getSingleRoute(ForeignUpgradeProvider.class);
        if (instance != null) {
            instance.showClickDialog();
        }
    }

    public static boolean showLogin() {
        // The login button is hidden only when the version type contains HIDDEN_LOGIN_BTN.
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

    public static void setScreenBrightness(final int screenBrightness) {
        if (AppHelper.getInstance().context == null) return;
        ((Activity) AppHelper.getInstance().context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity act = (Activity) AppHelper.getInstance().context;
                int value = screenBrightness;
                // Clamps the percentage to 1..100 before scaling. For example, 50 gives 0.5, 0 or
                // less gives 0.01, and anything above 100 gives 1.0.
                if (value < 1) {
                    value = 1;
                } else if (value > 100) {
                    value = 100;
                }
                float brightness = value / 100f;
                // Keeps the window brightness between 0.01 and 1.0, so it never becomes negative.
                // A negative value means the system default brightness to the window.
                if (brightness < 0.01f) {
                    brightness = 0.01f;
                } else if (brightness > 1.0f) {
                    brightness = 1.0f;
                }

                // The attributes are a copy that only takes effect once passed back through
                // setAttributes.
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

    public static void setForbiddenBackPressStatic(final boolean forbiddenBackPress) {
        final MainGameActivity mainGameAct = (MainGameActivity) ActivityState.getInstance().stageC;
        // Skipped when the main activity is missing, finishing or already destroyed.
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
        // Skipped when the wrapped activity is missing or finishing.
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
        // Every registered provider receives the same key and value.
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
     * All three setters write to the same preferences file, and commit() writes synchronously. A
     * key must keep one type, because reading it back as another type fails.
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
}
