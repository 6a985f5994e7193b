/*
 * Serves as the process-wide Application object that wires up the app's shared services and
 * exposes many static helpers that delegate to singletons such as ChannelManager, PrefsHelper,
 * ParamStore, DeviceInfo2 and ToastHelper. At startup, attachBaseContext can pull some ad-related
 * content providers out of the framework's pending list, then onCreate decides whether logging is
 * on, may override the channel from marker files, registers provider implementations with
 * RouterManager, installs a crash handler and applies WebView and Toast workarounds. Startup work
 * is handed to the TaskProvider in three stages: executeLaunch from onCreate or initApp, then
 * executeResume and executeGame, each at most once per process through static flags. The static
 * userProps map holds user fields that can be reset, updated, saved to and restored from the
 * USER_INFO preferences.
 */
package com.common.common;

import app.ads.ActivityTracker;
import app.ads.AesCipher;
import app.ads.AppUtils;
import app.ads.AppVersion;
import app.ads.ChannelManager;
import app.ads.CryptoUtil;
import app.ads.DebugLog;
import app.ads.DeviceInfo2;
import app.ads.DialogHelper;
import app.ads.ElapsedTimer;
import app.ads.EventTracker;
import app.ads.ExecutorHolder;
import app.ads.FilePathUtil;
import app.ads.FileUtils2;
import app.ads.InstallInfo;
import app.ads.ParamStore;
import app.ads.PrefsHelper;
import app.ads.PriceFormatter;
import app.ads.ProcessNameHelper;
import app.ads.ProviderRegistry;
import app.ads.StatsInitializer;
import app.ads.ToastHelper;
import app.ads2.PlatformInfo;
import app.pelnefen.AgeDialogProvider;
import app.pelnefen.ForceUpgradeChecker;
import app.activity.base.BaseActivityDelegate;
import app.analytics.AdvertisingIdProvider;
import app.analytics.AnnouncementInitializer;
import app.analytics.AppsFlyerAnalytics;
import app.analytics.BuglyInitializer;
import app.analytics.LogcatProviderImpl;
import app.compat.FileLockUtil;
import app.compat.ToastHandlerProxy;
import app.core.AppCallback;
import app.core.AppHelper;
import app.core.StoreConfig;
import app.feedback2.FeedbackLauncher;
import app.net.RemoteConfigReader;
import app.privacy.js.PrivacyJsBridge;
import app.privacy.provider.PrivacyProviderImpl;
import app.provider.DefaultBanhaoProvider;
import app.provider.DefaultFeedBackProvider;
import app.provider.DefaultPlatformInfo;
import app.reflect.AnnotationReflector;
import app.usage.LiveTimeTracker;
import ad.video.AdRequestInterceptor;
import analytics.AnalyticsHelper2;
import analytics.PlatformHelper;
import pay.PayProviderImpl;
import router.provider.AdPlatformBase;
import router.core.RouterManager;
import Jalnevex.SensitiveWordChecker;
import Jalnevex.ShareManager;
import util.DataTrackConfigHelper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.adv.core.AdsManagerImp;
import com.android.volley.VolleySingleton;
import com.common.common.interior.R;
import com.common.common.permission.PermissionRequestProviderImp;
import com.common.common.utils.LocaleUtils;
import com.common.route.ads.AdsManagerProvider;
import com.common.route.age.AgeProvider;
import com.common.route.announcement.AnnouncementProvider;
import com.common.route.banhao.BanhaoProvider;
import com.common.route.feedback.FeedBackProvider;
import com.common.route.gaid.GaidProvider;
import com.common.route.logcat.LogcatProvider;
import com.common.route.packagecheck.IPackageCompleteCheckProvider;
import com.common.route.pay.PayProvider;
import com.common.route.permission.PermissionRequestProvider;
import com.common.route.privacy.GDPRProvider;
import com.common.route.privacy.PrivacyBaseProvider;
import com.common.route.sensitiveword.SensitiveWordProvider;
import com.common.route.share.ShareProvider;
import com.common.route.statistic.af.AppsFlyerProvider;
import com.common.route.statistic.bugly.BuglyProvider;
import com.common.route.task.TaskProvider;
import com.common.route.upgrade.ForceUpdateProvider;
import com.common.tasks.manager.TaskProviderImpl;
import com.google.ads.consent.component.GDPRProviderImpl;
import com.safedk.android.utils.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class UserApp extends Application {
    public static final String TAG = "COM-UserApp";
    /**
     * Returned by isGameApp; nothing in this class assigns it after construction.
     */
    public boolean gameApp = true;
    /**
     * Static, so these once-per-process flags outlive any single UserApp instance; onAppStart,
     * onAppResume and onAppInGame each set one to true, and nothing in this class resets them.
     */
    public static boolean launched = false;
    public static boolean resumed = false;
    public static boolean inGame = false;

    /**
     * Shared static store for the user's fields; initDefUserProps fills the defaults,
     * updateUserInfo only overwrites keys already present, and saveUserInfo/restoreUserInfo
     * round-trip it through the USER_INFO preferences.
     */
    public static Map<String, Object> userProps = new HashMap<>();

    @Deprecated
    public static int getAppChannelIdStatic() {
        // Delegates to ChannelManager, so the result matches the instance method getAppChannelId.
        return ChannelManager.getInstance().channelId();
    }

    @Deprecated
    public static void setAppChannelIdStatic(int channelId) {
        // The write happens only once onCreate has given ChannelManager its appContext; a call
        // made earlier is dropped with no error and nothing is stored.
        if(ChannelManager.getInstance().appContext != null){
            PrefsHelper.getInstance().setInt(ChannelManager.channelIdKey, channelId);
        }
    }

    /**
     * 动态获取 application meta data 中指定key的值
     *
     */

    @Deprecated
    public static String getAndroidValueStatic(String key) {
        return curApp().getAndroidValue(key);
    }

    //判断是否是开发版本
    public static boolean isDevVersion() {
        boolean isDev = false;
        try {
            Log.d(TAG, "2");
            // Loads the BuildConfig class under the app's package by reflection and reads its
            // static DEBUG field; a missing class, field or non-Boolean value falls into the catch
            // and leaves the result false.
            Class<?> buildConfigClass = Class.forName(AppHelper.getPackageName(curApp())+".BuildConfig");
            Field debugField = buildConfigClass.getField("DEBUG");
            Object debugValue = debugField.get(buildConfigClass);
            Log.d(TAG, "1:"+debugValue);
            isDev = (Boolean) debugValue;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isDev;

    }

    public static boolean isDebugVersion(){
        // Hard-coded false, and onCreate copies this value into StoreConfig.debugMode, so debug
        // mode is off unless other code changes that field.
        return false;
    }

    public static String getDataVersion() {
        return "1";
    }

    //获取UserApp对象
    public static UserApp curApp(Context context) {
        // The instance comes from the native environment call keyed "0" and is cast to UserApp;
        // the no-argument form below passes a null context.
        return (UserApp) com.google.UserAppEnv.getAppEnv().jniCall("0", context);
    }
    public static UserApp curApp() {
        return curApp(null);
    }

    @Override
    public void attachBaseContext(Context base)
    {
        Log.d(TAG, "attachBaseContext");
        // Runs the provider edit at most once per registry: the initialized flag is set before the
        // reflection starts, so even a failed attempt is not retried.
        ProviderRegistry providerRegistry = ProviderRegistry.getInstance();
        if (PlatformHelper.isProviderDelayEnabled() && !providerRegistry.initialized) {
            providerRegistry.initialized = true;
            try {
                // 从启动待安装的 ContentProvider 中移出广告相关的 Provider，留待之后再安装
                ProviderRegistry.providerClass = Class.forName("android.app.ActivityThread");
                Method currentActivityThread = ProviderRegistry.providerClass.getDeclaredMethod("currentActivityThread");
                currentActivityThread.setAccessible(true);
                ProviderRegistry.lock = currentActivityThread.invoke(null);
                Field boundApplicationField = ProviderRegistry.providerClass.getDeclaredField("mBoundApplication");
                boundApplicationField.setAccessible(true);
                Object boundApplication = boundApplicationField.get(ProviderRegistry.lock);
                Field providersField = boundApplication.getClass().getDeclaredField("providers");
                providersField.setAccessible(true);
                List<ProviderInfo> providers = (List<ProviderInfo>) providersField.get(boundApplication);
                // An empty provider list skips the whole edit, and then installContentProviders is
                // never looked up, so ProviderRegistry.queryMethod stays unset.
                if (providers.size() != 0) {
                    providers.toString();
                    // Walks from the end so that removing index i does not shift entries not yet
                    // visited; matches go by substring on ProviderInfo.toString(), landing in
                    // installedProviders or pendingProviders depending on which name they contain.
                    for (int i = providers.size() - 1; i >= 0; i--) {
                        if (providers.get(i).toString().contains("MobileAdsInitializeProvider")) {
                            ProviderRegistry.installedProviders.add(providers.get(i));
                            providers.remove(i);
                        } else if (providers.get(i).toString().contains("MyTargetContentProvider")) {
                            ProviderRegistry.pendingProviders.add(providers.get(i));
                            providers.remove(i);
                        }
                    }
                    // Writes the shortened list back into the bound-application record, so the
                    // framework no longer sees the removed providers when it installs the bound
                    // providers.
                    providersField.set(boundApplication, providers);
                    // Keeps a handle to ActivityThread.installContentProviders(Context, List) so
                    // the providers held in ProviderRegistry can be installed later through
                    // reflection.
                    ProviderRegistry.queryMethod = ProviderRegistry.providerClass
                            .getDeclaredMethod("installContentProviders", Context.class, List.class);
                    ProviderRegistry.queryMethod.setAccessible(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The provider edit above has to run before this call; MultiDex.install comes after it
        // because it needs the attached base context.
        super.attachBaseContext(base);
        MultiDex.install(this);
        ElapsedTimer elapsedTimer = ElapsedTimer.getInstance();
        if (!TextUtils.isEmpty("app_launch")) {
            // Records the launch start under "app_launch" in ElapsedTimer so later code can
            // measure time from this point.
            elapsedTimer.timestamps.put("app_launch", System.currentTimeMillis());
        }
    }

    @Deprecated
    public static boolean isShowLog() {
        return DebugLog.enabled;
    }

    // 读取 assets 下的 PrjBuild 文件并解密，取出其中的 pdragonKey
    public static String getAppKey() {
        // Reads the PrjBuild asset line by line and joins the lines without separators before
        // decryption, so line breaks in the file do not reach the cipher text.
        try (InputStreamReader inputReader = new InputStreamReader(AppHelper.getApplication().getResources().getAssets().open("PrjBuild"));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            StringBuilder content = new StringBuilder();
            String line;
            while ((line = bufReader.readLine()) != null) {
                content.append(line);
            }
            // The decrypted text must be JSON holding a pdragonKey string; any read, decrypt or
            // parse failure ends in the catch and returns an empty string.
            String json = AesCipher.decrypt(content.toString(), "PRJBUILD_AES_KEY", null);
            return new JSONObject(json).getString("pdragonKey");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取当前app 签名的MD5值(32位16进制字符串)
     * @param context
     * @return
     */
    @Deprecated
    public static String getAppSecret(Context context) {
        byte[] array;
        try {
            // Only the first signing certificate is hashed; a missing package yields an empty
            // string instead of a digest.
            Signature[] signs = context.getPackageManager().getPackageInfo(AppHelper.getPackageName(context), PackageManager.GET_SIGNATURES).signatures;
            Signature sign = signs[0];
            array = sign.toByteArray();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        String result = null;
        try {
            /**
             * MessageDigest 类为应用程序提供信息摘要算法的功能,摘要算法是一种能产生特殊输出格式的算法，其有两个特点：
             1、压缩性：任意长度的数据算出的摘要结果长度都是固定的。
             2、容错性：只要输入数据有一点点的变化，得到的摘要值差别就会很大。
             主要适用于数字签名领域，对数字签名的各个要素进行摘要，以摘要值参与签名。

             MD5 加密：本来是生成信息摘要的，它也是不可逆的，即根据摘要无法推算出原信息内容
             */
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(array);
            byte[] digest = messageDigest.digest();
            // Each digest byte becomes two hex characters, so a 16-byte MD5 digest gives a
            // 32-character string.
            char[] chars = new char[digest.length * 2];
            int pos = 0;
            for (byte b : digest) {
                // The high nibble is taken with an unsigned shift and masked, so negative bytes
                // work: byte 0xA5 (-91) gives indexes 10 and 5 into AppUtils.HEX_DIGITS.
                chars[pos++] = AppUtils.HEX_DIGITS[b >>> 4 & 0xf];
                chars[pos++] = AppUtils.HEX_DIGITS[b & 0xf];
            }
            result = new String(chars);
        } catch (Exception e) {
        }
        // Stays null if the digest step throws, unlike the empty string returned when the package
        // lookup fails.
        return result;
    }


    @Deprecated
    public static String getBuglyKey(Context context) {
        String bugly_key = "";
        try {
            // Backed by the DBT_BUGLYKEY preference; the Context argument is unused and any
            // exception leaves the default empty string.
            bugly_key = PrefsHelper.getInstance().getString2("DBT_BUGLYKEY", "");
        } catch (Exception e) {
            e.getMessage();
        }
        return bugly_key;
    }

    @Deprecated
    public static void setBuglyKey(Context context, String key) {
        try {
            PrefsHelper.getInstance().setString("DBT_BUGLYKEY", key);
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * 判断当前是否是审核模式
     * OpenMarketReview 为true 时 读取远程参数 inreview 的值
     * @param context
     * @return
     */
    @Deprecated
    public static int getDesignMode(Context context) {
        int ret = 0;
        // Returns 0 unless the OpenMarketReview ads constant is true; only then is the remote
        // "inreview" parameter consulted.
        if (AnnotationReflector.getAdsConstantBoolean("OpenMarketReview", false)) {
            String gpayState;
            try {
                gpayState = RemoteConfigReader.getParam("inreview");
            } catch (Exception e) {
                e.printStackTrace();
                gpayState = "";
            }
            // A failed remote read becomes an empty string, which goes to
            // PriceFormatter.parseIntOrDefault with a default of 1; for example a remote value of
            // "0" is meant to yield 0.
            ret = PriceFormatter.parseIntOrDefault(gpayState, 1);
        }
        return ret;
    }

    @Deprecated
    public static String getGameId() {
        curApp();
        // The curApp() result is discarded; the value comes from the GameID preference, with an
        // empty default.
        return PrefsHelper.getInstance().getString2("GameID", "");
    }

    /**
     * 动态获取 application meta data 中指定key的值
     *
     * @param key application data key
     * @return string value
     */
    @Deprecated
    public String getAndroidValue(String key) {
        // Reads the application meta-data through AppUtils; the static getAndroidValueStatic
        // reaches this through curApp().
        return AppUtils.getMetaData(key);

    }

    @Deprecated
    public static void setGlobeIntent(String intent) {
        // The String overload stores the text directly in ParamStore.message, while the Intent
        // overload lets ParamStore.handleIntent extract what it needs; getGlobeIntent reads the
        // same message field.
        ParamStore.getInstance().message = intent;
    }

    @Deprecated
    public static void setGlobeIntent(Intent data) {
        ParamStore.getInstance().handleIntent(data);
    }

    @Deprecated
    public static String getGlobeIntent() {
        return ParamStore.getInstance().message;
    }

    //获取app的渠道id
    @Deprecated
    public int getAppChannelId() {
        return ChannelManager.getInstance().channelId();
    }

    /**
     * 获取广告Id
     */
    @Deprecated
    public int getAdChannelId() {
        return ChannelManager.getInstance().adId();
    }

    @Deprecated
    public static boolean isAllowShowInter() {
        return AppUtils.enabled;
    }


    @Deprecated
    public static void setAllowShowInter(boolean enabled) {
        AppUtils.enabled = enabled;
    }

    //判断渠道是否为 google、samsung 或 amazon
    @Deprecated
    public static boolean isForeignChannel() {
        // The channel string including locale is compared with the GOOGLE, SAMSUNG and AMAZON
        // constants of Channel; any other value, including null, gives false.
        String channel = ChannelManager.getInstance().channelWithLocale();
        return Channel.GOOGLE.equals(channel) || Channel.SAMSUNG.equals(channel) || Channel.AMAZON.equals(channel);
    }

    @Deprecated
    public static String getAppChannelStatic() {
        return ChannelManager.getInstance().channelResolved();
    }
    @Deprecated
    public String getAppChannel() {
        return ChannelManager.getInstance().channelResolved();
    }

    @Deprecated
    public int getLastGoBackDu() {
        Objects.requireNonNull(ActivityTracker.getInstance(curApp()));
        // The requireNonNull call only makes sure the tracker singleton exists; the returned
        // duration is a static field on ActivityTracker.
        return ActivityTracker.foregroundDurationMs;
    }

    @Deprecated
    public String getUmengChannel() {
        return ChannelManager.getInstance().channelWithLocale();
    }

    @Deprecated
    public void registerAppForeBackground(AppCallback callback) {
        ActivityTracker tracker = ActivityTracker.getInstance(curApp());
        // The listener set is created lazily on first registration; being a HashSet, registering
        // the same callback twice keeps one entry.
        if (tracker.listeners == null) {
            tracker.listeners = new HashSet<>();
        }
        tracker.listeners.add(callback);
    }

    @Deprecated
    public static Activity getTopAct() {
        return AppHelper.getCurrentActivity();
    }

    @Deprecated
    public static List<Activity> getActivitiesList() {
        return ActivityTracker.getInstance(AppHelper.getApplication()).activityList;
    }

    /**
     * 清除 application 保存的全局参数
     */
    @Deprecated
    public static void initGlobalParams() {
        // Empties the shared ParamStore map in place, so every holder of the map returned by
        // getGParamMap sees the change.
        ParamStore.getInstance().params.clear();
    }

    @Deprecated
    public void setGParamValue(String key, Object value) {
        ParamStore.getInstance().params.put(key, value);
    }
    @Deprecated
    public Object getGParamObject(String key) {
        return ParamStore.getInstance().params.get(key);
    }
    @Deprecated
    public String getGParamValue(String key) {
        // Formats the stored object as a string through PriceFormatter; getGParamObject returns
        // the raw object for the same key.
        return PriceFormatter.formatValue(ParamStore.getInstance().params.get(key));
    }

    @Deprecated
    public void removeGParam(String key) {
        ParamStore.getInstance().params.remove(key);
    }

    @Deprecated
    public Map<String, Object> getGParamMap() {
        // Returns the live ParamStore map rather than a copy, so changes made by the caller alter
        // the global parameters.
        return ParamStore.getInstance().params;
    }

    @Deprecated
    public static Map<String, Object> getUrlParams(String url) {
        return ParamStore.getInstance().parseParams(url);
    }

    @Deprecated
    public static void startActivityNoAnima(BaseActivityDelegate activity, Class<?> clazz, boolean finishSysf, Bundle args) {
    }

    @Deprecated
    public static void startActivityNoAnima(Context activity, Class<?> clazz, boolean finishSysf, Bundle args) {
        // The context must be an Activity, because the method casts it to call finish and
        // overridePendingTransition; with finishSysf set, the current activity finishes, and the
        // zero transition turns off both enter and exit animations.
        Intent intent = new Intent(activity, clazz);
        if (args != null) {
            intent.putExtras(args);
        }
        startActivitySafely(activity, intent);
        if (finishSysf) {
            ((Activity) activity).finish();
        }
        ((Activity) activity).overridePendingTransition(0, 0);
    }

    //启动activty的方法  需要做一些动画效果的实现 比如 Activity左右切换的动画效果
    public static void startActivity(Context activity, Class<?> clazz, boolean finishSysf, Bundle args) {
        Intent intent = new Intent(activity, clazz);
        if (args != null) {
            intent.putExtras(args);
        }
        startActivitySafely(activity, intent);
        if (finishSysf) {
            ((Activity) activity).finish();
        }
        // The default transition slides the new screen in from the right and the old one out to
        // the left.
        int left = R.anim.common_out_to_left;
        int right = R.anim.common_in_from_right;
        String className = clazz.getSimpleName();
        // A target class whose simple name is GameAct, ignoring case, gets no enter animation and
        // an alpha fade-out instead of the slide.
        if (className.equalsIgnoreCase("GameAct")) {
            right = 0;
            left = R.anim.common_alpha_out;
        }
        ((Activity) activity).overridePendingTransition(right, left);
    }

    public static void startActivity(BaseActivityDelegate activity, Class<?> clazz, boolean finishSysf, Bundle args) {
    }


    //启动Activity 并以淡出动画切换
    public static void startActivityAlphaOut(Context activity, Class<?> clazz, boolean finishSysf, Bundle args) {
        Intent intent = new Intent(activity, clazz);
        if (args != null) {
            intent.putExtras(args);
        }
        startActivitySafely(activity, intent);
        if (finishSysf) {
            ((Activity) activity).finish();
        }
        // The new screen appears without an enter animation while the current one fades out.
        int left = R.anim.common_alpha_out;
        int right = 0;
        ((Activity) activity).overridePendingTransition(right, left);
    }

    @Deprecated
    public static void startActivityForResult(Context context, Class<?> clazz, boolean finishSysf, Bundle args) {
        Intent intent = new Intent(context, clazz);
        if (args != null) {
            intent.putExtras(args);
        }
        // The context must be an Activity; the result is requested with request code 0, so callers
        // must tell results apart by other means.
        Activity activity = (Activity) context;
        startActivityForResultSafely(activity, intent, 0);
        if (finishSysf) {
            activity.finish();
        }
    }

    public static  void initServerURL(Context context){
        boolean isdebug = StoreConfig.debugMode;
    }

    public static void initDefUserProps(){
        // Clears every existing entry before writing the three guest defaults, so fields added
        // earlier are dropped, not merged.
        userProps.clear();
        userProps.put("USERID",0);
        userProps.put("USERNAME","guest");
        userProps.put("REALNAME","游客");
    }


    public static boolean isBackground() {
        // Reads the background flag kept by the ActivityTracker bound to the current application.
        return ActivityTracker.getInstance(curApp()).isInBackground;
    }
    //初始化UserApp中的业务核心逻辑 任务数据
    public synchronized  void initApp(){

        Log.d(TAG, "app init...");

        // Synchronized so that two threads cannot run the launch tasks at the same moment; it sets
        // the native environment's context before asking the router for the TaskProvider.
        com.google.UserAppEnv.appContext = this;
        // If no TaskProvider has been registered, initialisation ends here without launch tasks.
        TaskProvider taskProvider = RouterManager.getInstance().getSingleRoute(TaskProvider.class);
        if(taskProvider != null) {
            taskProvider.executeLaunch();
        }
    }
    //应用启动时调用
    public void onAppStart(){

        // Re-runs initApp when no application is known yet or an exit is in progress, which covers
        // returning after doAppExit.
        if (AppHelper.getApplication() == null || AppHelper.exiting) {
            initApp();
        }

        // Only the first call in a process flips launched; the debug-mode value read there is not
        // used further.
        if (!launched) {
            launched = true;
            boolean isDebug = StoreConfig.debugMode;
        }

        Objects.requireNonNull(AppHelper.getInstance());
        // Clears the exit flag after any re-initialisation, so the next onAppStart does not call
        // initApp again unless an exit starts once more.
        AppHelper.exiting = false;
    }

    public void onAppResume(){
        // The resume stage runs at most once per process because the static resumed flag is never
        // cleared; a missing TaskProvider still sets the flag.
        if(!resumed){
            resumed = true;
            TaskProvider taskProvider = RouterManager.getInstance().getSingleRoute(TaskProvider.class);
            if(taskProvider != null) {
                taskProvider.executeResume();
            }
        }
    }
    public void onAppInGame(){
        // The in-game stage works the same way: the first call sets inGame and runs executeGame,
        // and later calls do nothing.
        if(!inGame){
            inGame = true;
            TaskProvider taskProvider = RouterManager.getInstance().getSingleRoute(TaskProvider.class);
            if(taskProvider != null) {
                taskProvider.executeGame();
            }
        }
    }
    /**
     * 配置 log 开关与渠道调试信息，注册各个路由服务，安装崩溃处理，处理多进程 WebView 目录并执行启动任务
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "app create");

        // The native environment gets this context before anything else that may depend on it, and
        // debug mode is fixed from isDebugVersion.
        com.google.UserAppEnv.appContext = this;
        StoreConfig.debugMode = isDebugVersion();

        // Stores the key from EventTracker under DBT_ID; a storage failure is swallowed so startup
        // goes on.
        String umeng_id = EventTracker.getLazyInstance().getUmengAppKey();

        try {
            PrefsHelper.getInstance().setString("DBT_ID", umeng_id);
        } catch (Exception e) {
            e.getMessage();
        }

        AppHelper appHelper = AppHelper.getInstance();
        appHelper.application = this;
        // Logging is on in debug mode or when the apptool_log preference is exactly "true".
        boolean enableLog = StoreConfig.debugMode || "true".equals(PrefsHelper.getInstance().getString2("apptool_log", ""));
        if (!enableLog) {
            int sdk = Build.VERSION.SDK_INT;
            // Only on API 21 and 22, and only when the AppLocation ads constant is 1, does an
            // enabled ADB setting also turn logging on.
            if (sdk == 21|| sdk == 22){
                if (AnnotationReflector.getAdsConstantInt("AppLocation", 0) == 1) { // ads
                    if (Settings.Secure.getInt(getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0) {
                        enableLog = true;
                    }
                }
            }
            if (!enableLog) {
                // The last check looks for a marker file at external storage/APP_TOOLS/<key>; this
                // path is also saved in DebugLog.tag, which the channel overrides below reuse.
                String appKey = AppUtils.readDragonKey(StoreConfig.appType.name, this);
                DebugLog.tag = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator + "APP_TOOLS" + File.separator + appKey;
                enableLog = new File(DebugLog.tag).exists();
            }
        }
        // The final result is published in DebugLog.enabled, which isShowLog reports.
        DebugLog.enabled = enableLog;

        // ChannelManager gets the application context here, which also lets setAppChannelIdStatic
        // write from now on.
        ChannelManager channelMg = ChannelManager.getInstance();
        channelMg.appContext = appHelper.application;

        // The channel overrides below apply only while logging is enabled.
        if (DebugLog.enabled) {
            String channel_key = channelMg.rawChannel();
            String tag = DebugLog.tag;
            if (TextUtils.isEmpty(tag)) {
                String appKey = AppUtils.readDragonKey(StoreConfig.appType.name, channelMg.appContext);
                tag = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "APP_TOOLS" + File.separator + appKey;
            }
            // A raw channel list such as "gp:0|hw:1" is scanned in order; for each entry the part
            // before ':' names a marker file built from the tag, "_" and that name.
            if (!TextUtils.isEmpty(channel_key) && channel_key.contains("|")) {
                String[] keys = channel_key.split("\\|");
                for (int i = 0; i < keys.length; i++) {
                    String temp = keys[i];
                    String local_channel = temp.split(":")[0];
                    File file = new File(DataTrackConfigHelper.joinThree(tag, "_", local_channel));
                    if (file.exists()) {
                        // With "gp:0|hw:1" and only the "<tag>_hw" file present, resolvedChannel
                        // becomes "hw" and cachedChannelId becomes 1, the entry's index, not the
                        // number after the colon.
                        channelMg.resolvedChannel = local_channel;
                        channelMg.cachedChannelId = i;
                        break;
                    }
                }
            }


            // When the meta channel is not yet known, it is read from the PUBLISH_LOCAL meta-data;
            // a lookup failure leaves it empty and the next block is skipped.
            if (TextUtils.isEmpty(channelMg.metaChannel2)) {
                try {
                    ApplicationInfo info = AppHelper.getApplication().getPackageManager().
                            getApplicationInfo(AppHelper.getApplication().getPackageName(), PackageManager.GET_META_DATA);
                    channelMg.metaChannel2 = PriceFormatter.formatValue(info.metaData.get("PUBLISH_LOCAL"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            String metaChannel = channelMg.metaChannel2;
            // Only a list containing a comma is scanned, so a single entry never sets localCache.
            if (!TextUtils.isEmpty(metaChannel) && metaChannel.contains(",")) {
                String[] metaChannels = metaChannel.split(",");
                for (int i = 0; i < metaChannels.length; i++) {
                    String temp = metaChannels[i];
                    // Entries are expected as "x:y", and here the part after the colon names the
                    // marker file; the first file that exists sets localCache.
                    String local_channel = temp.split(":")[1];
                    Log.e("COM-ChannelUtil", "init: "+local_channel );
                    File file = new File(DataTrackConfigHelper.joinThree(tag, "_", local_channel));
                    if (file.exists()) {
                        channelMg.localCache = local_channel;
                        break;
                    }
                }
            }
        }

        // Every implementation is registered before any lookup below, so the package check, the
        // TaskProvider launch and later callers can resolve them through RouterManager.
        RouterManager.getInstance().addSingleRoute(AgeProvider.class, new AgeDialogProvider());
        RouterManager.getInstance().addSingleRoute(GDPRProvider.class, new GDPRProviderImpl());
        RouterManager.getInstance().addSingleRoute(PermissionRequestProvider.class, new PermissionRequestProviderImp());
        RouterManager.getInstance().addLogger(FeedBackProvider.class, new DefaultFeedBackProvider());
        RouterManager.getInstance().addLogger(BanhaoProvider.class, new DefaultBanhaoProvider());
        // SensitiveWordProvider is registered twice, through addLogger with
        // SensitiveWordChecker(1) and through addSingleRoute with SensitiveWordChecker(0).
        RouterManager.getInstance().addLogger(SensitiveWordProvider.class, new SensitiveWordChecker(1));
        RouterManager.getInstance().addSingleRoute(ShareProvider.class, new ShareManager());
        RouterManager.getInstance().addSingleRoute(SensitiveWordProvider.class, new SensitiveWordChecker(0));
        RouterManager.getInstance().addSingleRoute(PayProvider.class, new PayProviderImpl());
        RouterManager.getInstance().addLogger(PlatformInfo.class, new DefaultPlatformInfo());
        RouterManager.getInstance().addSingleRoute(ForceUpdateProvider.class, new ForceUpgradeChecker());
        // Created only for its constructor's effect; no reference to the object is kept.
        new AnalyticsHelper2(1);
        RouterManager.getInstance().addSingleRoute(AdsManagerProvider.class, new AdsManagerImp());
        RouterManager.getInstance().addSingleRoute(TaskProvider.class, new TaskProviderImpl());
        RouterManager.getInstance().addSingleRoute(AnnouncementProvider.class, new AnnouncementInitializer());
        RouterManager.getInstance().addSingleRoute(AppsFlyerProvider.class, new AppsFlyerAnalytics());
        RouterManager.getInstance().addSingleRoute(GaidProvider.class, new AdvertisingIdProvider());
        RouterManager.getInstance().addSingleRoute(LogcatProvider.class, new LogcatProviderImpl());
        // Bugly 以多路由方式注册，按实现类名区分
        RouterManager routerManager = RouterManager.getInstance();
        BuglyInitializer buglyInitializer = new BuglyInitializer();
        // Repeats the check that a multi-route key must be an interface before the Bugly
        // initializer is stored.
        if (!BuglyProvider.class.isInterface()) {
            throw new IllegalArgumentException("clazz must be a Interface!");
        }
        String simpleName = BuglyInitializer.class.getSimpleName();
        // Multi-routes map an interface to implementations keyed by simple class name, so
        // registering BuglyInitializer again replaces its earlier entry; an existing key with a
        // null map gets a fresh map first.
        if (routerManager.multiRoutes.containsKey(BuglyProvider.class)) {
            Map<String, AdPlatformBase> routes = routerManager.multiRoutes.get(BuglyProvider.class);
            if (routes == null) {
                routerManager.multiRoutes.put(BuglyProvider.class, new HashMap<>());
                routes = routerManager.multiRoutes.get(BuglyProvider.class);
            }
            routes.put(simpleName, buglyInitializer);
            routerManager.log("@MultiplyRoute interface " + BuglyProvider.class.getName() + " has been Loaded successfully: "
                    + BuglyInitializer.class.getName() + ".");
        } else {
            HashMap<String, AdPlatformBase> routes = new HashMap<>();
            routes.put(simpleName, buglyInitializer);
            routerManager.multiRoutes.put(BuglyProvider.class, routes);
            routerManager.log("@MultiplyRoute interface " + BuglyProvider.class.getName() + " has been Loaded successfully: "
                    + BuglyInitializer.class.getName() + ".");
        }
        RouterManager.getInstance().addSingleRoute(FeedBackProvider.class, new FeedbackLauncher());
        RouterManager.getInstance().addSingleRoute(PrivacyBaseProvider.class, new PrivacyProviderImpl());
        // Every request made through VolleySingleton passes this interceptor, which holds the
        // shared AppHelper.
        VolleySingleton.registerIntercepter(new AdRequestInterceptor(appHelper));//全局请求添加的拦截器
        // Bugly setup runs only in the main process; other processes skip it.
        if (ProcessNameHelper.isMainProcess(this)) {
           StatsInitializer.initBugly(this);
        }
        IPackageCompleteCheckProvider packageProvider = RouterManager.getInstance().getSingleRoute(IPackageCompleteCheckProvider.class);
        // True means required split packages are missing, despite the variable name; with no
        // provider registered, the check passes.
        boolean packageComplete = (packageProvider != null && packageProvider.isMissingRequiredSplits(this));
        if(packageComplete){
            AnnotationReflector.reportException(new Throwable("package is not complete!"));
            try {

                // The thread pauses for one second after reporting and then looks the provider up
                // again before disabling the app.
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            packageProvider = RouterManager.getInstance().getSingleRoute(IPackageCompleteCheckProvider.class);
            if(packageProvider!=null){
                packageProvider.disableAppIfMissingRequiredSplits(this);
            }
            // Returning here skips the crash handler, WebView and Toast setup and the launch tasks
            // for an incomplete package.
            return;
        }
        com.google.UserAppEnv.initStaticLibrary(this);
        // 安装全局未捕获异常处理器
        if (CrashHandler.instance == null) {
            CrashHandler.instance = new CrashHandler();
        }
        CrashHandler crashHandler = CrashHandler.instance;
        crashHandler.context = this;
        if (crashHandler.defaultHandler == null) {
            crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
        // On API 28 and later, each non-default process gets its own WebView data directory
        // suffix, since the platform does not let processes share one.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                //多进程下同一 WebView 数据目录冲突的处理
                Set<String> lockFiles = new HashSet<>();
                // The candidate lock files depend on whether this is the default process: other
                // processes check only their suffixed directories, while the default process
                // checks both plain and suffixed names.
                String appDataDir = getDataDir().getAbsolutePath();
                String processName = Application.getProcessName();
                String packageName = getPackageName();
                if  (!TextUtils.equals(packageName, processName)) { //判断不等于默认进程名称
                    WebView.setDataDirectorySuffix(processName);
                    lockFiles.add(appDataDir + File.separator + "app_webview_" + processName + File.separator + "webview_data.lock");				//处理存储型 锁文件
                    lockFiles.add(appDataDir + File.separator + "app_hws_webview_" + processName + File.separator + "webview_data.lock");//处理加速型 锁文件
                } else {
                    lockFiles.add(appDataDir + File.separator + "app_webview" + File.separator + "webview_data.lock");				//处理存储型 锁文件
                    lockFiles.add(appDataDir + File.separator + "app_webview_" + processName + File.separator + "webview_data.lock");	//处理存储型 锁文件
                    lockFiles.add(appDataDir + File.separator + "app_hws_webview" + File.separator + "webview_data.lock");				//处理加速型 锁文件
                    lockFiles.add(appDataDir + File.separator + "app_hws_webview_" + processName + File.separator + "webview_data.lock");//处理加速型 锁文件
                }
                // 只处理第一个存在的锁文件
                for (String lockFileName : lockFiles) {
                    File lockFile = new File(lockFileName);
                    if (lockFile.exists()) {
                        FileLockUtil.probeLock(lockFile);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Below API 26, Toast's cached static sService is swapped for a dynamic proxy that
        // implements INotificationManager and passes calls to ToastHandlerProxy, which wraps the
        // original service object.
        if (Build.VERSION.SDK_INT < 26) {
            try {
                // 获取未被hook过的对象
                Class<?> iNotificationManager = Class.forName("android.app.INotificationManager");
                Method getService = Toast.class.getDeclaredMethod("getService");
                getService.setAccessible(true);
                // getService is called first so the real service is created and cached before the
                // static field is replaced; any reflection failure leaves Toast unchanged.
                Object iNotificationManagerObj = getService.invoke(null);

                // 动态代理，修改掉原始的对象的引用
                Field sservice = Toast.class.getDeclaredField("sService");
                sservice.setAccessible(true);
                Object proxy = Proxy.newProxyInstance(Thread.class.getClassLoader(), new Class[]{iNotificationManager}, new ToastHandlerProxy(iNotificationManagerObj));
                sservice.set(null, proxy);
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
            }
        }

        // In the main process only, a native call runs and then the channel name, channel id and
        // ad id are queried; their return values are discarded.
        if (ProcessNameHelper.isMainProcess(this)) {
            com.google.UserAppEnv.getAppEnv().jniCall("1", "1");
            ChannelManager.getInstance().channelResolved();
            ChannelManager.getInstance().channelId();
            ChannelManager.getInstance().adId();
        }

        // Launch tasks run last, after routes, crash handling and workarounds are in place;
        // initApp runs the same executeLaunch when onAppStart finds no application.
        TaskProvider taskProvider = RouterManager.getInstance().getSingleRoute(TaskProvider.class);
        if(taskProvider != null) {
            taskProvider.executeLaunch();
        }

    }

    @Override
    public void onTerminate() {
        // Runs the same exit path as doAppExit before the framework callback.
        doAppExit();
        super.onTerminate();
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
    @Deprecated
    public void saveAppInfo(){
        // saveAppInfo delegates to AppHelper.onResume, and restoreAppInfo to AppHelper.init.
        AppHelper.getInstance().onResume();
    }
    @Deprecated
    public void restoreAppInfo(){
        AppHelper.getInstance().init();
    }

    @Deprecated
    public static boolean checkAppKey(Context context, String searchKey) {
        try {
            String packName = context.getApplicationInfo().packageName;
            // The package name is hashed by CryptoUtil and lower-cased, and its last 32 characters
            // must equal searchKey exactly; a hash shorter than 32 characters throws inside the
            // try and gives false.
            String result = CryptoUtil.hashString(packName).toLowerCase();
            if (searchKey.equals(result.substring(result.length() - 32, result.length()))) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    @Deprecated
    public void restoreGParamMap(){
        // The restore and clear methods here both call ParamStore.loadParams, while saveGParamMap
        // calls saveParams.
        ParamStore.getInstance().loadParams(curApp());
    }

    @Deprecated
    public void saveGParamMap(){
        ParamStore.getInstance().saveParams(curApp());
    }
    @Deprecated
    public void clearSaveGParamMap(){
        ParamStore.getInstance().loadParams(curApp());
    }

    /**
     * Checks whether the named receiver is declared for BOOT_COMPLETED.
     */
    public static Boolean canReceiverBootStart(Context ctx, String receiverCls) {
        return isReceiverEnable(ctx, receiverCls, "android.intent.action.BOOT_COMPLETED");
    }


    // MyBroadCastReceiver  name = "com.android.look.MyBroadCastReceiver"
    public static Boolean isReceiverEnable(Context ctx, String cls, String action) {
        // A null context falls back to curApp().
        Context context = ctx == null ? curApp() : ctx;
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(action, null);
        // Returns true only when a receiver resolved for the action has exactly this fully
        // qualified class name; with no match the boxed result is false.
        List<ResolveInfo> resolveInfos = pm.queryBroadcastReceivers(intent, 0);

        for (ResolveInfo resolveInfo : resolveInfos) {
            if (resolveInfo.activityInfo != null) {
                ActivityInfo temp = resolveInfo.activityInfo;
                if (TextUtils.equals(temp.name, cls)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void restoreUserInfo() {
        // Every value is read with getString, which matches saveUserInfo writing only strings;
        // restored values are Strings, so a default USERID of 0 comes back as "0".
        SharedPreferences user = getSharedPreferences("USER_INFO", MODE_PRIVATE);
        Map<String, String> values = new HashMap<>();
        Set<String> keySet = user.getAll().keySet();
        for (String key : keySet) {
            String value = user.getString(key, "");
            values.put(key, value);
        }
        // Merges into userProps, overwriting keys found in storage and keeping keys that are not
        // stored.
        userProps.putAll(values);
    }
    public void saveUserInfo() {
        // Every field is converted to text through PriceFormatter and a null result is saved as an
        // empty string; apply writes the change asynchronously.
        SharedPreferences.Editor edit = this.getSharedPreferences("USER_INFO", MODE_PRIVATE).edit();
        Set<String> keySet = userProps.keySet();
        for (String key : keySet) {
            String value = PriceFormatter.formatValue(userProps.get(key));
            if (value == null) {
                value = "";
            }
            edit.putString(key, value);
        }
        edit.apply();
    }

    public Map<String, Object> getUserProps() {
        return userProps;
    }


    /**
     * Only keys whose upper-case form already exists in userProps are updated: {"userName":"x"}
     * sets USERNAME to "x", while {"age":3} is ignored when AGE is absent; null or empty input
     * changes nothing.
     */
    public void updateUserInfo(Map<String, Object> values) {
        //判断参数是否为空 然后 遍历参数map 对应相应的key进行赋值
        if (values == null || values.isEmpty()) return;
        Set<String> keySet = values.keySet();
        for (String key : keySet) {
            // The upper-case conversion uses the default locale, so the stored key and the
            // converted key must match under that locale.
            if (userProps.containsKey(key.toUpperCase())) {
                userProps.put(key.toUpperCase(), values.get(key));
            }
        }
    }

    @Deprecated
    public static boolean isRootSystem() {
        return DeviceInfo2.isRooted();
    }


    public static void setAppParams(SharedPreferences sysf) {

    }


    @Deprecated
    public static void setUmengKey(Context context, String key) {
        try {
            PrefsHelper.getInstance().setString("DBT_UMENGKEY", key);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Deprecated
    public static String getDBTUmengKey(Context context) {
        String umeng_key = "";
        try {
            umeng_key = PrefsHelper.getInstance().getString2("DBT_UMENGKEY", "");
        } catch (Exception e) {
            e.getMessage();
        }
        return umeng_key;
    }

    @Deprecated
    public static String getDBTFileProviderAuthorities(Context context) {
        return FilePathUtil.getFileProviderAuthority(context);
    }

    @Deprecated
    public static Uri getFileUri(Context context, File file) {
        return FilePathUtil.getFileUri(context, file);
    }

    @Deprecated
    public boolean isEmulator(Context mContext) {
        try {
            // The checks run in a fixed order and the first one that matches reports its reason
            // through ErrorReporter and returns true.
            String imeiStr = "";
            try {
                imeiStr = Settings.Secure.getString(AppHelper.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
            }
            String operator = ((TelephonyManager) AppHelper.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
            //一：检测 ANDROID_ID
            if (TextUtils.isEmpty(imeiStr)) {
                // An empty or unreadable ANDROID_ID counts as an emulator, since a failed lookup
                // leaves the empty default.
                ErrorReporter.reportError(mContext, "测试到模拟器了,原因:1");
                return true;
            }

            //二：检测硬件信息
            if ("google_sdk".equals(Build.PRODUCT)
                    || "sdk".equals(Build.PRODUCT)
                    || "generic".equals(Build.BOARD)
                    || "goldfish".equals(Build.HARDWARE)
                    || "generic".equals(Build.VERSION.CODENAME)
                    || Build.MODEL.equals("sdk")
                    || Build.MODEL.contains("Android SDK built for x86")) {
                // Known SDK build values for product, board, hardware, codename or model trigger
                // this check, and the report lists seven Build fields for inspection.
                String reason = String.format(Locale.ENGLISH, "测试到模拟器了,原因:2 %s,%s,%s,%s,%s,%s,%s",
                        Build.PRODUCT,
                        Build.BOARD,
                        Build.BRAND,
                        Build.DEVICE,
                        Build.MODEL,
                        Build.HARDWARE,
                        Build.VERSION.CODENAME);

                ErrorReporter.reportError(mContext, reason);
                return true;
            }

            //三：检测调试器
            if (Debug.isDebuggerConnected() && !StoreConfig.debugMode) {
                // An attached debugger counts only when debug mode is off.
                ErrorReporter.reportError(mContext, "测试到模拟器了,原因:3");
                return true;
            }

            //四：检测运营商
            if ("Android".equalsIgnoreCase(operator)) {
                // A network operator named "Android", ignoring case, is the final check.
                ErrorReporter.reportError(mContext, "测试到模拟器了,原因:5");
                return true;
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception, including a missing telephony service, is treated as an emulator.
        return true;
    }

    /**
     * 判断所有启动任务是否都已完成
     * @return
     */
    @Deprecated
    public boolean checkAllTaskComplate() {
        // An empty task map counts as complete; otherwise the first task whose state is null or
        // false makes the result false.
        int size = AppHelper.getInstance().launcherTaskStates.size();
        if (size != 0) {
            Set<Map.Entry<String, Boolean>> entries = AppHelper.getInstance().launcherTaskStates.entrySet();
            for (Map.Entry<String, Boolean> entry : entries) {
                if (entry.getValue() == null || !entry.getValue()) {
                    if (entry.getKey() != null) {
                        String msg = ""+entry.getKey();
                    }

                    return false;
                }
            }
        }
        return true;
    }

    public boolean getShowGDPRSuccess(){
        // Reads and writes the static AppUtils.loaded flag, so the value is shared across the
        // process.
        return  AppUtils.loaded;
    }
    public void setShowGDPRSuccess(boolean isLoaded){
        AppUtils.loaded = isLoaded;
    }

    public void exitApp() {
        // Usage time is reported first, if a timer task exists, so it is sent before the app
        // begins to close.
        LiveTimeTracker.UsageTimerTask gpayTimerTask = LiveTimeTracker.getInstance().timerTask;
        if (gpayTimerTask != null) {
            gpayTimerTask.reportUsage();
        }
        // With a main activity context, finishing that activity is the exit path; without one, the
        // AppHelper exit runs directly.
        if (AppHelper.getInstance().context != null) {
            ((Activity) AppHelper.getInstance().context).finish();
        } else {
            UserApp.curApp().doAppExit();
        }
    }

    public void doAppExit() {
        // Shared by onTerminate, exitApp and finishApp.
        AppHelper.getInstance().exit();
    }

    public static void killProcess() {
        // System.exit ends the process from the Java side, with Process.killProcess on this pid
        // following it.
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public Context getMainAct() {
        return AppHelper.getInstance().context;
    }

    @Deprecated
    public void findPassword(Context context) {
    }

    @Deprecated
    public ExecutorService getThreadPool() {
        // The executor comes from ExecutorHolder, keyed by the current app type name.
        return ExecutorHolder.getInstance(StoreConfig.appType.name).getThreadPool();
    }
    @Deprecated
    public boolean doOpenApp(String pkgName) {
        return AppUtils.launchApp(curApp(), pkgName);
    }

    @Deprecated
    public void openApp(String pkgName) {
        AppUtils.launchApp(curApp(), pkgName);
    }


    public void finishApp() {
        // The app-level exit runs first and then the process ends, without the activity finishing
        // that exitApp does.
        doAppExit();
        System.exit(0);
    }


    @Deprecated
    public static String getAppRealPkgName(Context context) {
        String packageName = "";
        packageName = context.getApplicationInfo().packageName;
        return packageName;
    }

    public static String getAppPkgName(Context context) {
        Context cont;
        // A null context falls back to curApp() before the package name is read through AppUtils.
        if (context == null) {
            cont = UserApp.curApp();
        } else {
            cont = context;
        }
        return AppUtils.getPackageName2(cont);
    }

    public String getUmengAppKey() {
        return EventTracker.getLazyInstance().getUmengAppKey();
    }

    @Deprecated
    public boolean isGameApp() {
        return gameApp;
    }

    @Deprecated
    public boolean isRestored() {
        // Reflects AppHelper's launcherInitialized flag; the two methods below record task states
        // through AppHelper that checkAllTaskComplate later reads.
        return AppHelper.getInstance().launcherInitialized;
    }

    @Deprecated
    public void registerLauncherTask(String taskName, boolean checked) {
        AppHelper.getInstance().restoreTask(taskName, checked);
    }

    @Deprecated
    public void notifyComplateLauncherTask(String taskName, boolean checked) {
        AppHelper.getInstance().launchTask(taskName, checked);
    }

    @Deprecated
    public static String getAppName(Context appContext) {
        return AppUtils.getAppName(appContext);
    }

    @Deprecated
    public static boolean checkInstallPkg(Context context, String pkgName) {
        InstallInfo informer = InstallInfo.getInstance();
        // The installed check is delegated to InstallInfo for the given package name.
        boolean install = informer.isPackageInstalled(context, pkgName);
        return install;
    }

    @Deprecated
    public static int installApk(Context context, File file) {
        Objects.requireNonNull(InstallInfo.getInstance());
        return 0;
    }

    @Deprecated
    public static long getFirstInstallTime() {
        InstallInfo informer = InstallInfo.getInstance();
        long install = informer.getFirstInstallTime(curApp());
        return install;
    }

    @Deprecated
    public static long getCurrentInstallTime() {
        InstallInfo informer = InstallInfo.getInstance();
        long install = informer.getLastUpdateTime(curApp());

        return install;
    }

    @Deprecated
    public static boolean isFirstStartVer(Context context) {
        // Compares the formatted version with the LAST_USE_VERSION preference; before setLastVer
        // has ever run, the stored value is empty, so this returns true.
        return !AppVersion.getInstance().getFormattedVersion(context)
                .equals(PrefsHelper.getInstance().getString2("LAST_USE_VERSION", ""));
    }

    @Deprecated
    public static void setLastVer(Context context) {
        String version = AppVersion.getInstance().getFormattedVersion(context);
        // Saving the current formatted version makes isFirstStartVer return false until the
        // version changes.
        PrefsHelper.getInstance().setString("LAST_USE_VERSION", version);
    }

    @Deprecated
    public static String getProcessName(Context context, int pid) {
        // Scans the running processes for the given pid and returns its name, or null when the
        // list is missing or no entry matches.
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    @Deprecated
    public static String getICCID() {
        // Runs the privacy permission check first; on API 29 and later it returns an empty string
        // without reading or caching anything.
        DeviceInfo2.checkPrivacyPermission();
        if(Build.VERSION.SDK_INT >= 29) return "";
        String iccid = DeviceInfo2.cachedHardwareInfo;
        // The value is cached in DeviceInfo2.cachedHardwareInfo, so the telephony service is asked
        // only while the cache is null.
        if(iccid==null){
            iccid="";
            if (!PrivacyJsBridge.isOccasionLimited()) {
                try {
                    TelephonyManager mTelephonyMgr = (TelephonyManager) AppHelper.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
                    iccid = mTelephonyMgr.getSimSerialNumber();
                    // A serial longer than 20 characters is cut to its first 20.
                    if(iccid != null && iccid.length()>20){
                        iccid = iccid.substring(0,20);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A null serial from the telephony service is cached as null, so the next call tries
            // again, while an empty result stays cached.
            DeviceInfo2.cachedHardwareInfo = iccid;
        }
        return iccid;
    }


    /*
    * 返回国家代码
    * */
    @Deprecated
    public static String getOsCountryCode(Context context) {
        return DeviceInfo2.getCountryCode(context);
    }
    /*
    * 返回系统语言
    * */
    @Deprecated
    public static String getOsLanguage(Context context) {
        return DeviceInfo2.getLocaleString(context);
    }
    /*
    * 返回时区的名称
    * */

    @Deprecated
    public static String getOsTimeZone(Context context) {
        return DeviceInfo2.getTimeZoneName();
    }
    /*
    * 获取当前android的版本
    * */
    @Deprecated
    public static String getOsVersion() {
        return DeviceInfo2.getOsVersion();
    }
    @Deprecated
    public static String getMode() {
        return DeviceInfo2.getDeviceModelInfo();
    }

    @Deprecated
    public static String getUUID() {
        // Creates a new random UUID on every call, so results are not stable across calls.
        return UUID.randomUUID().toString();
    }
    @Deprecated
    public static String getPhoneNo() {
        return "";
    }

    @Deprecated
    public static String getAndroidId() {
        return DeviceInfo2.getAndroidId();
    }

    @Deprecated
    public static String getDeviceId(boolean isGuest) {
        // Device IDs delegate to DeviceInfo2, with isGuest passed through to loadOrCreateUuid.
        return DeviceInfo2.loadOrCreateUuid(isGuest);
    }

    @Deprecated
    public static String getDeviceId_2() {
        return DeviceInfo2.getUuid();
    }

    @Deprecated
    public static int getVersionCode(Context context) {
        return AppVersion.getInstance().getVersionCode(context);
    }

    @Deprecated
    public static String getVersionName(Context context) {
        Context cont;
        if (context == null) {
            cont = UserApp.curApp();
        } else {
            cont = context;
        }
        return AppVersion.getInstance().getFormattedVersion(cont);
    }

    @Deprecated
    public static String getVersionNameOrg(Context context) {
        return AppVersion.getInstance().getVersionName(context);
    }

    @Deprecated
    public static String getCpuId() {
        return DeviceInfo2.getSerialNumber();
    }


    @Deprecated
    public static String getCpuAbi() {
        return DeviceInfo2.getAbiList();
    }


    @Deprecated
    public static String getInstallInfo() {
        return "";
    }


    @Deprecated
    public static String getPhoneInfo() {
        // The IMSI prefix picks a carrier label; an empty or unmatched IMSI leaves the label
        // empty.
        String IMSI = DeviceInfo2.getSubscriberId2();
        String SP = "";
        if (!TextUtils.isEmpty(IMSI)) {
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                SP = "China Mobile";
            } else if (IMSI.startsWith("46001")) {
                SP = "China Unicom";
            } else if (IMSI.startsWith("46003")) {
                SP = "China Telecom";
            }
        }
        String ANDROID_ID = DeviceInfo2.getAndroidId();
        String CPU_ABI = DeviceInfo2.getAbiList();
        String PhoneNO = "";
        String RADIO = Build.getRadioVersion();
        // Builds one comma-separated list of "KEY:value" pairs in a fixed order ending with
        // TABLET; PhoneNo is always empty here.
        return String.format(Locale.ENGLISH, "ANDROID:%s," +
                        "MANUFACTURER:%s," +
                        "BRAND:%s," +
                        "BOARD:%s," +
                        "MODEL:%s," +
                        "PRODUCT:%s," +
                        "DISPLAY:%s," +
                        "HARDWARE:%s," +
                        "CPU_ABI:%s," +
                        "DEVICE:%s," +
                        "FINGERPRINT:%s," +
                        "BOOTLOADER:%s," +
                        "HOST:%s," +
                        "RADIO:%s," +
                        "TAGS:%s," +
                        "TIME:%s," +
                        "TYPE:%s," +
                        "USER:%s," +
                        "SDK:%s," +
                        "RELEASE:%s," +
                        "INCREMENTAL:%s," +
                        "PhoneNo:%s," +
                        "IMSI:%s," +
                        "SP:%s," +
                        "TABLET:%b",
                ANDROID_ID,
                Build.MANUFACTURER,
                Build.BRAND,
                Build.BOARD,
                Build.MODEL,
                Build.PRODUCT,
                Build.DISPLAY,
                Build.HARDWARE,
                CPU_ABI,
                Build.DEVICE,
                Build.FINGERPRINT,
                Build.BOOTLOADER,
                Build.HOST,
                RADIO,
                Build.TAGS,
                Build.TIME,
                Build.TYPE,
                Build.USER,
                Build.VERSION.SDK_INT,
                Build.VERSION.RELEASE,
                Build.VERSION.INCREMENTAL,
                PhoneNO,
                IMSI,
                SP,
                DeviceInfo2.isTablet(AppHelper.getApplication())
        );
    }

    @Deprecated
    public static String getPhoneInfo2(){
        // Uses the same carrier mapping as getPhoneInfo.
        String IMSI = DeviceInfo2.getSubscriberId2();
        String SP = "";
        if (!TextUtils.isEmpty(IMSI)) {
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                SP = "China Mobile";
            } else if (IMSI.startsWith("46001")) {
                SP = "China Unicom";
            } else if (IMSI.startsWith("46003")) {
                SP = "China Telecom";
            }
        }
        String CPU_ABI = DeviceInfo2.getAbiList();
        String RADIO = Build.getRadioVersion();
        // Unlike getPhoneInfo it leaves out ANDROID, PhoneNo and IMSI, formats SDK with %d and
        // adds LANG from LocaleUtils before TABLET.
        return String.format(Locale.ENGLISH, "MANUFACTURER:%s," +
                        "BRAND:%s," +
                        "BOARD:%s," +
                        "MODEL:%s," +
                        "PRODUCT:%s," +
                        "DISPLAY:%s," +
                        "HARDWARE:%s," +
                        "CPU_ABI:%s," +
                        "DEVICE:%s," +
                        "FINGERPRINT:%s," +
                        "BOOTLOADER:%s," +
                        "HOST:%s," +
                        "RADIO:%s," +
                        "TAGS:%s," +
                        "TIME:%s," +
                        "TYPE:%s," +
                        "USER:%s," +
                        "SDK:%d," +
                        "RELEASE:%s," +
                        "INCREMENTAL:%s," +
                        "SP:%s," +
                        "LANG:%s,"+
                        "TABLET:%b",
                Build.MANUFACTURER,
                Build.BRAND,
                Build.BOARD,
                Build.MODEL,
                Build.PRODUCT,
                Build.DISPLAY,
                Build.HARDWARE,
                CPU_ABI,
                Build.DEVICE,
                Build.FINGERPRINT,
                Build.BOOTLOADER,
                Build.HOST,
                RADIO,
                Build.TAGS,
                Build.TIME,
                Build.TYPE,
                Build.USER,
                Build.VERSION.SDK_INT,
                Build.VERSION.RELEASE,
                Build.VERSION.INCREMENTAL,
                SP,
                LocaleUtils.getInstance().getLanguageName(AppHelper.getApplication()),
                DeviceInfo2.isTablet(AppHelper.getApplication())
        );
    }


    @Deprecated
    public static boolean isTabletDevice(Context context) {
        return DeviceInfo2.isTablet(context);
    }
    @Deprecated
    public static String getAppLanguage(Context context) {
        return DeviceInfo2.getChineseLocaleTag(context);
    }

    @Deprecated
    public static String getIMSI() {
        return DeviceInfo2.getSubscriberId2();
    }
    @Deprecated
    public static String getIMEI() {
        return DeviceInfo2.getDeviceId2();
    }

    @Deprecated
    public static String getLocalIpAddress() {
        return AppUtils.getIpAddress2();
    }

    public static String getLocalMacAddress(Context context){
        return DeviceInfo2.getMacAddress2(context);
    }

    /*
    * 无权限时候就会返回空字符串
    * */
    @Deprecated
    public static String getLocalMacAddress() {
        // The MAC is cached in DeviceInfo2.cachedProductInfo after the privacy permission check;
        // when the privacy bridge limits access, an empty string is cached without any file reads.
        DeviceInfo2.checkPrivacyPermission();
        String macAddr = DeviceInfo2.cachedProductInfo;
        if (macAddr == null) {
            macAddr = "";
            if (!PrivacyJsBridge.isOccasionLimited()) {
                Process pp = null;
                try {
                    String macAddress;
                    // Runs cat on the wlan0 address file and takes the first line, trimmed; the
                    // process is destroyed in finally whether or not the read works.
                    pp = Runtime.getRuntime().exec("cat " + "/sys/class/net/wlan0/address ");
                    InputStreamReader ir = new InputStreamReader(pp.getInputStream());
                    LineNumberReader input = new LineNumberReader(ir);
                    String line = "";
                    // The loop ends after the first non-null line or at end of stream, so at most
                    // one line is used.
                    while (line != null) {
                        line = input.readLine();
                        if (line != null) {
                            macAddress = line.trim();
                            macAddr = macAddress;
                            break;
                        } else {
                            macAddress = "";
                        }
                    }
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (pp != null) {
                        pp.destroy();
                    }
                }
                // If wlan0 gave nothing, the eth0 address file is used, upper-cased and cut to 17
                // characters, the length of a colon-separated MAC such as "AA:BB:CC:DD:EE:FF".
                if (macAddr == null || "".equals(macAddr)) {
                    try {
                        String macAddress = FileUtils2.readFileText("/sys/class/net/eth0/address")
                                .toUpperCase().substring(0, 17);
                        macAddr = macAddress;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            // The result is cached even when empty, so later calls return it without reading the
            // files again; a null result is stored as an empty string.
            DeviceInfo2.cachedProductInfo = macAddr;
            if (macAddr == null) {
                DeviceInfo2.cachedProductInfo = "";
            }

        }
        return DeviceInfo2.cachedProductInfo;
    }

    @Deprecated
    public static void showMessage2(Context context,String title, String message, String btn,
                                    DialogInterface.OnClickListener positiveButtonListener,
                                    DialogInterface.OnClickListener negativeButtonListener) {
        // Dialogs and toasts delegate to the DialogHelper and ToastHelper singletons; the Boolean
        // argument to showToast picks long or short duration.
        DialogHelper.getInstance().showConfirmDialog(context,title, message, btn, positiveButtonListener, negativeButtonListener);
    }


    @Deprecated
    public static void showMessage(Context context, String title, String text) {
        DialogHelper.getInstance().showMessage(context, title, text);
    }

    @Deprecated
    public static void showToast(Context ctx, String msg) {
        ToastHelper.getInstance().showToast(ctx, msg, false);
    }

    @Deprecated
    public static void showToast(String msg) {
        ToastHelper.getInstance().showToast(msg);
    }


    @Deprecated
    public static void showToastLong(Context context, String msg) {
        ToastHelper.getInstance().showToast(context, msg, true);
    }

    @Deprecated
    public static void showToastEx(Context context, String msg, boolean longShow) {
        ToastHelper.getInstance().showToast(context, msg, longShow);
    }

    @Deprecated
    public static void showToastLong(String msg) {
        Objects.requireNonNull(ToastHelper.getInstance());
    }

    @Deprecated
    public static void showToastInThread(Context context, String text, boolean longShow) {
        ToastHelper.getInstance().showToastOnUiThread(context, text, longShow);
    }

    @Deprecated
    public static void showToast(Context context, String text, int duration) {
        // This overload shows a plain platform Toast with the given duration, and does nothing
        // when the context is null.
        Objects.requireNonNull(ToastHelper.getInstance());
        if (context != null) {
            Toast.makeText(context, text, duration).show();
        }
    }

    @Deprecated
    public static void setAppType(AppType appType) {
        // Changes StoreConfig.appType, which getAppType, getThreadPool and onCreate's marker-file
        // key lookup all read.
        StoreConfig.appType = appType;
    }

    @Deprecated
    public static String getAppVerType() {
        return AppUtils.getAppVerType(UserApp.curApp());
    }
    @Deprecated
    public String getChannelFlag() {
        return ChannelManager.getInstance().channelName();
    }
    @Deprecated
    public String getChannelLocal() {
        return ChannelManager.getInstance().localeCode();
    }

    // 设置/读取App内部私有的共享数据
    @Deprecated
    public  boolean getSharePrefParamBooleanValue(String key, boolean def) {
        // Preference reads and writes all go through the PrefsHelper singleton; the Context
        // arguments of the static variants are not used.
        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        curApp();
        return  prefsHelper.getBoolean2(key,def);
    }
    @Deprecated
    public static String getSharePrefParamValue(Context context, String key, String def) {
        return  PrefsHelper.getInstance().getString2(key,def);
    }
    @Deprecated
    public  String getSharePrefParamValue(String key, String def) {
        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        curApp();
        return  prefsHelper.getString2(key,def);
    }
    @Deprecated
    public  int getSharePrefParamIntValue(String key, int def) {
        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        curApp();
        return prefsHelper.getInt2(key,def);
    }
    @Deprecated
    public static void setSharePrefParamValue(Context context, String key, String value) {
        PrefsHelper.getInstance().setString(key,value);
    }
    @Deprecated
    public  void setSharePrefParamValue(String key, String value) {
        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        curApp();
        prefsHelper.setString(key,value);
    }
    @Deprecated
    public  void setSharePrefParamBooleanValue(String key, boolean value) {
        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        curApp();
        prefsHelper.setBoolean(key,value);
    }
    @Deprecated
    public  void setSharePrefParamIntValue(String key, int value) {
        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        curApp();
        prefsHelper.setInt(key,value);
    }

    @Deprecated
    public static String getAppType() {
        return StoreConfig.appType.name;
    }

    @Deprecated
    public static String getAppsflyerId() {
        // The attribution getters delegate to EventTracker and pass the current app as context.
        return EventTracker.getAppsFlyerId(curApp());
    }

    @Deprecated
    public static String getAppsflyerSetid(){
        return EventTracker.getAfSiteId(curApp());
    }

    @Deprecated
    public static String getAppsflyerCamp(){
        return EventTracker.getAfCampaign(curApp());
    }

    @Deprecated
    public static String getAppsflyerMedia(){
        return EventTracker.getAfMediaSource(curApp());
    }

    @Deprecated
    public static void LogD(String msg) {
    }

    @Deprecated
    public static void LogD(String tag, String msg) {
    }

    @Deprecated
    public static void LogE(String msg) {
    }

    @Deprecated
    public static void LogE(String tag, String msg) {
    }

    @Deprecated
    public static void LogI(String msg) {
    }

    @Deprecated
    public static void LogI(String tag, String msg) {
    }

    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        // A SafeDK log line is written before the null check, so it appears even when a null
        // intent makes the call return without starting anything.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivitySafely(Context context, Intent intent) {
        // Same pattern as above: the log line comes first, then a null intent is ignored and any
        // other intent is started from the given context.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
