/*
 * Runs AppLovin MAX banner, interstitial, game-play interstitial, rewarded, custom rewarded and
 * app-open splash ads for the shared ad layer, and turns the SDK callbacks into report calls. Most
 * formats follow one path: an init method stores the config, callback and context; the load method
 * builds the SDK ad object once, with a load listener, a revenue listener and (for banner,
 * interstitials and main video) an Amazon bid hook, then requests an ad; the show method puts up a
 * full-screen overlay and displays the ad; a close helper preloads the next ad and tells the game
 * once. Each report is sent twice, as a URL from ReportManager2 and as an event map, both built
 * from getReportMap and tagged with an upType number. Failed loads are retried on mHandler, after
 * a fixed 30 seconds or after doubling delays, so startRquestAds must run before the first load.
 * One-shot click and completion flags, start times and retry counters live on the single instance
 * and are shared by all formats.
 */
package ads;

import app.ads.AppUtils;
import app.ads.EventTracker;
import app.ads.PriceFormatter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdResponse;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.statistic.StatEventConfig;
import com.google.ads.MaxReportManager;
import com.synovan.adapters.AmazonAdapter;
import com.synovan.adapters.ApplovinSdkManager;
import com.synovan.adapters.AppInitManager;

import ads.adapter.AdRevenueUtils;
import ads.adapter.AppOpenAdManager;

import ads.config.AdzConfig2;
import ads.config.BannerConfig;
import ads.config.InterstitialConfig;
import ads.config.SplashConfig;
import ads.config.VideoInterConfig;

import ads.config2.AdType;

import ads.listener.AdCallback2;
import ads.listener.AdListener3;
import ads.listener.SplashAdListener;
import ads.listener.VideoAdCallback;

import ads2.AdsFacade;
import ads2.EventReporter;
import ads2.ReportManager2;

import app.ads2.AdRevenueTracker;
import app.ads2.ErrorMsgManager;
import app.ads2.FullScreenViewManager;
import app.ads2.NumLimitManager;
import app.ads2.OnlineParamsCache;
import app.ads2.UserStatsUtils;

import app.core.AppHelper;

import analytics.AnalyticsHelper;
import analytics.AnalyticsHelper2;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Used through one lazily created instance returned by getInstance. Every field below belongs to
 * that instance, so callbacks for one ad format can change flags and timestamps that another
 * format's code also reads.
 */
public class MaxAdsManager extends AdsSdkBase {
    /**
     * Sent as platformId in reports for the bidding network name and in every revenue record.
     * Reports that take no isExchange argument use this value as well.
     */
    private static int PLATFORM =  760;
    /**
     * Replaces PLATFORM as platformId when a report is called with isExchange true, which the
     * callbacks do when the serving network name equals NETWORKNAME_EXCHANGE.
     */
    private static int PLATFORM_EXCHANGE =  805;
    /**
     * Compared with MaxAd.getNetworkName() after each load. A match selects the non-exchange
     * detailed reports. A name that matches neither constant gets only the rota reports and the
     * mediated revenue path.
     */
    private static String NETWORKNAME =  "AppLovin";
    private static String NETWORKNAME_EXCHANGE =  "APPLOVIN_EXCHANGE";
    /**
     * Value of adzUnionType that marks a config as served by this manager. The SDK init methods
     * and the reSet*Config methods skip configs with any other value.
     */
    private final static int UNION_TYPE_MAX = 3;

    public static volatile MaxAdsManager instance;
    public static AdsSdkBase getInstance() {
        // Double-checked locking. The volatile field lets the unlocked check see a fully built
        // instance, and the second check inside the lock stops two threads that both saw null from
        // each creating a manager.
        if(instance == null) {
            synchronized (MaxAdsManager.class) {
                if(instance == null) {
                    instance = new MaxAdsManager();
                }
            }
        }
        return instance;
    }
    private static String TAG = "DAUAdsManagerMAX ";
    /**
     * Thresholds for the persistent counters, paired by index with ads_clcik_levels.
     * handleAdsLevel fires only when a counter lands exactly on one of these values, so the 20th
     * count maps to level 5 and the 21st fires nothing.
     */
    private static final int[] ads_clcik_nums = new int[]{1, 3, 5, 10, 20, 50, 100, 200, 500, 1000};
    private static final int[] ads_clcik_levels = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

    /**
     * Full-screen RelativeLayout added to the Activity content once, in initBanner. showBannerView
     * attaches the banner view inside it.
     */
    private RelativeLayout mBannerContainer;
    /**
     * The SDK ad objects are created on the first load call of their format and reused for every
     * later load. A null field means that format has never been loaded, or, for the banner, that
     * reSetBannerConfig has just destroyed it.
     */
    private MaxInterstitialAd interstitialAd;
    private MaxInterstitialAd interstitialGamePlayAd;
    private MaxRewardedAd rewardedAd;
    private MaxRewardedAd customRewardedAd;
    private MaxAdView bannerAdView;

    private Context mContext;

    /**
     * Each config and callback pair is filled by its init method and read by the load, show and
     * report code. Each load method returns early while either half of its pair is still null.
     */
    private BannerConfig mDAUBannerConfig;
    private AdCallback2 mDAUBannerListener;
    /**
     * Network name of the most recently loaded banner. It decides which reports and which revenue
     * path apply to later clicks and revenue events. The other *LoadName fields do the same for
     * their own formats.
     */
    private String mBannerLoadName;
    /**
     * Banner height in pixels from the adaptive size worked out in loadBanner. It stays 0 until
     * then, and getBannerHeight falls back to the base class while it is 0.
     */
    private int mBannerHeight;
    /**
     * Position code stored by showBanner. 2 puts the banner at the top of the container; any other
     * value puts it at the bottom.
     */
    private int mBannerPosition;
    private String mVideoLoadName;
    private VideoInterConfig mDAUVideoConfig;
    private VideoAdCallback mDAUVideoListener;
    private String mCustomVideoLoadName;
    private VideoInterConfig mDAUCustomVideoConfig;
    private VideoAdCallback mDAUCustomVideoListener;
    private String mIntersLoadName;
    private String mSplashLoadName;
    private String mIntersGamePlayLoadName;

    private InterstitialConfig mDAUInterstitialConfig;
    private AdListener3 mDAUInterstitialListener;

    private InterstitialConfig mDAUInterstitialGamePlayConfig;
    private AdListener3 mDAUInterstitialGamePlayListener;

    private SplashConfig mDAUSplashConfig;
    private SplashAdListener mDAUSplashListener;

    /**
     * Fixed retry delay in milliseconds (30 seconds), used when reloadAdType is 1.
     */
    private int DELAY_TIME = 30 * 1000;
    /**
     * Set by reportShowAd and cleared by the first reportClickAd or reportVideoCompleted after it.
     * So at most one click report and one completion report follow each show report. The flags are
     * shared by all formats, so a show of one format also enables these reports for another.
     */
    private boolean canReportClick = false;
    private boolean canReportVideoCompleted = false;

    /**
     * Per-format guards that let each close helper notify the game once per show. The show method
     * sets its flag to false just before showAd, and the first close path sets it to true.
     */
    private boolean isVideoClose = false;
    private boolean isInterClose = false;
    private boolean isInterGamePlayClose = false;
    private boolean isCustomVideoClose = false;

    /**
     * True while the game wants the banner visible. setBannerVisibility and the banner's
     * onAdLoaded check it before showing or hiding the view.
     */
    private boolean mGameShowBanner;
    /**
     * Retry mode for failed loads; startRquestAds replaces it with the online value. 1 retries
     * after DELAY_TIME, 2 retries with doubling delays, and any other value schedules no retry.
     */
    private int reloadAdType = 1;
    private Handler mHandler;
    /**
     * Start times in milliseconds since the epoch, held as doubles and reset whenever a load for
     * that format starts. The report methods subtract them from the current time to get fill or
     * failure latency.
     */
    private double bannerStartTime = System.currentTimeMillis();
    private double interStartTime = System.currentTimeMillis();
    private double interGamePlayStartTime = System.currentTimeMillis();
    private double videoStartTime = System.currentTimeMillis();
    private double splashStartTime = System.currentTimeMillis();
    private double customVideoStartTime = System.currentTimeMillis();

    /**
     * Upper bound in seconds (five minutes) on the backTime and fillTime values put into reports.
     */
    private final double limitTime = 5 * 60;
    private static long ONE_HOUR_TIME = 60 * 60;

    /**
     * Consecutive load-failure counts for the doubling retry. Each is raised before its next delay
     * is computed and set back to 0 when its format loads.
     */
    private int reloadInterCount = 0;
    private int reloadGamePlayInterCount = 0;
    /**
     * Epoch seconds at which the current main video began playing, or 0 when no close-time report
     * is pending. reportVideoCloseTime reads it and then clears it.
     */
    private long videoShowTime = 0;
    private int reloadVideoCount = 0;
    private int reloadCustomVideoCount = 0;

    /**
     * Calls loadAd on every invocation, then does the rest only on the first call after a show: it
     * notifies the game, resets the start time and removes the overlay. Both onAdHidden and the
     * overlay's touch-close come here, and isCustomVideoClose stops the second arrival from
     * notifying again.
     */
    private void closeCustomVideo() {
        customRewardedAd.loadAd();
        if(isCustomVideoClose == false) {
            isCustomVideoClose = true;
            // Rewarded ad is hidden. Pre-load the next ad.
            log("close custom video");
            mDAUCustomVideoListener.onVideoAdClosed();

            customVideoStartTime = System.currentTimeMillis();
            FullScreenViewManager.getInstance(mContext).removeFullScreenView();
        }
    }

    /**
     * Same close handling as closeCustomVideo, for the main interstitial: preload first, then
     * notify the game, restart the timer and remove the overlay once per show.
     */
    private void closeInter() {
        interstitialAd.loadAd();
        if(!isInterClose) {
            // Interstitial ad is hidden. Pre-load the next ad
            isInterClose = true;

            interStartTime = System.currentTimeMillis();
            mDAUInterstitialListener.onCloseAd();
            FullScreenViewManager.getInstance(mContext).removeFullScreenView();
        }
    }

    /**
     * Same once-per-show close handling for the game-play interstitial, using its own flag, timer
     * and listener.
     */
    private void closeInterGamePlay() {
        interstitialGamePlayAd.loadAd();
        if(!isInterGamePlayClose) {
            // Interstitial ad is hidden. Pre-load the next ad
            isInterGamePlayClose = true;

            interGamePlayStartTime = System.currentTimeMillis();
            mDAUInterstitialGamePlayListener.onCloseAd();
            FullScreenViewManager.getInstance(mContext).removeFullScreenView();
        }
    }


    /**
     * Same once-per-show close handling for the main rewarded video, plus a report of how long the
     * video was open.
     */
    private void closeVideo() {
        rewardedAd.loadAd();
        if(isVideoClose == false) {
            isVideoClose = true;
            // Rewarded ad is hidden. Pre-load the next ad.
            log("close video");
            mDAUVideoListener.onVideoAdClosed();

            videoStartTime = System.currentTimeMillis();

            // Only the two AppLovin names get a videoShowTime stored in onRewardedVideoStarted, so
            // only they use the local close-time report. Every other network goes through
            // MaxReportManager.
            if(TextUtils.equals(mVideoLoadName, NETWORKNAME) || TextUtils.equals(mVideoLoadName, NETWORKNAME_EXCHANGE)) {   //Applovin Bidding
                reportVideoCloseTime(mDAUVideoConfig);
            } else {
                MaxReportManager.getInstance().reportVideoCloseTime();
            }
            FullScreenViewManager.getInstance(mContext).removeFullScreenView();
        }
    }


    /**
     * Adds one to an int stored in shared preferences under key and logs a level when the new
     * value hits a threshold. A stored 9 becomes 10, which matches index 3 and logs level 4.
     * Values past 1000 keep counting but never match again. The Context parameter hides the field
     * of the same name.
     */
    private void handleAdsLevel(Context mContext, String key){
        int count = UserApp.curApp().getSharePrefParamIntValue(key, 0);
        count++;
        UserApp.curApp().setSharePrefParamIntValue(key, count);
        // Stops at the first match. The thresholds are distinct, so at most one level fires per
        // count.
        for(int i = 0; i < ads_clcik_nums.length; i++) {
            if (count == ads_clcik_nums[i]) {
                onEventByAdsClickNum(mContext, key, ads_clcik_levels[i]);
                break;
            }
        }
    }

