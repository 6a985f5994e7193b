/*
 * Static helpers that pass calls on to the framework's services. Online parameters are read from
 * RemoteConfigReader and fetched by RemoteConfigManager. Events and durations go to
 * StatisticsReporter, EventTracker and Firebase, and login results go to GameCallback. The class
 * also wraps launch and install counters and the share, market, settings and window calls. Its own
 * state is limited to the debug level, the loading-complete flag and the current activity kept in
 * AppHelper. onResume and onPause must be called in pairs for each activity, because the page time
 * runs between them, and onKillProcess closes the page of the activity stored last.
 */
package com.common.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.volley.VolleySingleton;
import com.common.common.utils.MarketUtils;
import com.common.route.feedback.FeedBackProvider;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsHelper;
import app.ads.AppUtils;
import app.ads.DeviceInfo2;
import app.ads.ElapsedTimer;
import app.ads.EventTracker;
import app.ads.InstallInfo;
import app.ads.LaunchTracker;
import app.ads.ParamStore;
import app.ads.PrefsHelper;
import app.ads.StatsInitializer;
import app.callback.GameCallback;
import app.config.NetworkUtil;
import app.core.AppHelper;
import app.net.RemoteConfigManager;
import app.net.RemoteConfigReader;
import com.common.common.statistic.StatisticsReporter;
import router.core.RouterManager;

/**
 * Static facade over online parameters, event statistics, launch counters, share, market and
 * window helpers. An instance is kept by each base activity (init); GameActHelper extends it.
 */
public class OnlineConfig {
    /** The activity this helper was created for. */
    public Activity theAct;

    /**
     * Defaults to 0. It is only set through setAppDebugStatic and is handed back unchanged.
     */
    private static int appDebug = 0;
    /**
     * Set to true by setAppLoadingComplate; nothing in this class turns it back to false.
     */
    private static boolean appLoadingComplete = false;

    public void init(Activity act) {
        this.theAct = act;
    }

    /** The resumed activity becomes the current one and its page time starts. */
    public static void onResume(Activity act) {
        if (act == null) {
            return;
        }
        // The activity stored here is read back by onKillProcess and getNetworkTypeStatic.
        AppHelper.getInstance().context = act;
        // Page timers are keyed by the simple class name, so two activities with the same simple
        // name share one timer.
        onPageStart(act.getClass().getSimpleName());
    }

    public static void onPause(Activity act) {
        if (act != null) {
            // Uses the same simple class name as onResume, so onPageEnd finds the start time that
            // onResume recorded.
            onPageEnd(act.getClass().getSimpleName());
        }
    }

    // ======================== online parameters ========================

    public static String getOnlineConfigParams(String key) {
        return RemoteConfigReader.getParam(key);
    }

    /**
     * The context is not used; this gives the same result as the one-argument form.
     */
    public static String getOnlineConfigParams(Context context, String key) {
        return RemoteConfigReader.getParam(key);
    }

    /** An empty value gives the default, as text. */
    public static String getOnlineConfigParams(String key, int defaultValue) {
        String value = RemoteConfigReader.getParam(key);
        // For example, a missing key with default 3 returns "3", while a stored "0" is returned as
        // "0".
        return TextUtils.isEmpty(value) ? String.valueOf(defaultValue) : value;
    }

    /** A value set for this app version ("key_versionName") wins over the plain key. */
    public static String getOnlineConfigParamsByAppVer(String key) {
        // For example, key "ad_rate" at version 1.2.0 reads "ad_rate_1.2.0" first, and reads the
        // plain key only when that value is empty.
        String value = RemoteConfigReader.getParam(key + "_" + UserApp.getVersionName(AppHelper.getApplication()));
        return TextUtils.isEmpty(value) ? RemoteConfigReader.getParam(key) : value;
    }

    /**
     * Starts the periodic fetch of the online parameters, once per process; the first request
     * goes out at once and failures are retried every 5 s.
     */
    public static void updateOnlineConfig(Context context) {
        RemoteConfigManager manager = RemoteConfigManager.getInstance();
        // A non-null scheduler is taken to mean the fetch already runs, so any later call returns
        // here and starts no second timer.
        if (manager.scheduler != null) {
            return;
        }
        // The application context is used so the manager never holds an activity.
        Context app = context.getApplicationContext();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", AppUtils.getAppId());
        params.put("pkg", app.getPackageName());
        params.put("chnl", UserApp.getAppChannelStatic());
        params.put("appVer", UserApp.getVersionName(app));
        params.put("deviceId", AppHelper.getDeviceId());
        // The manager keeps the context, the shared Volley queue and the base params in its
        // fields, besides receiving them in startScheduler.
        manager.context = app;
        manager.requestQueue = VolleySingleton.getInstance(app).getRequestQueue();
        manager.baseParams = params;
        manager.startScheduler(app, manager.requestQueue, params, 0L, 5000L);
    }

    public static String getBackupUrlStatic(String url) {
        return AppUtils.getBackupUrl(url);
    }

    public static boolean isAdsABTest() {
        // Only the exact value "1" turns the test on; an empty value, "true" or anything else
        // gives false.
        return "1".equals(RemoteConfigReader.getParam("AdsABTest"));
    }

    public static String getAdzConfigAppId() {
        return AppUtils.getAppId();
    }

    /** Real-name certification state kept by the certification provider: -1 unknown, 0 none, 1 under age, 2 adult. */
    public static int getCertificationInfo() {
        // Returns -1 when the key was never written.
        return PrefsHelper.getInstance().getInt2("DBT_CertificationInfo", -1);
    }

    public static int getAppDebugStatic() {
        return appDebug;
    }

    public static void setAppDebugStatic(int debug) {
        appDebug = debug;
    }

    public static String getGlobeIntent() {
        // ParamStore's message holds the global intent text. The String setter overwrites it,
        // while the Intent overload leaves the reading of the intent to ParamStore.
        return ParamStore.getInstance().message;
    }

    public static void setGlobeIntent(String intent) {
        ParamStore.getInstance().message = intent;
    }

    public static void setGlobeIntent(Intent intent) {
        ParamStore.getInstance().handleIntent(intent);
    }

    public static boolean getAppLoadingComplate() {
        return appLoadingComplete;
    }

    public static void setAppLoadingComplate() {
        appLoadingComplete = true;
    }

    // ======================== launch and install ========================

    public static int getUserLauncherCount() {
        return LaunchTracker.getInstance().launcherCount;
    }

    public static boolean isFirstLuncherInLife() {
        return LaunchTracker.getInstance().isFirstLaunch();
    }

    public static boolean isFirstLuncherEveryDay() {
        return LaunchTracker.getInstance().newLauncherToday;
    }

    public static int getLauncherDays(Context context) {
        return LaunchTracker.getInstance().getLaunchDays(context);
    }

    public static int getFirstPlayTime(Context context) {
        return LaunchTracker.getFirstPlayTime(context);
    }

    public static String getInstallVersion(Context context) {
        return InstallInfo.getInstance().getInstallVersion(context);
    }

    /** True while the running version is the one first installed. */
    public static boolean isInstallVersion(Context context) {
        return InstallInfo.getInstance().isSameInstall(context);
    }

    public static String getOAID() {
        return DeviceInfo2.getOaid();
    }

    public static String getNetworkTypeStatic() {
        // Reads the network info through the context onResume stored last.
        return NetworkUtil.getNetworkExtraInfo(AppHelper.getInstance().context);
    }

    // ======================== events ========================

    public static void onEvent(String id) {
        // The plain forms record a count of 1 with a null label.
        StatisticsReporter.recordEvent(id, null, 1);
    }

    public static void onEvent(String id, String label) {
        StatisticsReporter.recordEvent(id, label, 1);
    }

    public static void onEvent(String id, int count) {
        StatisticsReporter.recordEvent(id, null, count);
    }

    /**
     * The context is not used.
     */
    public static void onEvent(Context context, String id, String label, int count) {
        StatisticsReporter.recordEvent(id, label, count);
    }

    public static void onEventDuration(String id, int duration) {
        onEventDuration(id, null, duration);
    }