    /**
     * Sets the mediation provider on the SDK object before starting init through
     * ApplovinSdkManager. The success callback only logs, and a failure is ignored, so later loads
     * run whether or not init succeeded.
     */
    private void initMaxSDK(Context context) {
        log(" initMaxSdk ");

        ApplovinSdkManager.getInstance().getApplovinSdk(context).setMediationProvider("max");
        ApplovinSdkManager.getInstance().initSDK(context, "", new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                log(" onInitSucceed. " + o);
            }

            @Override
            public void onInitFail(Object o) {

            }
        });
    }


    /**
     * Logs the level through EventTracker under key with a level field, then builds the event name
     * key_level for the two analytics loggers.
     */
    private static void onEventByAdsClickNum(Context context, String key, int num){
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("level", num);
        EventTracker.logEvent(key, eventMap, 1);
        // With key inters_click_level and level 3, the event name is inters_click_level_3.
        String markEvent = key + "_" + num;
        AnalyticsHelper.logAppsFlyerEvent(markEvent);
        AnalyticsHelper.logFirebaseEventName(markEvent);
    }


    /**
     * Builds a new map on every call, holding the config's ids and reserved fields plus device and
     * user statistics. Report methods ask for two maps because one is turned into a URL and the
     * other gets extra keys for the event report.
     */
    private HashMap<String, Object> getReportMap(AdzConfig2 mAdzConfig) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("adzType", mAdzConfig.adzType);
        map.put("adzId",mAdzConfig.adzId);
        map.put("setId",mAdzConfig.setId);
        map.put("flowGroupId",mAdzConfig.flowGroupId);
        map.put("rotaId",mAdzConfig.rotaId);
        map.put("adzReserved",mAdzConfig.adzReserved);
        map.put("setReserved",mAdzConfig.setReserved);
        map.put("flowGroupReserved",mAdzConfig.flowGroupReserved);
        map.put("rotaReserved",mAdzConfig.rotaReserved);
        // A fixed value sent with every report; no code in this class changes it.
        map.put("sdkVer", 1.68);
        map.put("device_memory_size", UserStatsUtils.getDevMemory());
        map.put("day_of_week", UserStatsUtils.getDayOfWeek());
        map.put("life_first", UserStatsUtils.isNewUser());
        map.put("error_msg", ErrorMsgManager.getInstance().getErrorMsgJson());
        return map;
    }

    /**
     * Stores whole seconds so reportVideoCloseTime can subtract in the same unit.
     */
    private void setVideoShowTime() {
        videoShowTime = System.currentTimeMillis() / 1000;
    }

    /**
     * Reports how long the video stayed open, in whole seconds. A video that starts at second
     * 1,000 and closes at 1,037 gives 37.
     */
    private void reportVideoCloseTime(AdzConfig2 config) {
        int closeTime = PriceFormatter.parseIntOrDefault(System.currentTimeMillis() / 1000 - videoShowTime, 0);
        // Nothing is sent when no start was recorded or the difference is negative. The start is
        // cleared before reporting, so a repeated close cannot report twice.
        if (videoShowTime != 0 && closeTime >= 0) {
            videoShowTime = 0;
            reportIntersClose(config, closeTime);
        }
    }

    /**
     * Posts one delayed load on mHandler. The runnable checks for a missing ad object when it
     * fires, and it resets the start time so the next success or failure report measures from this
     * retry.
     */
    private void reloadInterDelay(long delayTime) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                log(" Inters Runnable reloadInter");
                if(interstitialAd != null){
                    interstitialAd.loadAd();
                    interStartTime = System.currentTimeMillis();
                }
            }
        }, delayTime);
    }

    /**
     * Doubles the wait after each consecutive failure: counts 1, 2 and 3 give 2, 4 and 8 seconds.
     * onAdLoaded resets the counter, so the sequence starts again after any success.
     */
    private void reloadInterForFailed() {
        reloadInterCount++;
        log(" reloadInterForFailed reloadInterCount " + reloadInterCount);
        reloadInterDelay((int) Math.pow(2, reloadInterCount) * 1000);
    }

    /**
     * Delayed reload for the main rewarded video, with the same null check and timer reset as
     * reloadInterDelay.
     */
    private void reloadVideoDelay(long delayTime) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                log(" Video Runnable reloadVideo");
                if(rewardedAd != null){
                    rewardedAd.loadAd();
                    videoStartTime = System.currentTimeMillis();
                }
            }
        }, delayTime);
    }

    /**
     * Doubling delay for the main video: the first failure waits 2 s, the fourth waits 16 s. It is
     * reset in the video's onAdLoaded.
     */
    private void reloadVideoForFailed() {
        reloadVideoCount++;
        log(" reloadVideoForFailed reloadVideoCount " + reloadVideoCount);
        long delaytime = (int) Math.pow(2, reloadVideoCount) * 1000;
        log(" reloadVideoForFailed delaytime " + delaytime);
        reloadVideoDelay(delaytime);
    }

    /**
     * Delayed reload for the custom rewarded video, with the same null check and timer reset.
     */
    private void reloadCustomVideoDelay(long delayTime) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                log(" Video Runnable reloadCustomVideo");
                if(customRewardedAd != null){
                    customRewardedAd.loadAd();
                    customVideoStartTime = System.currentTimeMillis();
                }
            }
        }, delayTime);
    }

    /**
     * Doubling delay for the custom video, counted separately from the main video so their streaks
     * do not affect each other.
     */
    private void reloadCustomVideoForFailed() {
        reloadCustomVideoCount++;
        log(" reloadCustomVideoForFailed reloadCustomVideoCount " + reloadCustomVideoCount);
        long delaytime = (int) Math.pow(2, reloadCustomVideoCount) * 1000;
        log(" reloadCustomVideoForFailed delaytime " + delaytime);
        reloadCustomVideoDelay(delaytime);
    }


    /**
     * Discards every message, so the log calls throughout this class have no effect at runtime.
     */
    private void log(String msg) {}

    @Override
    public void pause(Context context) {
        // Hides the banner and stops its refresh while the host is paused. mGameShowBanner is left
        // unchanged so resume can show the banner again. Nothing happens if the game never asked
        // for a banner.
        setBannerVisibility(false);
    }

    @Override
    public void resume(Context context) {
        // Shows the banner and restarts refresh only if the game still wants it;
        // setBannerVisibility returns early otherwise.
        setBannerVisibility(true);
    }

    /**
     * The game hides the banner: it is hidden and stops refreshing until the game shows it again.
     */
    @Override
    public void hiddenBanner() {
        // Visibility must change before mGameShowBanner is cleared, because setBannerVisibility
        // returns early once that flag is false.
        setBannerVisibility(false);
        mGameShowBanner = false;
    }

    @Override
    public void stop(Context context) {

    }

    @Override
    public void removeSplash(Context context) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void startRquestAds(Context context)
    {
        log("startRquestAds");
        mContext = context;
        // Every retry path posts to mHandler, so this method must run before any load can fail.
        // The Handler is bound to the looper of the calling thread.
        mHandler = new Handler();
        String onlineConfig = OnlineParamsCache.getInstance().getOnlineParamsFormLaunch("max_fail_reload_type");
        int defType = 2;
        // A missing or unparsable online value falls back to 2.
        reloadAdType = PriceFormatter.parseIntOrDefault(onlineConfig, defType);    //1：一次请求失败后固定间隔30s请求， 2：间隔时间指数上升
    }


    @Override
    public void initAdsSdk(Application application) {
        // Initializes the SDK at most once per call, and only when some config is served by MAX.
        // If the online max_initsdk_delay value is set and is not "0", the method returns without
        // initializing and leaves it to loadAdsFirstinit.
        Map<String, AdzConfig2> config = AdsFacade.getInstance().adzConfigs;
        for(AdzConfig2 tadConfig : config.values()){    //遍历所有配置
            if(tadConfig.adzUnionType != UNION_TYPE_MAX){   //如果不是MAX广告商则跳过
                continue;
            }

            String onlineConfigParams = OnlineConfig.getOnlineConfigParams("max_initsdk_delay");
            if (!TextUtils.isEmpty(onlineConfigParams) && !"0".equals(onlineConfigParams))
            {
                return;
            }

            initMaxSDK(application);
            break;
        }
    }

    @Override
    public void initSplashSdk(Application application) {
        // Starts the SDK early when the splash slot is served by MAX. The delay parameter is not
        // checked here.
        AdzConfig2 splashConfig = AdsFacade.getInstance().getSplashConfig(AdType.ADS_TYPE_SPLASH, 0);
        if (splashConfig != null && splashConfig.adzUnionType == UNION_TYPE_MAX) {
            initMaxSDK(application);
        }
    }

    @Override
    public void loadAdsFirstinit() {
        // Counterpart of initAdsSdk. It finds the first MAX config and initializes only when the
        // delay parameter is set and not "0". For one parameter value, then, exactly one of the
        // two methods initializes whenever a MAX config exists.
        Map<String, AdzConfig2> config = AdsFacade.getInstance().adzConfigs;
        for(AdzConfig2 tadConfig : config.values()){
            if(tadConfig.adzUnionType != UNION_TYPE_MAX){
                continue;
            }

            // 延迟初始化时在此处初始化
            String onlineConfigParams = OnlineConfig.getOnlineConfigParams("max_initsdk_delay");
            if (!TextUtils.isEmpty(onlineConfigParams) && !"0".equals(onlineConfigParams))
            {
                initMaxSDK(AppHelper.getApplication());
            }
            break;
        }
    }

    public void reportClickAd(AdzConfig2 config, boolean isExchange) {
        // Only the first click after a reportShowAd gets through. Later clicks return here until
        // the next show sets the flag again.
        if(!canReportClick){
            return;
        }
        canReportClick = false;

        //上报点击
        String url = "";

        // Both maps get the same platformId. The URL is built from map1 alone, and map2 gets the
        // game parameters before the event is sent.
        HashMap<String, Object> map1 = getReportMap(config);
        HashMap<String, Object> map2 = getReportMap(config);
        if(isExchange){ //isExchange
            map1.put("platformId", PLATFORM_EXCHANGE);
            map2.put("platformId", PLATFORM_EXCHANGE);
        } else {
            map1.put("platformId", PLATFORM);
            map2.put("platformId", PLATFORM);
        }
        // The click URL carries upType 4. The same number passed to setNumCount becomes suffix 3
        // in the limit key.
        url = ReportManager2.getInstance().getParam(map1) + "&upType=4";
        ReportManager2.getInstance().reportSever(url);

        map2.putAll(EventReporter.getInstance().getGameParam());
        map2.put("upType", 4);
        EventReporter.getInstance().reportEventSever(map2);

        //埋点点击
        if(config.adzType == AdType.ADS_TYPE_INTERS) {   //如果是插屏，则需要统计次数
            Context mContext = UserApp.curApp();
            String key = "inters_click_level";  //插屏点击统计上报
            handleAdsLevel(mContext, key);
        }

        //新增上报接口
        adsOnNewEvent(3, config);

        //USE_AD_CD
        UserApp.setAllowShowInter(false);

        //广告次数统计
        setNumCount(config.adzId, 4);
    }


    public void reportRequestAd(AdzConfig2 config, boolean isExchange) {
        //上报请求
        String url = "";
        // Sends the request report (upType 1) by URL and by event, calls adsOnNewEvent with 0
        // (which sends nothing) and counts under suffix 0 in setNumCount. Unlike the click and
        // show reports, it adds no game parameters.
        HashMap<String, Object> map1 = getReportMap(config);
        HashMap<String, Object> map2 = getReportMap(config);

        if(isExchange){ //isExchange
            map1.put("platformId", PLATFORM_EXCHANGE);
            map2.put("platformId", PLATFORM_EXCHANGE);
        } else {
            map1.put("platformId", PLATFORM);
            map2.put("platformId", PLATFORM);
        }
        url = ReportManager2.getInstance().getParam(map1) + "&upType=1";
        ReportManager2.getInstance().reportSever(url);

        //新增上报接口
        adsOnNewEvent(0, config);

        //广告次数统计
        setNumCount(config.adzId, 1);

        map2.put("upType", 1);
        EventReporter.getInstance().reportEventSever(map2);
    }

    public void reportRequestAdError(AdzConfig2 config, boolean isExchange, int error, String msg, double start_time) {
        //上报请求
        String url = "";
        HashMap<String, Object> map1 = getReportMap(config);
        HashMap<String, Object> map2 = getReportMap(config);

        if(isExchange){ //isExchange
            map1.put("platformId", PLATFORM_EXCHANGE);
            map2.put("platformId", PLATFORM_EXCHANGE);
        } else {
            map1.put("platformId", PLATFORM);
            map2.put("platformId", PLATFORM);
        }
        // Elapsed milliseconds since start_time. The URL gets upType 23, but neither report is
        // sent unless the online flag REPORT_REQUEST_AD_FAIL parses as true, with false as the
        // default.
        double time = (System.currentTimeMillis() - start_time);
        url = ReportManager2.getInstance().getParam(map1) + "&upType=23";

        String onlineConfigParams = OnlineConfig.getOnlineConfigParams("REPORT_REQUEST_AD_FAIL");
        if(PriceFormatter.parseBoolean(onlineConfigParams, false)) {
            // Converts to seconds, rounded to one decimal in the URL. 12,340 ms becomes 12.3, a
            // negative value becomes -1 and anything over 300 s becomes 300.0. The event map keeps
            // the unrounded double.
            double backTime = (time * 1.0) / 1000;
            if (backTime < 0) backTime = -1;
            if (backTime > limitTime) backTime = limitTime;
            String backMs = String.format(Locale.US, "%.1f", backTime);
            url = url + "&backTime=" + backMs;
            ReportManager2.getInstance().reportSever(url);

            map2.put("backTime", backTime);
            map2.put("upType", 23);
            EventReporter.getInstance().reportEventSever(map2);
        }
    }

    public void reportRequestAdScucess(AdzConfig2 config, boolean isExchange, double start_time) {
        //上报请求
        String url = "";
        HashMap<String, Object> map1 = getReportMap(config);
        HashMap<String, Object> map2 = getReportMap(config);

        if(isExchange){ //isExchange
            map1.put("platformId", PLATFORM_EXCHANGE);
            map2.put("platformId", PLATFORM_EXCHANGE);
        } else {
            map1.put("platformId", PLATFORM);
            map2.put("platformId", PLATFORM);
        }
        double time = (System.currentTimeMillis() - start_time);
        url = ReportManager2.getInstance().getParam(map1) + "&upType=2";
        // fillTime is left out of both reports when exactly 0 ms elapsed. Otherwise it is clamped
        // like backTime, so a start 450 s ago reports 300.0.
        if(time != 0) {
            double backTime = (time * 1.0) / 1000;

            if (backTime < 0) backTime = -1;
            if (backTime > limitTime) backTime = limitTime;

            String backMs = String.format(Locale.US, "%.1f", backTime);
            url = url + "&fillTime=" + backMs;
            map2.put("fillTime", backTime);
        }


        // The fill report is always sent, with upType 2. It is counted under suffix 1, and
        // adsOnNewEvent with 1 sends nothing.
        ReportManager2.getInstance().reportSever(url);

        //新增上报接口
        adsOnNewEvent(1, config);

        //广告次数统计
        setNumCount(config.adzId, 2);

        map2.put("upType", 2);
        EventReporter.getInstance().reportEventSever(map2);
    }


    public void reportRotaRequestAd(AdzConfig2 config){
        //上报请求
        String url = "";
        // Rota reports always use PLATFORM and go out for every network name, bidding or mediated.
        // The request uses upType 7, the failure 9 and the success 21.
        HashMap<String, Object> map1 = getReportMap(config);
        HashMap<String, Object> map2 = getReportMap(config);

        map1.put("platformId", PLATFORM);
        map2.put("platformId", PLATFORM);

        url = ReportManager2.getInstance().getParam(map1) + "&upType=7";
        ReportManager2.getInstance().reportSever(url);
        map2.put("upType", 7);
        EventReporter.getInstance().reportEventSever(map2);
    }


    public void reportRotaRequestAdFail(AdzConfig2 config, double time){
        //上报请求
        String url = "";
        HashMap<String, Object> map1 = getReportMap(config);
        HashMap<String, Object> map2 = getReportMap(config);

        map1.put("platformId", PLATFORM);
        map2.put("platformId", PLATFORM);

        // Seconds since time, capped at limitTime: a start 7,500 ms ago gives 7.5, and one 20
        // minutes ago gives 300.0.
        double backTime = (System.currentTimeMillis()- time)/1000;
        if (backTime > limitTime) backTime = limitTime;

        String backMs = String.format(Locale.US, "%.1f", backTime);

        url = ReportManager2.getInstance().getParam(map1) + "&upType=9" + "&backTime=" + backMs;
        ReportManager2.getInstance().reportSever(url);
        map2.put("backTime", backTime);
        map2.put("upType", 9);
        EventReporter.getInstance().reportEventSever(map2);
    }


    public void reportRotaRequestAdSuccess(AdzConfig2 config, double time){
        //上报请求
        String url = "";
        HashMap<String, Object> map1 = getReportMap(config);
        HashMap<String, Object> map2 = getReportMap(config);

        map1.put("platformId", PLATFORM);
        map2.put("platformId", PLATFORM);

        // Same conversion as the failure variant, with negative values turned into -1 before the
        // 300 s cap.
        double backTime = (System.currentTimeMillis()-time)/1000;
        if (backTime < 0) backTime = -1;
        if (backTime > limitTime) backTime = limitTime;

        String backMs = String.format(Locale.US, "%.1f", backTime);
        url = ReportManager2.getInstance().getParam(map1) + "&upType=21" + "&fillTime=" + backMs;
        ReportManager2.getInstance().reportSever(url);
        map2.put("fillTime", backTime);
        map2.put("upType", 21);
        EventReporter.getInstance().reportEventSever(map2);
    }

    public void reportShowAd(AdzConfig2 config, boolean isExchange) {
        // Sets both one-shot flags for this show, so one click and one completion report can
        // follow it.
        canReportClick = true;
        canReportVideoCompleted = true;

        //上报展示
        String url = "";
        HashMap<String, Object> map1 = getReportMap(config);
        HashMap<String, Object> map2 = getReportMap(config);

        if(isExchange){ //isExchange
            map1.put("platformId", PLATFORM_EXCHANGE);
            map2.put("platformId", PLATFORM_EXCHANGE);
        } else {
            map1.put("platformId", PLATFORM);
            map2.put("platformId", PLATFORM);
        }

        url = ReportManager2.getInstance().getParam(map1) + "&upType=3";
        ReportManager2.getInstance().reportSever(url);
        map2.put("upType", 3);
        map2.putAll(EventReporter.getInstance().getGameParam());
        // Only the show event goes through the real-time path; every other report in this class
        // uses reportEventSever.
        EventReporter.getInstance().reportEventSeverRealTime(map2);

        //埋点展示
        if(config.adzType == AdType.ADS_TYPE_INTERS) {   //如果是插屏，则需要统计次数
            Context mContext = UserApp.curApp();
            String key = "inters_show_level";  //插屏展示统计上报
            handleAdsLevel(mContext, key);
        }

        //新增上报接口
        adsOnNewEvent(2, config);

        //广告次数统计
        setNumCount(config.adzId, 3);
    }


    public void reportVideoCompleted(AdzConfig2 config, boolean isExchange) {
        // Allows one completion report per show. The flag set in reportShowAd is cleared here, so
        // a repeated reward callback returns early.
        if(!canReportVideoCompleted){
            return;
        }
        canReportVideoCompleted = false;

        //上报完成
        String url = "";

        HashMap<String, Object> map1 = getReportMap(config);
        HashMap<String, Object> map2 = getReportMap(config);
        if(isExchange){ //isExchange
            map1.put("platformId", PLATFORM_EXCHANGE);
            map2.put("platformId", PLATFORM_EXCHANGE);
        } else {
            map1.put("platformId", PLATFORM);
            map2.put("platformId", PLATFORM);
        }
        url = ReportManager2.getInstance().getParam(map1) + "&upType=16";
        ReportManager2.getInstance().reportSever(url);

        map2.putAll(EventReporter.getInstance().getGameParam());
        map2.put("upType", 16);
        EventReporter.getInstance().reportEventSever(map2);

        if(config.adzType == AdType.ADS_TYPE_VIDEO) {   //如果是视频，则需要统计次数
            Context mContext = UserApp.curApp();
            String key = "video_click_level";
            handleAdsLevel(mContext, key);
        }

        //新增上报接口
        adsOnNewEvent(5, config);
    }

    public void reportIntersClose(AdzConfig2 config, int showInterTime){
        //上报关闭时间
        String url = "";
        HashMap<String, Object> map1 = getReportMap(config);
        HashMap<String, Object> map2 = getReportMap(config);

        map1.put("platformId", PLATFORM);
        map2.put("platformId", PLATFORM);

        // upType 13 with the close time in whole seconds. reportVideoCloseTime calls it for videos
        // from the AppLovin names, and it always uses PLATFORM.
        url = ReportManager2.getInstance().getParam(map1) + "&upType=13" + "&itstCloseTime=" + showInterTime;
        ReportManager2.getInstance().reportSever(url);
        map2.put("itstCloseTime", showInterTime);
        map2.put("upType", 13);
        EventReporter.getInstance().reportEventSever(map2);
    }

    public void reportPrice(AdzConfig2 config, String showPrice, int priceType, boolean isExchange) {
        //上报收益
        String url = "";
        HashMap<String, Object> map1 = getReportMap(config);
        if(isExchange){ //isExchange
            map1.put("platformId", PLATFORM_EXCHANGE);
        } else {
            map1.put("platformId", PLATFORM);
        }
        // The URL carries showPrice as a string, while the event map stores the value returned by
        // PriceParser. Every caller in this class passes priceType 1.
        url = ReportManager2.getInstance().getParam(map1) + "&showPrice=" + showPrice + "&priceType=" + priceType + "&upType=22";
        ReportManager2.getInstance().reportSever(url);

        HashMap<String, Object> map2 = getReportMap(config);
        if(isExchange){ //isExchange
            map2.put("platformId", PLATFORM_EXCHANGE);
        } else {
            map2.put("platformId", PLATFORM);
        }
        // The parsed price is what the event map receives, so a malformed string affects only the
        // event report, not the URL.
        map2.put("showPrice", PriceFormatter.PriceParser.parsePrice(showPrice));
        map2.put("priceType", priceType);
        map2.put("upType", 22);
        EventReporter.getInstance().reportEventSever(map2);
    }

    private void setBannerVisibility(boolean isVisible) {
        // Returns without change when there is no banner view, when the game has not asked for a
        // banner, or when the view is already in the requested state. So repeated pause and resume
        // calls do not restart refresh.
        if (bannerAdView == null)
            return;
        if (!mGameShowBanner)
            return;
        if (isVisible == (bannerAdView.getVisibility() == View.VISIBLE))
            return;
        if (isVisible) {
            bannerAdView.setVisibility(View.VISIBLE);
            bannerAdView.startAutoRefresh();
        } else {
            bannerAdView.setVisibility(View.GONE);
            // The extra parameter is set before stopAutoRefresh, the same order the load callback
            // uses when it hides the banner.
            bannerAdView.setExtraParameter ("allow_pause_auto_refresh_immediately", "true");
            bannerAdView.stopAutoRefresh();
        }
    }

    @Override
    public void showBanner(int adPos, boolean isBottom, int mBannerTopY) {
        log("showBanner  isHighMemorySDK  mBannerTopY");
        // isBottom and mBannerTopY are ignored; adPos is passed on as the position code.
        showBanner(adPos, false);
    }

    @Override
    public void showBanner(int gravity) {
        // Forwards to the two-argument form. The isBottom value there is also ignored.
        showBanner(gravity, false);
    }

    @Override
    public void showBanner(int gravity, boolean isBottom) {
        log(" showBanner adPos : " + gravity);
        // Records the game's wish before showBannerView. If the view does not exist yet,
        // showBannerView returns, and onAdLoaded later sees the flag and shows the banner.
        mGameShowBanner = true;
        mBannerPosition = gravity;
        showBannerView();
    }

    private void showBannerView() {
        if (bannerAdView == null) {
            return;
        }
        log(" showBannerView ");

        ViewGroup parent = (ViewGroup) bannerAdView.getParent();
        log(parent + "");
        // The view is attached to mBannerContainer only the first time. Later calls only make it
        // visible and restart refresh, so a new mBannerPosition is ignored once the view is
        // attached.
        if (parent == null) {
            int gravity = RelativeLayout.ALIGN_PARENT_BOTTOM;

            // Codes 2 and 1 pick the top and bottom edges; any other value keeps the bottom
            // default set above.
            switch (mBannerPosition) {
                case 2:
                    gravity = RelativeLayout.ALIGN_PARENT_TOP;
                    break;
                case 1:
                    gravity = RelativeLayout.ALIGN_PARENT_BOTTOM;
                    break;
            }

            RelativeLayout.LayoutParams frameLayoutParams;

            boolean isPortrait = this.mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

            // Portrait banners span the full width and landscape banners are 360 dp wide, the same
            // widths loadBanner used to size the height. The orientation is read when the view is
            // attached.
            if (isPortrait){
                frameLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mBannerHeight);
            } else {
                frameLayoutParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(mContext, 360.0F), mBannerHeight);
            }

            frameLayoutParams.addRule(gravity, RelativeLayout.TRUE);
            // The rule verb 14 is RelativeLayout.CENTER_HORIZONTAL, so the banner is centered
            // across the container.
            frameLayoutParams.addRule(14, RelativeLayout.TRUE);

            bannerAdView.setLayoutParams(frameLayoutParams);
            mBannerContainer.addView(bannerAdView);
        }

        // Runs on every call, including when the view was already attached, so refresh restarts
        // even when it had been running.
        bannerAdView.setVisibility(View.VISIBLE);
        bannerAdView.startAutoRefresh();
    }

    @Override
    public void initAndLoadHotSplash(ViewGroup mContianer,SplashConfig mAdzConfig,
        Context ctx,
        final SplashAdListener listener){

        // Sets up the listeners through initSplash, records the start time, then loads the
        // hot-start ad. onAdLoaded does not display it when hotsplash is 1, so showHotSplash must
        // show it later.
        initSplash(mContianer,mAdzConfig,ctx,listener);
        splashStartTime = System.currentTimeMillis();
        AppOpenAdManager.getInstance().loadHotSplash(mAdzConfig.adzUnionIdVals);
    }

    @Override
    public void initSplash(ViewGroup mContianer,SplashConfig mAdzConfig,
        Context ctx,
        final SplashAdListener listener){
        // Listeners are installed on the shared AppOpenAdManager each time, replacing any earlier
        // ones. The config and listener fields are set first because the callbacks read them.
        mDAUSplashConfig = mAdzConfig;
        mDAUSplashListener = listener;
        AppOpenAdManager.getInstance().initSplash(ctx);

        // The request timeout is parsed from the config's string and handed to AppOpenAdManager
        // before any load starts.
        int splashResOutTime = PriceFormatter.PriceParser.parseTimeout(mDAUSplashConfig.reqOutTime);        //广告请求超时
        AppOpenAdManager.getInstance().setRequestOutTime(splashResOutTime);
        AppOpenAdManager.getInstance().setAdListener(new AppOpenAdManager.SplashListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                // When maxAd is null, the name from the previous splash load is kept and used in
                // the checks below.
                if (maxAd != null){
                    mSplashLoadName = maxAd.getNetworkName();
                }

                log(" splash onAdLoaded: " + mSplashLoadName);
                listener.onReceiveAdSuccess();
                // Cold-start splash ads are displayed as soon as they load. Hot-start ones wait
                // for showHotSplash.
                if (mAdzConfig.hotsplash != 1){ //非热启动
                    AppOpenAdManager.getInstance().showSplash();
                }

                // For the AppLovin names, the request and fill reports are both sent at load time.
                // Other networks get only the rota pair below.
                if(TextUtils.equals(mSplashLoadName, NETWORKNAME)){   //Applovin Bidding
                    //上报请求
                    reportRequestAd(mDAUSplashConfig, false);
                    reportRequestAdScucess(mDAUSplashConfig, false, splashStartTime);
                } else if(TextUtils.equals(mSplashLoadName, NETWORKNAME_EXCHANGE)){   //Applovin exchange
                    //上报请求
                    reportRequestAd(mDAUSplashConfig, true);
                    reportRequestAdScucess(mDAUSplashConfig, true, splashStartTime);
                }

                // The rota pair is sent for every network, timed from splashStartTime.
                reportRotaRequestAd(mDAUSplashConfig);
                reportRotaRequestAdSuccess(mDAUSplashConfig, splashStartTime);
            }

            @Override
            public void onAdLoadFailed(String s, int code, String message) {
                log(" splash onAdLoadFailed errorCode: " + code + " errorMsg: " + message);
                // The name checked here comes from the last successful splash load, not from this
                // request. Before any load succeeds it is null, and only the rota pair is sent.
                listener.onReceiveAdFailed(message);
                if(TextUtils.equals(mSplashLoadName, NETWORKNAME)){   //Applovin Bidding
                    //上报请求
                    reportRequestAd(mDAUSplashConfig, false);
                    reportRequestAdError(mDAUSplashConfig, false, code, message, splashStartTime);
                } else if(TextUtils.equals(mSplashLoadName, NETWORKNAME_EXCHANGE)){   //Applovin exchange
                    //上报请求
                    reportRequestAd(mDAUSplashConfig, true);
                    reportRequestAdError(mDAUSplashConfig, true, code, message, splashStartTime);
                }

                /** 上报总请求 */
                reportRotaRequestAd(mDAUSplashConfig);
                reportRotaRequestAdFail ( mDAUSplashConfig,splashStartTime);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, int i, String s) {
                log(" splash onAdDisplayFailed: " + mSplashLoadName);
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                log(" splash onAdDisplayed: " + mSplashLoadName);

                // The game is told before the reports. The platform back report is added only for
                // hot-start configs.
                listener.onShowAd();
                if (mAdzConfig.hotsplash == 1) { //热启动展示上报
                    reportPlatformBack(mAdzConfig);
                }
                if(TextUtils.equals(mSplashLoadName, NETWORKNAME)){   //Applovin Bidding
                    reportShowAd(mDAUSplashConfig, false);
                } else if(TextUtils.equals(mSplashLoadName, NETWORKNAME_EXCHANGE)){   //Applovin exchange
                    reportShowAd(mDAUSplashConfig, true);
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                log(" splash onAdClicked: " + mSplashLoadName);

                listener.onClickAd();
                if(TextUtils.equals(mSplashLoadName, NETWORKNAME)){   //Applovin Bidding
                    reportClickAd(mDAUSplashConfig, false);
                } else if(TextUtils.equals(mSplashLoadName, NETWORKNAME_EXCHANGE)){   //Applovin exchange
                    reportClickAd(mDAUSplashConfig, true);
                }
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                log(" splash onAdHidden: " + mSplashLoadName);
                // Closing only tells the game. No reload is started here, unlike the interstitial
                // and video close helpers.
                listener.onCloseAd();
            }
        });

        AppOpenAdManager.getInstance().setRevenueListener(new AppOpenAdManager.RevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                // Only positive revenue is recorded. The tracker always receives PLATFORM and the
                // current splash network name, whichever network served the ad.
                if(ad != null && ad.getRevenue()>0){
                    //收益统计
                    AdRevenueTracker.PurchaseData stPData = new AdRevenueTracker.PurchaseData( ad.getRevenue(), PLATFORM, mDAUSplashConfig.adzCode, mSplashLoadName );
                    stPData.setPrecisionTypeStr( ad.getRevenuePrecision() );
                    AdRevenueTracker.getInstance().reportMaxAppPurchase(stPData);

                    // actProfit is revenue times one million, formatted by PriceFormatter; 0.0025
                    // becomes 2500 before formatting. The AppLovin names report it locally, and
                    // other networks report it against the mediated unit id from AdRevenueUtils.
                    String actProfit = PriceFormatter.formatPrice(ad.getRevenue() * 1e6);
                    if(TextUtils.equals(mSplashLoadName, NETWORKNAME)){   //Applovin Bidding
                        reportPrice(mDAUSplashConfig, actProfit, 1, false);
                    } else if(TextUtils.equals(mSplashLoadName, NETWORKNAME_EXCHANGE)){   //Applovin exchange
                        reportPrice(mDAUSplashConfig, actProfit, 1, true);
                    } else //网盟 Max收益
                    {
                        String mediatedAdUnit = AdRevenueUtils.getReportPid( ad, mDAUSplashConfig, false );
                        MaxReportManager.getInstance().reportPrice( mediatedAdUnit, actProfit );
                    }
                }
            }
        });
    }


    @Override


    public void initBanner(BannerConfig mAdzConfig, Context ctx, final AdCallback2 listener) {

        log(" initBanner id : " + mAdzConfig.adzUnionIdVals);
        mContext = ctx;
        mDAUBannerConfig = mAdzConfig;
        mDAUBannerListener = listener;

        // The container is created once per manager and added to the content view of ctx, which
        // must be an Activity for the cast to work. Later calls keep the first container even if a
        // different context is passed.
        if (mBannerContainer == null) {
            mBannerContainer = new RelativeLayout(ctx);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            ((Activity)ctx).addContentView(mBannerContainer, layoutParams);
        }
    }

    @Override
    public void initInterstitial(InterstitialConfig mAdzConfig, Context ctx, final AdListener3 listener) {
        log(" initInterstitial id : " + mAdzConfig.adzUnionIdVals);
        // Only stores the config, listener and context. The ad object is built on the first
        // loadInterstitial.
        mContext = ctx;
        mDAUInterstitialConfig = mAdzConfig;
        mDAUInterstitialListener = listener;

    }

    @Override
    public void initGamePlayInterstitial(InterstitialConfig mAdzConfig, Context ctx, final AdListener3 listener) {
        // Only stores state; loadGamePlayInterstitial builds the ad object from this config the
        // first time it runs.
        mContext = ctx;
        mDAUInterstitialGamePlayConfig = mAdzConfig;
        mDAUInterstitialGamePlayListener = listener;
        log(" initGamePlayInterstitial id: " + mAdzConfig.adzUnionIdVals);
    }

    @Override
    public void 
    initVideo(VideoInterConfig mAdzConfig, Context ctx, final VideoAdCallback listener) {
        // Only stores state; loadVideo builds the rewarded object from this config's unit id on
        // its first call.
        mContext = ctx;
        mDAUVideoConfig = mAdzConfig;
        mDAUVideoListener = listener;
        log(" initVideo id : " + mAdzConfig.adzUnionIdVals);
    }

    @Override
    public void initCustomVideo(VideoInterConfig videoInterConfig, Context context, VideoAdCallback videoAdCallback) {
        // Only stores state; loadCustomVideo builds its rewarded object on its first call.
        mContext = context;
        mDAUCustomVideoConfig = videoInterConfig;
        mDAUCustomVideoListener = videoAdCallback;
        log(" initCustomVideo id : " + videoInterConfig.adzUnionIdVals);
    }


    @Override
    public void loadBanner() {

        AdzConfig2 mAdzConfig = mDAUBannerConfig;
        AdCallback2 listener = mDAUBannerListener;
        // Does nothing until initBanner has stored a config and listener.
        if(mAdzConfig == null || listener == null){
            return;
        }

        // The view, its listeners, the adaptive height and the Amazon hook are set up once. Later
        // calls go straight to loadAd.
        if (null == bannerAdView) {
            bannerAdView = new MaxAdView(mAdzConfig.adzUnionIdVals, (Activity)mContext);
            bannerAdView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdLoaded(final MaxAd maxAd) {
                    // Runs on every refresh. If the game has hidden the banner, the view stays
                    // hidden with refresh stopped; otherwise showBanner attaches or reveals it.
                    if (!mGameShowBanner) {
                        bannerAdView.setVisibility(View.GONE);
                        bannerAdView.setExtraParameter ("allow_pause_auto_refresh_immediately", "true");
                        bannerAdView.stopAutoRefresh();
                    } else{
                        showBanner(mBannerPosition);
                    }


                    // Stored before the checks below and read later by the click and revenue
                    // callbacks for this banner.
                    mBannerLoadName = maxAd.getNetworkName();
                    log(" Banner onAdLoaded networkName: " + mBannerLoadName);

                    // A banner is on screen as soon as it loads, so request, fill and show are all
                    // reported here for the AppLovin names.
                    if(TextUtils.equals(mBannerLoadName, NETWORKNAME)){   //Applovin Bidding
                        //上报请求
                        reportRequestAd(mDAUBannerConfig, false);
                        reportRequestAdScucess(mDAUBannerConfig, false, bannerStartTime);
                        reportShowAd(mDAUBannerConfig, false);
                    } else if(TextUtils.equals(mBannerLoadName, NETWORKNAME_EXCHANGE)){   //Applovin exchange
                        //上报请求
                        reportRequestAd(mDAUBannerConfig, true);
                        reportRequestAdScucess(mDAUBannerConfig, true, bannerStartTime);
                        reportShowAd(mDAUBannerConfig, true);
                    }

                    reportRotaRequestAd(mDAUBannerConfig);
                    reportRotaRequestAdSuccess(mDAUBannerConfig, bannerStartTime);

                    // Reset after the reports so the next refresh's fill time is measured from
                    // this load.
                    bannerStartTime = System.currentTimeMillis();
                    mDAUBannerListener.onReceiveAdSuccess();

                    /** 上报展示  */
                    mDAUBannerListener.onShowAd();
                }

                @Override
                public void onAdLoadFailed(String s, final MaxError maxError) {
                    log(" Banner onAdLoadFailed : ");
                    // The serving network is unknown on failure, so the bidding platform id is
                    // used. No retry is scheduled here.
                    reportRequestAd(mDAUBannerConfig,false);
                    reportRequestAdError(mDAUBannerConfig,false,maxError.getCode(),maxError.getMessage(),bannerStartTime);
                    reportRotaRequestAd(mDAUBannerConfig);
                    reportRotaRequestAdFail(mDAUBannerConfig,bannerStartTime);

                    // The game listener gets only the error code, after all reports are sent.
                    mDAUBannerListener.onReceiveAdFailed(" Banner FailedToLoad = " + maxError.getCode());
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    log(" Banner onAdClicked : ");
                    mDAUBannerListener.onClickAd();

                    //上报点击
                    if(TextUtils.equals(mBannerLoadName, NETWORKNAME)){   //Applovin Bidding
                        reportClickAd(mDAUBannerConfig, false);
                    } else if(TextUtils.equals(mBannerLoadName, NETWORKNAME_EXCHANGE)){   //Applovin exchange
                        reportClickAd(mDAUBannerConfig, true);
                    }
                }

                @Override
                public void onAdExpanded(MaxAd maxAd) {
                    log(" Banner onAdExpanded : ");
                }

                @Override
                public void onAdCollapsed(MaxAd maxAd) {
                    log(" Banner onAdCollapsed : ");
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    log(" Banner onAdDisplayed : ");
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    log(" Banner onAdHidden : ");
                }



                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    log(" Banner onAdDisplayFailed : ");
                }
            });


            bannerAdView.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    if(ad != null && ad.getRevenue()>0){
                        //收益统计
                        AdRevenueTracker.PurchaseData stPData = new AdRevenueTracker.PurchaseData( ad.getRevenue(), PLATFORM, mDAUBannerConfig.adzCode, mBannerLoadName );
                        stPData.setPrecisionTypeStr( ad.getRevenuePrecision() );
                        AdRevenueTracker.getInstance().reportMaxAppPurchase(stPData);

                        // Revenue follows the same three-way choice as the splash listener, using
                        // the banner's own config and network name.
                        String actProfit = PriceFormatter.formatPrice(ad.getRevenue() * 1e6);
                        if(TextUtils.equals(mBannerLoadName, NETWORKNAME)){   //Applovin Bidding
                            reportPrice(mDAUBannerConfig, actProfit, 1, false);
                        } else if(TextUtils.equals(mBannerLoadName, NETWORKNAME_EXCHANGE)){   //Applovin exchange
                            reportPrice(mDAUBannerConfig, actProfit, 1, true);
                        } else  //网盟 Max收益
                        {
                            String mediatedAdUnit = AdRevenueUtils.getReportPid( ad, mDAUBannerConfig, false );
                            MaxReportManager.getInstance().reportPrice( mediatedAdUnit, actProfit );
                        }
                    }
                }
            });

            // In portrait the adaptive height in dp is taken for the full Activity width, and in
            // landscape for 360 dp, the same widths showBannerView uses. It is then converted to
            // pixels and stored.
            int heightDp;
            int heightPx = 0;

            boolean isPortrait = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            if (isPortrait){
                heightDp = MaxAdFormat.BANNER.getAdaptiveSize((Activity)mContext).getHeight();
            } else {
                heightDp = MaxAdFormat.BANNER.getAdaptiveSize(360,mContext).getHeight();
            }
            heightPx = AppLovinSdkUtils.dpToPx(mContext, heightDp);
            mBannerHeight = heightPx;

            // Marks the view as adaptive so the SDK sizes creatives to the height computed above.
            bannerAdView.setExtraParameter("adaptive_banner", "true");


            // Amazon bid results arrive later and are attached to the view as local extra
            // parameters. The null check skips them if no banner view exists when the callback
            // runs.
            AmazonAdapter.getInstance(mContext).initMax(mDAUBannerConfig, false, new AmazonAdapter.AmazonInitCallback() {
                @Override
                public void onInitComplete(String slotId, DTBAdResponse dtbAdResponse, AdError adError) {
                    if (bannerAdView == null) return;
                    if (adError != null) {
                        bannerAdView.setLocalExtraParameter("amazon_ad_error", adError);
                    }
                    if (dtbAdResponse != null) {
                        bannerAdView.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                    }

                    if (!TextUtils.isEmpty(slotId)) {
                        bannerAdView.setLocalExtraParameter("amazon_ad_banner_slotid", slotId);
                    }
                }

                @Override
                public void onInitFail(String slotId) {

                }});

        }

        // The start time is set after loadAd, so fill and failure latency for this request count
        // from here.
        if (bannerAdView != null) {
            bannerAdView.loadAd();
            bannerStartTime = System.currentTimeMillis();
        }
    }


    @Override
    public void loadInterstitial() {

        AdzConfig2 mAdzConfig = mDAUInterstitialConfig;
        AdListener3 listener = mDAUInterstitialListener;
        if(mAdzConfig == null || listener == null){
            return;
        }

        // The interstitial, its listeners and the Amazon hook are created once. Later calls only
        // request a new ad.
        if (null == interstitialAd) {
            interstitialAd = new MaxInterstitialAd(mAdzConfig.adzUnionIdVals, (Activity)mContext);
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(final MaxAd maxAd) {
                    // A success ends the failure streak, so the next doubling retry starts again
                    // at 2 s.
                    reloadInterCount = 0;
                    mIntersLoadName = maxAd.getNetworkName();
                    log(" Inters onAdLoaded networkName: " + mIntersLoadName);
                    //上报请求
                    mDAUInterstitialListener.onReceiveAdSuccess();
                    if(TextUtils.equals(mIntersLoadName, NETWORKNAME)){   //Applovin Bidding
                        reportRequestAd(mDAUInterstitialConfig, false);
                        reportRequestAdScucess(mDAUInterstitialConfig, false, interStartTime);
                    } else if(TextUtils.equals(mIntersLoadName, NETWORKNAME_EXCHANGE)){   //Applovin exchange
                        reportRequestAd(mDAUInterstitialConfig, true);
                        reportRequestAdScucess(mDAUInterstitialConfig, true, interStartTime);
                    }

                    reportRotaRequestAd(mDAUInterstitialConfig);
                    reportRotaRequestAdSuccess(mDAUInterstitialConfig, interStartTime);
                }

                @Override
                public void onAdLoadFailed(String s, final MaxError maxError) {
                    reportRequestAd(mDAUInterstitialConfig,false);
                    reportRequestAdError(mDAUInterstitialConfig,false,maxError.getCode(),maxError.getMessage(),interStartTime);
                    reportRotaRequestAd(mDAUInterstitialConfig);
                    reportRotaRequestAdFail(mDAUInterstitialConfig,interStartTime);

                    mDAUInterstitialListener.onReceiveAdFailed(" Inters onAdLoadFailed : " + "  s : " + s + " getCode : " + maxError.getCode() + " getMessage : " + maxError.getMessage());


                    // Mode 1 waits 30 s after every failure. Mode 2 waits 2, 4, 8 s and so on as
                    // failures in a row pile up.
                    if (reloadAdType == 1){
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                log(" Inters failed reloadAd ");
                                //广告请求失败后延时重新请求
                                interstitialAd.loadAd();
                                interStartTime=System.currentTimeMillis();
                            }
                        }, DELAY_TIME);
                    } else if (reloadAdType == 2){
                        reloadInterForFailed();
                    }


                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    log(" Inters onAdClicked : ");
                    //上报点击
                    if(TextUtils.equals(mIntersLoadName, NETWORKNAME)){   //Applovin Bidding
                        reportClickAd(mDAUInterstitialConfig, false);
                    } else if(TextUtils.equals(mIntersLoadName, NETWORKNAME_EXCHANGE)){   //Applovin exchange
                        reportClickAd(mDAUInterstitialConfig, true);
                    }
                    mDAUInterstitialListener.onClickAd();
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    log(" Inters onAdDisplayed : ");
                    mDAUInterstitialListener.onShowAd();
                    //上报展示
                    if(TextUtils.equals(mIntersLoadName, NETWORKNAME)){   //Applovin Bidding
                        reportShowAd(mDAUInterstitialConfig, false);
                    } else if(TextUtils.equals(mIntersLoadName, NETWORKNAME_EXCHANGE)){   //Applovin exchange
                        reportShowAd(mDAUInterstitialConfig, true);
                    }
                    // Display also sends the platform back report (upType 6), for every network
                    // name.
                    reportPlatformBack(mDAUInterstitialConfig);
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    log(" Inters onAdDisplayFailed : ");
                    // A display failure requests a replacement at once without telling the game
                    // listener.
                    interstitialAd.loadAd();
                    interStartTime=System.currentTimeMillis();
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    log(" Inters onAdHidden : ");
                    // Goes through closeInter, the same helper the overlay's touch-close uses, so
                    // the game is told only once.
                    closeInter();
                }
            });
            // Same revenue handling as the banner, keyed to the interstitial's config and network
            // name.
            interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    if(ad != null && ad.getRevenue()>0){
                        //收益统计
                        AdRevenueTracker.PurchaseData stPData = new AdRevenueTracker.PurchaseData( ad.getRevenue(), PLATFORM, mDAUInterstitialConfig.adzCode, mIntersLoadName );
                        stPData.setPrecisionTypeStr( ad.getRevenuePrecision() );
                        AdRevenueTracker.getInstance().reportMaxAppPurchase(stPData);

                        String actProfit = PriceFormatter.formatPrice(ad.getRevenue() * 1e6);
                        if(TextUtils.equals(mIntersLoadName, NETWORKNAME)){   //Applovin Bidding
                            reportPrice(mDAUInterstitialConfig, actProfit, 1, false);
                        } else if(TextUtils.equals(mIntersLoadName, NETWORKNAME_EXCHANGE)){   //Applovin exchange
                            reportPrice(mDAUInterstitialConfig, actProfit, 1, true);
                        } else //网盟 Max收益
                        {
                            String mediatedAdUnit = AdRevenueUtils.getReportPid( ad, mDAUInterstitialConfig, false );
                            MaxReportManager.getInstance().reportPrice( mediatedAdUnit, actProfit );
                        }
                    }
                }
            });

            // Attaches the Amazon bid data to the interstitial once it arrives. The slot id goes
            // under the interstitial's own parameter key.
            AmazonAdapter.getInstance(mContext).initMax(mDAUInterstitialConfig, false, new AmazonAdapter.AmazonInitCallback() {
                @Override
                public void onInitComplete(String slotId, DTBAdResponse dtbAdResponse, AdError adError) {
                    if (interstitialAd == null) return;
                    if (adError != null) {
                        interstitialAd.setLocalExtraParameter("amazon_ad_error", adError);
                    }
                    if (dtbAdResponse != null) {
                        interstitialAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                    }

                    if (!TextUtils.isEmpty(slotId)) {
                        interstitialAd.setLocalExtraParameter("amazon_ad_inter_slotid", slotId);
                    }
                }

                @Override
                public void onInitFail(String slotId) {
                }});
        }

        // Every call issues loadAd, whether or not an ad is already ready.
        if(interstitialAd != null){
            interstitialAd.loadAd();
            interStartTime=System.currentTimeMillis();
        }

    }


    @Override
    public void loadGamePlayInterstitial() {
        AdzConfig2 mAdzConfig = mDAUInterstitialGamePlayConfig;
        AdListener3 listener = mDAUInterstitialGamePlayListener;
        if(mAdzConfig == null || listener == null){
            return;
        }

        // Built once, separately from the main interstitial, with its own unit id, listener,
        // counter and timer.
        if (null == interstitialGamePlayAd) {
            interstitialGamePlayAd = new MaxInterstitialAd(mAdzConfig.adzUnionIdVals, (Activity)mContext);
            interstitialGamePlayAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(final MaxAd maxAd) {
                    reloadGamePlayInterCount = 0;
                    mIntersGamePlayLoadName = maxAd.getNetworkName();
                    log("gamePlayInters onAdLoaded networkName: " + mIntersGamePlayLoadName);
                    //上报请求
                    mDAUInterstitialGamePlayListener.onReceiveAdSuccess();
                    if(TextUtils.equals(mIntersGamePlayLoadName, NETWORKNAME)){   //Applovin Bidding
                        reportRequestAd(mDAUInterstitialGamePlayConfig, false);
                        reportRequestAdScucess(mDAUInterstitialGamePlayConfig, false, interGamePlayStartTime);
                    } else if(TextUtils.equals(mIntersGamePlayLoadName, NETWORKNAME_EXCHANGE)){   //Applovin exchange
                        reportRequestAd(mDAUInterstitialGamePlayConfig, true);
                        reportRequestAdScucess(mDAUInterstitialGamePlayConfig, true, interGamePlayStartTime);
                    }

                    reportRotaRequestAd(mDAUInterstitialGamePlayConfig);
                    reportRotaRequestAdSuccess(mDAUInterstitialGamePlayConfig, interGamePlayStartTime);
                }

                @Override
                public void onAdLoadFailed(String s, final MaxError maxError) {
                    reportRequestAd(mDAUInterstitialGamePlayConfig,false);
                    reportRequestAdError(mDAUInterstitialGamePlayConfig,false,maxError.getCode(),maxError.getMessage(),interGamePlayStartTime);
                    reportRotaRequestAd(mDAUInterstitialGamePlayConfig);
                    reportRotaRequestAdFail(mDAUInterstitialGamePlayConfig,interGamePlayStartTime);

                    mDAUInterstitialGamePlayListener.onReceiveAdFailed("onAdLoadFailed, id: " + s + ", error: " + maxError.getCode() + maxError.getMessage());
                    // Same retry choice as the main interstitial. In mode 2 the doubling delay is
                    // computed inline from reloadGamePlayInterCount: failures 1, 2 and 3 wait 2, 4
                    // and 8 s.
                    if (reloadAdType == 1){
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                log("gamePlayInters failed reload");
                                //广告请求失败后延时重新请求
                                interstitialGamePlayAd.loadAd();
                                interGamePlayStartTime=System.currentTimeMillis();
                            }
                        }, DELAY_TIME);
                    } else if (reloadAdType == 2){
                        reloadGamePlayInterCount++;
                        log(" reloadGamePlayInterForFailed reloadInterCount " + reloadGamePlayInterCount);
                        int delaytime = (int) Math.pow(2,reloadGamePlayInterCount) * 1000;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                log("gamePlayInters Runnable reloadInter");
                                if(interstitialGamePlayAd != null){
                                    interstitialGamePlayAd.loadAd();
                                    interGamePlayStartTime=System.currentTimeMillis();
                                }
                            }
                        }, delaytime);
                    }
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    log("gamePlayInters onAdDisplayed : ");
                    mDAUInterstitialGamePlayListener.onShowAd();
                    if(TextUtils.equals(mIntersGamePlayLoadName, NETWORKNAME)){   //Applovin Bidding
                        reportShowAd(mDAUInterstitialGamePlayConfig, false);
                    } else if(TextUtils.equals(mIntersGamePlayLoadName, NETWORKNAME_EXCHANGE)){   //Applovin exchange
                        reportShowAd(mDAUInterstitialGamePlayConfig, true);
                    }
                    // As with the main interstitial, display also sends the platform back report
                    // for every network.
                    reportPlatformBack(mDAUInterstitialGamePlayConfig);
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    log("gamePlayInters onAdHidden");
                    closeInterGamePlay();
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    log("gamePlayInters onAdClicked");

                    if(TextUtils.equals(mIntersGamePlayLoadName, NETWORKNAME)){   //Applovin Bidding
                        reportClickAd(mDAUInterstitialGamePlayConfig, false);
                    } else if(TextUtils.equals(mIntersGamePlayLoadName, NETWORKNAME_EXCHANGE)){   //Applovin exchange
                        reportClickAd(mDAUInterstitialGamePlayConfig, true);
                    }
                    mDAUInterstitialGamePlayListener.onClickAd();
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    log( "onAdDisplayFailed");
                    // A display failure reloads at once and restarts the timer; the game listener
                    // is not told.
                    interstitialGamePlayAd.loadAd();
                    interGamePlayStartTime=System.currentTimeMillis();

                }

            });

            interstitialGamePlayAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    if(ad != null && ad.getRevenue()>0){
                        //收益统计
                        AdRevenueTracker.PurchaseData stPData = new AdRevenueTracker.PurchaseData( ad.getRevenue(), PLATFORM, mDAUInterstitialGamePlayConfig.adzCode, mIntersGamePlayLoadName );
                        stPData.setPrecisionTypeStr( ad.getRevenuePrecision() );
                        AdRevenueTracker.getInstance().reportMaxAppPurchase(stPData);

                        String actProfit = PriceFormatter.formatPrice(ad.getRevenue() * 1e6);
                        if(TextUtils.equals(mIntersGamePlayLoadName, NETWORKNAME)){   //Applovin Bidding
                            reportPrice(mDAUInterstitialGamePlayConfig, actProfit, 1, false);
                        } else if(TextUtils.equals(mIntersGamePlayLoadName, NETWORKNAME_EXCHANGE)){   //Applovin exchange
                            reportPrice(mDAUInterstitialGamePlayConfig, actProfit, 1, true);
                        } else //网盟 Max收益
                        {
                            String mediatedAdUnit = AdRevenueUtils.getReportPid( ad, mDAUInterstitialGamePlayConfig, false );
                            MaxReportManager.getInstance().reportPrice( mediatedAdUnit, actProfit );
                        }
                    }
                }
            });


            AmazonAdapter.getInstance(mContext).initMax(mDAUInterstitialGamePlayConfig, false, new AmazonAdapter.AmazonInitCallback() {
                @Override
                public void onInitComplete(String slotId, DTBAdResponse dtbAdResponse, AdError adError) {
                    if (interstitialGamePlayAd == null) return;
                    if (adError != null) {
                        interstitialGamePlayAd.setLocalExtraParameter("amazon_ad_error", adError);
                    }
                    if (dtbAdResponse != null) {
                        interstitialGamePlayAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                    }

                    if (!TextUtils.isEmpty(slotId)) {
                        interstitialGamePlayAd.setLocalExtraParameter("amazon_ad_inter_slotid", slotId);
                    }
                }

                @Override
                public void onInitFail(String slotId) {
                }});
        }

        log("Max loadGamePlayInterstitial");
        // Starts the first request; later calls reload even if an ad is ready.
        if(interstitialGamePlayAd != null){  //起始请求
            interstitialGamePlayAd.loadAd();
            interGamePlayStartTime=System.currentTimeMillis();
        } else {
            log("load error interstitialGamePlayAd is null");
        }
    }


    @Override
    public void loadVideo() {

        AdzConfig2 mAdzConfig = mDAUVideoConfig;
        VideoAdCallback listener = mDAUVideoListener;
        if(mAdzConfig == null || listener == null){
            return;
        }

        // The rewarded object, its listeners and the Amazon hook are set up once; later calls only
        // reload.
        if (null == rewardedAd) {
            rewardedAd = MaxRewardedAd.getInstance(mAdzConfig.adzUnionIdVals, (Activity)mContext);
            rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(final MaxAd maxAd) {
                    //上报请求

                    log(" Video toString : " + maxAd.toString());
                    // A success resets the doubling delay for the main video.
                    reloadVideoCount = 0;

                    mVideoLoadName = maxAd.getNetworkName();
                    log( " Video onAdLoaded networkName: " + mVideoLoadName );
                    // The game hears about the load before any report is sent.
                    mDAUVideoListener.onVideoAdLoaded();

                    if(TextUtils.equals(mVideoLoadName, NETWORKNAME)){   //Applovin Bidding
                        reportRequestAd(mDAUVideoConfig, false);
                        reportRequestAdScucess(mDAUVideoConfig, false, videoStartTime);
                    } else if(TextUtils.equals(mVideoLoadName, NETWORKNAME_EXCHANGE)){   //Applovin exchange
                        reportRequestAd(mDAUVideoConfig, true);
                        reportRequestAdScucess(mDAUVideoConfig, true, videoStartTime);
                    }

                    reportRotaRequestAd(mDAUVideoConfig);
                    reportRotaRequestAdSuccess(mDAUVideoConfig, videoStartTime);
                }

                @Override
                public void onAdLoadFailed(String s, final MaxError maxError) {
                    log(" video onAdLoadFailed  s : " + s + " getCode : " + maxError.getCode() + " getMessage : " + maxError.getMessage());
                    reportRequestAd(mDAUVideoConfig,false);
                    reportRequestAdError(mDAUVideoConfig,false,maxError.getCode(),maxError.getMessage(),videoStartTime);
                    reportRotaRequestAd(mDAUVideoConfig);
                    reportRotaRequestAdFail(mDAUVideoConfig,videoStartTime);

                    mDAUVideoListener.onVideoAdFailedToLoad(" code : " + maxError.getCode());
                    // Uses the same two retry modes as the interstitials, with
                    // reloadVideoForFailed for the doubling delay.
                    if (reloadAdType == 1){
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                log(" video failed reloadAd");
                                //广告请求失败后延时重新请求
                                rewardedAd.loadAd();
                                videoStartTime = System.currentTimeMillis();

                            }
                        }, DELAY_TIME);
                    } else if (reloadAdType == 2){
                        reloadVideoForFailed();
                    }
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    log(" video onAdDisplayed : ");
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    log(" video onAdClicked : ");
                    if(TextUtils.equals(mVideoLoadName, NETWORKNAME)){   //Applovin Bidding
                        reportClickAd(mDAUVideoConfig, false);
                    } else if(TextUtils.equals(mVideoLoadName, NETWORKNAME_EXCHANGE)){   //Applovin exchange
                        reportClickAd(mDAUVideoConfig, true);
                    }
                    mDAUVideoListener.onVideoAdClick();
                }
                @Override
                public void onRewardedVideoStarted(MaxAd maxAd) {
                    log(" video onRewardedVideoStarted : ");

                    // Shows are reported when playback starts, not in onAdDisplayed, and only for
                    // the AppLovin names. The close-time start is stored at the same moment.
                    mDAUVideoListener.onVideoStarted();
                    //上报展示
                    if(TextUtils.equals(mVideoLoadName, NETWORKNAME)){   //Applovin Bidding
                        //记录展示时间，关闭时上报
                        setVideoShowTime();

                        reportShowAd(mDAUVideoConfig, false);
                    } else if(TextUtils.equals(mVideoLoadName, NETWORKNAME_EXCHANGE)){   //Applovin exchange
                        //记录展示时间，关闭时上报
                        setVideoShowTime();

                        reportShowAd(mDAUVideoConfig, true);
                    }
                }
                @Override
                public void onRewardedVideoCompleted(MaxAd maxAd) {
                    log(" video onRewardedVideoCompleted : ");
                }

                @Override
                public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {

                    log(" video onUserRewarded : ");
                    // Reward and completion reach the game together when the reward is granted.
                    // canReportVideoCompleted limits the completion report to one per show.
                    mDAUVideoListener.onVideoRewarded("");
                    mDAUVideoListener.onVideoCompleted();

                    if(TextUtils.equals(mVideoLoadName, NETWORKNAME)){   //Applovin Bidding
                        reportVideoCompleted(mDAUVideoConfig, false);
                    } else if(TextUtils.equals(mVideoLoadName, NETWORKNAME_EXCHANGE)){   //Applovin exchange
                        reportVideoCompleted(mDAUVideoConfig, true);
                    }
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    log(" video onAdHidden : ");
                    // Goes through closeVideo, shared with the overlay's touch-close, so the game
                    // hears of the close once and the close time is reported once.
                    closeVideo();
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    log(" video onAdDisplayFailed : ");
                    // A display failure reloads at once without telling the game listener.
                    rewardedAd.loadAd();
                    videoStartTime = System.currentTimeMillis();
                }
            });

            // Same revenue handling as the other formats, using the main video's config and
            // network name.
            rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    if(ad != null && ad.getRevenue()>0){
                        //收益统计
                        AdRevenueTracker.PurchaseData stPData = new AdRevenueTracker.PurchaseData( ad.getRevenue(), PLATFORM, mDAUVideoConfig.adzCode, mVideoLoadName );
                        stPData.setPrecisionTypeStr( ad.getRevenuePrecision() );
                        AdRevenueTracker.getInstance().reportMaxAppPurchase(stPData);

                        String actProfit = PriceFormatter.formatPrice(ad.getRevenue() * 1e6);
                        if(TextUtils.equals(mVideoLoadName, NETWORKNAME)){   //Applovin Bidding
                            reportPrice(mDAUVideoConfig, actProfit, 1, false);
                        } else if(TextUtils.equals(mVideoLoadName, NETWORKNAME_EXCHANGE)){   //Applovin exchange
                            reportPrice(mDAUVideoConfig, actProfit, 1, true);
                        } else //网盟 Max收益
                        {
                            String mediatedAdUnit = AdRevenueUtils.getReportPid( ad, mDAUVideoConfig, false );
                            MaxReportManager.getInstance().reportPrice( mediatedAdUnit, actProfit );
                        }
                    }
                }
            });