    public static void onEventDuration(String id, String label, int duration) {
        // Unlike onEvent, this method checks StatisticsReporter.enabled itself and drops the
        // duration while reporting is off.
        if (StatisticsReporter.enabled) {
            StatisticsReporter.recordDuration(id, label, 1, duration);
        }
    }

    public static void onEventOnlyOnce(String id, String label) {
        onEventOnlyOnce(id, label, 1);
    }

    /** One id and label pair is recorded once per install. */
    public static void onEventOnlyOnce(String id, String label, int count) {
        // For example, id "tutorial" with label "step1" gives "app_event_once_tutorial_step1". A
        // null label becomes the text "null" in the key.
        String key = "app_event_once_" + id + "_" + label;
        if (!AppHelper.getBoolean(key, false)) {
            StatisticsReporter.recordEvent(id, label, count);
            // The flag is written only after recording. If recordEvent throws, the flag stays
            // unset and the next call tries again.
            AppHelper.putBoolean(key, true);
        }
    }

    public static void onEventOrder(String id, String orderNo) {
        // The order number is used as the event label.
        onEvent(id, orderNo);
    }

    public static void onLevelStart(String levelName) {
        // All level starts share one event id, with the level name as the label; finish and fail
        // work the same way.
        onEvent("level_start", levelName);
    }

    public static void onLevelFinish(String levelName) {
        onEvent("level_finish", levelName);
    }

    public static void onLevelFail(String levelName) {
        onEvent("level_fail", levelName);
    }

    public static void onBuyItem(String item, int itemNum, double price) {
        // num and price go into the map boxed, as Integer and Double.
        HashMap<String, Object> params = new HashMap<>();
        params.put("item", item);
        params.put("num", itemNum);
        params.put("price", price);
        EventTracker.logEvent("buy_item", params);
    }

    public static void onEventNextDayStart(Context context) {
        EventTracker.reportNextDayStart(context);
    }

    public static void onNewEvent(String id) {
        EventTracker.logSimpleEvent(id);
    }

    /** paramJson is a JSON object of the event's parameters. */
    public static void onNewEvent(String id, String paramJson) {
        EventTracker.logEventJson(id, paramJson);
    }

    public static void onNewEvent(String id, HashMap params, int... levels) {
        EventTracker.logEvent(id, params, levels);
    }

    public static void onNewEventOnlyOnce(String id) {
        StatsInitializer.reportOnceEvent(id);
    }

    public static void onNewEventOnlyOnce(String id, String paramJson) {
        StatsInitializer.reportOnceEventLabel(id, paramJson);
    }

    /** Starts the clock that the next app event of this id can read from ElapsedTimer. */
    public static void onNewEventDurationStart(String id) {
        // Page timers are kept in the same ElapsedTimer under "page_" plus the page name, so an id
        // of that form would share that page's clock.
        ElapsedTimer.getInstance().record(id, System.currentTimeMillis());
    }

    public static void onPageStart(String page) {
        ElapsedTimer.getInstance().record("page_" + page, System.currentTimeMillis());
    }

    /** Records the time since onPageStart, in seconds, as event "page" labelled with the page. */
    public static void onPageEnd(String page) {
        // Null when no start was recorded for the page, for example an onPause without an
        // onResume; then nothing is recorded.
        Long elapsed = ElapsedTimer.getInstance().getElapsed("page_" + page);
        // The start is removed even while reporting is off, so a second onPageEnd for the same
        // page records nothing.
        ElapsedTimer.getInstance().timestamps.remove("page_" + page);
        if (elapsed != null && StatisticsReporter.enabled) {
            // Integer division drops the remainder: 2500 ms is recorded as 2, and any page shown
            // under 1 s is recorded as 0.
            StatisticsReporter.recordDuration("page", page, 1, elapsed / 1000);
        }
    }

    public static void onEventFirebaseEarnVirtualCurrency(String currency, int value) {
        Bundle bundle = new Bundle();
        bundle.putString("virtual_currency_name", currency);
        // The int value is widened to long for the bundle.
        bundle.putLong("value", value);
        AnalyticsHelper.logFirebaseEvent("earn_virtual_currency", bundle);
    }

    public static void onEventFirebaseSpendVirtualCurrency(String itemName, int value) {
        Bundle bundle = new Bundle();
        bundle.putString("item_name", itemName);
        bundle.putLong("value", value);
        AnalyticsHelper.logFirebaseEvent("spend_virtual_currency", bundle);
    }

    public static void onEventFirebasePostScore(String score, String level, String character) {
        Bundle bundle = new Bundle();
        bundle.putString("score", score);
        bundle.putString("level", level);
        bundle.putString("character", character);
        AnalyticsHelper.logFirebaseEvent("post_score", bundle);
    }

    public static void onEventFirebaseSelectContent(String contentType, String itemId) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", contentType);
        bundle.putString("item_id", itemId);
        AnalyticsHelper.logFirebaseEvent("select_content", bundle);
    }

    public static void onEventFirebaseShare(String contentType, String itemId) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", contentType);
        bundle.putString("item_id", itemId);
        AnalyticsHelper.logFirebaseEvent("share", bundle);
    }

    public static void onEventFirebaseTutorialBegin(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("item_name", name);
        AnalyticsHelper.logFirebaseEvent("tutorial_begin", bundle);
    }

    public static void onEventFirebaseTutorialComplete(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("item_name", name);
        AnalyticsHelper.logFirebaseEvent("tutorial_complete", bundle);
    }

    public static void onEventFirebaseUnlockAchievement(String achievementId) {
        Bundle bundle = new Bundle();
        bundle.putString("achievement_id", achievementId);
        AnalyticsHelper.logFirebaseEvent("unlock_achievement", bundle);
    }

    public static void reportError(Context context, String message) {
        ErrorReporter.reportError(context, message);
    }

    /**
     * Called just before the process is killed. Events are stored in the statistics database as
     * they are recorded, so only the open page time is left to save.
     */
    public static void onKillProcess(Context context) {
        // This is the context onResume stored last. If it is not an Activity, no page time is
        // saved.
        Context act = AppHelper.getInstance().context;
        if (act instanceof Activity) {
            // onPause records the open page's time and clears its start time.
            onPause((Activity) act);
        }
    }

    // ======================== login results ========================

    public static void serverLoginApp(int code, String msg) {
        // The code is sent as text, e.g. 0 as "0". All three login methods report to the same
        // callback.
        GameCallback.getInstance().onLoginResult(String.valueOf(code), msg);
    }

    public static void serverLoginAppOtherType(int code, String msg) {
        GameCallback.getInstance().onLoginResult(String.valueOf(code), msg);
    }

    public static void serverNoUiLoginApp(int code, String msg) {
        GameCallback.getInstance().onLoginResult(String.valueOf(code), msg);
    }

    // ======================== feedback, market, share ========================

    public static void showFeedback(Context context) {
        // Null when no feedback provider is registered with the router; then nothing is shown.
        FeedBackProvider provider = RouterManager.getInstance().getSingleRoute(FeedBackProvider.class);
        if (provider != null) {
            provider.showFeedback(context);
        }
    }

    /** Opens this app's page in the market for a rating; false if no market could be opened. */
    public static boolean showComment(Context context) {
        return MarketUtils.rateApp(context);
    }

    public static String getChannelApp() {
        return AppUtils.getMarketPackage();
    }

    public static boolean gotoMaket(Context context, String pkgName, String marketPkg) {
        return MarketUtils.gotoMarket(context, pkgName, marketPkg, false);
    }

    /** Opens the system settings page of this app. */
    public static void showPreferences(Activity act) {
        if (act == null) {
            return;
        }
        // Builds the "package:" URI that names this app for the app details settings page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", act.getPackageName(), null));
        MarketUtils.startActivitySafely(act, intent);
    }

    public static void copyMsgToClipboard(Context context, String msg) {
        AppUtils.copyToClipboard(context, msg);
    }

    public static void shareAppBySys(Context context, String title, String text, String url) {
        shareAppBySys(context, title, text, url, null);
    }

    /** Shares the text, with url appended when missing; result goes to resultIntent (API 22+). */
    public static void shareAppBySys(Context context, String title, String text, String url, PendingIntent resultIntent) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        startShare(context, intent, title, withUrl(text, url), resultIntent);
    }

    public static void shareImageBySys(Context context, String title, String text, String url, String imagePath) {
        shareImageBySys(context, title, text, url, imagePath, null);
    }

    public static void shareImageBySys(Context context, String title, String text, String url, String imagePath, PendingIntent resultIntent) {
        shareStream(context, "image/*", title, withUrl(text, url), imagePath, resultIntent);
    }

    public static void shareFileBySys(Context context, String title, String text, String url, String filePath, PendingIntent resultIntent) {
        shareStream(context, "*/*", title, withUrl(text, url), filePath, resultIntent);
    }

    private static String withUrl(String text, String url) {
        // Returns the text unchanged when there is no url or the text already contains it. For
        // example, text "Play now" with url U gives "Play now U".
        if (TextUtils.isEmpty(url) || (text != null && text.contains(url))) {
            return text;
        }
        // When the text is empty, only the url is shared.
        return TextUtils.isEmpty(text) ? url : text + " " + url;
    }

    private static void shareStream(Context context, String type, String title, String text, String path, PendingIntent resultIntent) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        // UserApp.getFileUri turns the path into a URI. The read grant added next lets the
        // receiving app open it.
        intent.putExtra(Intent.EXTRA_STREAM, UserApp.getFileUri(context, new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startShare(context, intent, title, text, resultIntent);
    }

    private static void startShare(Context context, Intent intent, String title, String text, PendingIntent resultIntent) {
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser that reports the chosen target through an IntentSender needs API 22. Below
        // that, or with no resultIntent, a plain chooser is used and no result is sent.
        Intent chooser = resultIntent != null && Build.VERSION.SDK_INT >= 22
                ? Intent.createChooser(intent, title, resultIntent.getIntentSender())
                : Intent.createChooser(intent, title);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        MarketUtils.startActivitySafely(context, chooser);
    }

    // ======================== screen and window ========================

    public static int getScreenWidth(Context context) {
        return AppUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return AppUtils.getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no status_bar_height dimen.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isPortrait(Context context) {
        // Any orientation other than landscape, including undefined, counts as portrait.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Reads an image from the assets; null if it is missing. */
    public static Drawable getAssetImage(Context context, String fileName) {
        // try-with-resources closes the stream. A missing file makes open throw, which the catch
        // turns into null.
        try (InputStream in = context.getAssets().open(fileName)) {
            return Drawable.createFromStream(in, fileName);
        } catch (Exception e) {
            return null;
        }
    }

    public static void hideVirtualNavigation(Activity act) {
        if (act == null) {
            return;
        }
        // Sticky immersive mode hides the navigation and status bars until the user swipes, and
        // then only for a moment. The layout flags keep the content laid out as if the bars were
        // hidden, so it doesn't jump when they appear.
        act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Leaves full screen so the status bar shows again. */
    public static void quitFullScreen(Activity act) {
        // The activity must not be null here; unlike the other window helpers, there is no check.
        Window window = act.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_FORCE_NOT_FULLSCREEN overrides full screen requested elsewhere, such as by the
        // theme.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /** mode is a WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_* value (API 28+). */
    public static void setDisplayCutoutMode(Activity act, int mode) {
        if (act == null || Build.VERSION.SDK_INT < 28) {
            return;
        }
        WindowManager.LayoutParams attrs = act.getWindow().getAttributes();
        // The change is applied to the window only through the setAttributes call that follows.
        attrs.layoutInDisplayCutoutMode = mode;
        act.getWindow().setAttributes(attrs);
    }

    /** color 0 gives dark status bar icons and text, any other value light ones (API 23+). */
    public static void setStatusBarFontColor(Activity act, int color) {
        if (act == null || Build.VERSION.SDK_INT < 23) {
            return;
        }
        View decor = act.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (color == 0) {
            // Only this one flag is added or removed on the current flags, so flags set earlier,
            // such as by hideVirtualNavigation, stay.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