//     使用amazon bidding参数
            AmazonAdapter.getInstance(mContext).initMax(mDAUVideoConfig, false, new AmazonAdapter.AmazonInitCallback() {
                @Override
                public void onInitComplete(String slotId, DTBAdResponse dtbAdResponse, AdError adError) {
                    if (rewardedAd == null) return;
                    if (adError != null) {
                        rewardedAd.setLocalExtraParameter("amazon_ad_error", adError);
                    }
                    if (dtbAdResponse != null) {
                        rewardedAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                    }

                    if (!TextUtils.isEmpty(slotId)) {
                        rewardedAd.setLocalExtraParameter("amazon_ad_video_slotid", slotId);
                    }
                }

                @Override
                public void onInitFail(String slotId) {

                }
            });
        }

        // Requests the first ad, and a new one on every later call.
        if(rewardedAd != null){
            rewardedAd.loadAd();
            videoStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void loadCustomVideo() {
        AdzConfig2 mAdzConfig = mDAUCustomVideoConfig;
        VideoAdCallback listener = mDAUCustomVideoListener;
        if(mAdzConfig == null || listener == null){
            return;
        }

        // The custom rewarded object is built once with its own listeners and revenue handling. No
        // Amazon hook is attached to it.
        if (null == customRewardedAd) {
            customRewardedAd = MaxRewardedAd.getInstance(mAdzConfig.adzUnionIdVals, (Activity)mContext);
            customRewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(final MaxAd maxAd) {
                    //上报请求

                    log(" customVideo toString : " + maxAd.toString());
                    reloadCustomVideoCount = 0;

                    mCustomVideoLoadName = maxAd.getNetworkName();
                    log( " customVideo onAdLoaded networkName: " + mCustomVideoLoadName );
                    mDAUCustomVideoListener.onVideoAdLoaded();

                    if(TextUtils.equals(mCustomVideoLoadName, NETWORKNAME)) {   //Applovin Bidding
                        log(" customVideo onAdLoaded Applovin Bidding");

                        reportRequestAd(mDAUCustomVideoConfig, false);
                        reportRequestAdScucess(mDAUCustomVideoConfig, false, customVideoStartTime);

                    } else if(TextUtils.equals(mCustomVideoLoadName, NETWORKNAME_EXCHANGE)){   //Applovin exchange

                        log(" customVideo onAdLoaded Applovin Exchange");

                        reportRequestAd(mDAUCustomVideoConfig, true);
                        reportRequestAdScucess(mDAUCustomVideoConfig, true, customVideoStartTime);
                    }

                    reportRotaRequestAd(mDAUCustomVideoConfig);
                    reportRotaRequestAdSuccess(mDAUCustomVideoConfig, customVideoStartTime);
                }

                @Override
                public void onAdLoadFailed(String s, final MaxError maxError) {
                    log(" customVideo onAdLoadFailed  s : " + s + " getCode : " + maxError.getCode() + " getMessage : " + maxError.getMessage());
                    reportRequestAd(mDAUCustomVideoConfig,false);
                    reportRequestAdError(mDAUCustomVideoConfig,false,maxError.getCode(),maxError.getMessage(),customVideoStartTime);
                    reportRotaRequestAd(mDAUCustomVideoConfig);
                    reportRotaRequestAdFail(mDAUCustomVideoConfig,customVideoStartTime);

                    mDAUCustomVideoListener.onVideoAdFailedToLoad(" code : " + maxError.getCode());
                    // Retries follow reloadAdType like the main video, with a separate failure
                    // count.
                    if (reloadAdType == 1){
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                log(" customVideo failed reloadAd");
                                //广告请求失败后延时重新请求
                                customRewardedAd.loadAd();
                                customVideoStartTime=System.currentTimeMillis();
                            }
                        }, DELAY_TIME);
                    } else if (reloadAdType == 2){
                        reloadCustomVideoForFailed();
                    }
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    log(" customVideo onAdDisplayed : ");
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    log(" customVideo onAdClicked : ");
                    if(TextUtils.equals(mCustomVideoLoadName, NETWORKNAME)) {   //Applovin Bidding
                        reportClickAd(mDAUCustomVideoConfig, false);
                    } else if(TextUtils.equals(mCustomVideoLoadName, NETWORKNAME_EXCHANGE)){   //Applovin exchange
                        reportClickAd(mDAUCustomVideoConfig, true);
                    }
                    mDAUCustomVideoListener.onVideoAdClick();
                }
                @Override
                public void onRewardedVideoStarted(MaxAd maxAd) {
                    log(" customVideo onRewardedVideoStarted : ");
                    // The show report is sent at playback start as for the main video, but no show
                    // time is stored, so closeCustomVideo sends no close-time report.
                    mDAUCustomVideoListener.onVideoStarted();


                    //上报展示
                    if(TextUtils.equals(mCustomVideoLoadName, NETWORKNAME)){   //Applovin Bidding
                        reportShowAd(mDAUCustomVideoConfig, false);
                    } else if(TextUtils.equals(mCustomVideoLoadName, NETWORKNAME_EXCHANGE)){   //Applovin exchange
                        reportShowAd(mDAUCustomVideoConfig, true);
                    }
                }
                @Override
                public void onRewardedVideoCompleted(MaxAd maxAd) {
                    log(" customVideo onRewardedVideoCompleted : ");
                }

                @Override
                public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                    log(" customVideo onUserRewarded : ");
                    mDAUCustomVideoListener.onVideoRewarded("");
                    mDAUCustomVideoListener.onVideoCompleted();

                    if(TextUtils.equals(mCustomVideoLoadName, NETWORKNAME)){   //Applovin Bidding
                        reportVideoCompleted(mDAUCustomVideoConfig, false);
                    } else if(TextUtils.equals(mCustomVideoLoadName, NETWORKNAME_EXCHANGE)){   //Applovin exchange
                        reportVideoCompleted(mDAUCustomVideoConfig, true);
                    }
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    log(" customVideo onAdHidden : ");
                    // Goes through closeCustomVideo, which reloads and notifies the game once per
                    // show.
                    closeCustomVideo();
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    log(" customVideo onAdDisplayFailed : ");
                    // A display failure reloads at once and restarts the timer; the game listener
                    // is not told.
                    log(" customVideo displayFailed reloadAd");
                    //展示失败后重新请求
                    customRewardedAd.loadAd();
                    customVideoStartTime=System.currentTimeMillis();
                }
            });

            customRewardedAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    if(ad != null && ad.getRevenue()>0){
                        //收益统计
                        AdRevenueTracker.PurchaseData stPData = new AdRevenueTracker.PurchaseData( ad.getRevenue(), PLATFORM, mDAUCustomVideoConfig.adzCode, mCustomVideoLoadName );
                        stPData.setPrecisionTypeStr( ad.getRevenuePrecision() );
                        AdRevenueTracker.getInstance().reportMaxAppPurchase(stPData);

                        String actProfit = PriceFormatter.formatPrice(ad.getRevenue() * 1e6);
                        if(TextUtils.equals(mCustomVideoLoadName, NETWORKNAME)){   //Applovin Bidding
                            reportPrice(mDAUCustomVideoConfig, actProfit, 1, false);
                        } else if(TextUtils.equals(mCustomVideoLoadName, NETWORKNAME_EXCHANGE)){   //Applovin exchange
                            reportPrice(mDAUCustomVideoConfig, actProfit, 1, true);
                        } else //网盟 Max收益
                        {
                            String mediatedAdUnit = AdRevenueUtils.getReportPid( ad,mDAUCustomVideoConfig , false );
                            MaxReportManager.getInstance().reportPrice( mediatedAdUnit, actProfit );
                        }
                    }
                }
            });
        }

        // Requests the first ad, and a new one on every later call.
        if(customRewardedAd != null) {  //首次请求
            customRewardedAd.loadAd();
            customVideoStartTime=System.currentTimeMillis();
        }
    }

    @Override
    public boolean isInterstitialReady(String adsDes){
        // adsDes is ignored; readiness comes only from the SDK object and is false before the
        // first load call.
        if ((interstitialAd != null) && (interstitialAd.isReady())) {
            log(" isInterstitialReady true : ");
            return true;
        }else {
            log(" isInterstitialReady false : ");
            return false;
        }
    }

    @Override
    public boolean isGamePlayInterstitialReady(String adsDes) {
        if ((interstitialGamePlayAd != null) && (interstitialGamePlayAd.isReady())) {
            log("isGamePlayInterstitialReady: true");
            return true;
        }else {
            log("isGamePlayInterstitialReady: false");
            return false;
        }
    }

    @Override
    public boolean isVideoReady() {
        // True only when the rewarded object exists and the SDK reports an ad ready.
        if ((rewardedAd != null) && (rewardedAd.isReady())) {
            log(" isVideoReady  true ");
            return true;
        }else {
            log(" isVideoReady  false ");
            return false;
        }
    }

    @Override
    public boolean isCustomVideoReady() {
        if ((customRewardedAd != null) && (customRewardedAd.isReady())) {
            log(" isCustomVideoReady  true ");
            return true;
        }else {
            log(" isCustomVideoReady  false ");
            return false;
        }
    }


    public void reSetCustomVideoConfig() {
        // Runs only after initCustomVideo. A new config is taken only when it is served by MAX and
        // is a different object (compared by reference), and it is then stored again through
        // initCustomVideo. The ad object already built is kept.
        if(mDAUCustomVideoConfig != null && mDAUCustomVideoListener != null){
            // Slot index 2 selects the custom video config; reSetVideoConfig uses index 0 for the
            // main video.
            VideoInterConfig newConfig = AdsFacade.getInstance().getVideoConfig(AdType.ADS_TYPE_VIDEO, 2);

            if (newConfig != null && newConfig.adzUnionType == UNION_TYPE_MAX){
                if (mDAUCustomVideoConfig != newConfig){
                    mDAUCustomVideoConfig = newConfig;
                    initCustomVideo(mDAUCustomVideoConfig, mContext, mDAUCustomVideoListener);
                }
            }
        }
    }

    public void reSetGamePlayInterstitialConfig(){
        if(mDAUInterstitialGamePlayConfig != null && mDAUInterstitialGamePlayListener != null){
            // Slot index 3 selects the game-play interstitial config; the main interstitial uses
            // index 0.
            InterstitialConfig newConfig = AdsFacade.getInstance().getIntersConfig(AdType.ADS_TYPE_INTERS, 3);
            if (newConfig != null && newConfig.adzUnionType == UNION_TYPE_MAX){

                if (mDAUInterstitialGamePlayConfig != newConfig){
                    log("Max reSetInterstitialConfig");
                    mDAUInterstitialGamePlayConfig = newConfig;
                    initGamePlayInterstitial(mDAUInterstitialGamePlayConfig, mContext, mDAUInterstitialGamePlayListener);
                }

            }
        }
    }

    public void reSetInterstitialConfig() {
        if(mDAUInterstitialConfig != null && mDAUInterstitialListener != null){
            // Same reference check as the other resets: an equal config object already stored
            // leads to no re-init.
            InterstitialConfig newConfig = AdsFacade.getInstance().getIntersConfig(AdType.ADS_TYPE_INTERS, 0);
            if (newConfig != null && newConfig.adzUnionType == UNION_TYPE_MAX){

                if (mDAUInterstitialConfig != newConfig){
                    mDAUInterstitialConfig = newConfig;
                    initInterstitial(mDAUInterstitialConfig, mContext, mDAUInterstitialListener);
                }
            }
        }
    }

    public void reSetVideoConfig() {
        if(mDAUVideoConfig != null && mDAUVideoListener != null){
            // Slot 0 is the main video config; a replacement goes through initVideo with the
            // existing context and listener.
            VideoInterConfig newConfig = AdsFacade.getInstance().getVideoConfig(AdType.ADS_TYPE_VIDEO, 0);
            if (newConfig != null && newConfig.adzUnionType == UNION_TYPE_MAX){

                if (mDAUVideoConfig != newConfig){
                    mDAUVideoConfig = newConfig;
                    initVideo(mDAUVideoConfig, mContext, mDAUVideoListener);
                }

            }
        }
    }

    @Override
    public void reSetConfig(Map<String, AdzConfig2> config) {
        // The base class updates first, then each format looks for a new MAX config, banner first.
        super.reSetConfig(config);

        reSetBannerConfig();
        reSetInterstitialConfig();
        reSetGamePlayInterstitialConfig();
        reSetVideoConfig();
        reSetCustomVideoConfig();
    }

    private void reSetBannerConfig() {
        // Acts only after a banner view exists, so a banner that was never loaded keeps its
        // original config.
        if(mDAUBannerListener == null || mDAUBannerConfig == null || bannerAdView == null){
            return;
        }

        // The banner takes any MAX config, even the same object, and is always rebuilt when one is
        // found.
        BannerConfig newConfig = AdsFacade.getInstance().getBannerConfig(AdType.ADS_TYPE_BANNER, 0);
        if (newConfig == null || newConfig.adzUnionType != UNION_TYPE_MAX){
            return;
        }

        // Rebuilding detaches, destroys and nulls the view, so loadBanner creates a new one with
        // the new unit id.
        mDAUBannerConfig = newConfig;

        if (null != bannerAdView) {
            ViewGroup bannerVG = (ViewGroup) bannerAdView.getParent();
            if (bannerVG != null) {
                bannerVG.removeView(bannerAdView);
            }
            bannerAdView.destroy();
            bannerAdView = null;
        }

        // initBanner keeps the existing container. loadBanner then builds and requests the new
        // view, and its onAdLoaded attaches it when the game wants a banner.
        initBanner(mDAUBannerConfig, mContext, mDAUBannerListener);
        loadBanner();
    }



    @Override
    public void showInterstitial( String adsDes) {
        log(" showInterstitial location : " + adsDes );
        if(mDAUInterstitialConfig == null){
            return;
        }
        // The platform request report (upType 5) is sent on every show attempt, whether or not an
        // ad is ready.
        reportPlatformRequest(mDAUInterstitialConfig);

        if ((interstitialAd != null) && (interstitialAd.isReady())) {

            // The overlay's touch-close calls closeInter, sharing the once-per-show guard with
            // onAdHidden.
            FullScreenViewManager.getInstance(mContext).addFullScreenView(new FullScreenViewManager.OnTouchCloseListener() {
                @Override
                public void onTouchCloseAd() {
                    closeInter();
                }
            });
            // Reset just before showAd, so the coming close notifies the game.
            isInterClose=false;
            interstitialAd.showAd();
        }
    }



    @Override
    public void showGamePlayInterstitial( String adsDes) {
        if(mDAUInterstitialGamePlayConfig == null){
            return;
        }
        log("showGamePlayInterstitial location: "+ adsDes );
        log("showGamePlayInterstitial isReady: " + (interstitialGamePlayAd != null && interstitialGamePlayAd.isReady()));
        // As with the main interstitial, the request report goes out before readiness is checked.
        reportPlatformRequest(mDAUInterstitialGamePlayConfig);

        if ((interstitialGamePlayAd != null) && (interstitialGamePlayAd.isReady())) {

            FullScreenViewManager.getInstance(mContext).addFullScreenView(new FullScreenViewManager.OnTouchCloseListener() {
                @Override
                public void onTouchCloseAd() {
                    closeInterGamePlay();
                }
            });

            // Reset just before showAd, so the next closeInterGamePlay call notifies the game.
            isInterGamePlayClose=false;
            interstitialGamePlayAd.showAd();
        }
    }

    @Override
    public void showVideo(String adsDes) {

        log(" showVideo isReady: " + (rewardedAd != null && rewardedAd.isReady()));
        // When no ad is ready, nothing happens and the game gets no callback. The overlay and
        // showAd run on the UI thread, which needs mContext to be an Activity.
        if ((rewardedAd != null) && (rewardedAd.isReady())) {
            ((Activity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    FullScreenViewManager.getInstance(mContext).addFullScreenView(new FullScreenViewManager.OnTouchCloseListener() {
                        @Override
                        public void onTouchCloseAd() {
                            log("video FullScreenView close");
                            closeVideo();
                        }
                    });
                    // Reset inside the UI-thread runnable, right before showAd, so the close
                    // helper runs its notification once for this show.
                    isVideoClose = false;
                    rewardedAd.showAd();
                }
            });

        }
    }

    @Override
    public void showCustomVideo() {
        log(" showVideo isReady: " + (customRewardedAd != null && customRewardedAd.isReady()));
        // Same UI-thread show path as showVideo, for the custom rewarded object and its own close
        // flag.
        if ((customRewardedAd != null) && (customRewardedAd.isReady())) {
            ((Activity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    FullScreenViewManager.getInstance(mContext).addFullScreenView(new FullScreenViewManager.OnTouchCloseListener() {
                        @Override
                        public void onTouchCloseAd() {
                            log( "video FullScreenView close" );
                            closeCustomVideo();
                        }
                    });
                    isCustomVideoClose = false;
                    customRewardedAd.showAd();
                }
            });

        }
    }

    @Override
    public boolean showHotSplash(){
        // Reports the platform request before trying. It returns true only when AppOpenAdManager
        // showed a hot-start ad.
        reportPlatformRequest(mDAUSplashConfig);
        if (!AppOpenAdManager.getInstance().showHotSplash()){
            return false;
        }
        return true;
    }

    //冷启动展示
    @Override
    public void showSplash( ){
        // Cold start. The start time is stamped before the load so the splash load reports measure
        // from here.
        splashStartTime = System.currentTimeMillis();
        // If AppOpenAdManager refuses to load, the splash listener gets the failure directly. A
        // successful load is shown by onAdLoaded when the config's hotsplash is not 1.
        if(! AppOpenAdManager.getInstance().loadSplash(mDAUSplashConfig.adzUnionIdVals)){
            if (mDAUSplashListener != null){
                mDAUSplashListener.onReceiveAdFailed("show splash error");
            }
        }
    }



    @Override
    public int getBannerHeight() {
        // Returns the pixel height computed in loadBanner once it is positive; until then the base
        // class answers.
        if (mBannerHeight > 0) return mBannerHeight;
        return super.getBannerHeight();

    }

    public void reportPlatformClick(AdzConfig2 config) {
        //上报点击
        String url = "";
        HashMap<String, Object> map1 = getReportMap(config);
        HashMap<String, Object> map2 = getReportMap(config);
        map1.put("platformId", PLATFORM);
        map2.put("platformId", PLATFORM);

        // Platform click report with upType 12, always under PLATFORM and without the one-shot
        // click flag.
        url = ReportManager2.getInstance().getParam(map1) + "&upType=12";
        ReportManager2.getInstance().reportSever(url);
        map2.put("upType", 12);
        EventReporter.getInstance().reportEventSever(map2);

    }

    public void reportPlatformRequest(AdzConfig2 config) {
        //上报请求
        String url = "";
        HashMap<String, Object> map1 = getReportMap(config);
        HashMap<String, Object> map2 = getReportMap(config);
        map1.put("platformId", PLATFORM);
        map2.put("platformId", PLATFORM);

        // Platform request report with upType 5, always under PLATFORM. The show methods call it
        // before checking readiness.
        url = ReportManager2.getInstance().getParam(map1) + "&upType=5";
        ReportManager2.getInstance().reportSever(url);

        map2.put("upType", 5);
        EventReporter.getInstance().reportEventSever(map2);
    }

    public void reportPlatformBack(AdzConfig2 config) {
        //上报返回
        String url = "";
        HashMap<String, Object> map1 = getReportMap(config);
        HashMap<String, Object> map2 = getReportMap(config);
        map1.put("platformId", PLATFORM);
        map2.put("platformId", PLATFORM);

        // Platform back report with upType 6, always under PLATFORM. Interstitial displays and hot
        // splash displays call it.
        url = ReportManager2.getInstance().getParam(map1) + "&upType=6";
        ReportManager2.getInstance().reportSever(url);

        map2.put("upType", 6);
        EventReporter.getInstance().reportEventSever(map2);
    }

    @Override
    public void openTestMode() {
        // Opens the SDK's mediation debugger for the application.
        AppLovinSdk.getInstance(AppHelper.getApplication()).showMediationDebugger();
    }

    @Override
    public void reportCustomVideoBack(){
        // Each of these six report hooks copies the config field into a local and returns when it
        // is null, so they do nothing before the matching init.
        VideoInterConfig mDAUCustomVideoConfig = this.mDAUCustomVideoConfig;
        if(null == mDAUCustomVideoConfig){
            return;
        }
        reportPlatformBack(mDAUCustomVideoConfig);
    }

    @Override
    public void reportCustomVideoClick(){
        VideoInterConfig mDAUCustomVideoConfig = this.mDAUCustomVideoConfig;
        if(null == mDAUCustomVideoConfig){
            return;
        }
        reportPlatformClick(mDAUCustomVideoConfig);
    }

    @Override
    public void reportCustomVideoRequest(){
        VideoInterConfig mDAUCustomVideoConfig = this.mDAUCustomVideoConfig;
        if(null == mDAUCustomVideoConfig){
            return;
        }
        reportPlatformRequest(mDAUCustomVideoConfig);
    }

    @Override
    public void reportVideoBack() {
        VideoInterConfig mDAUVideoConfig = this.mDAUVideoConfig;
        if(null == mDAUVideoConfig){
            return;
        }
        reportPlatformBack(mDAUVideoConfig);
    }
    @Override
    public void reportVideoClick(){
        VideoInterConfig mDAUVideoConfig = this.mDAUVideoConfig;
        if(null == mDAUVideoConfig){
            return;
        }
        reportPlatformClick(mDAUVideoConfig);
    }
    @Override
    public void reportVideoRequest(){
        VideoInterConfig mDAUVideoConfig = this.mDAUVideoConfig;
        if(null == mDAUVideoConfig){
            return;
        }
        reportPlatformRequest(mDAUVideoConfig);
    }

    private void setNumCount(String adzId, int upType) {
        AdzConfig2 config = null;
        // Finds the stored config whose adzId matches, checking banner, interstitial, game-play
        // interstitial, main video and custom video in that order; the first match wins.
        if(mDAUBannerConfig != null && TextUtils.equals(mDAUBannerConfig.adzId, adzId)){
            config = mDAUBannerConfig;
        } else if(mDAUInterstitialConfig != null && TextUtils.equals(mDAUInterstitialConfig.adzId, adzId)){
            config = mDAUInterstitialConfig;
        } else if(mDAUInterstitialGamePlayConfig != null && TextUtils.equals(mDAUInterstitialGamePlayConfig.adzId, adzId)){
            config = mDAUInterstitialGamePlayConfig;
        } else if(mDAUVideoConfig != null && TextUtils.equals(mDAUVideoConfig.adzId, adzId)){
            config = mDAUVideoConfig;
        } else if(mDAUCustomVideoConfig != null && TextUtils.equals(mDAUCustomVideoConfig.adzId, adzId)){
            config = mDAUCustomVideoConfig;
        }

        // Nothing is counted for ids with no matching config, for a missing limit string, or when
        // the limit string equals "0,0,0,0".
        if(config == null || config.timesLimit == null || TextUtils.equals(config.timesLimit, "0,0,0,0")){
            return;
        }

        // The key is adzType_adzId_all_N with N = upType - 1: request 1 gives 0, fill 2 gives 1,
        // show 3 gives 2 and click 4 gives 3. A show for a config of type 1 with id abc counts
        // under 1_abc_all_2.
        NumLimitManager.getInstance().setNumCount(config.adzType + "_" + config.adzId + "_" + "all" + "_" + (upType-1));
    }


    public void adsOnNewEvent(int event, AdzConfig2 config) {
        // Callers pass 0 for requests, 1 for fills, 2 for shows, 3 for clicks and 5 for
        // completions. Only 2, 3 and 5 produce an event; the rest return without effect.
        if(event == 2 || event == 3 || event == 5) {
            HashMap<String, Object> mMap = new HashMap<>();
            mMap.put("jhsdk", "max");
            mMap.put("appId", AdsFacade.getInstance().appId);
            mMap.put("platId", PLATFORM);
            mMap.put("adzId", config.adzId);
            mMap.put("setId", config.setId);
            mMap.put("flowGroupId", config.flowGroupId);
            mMap.put("rotaId", config.rotaId);
            mMap.put("adzCode", config.adzCode);
            // Only show events carry the ad type.
            if (event == 2){
                mMap.put("adz_type", config.adzType);
            }
            mMap.putAll(StatEventConfig.getInstance().getGameInfo());
            // The event name is taken from eventNames by index, so that array needs at least six
            // entries for completion events.
            OnlineConfig.onNewEvent(AnalyticsHelper2.eventNames[event], mMap, new int[]{1, 4});
        }
    }
}
