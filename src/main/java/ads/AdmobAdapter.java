/*
 * Bridges the Google Mobile Ads SDK to the app's AdsSdkBase contract for seven ad slots: normal
 * and collapsible banners, regular and gameplay interstitials, a rewarded video, a rewarded
 * interstitial ("insert video") and a custom rewarded video, plus app-open splash through
 * AdmobAppOpenManager. Each slot runs init (store config, listener and unit id), then load (held
 * back by a needLoad flag until SDK init succeeds), then SDK callback, show, and close, which
 * starts the next load. Loads and retries are posted to mHandler, so startRquestAds must run
 * first. Every report* method sends a query string to ReportManager2 and a map to EventReporter,
 * both tagged with an upType code.
 */
package ads;

import app.ads.AppUtils;
import app.ads.EventTracker;
import app.ads.PriceFormatter;
import app.ads.dispatch.ErrorReporting;
import app.ads.dispatch.TextBuilders;
import app.ads2.AdRevenueTracker;
import app.ads2.ErrorMsgManager;
import app.ads2.FullScreenViewManager;
import app.ads2.NumLimitManager;
import app.ads2.UserStatsUtils;
import app.config.NetworkChecker;
import app.ui.BannerLayout;

import ad.video.AdUtils;

import ads.adapter.AdmobAppOpenManager;
import ads.adapter.AdmobInitManager;
import ads.adapter.AdmobRequestHelper;
import ads.config.BannerConfig;
import ads.config.InterstitialConfig;
import ads.config.AdzConfig2;
import ads.config.SplashConfig;
import ads.config.VideoInterConfig;
import ads.config2.AdType;

import ads2.AdsFacade;
import ads2.EventReporter;
import ads2.ReportManager2;

import app.core.AppHelper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.statistic.StatEventConfig;
import com.common.route.WelcomeActRoute;
import com.google.ads.ReportManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import com.synovan.adapters.AmazonAdapter;
import com.synovan.adapters.AppInitManager;

import ads.listener.AdCallback2;
import ads.listener.AdListener3;
import ads.listener.SplashAdListener;
import ads.listener.VideoAdCallback;

import analytics.AnalyticsHelper;
import analytics.AnalyticsHelper2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import com.google.android.gms.ads.AdListener;

/**
 * A lazily created singleton whose many mutable fields are shared by SDK callbacks, runnables
 * posted to mHandler and the public AdsSdkBase methods. Each slot owns its own config, listener,
 * loaded flag, close guard, mediation adapter name and start time. The slots share mContext,
 * mHandler, adPid, mBannerHeight, mIntersCloseTime and videoShowTime, so work on one slot can
 * change what another slot sees.
 */
public class AdmobAdapter extends AdsSdkBase {
    /**
     * Compared with ResponseInfo.getMediationAdapterClassName() after each fill. When the fill
     * came from this class name, the request, success, show, click, completion and price reports
     * in this class fire. For a fill from any other mediated adapter, most of those reports are
     * skipped, and the price goes to ReportManager instead of reportPrice.
     */
    static String ADMOB_ADAPTER_NAME = "com.google.ads.mediation.admob.AdMobAdapter";
    private static int TIME_OUT = 3000;
    private static long ONE_HOUR_TIME = 3600;
    /**
     * Thresholds for handleAdsLevel, read in parallel with ads_clcik_levels by index. A persisted
     * counter that lands exactly on nums[i] emits level levels[i]. For example, the 10th counted
     * event is index 3 and gives level 4, and the 500th gives level 9. Counts between thresholds
     * emit nothing.
     */
    private static final int[] ads_clcik_nums = {1,3,5,10,20,50,100,200,500,1000};
    private static final int[] ads_clcik_levels = {1,2,3,4,5,6,7,8,9,10};
    /**
     * Sent as platId in the analytics events and as platformId in every report map and purchase
     * record, so all data from this adapter carries the same platform tag.
     */
    private static int platformId = 108;

    /**
     * singleton
     */
    public static volatile AdmobAdapter instance;
    /**
     * Scratch output of getAppIdPid. Each init method copies it at once into its own slot field
     * (mInterPid, mGamePlayInterPid, mVideoIds, mInsertVideoIds, mCustomVideoIds, or a local pid
     * for banners), because the next init call for any slot overwrites it.
     */
    public String adPid = null;
    public static String TestDevicesId;
    /**
     * 显示在第几个，从0开始
     */
    static int mAdPos = 0;
    /**
     * The mAdPos used by the previous layout pass. When it differs, initBannerLayout empties the
     * banner container before attaching the view it needs.
     */
    private int lastBannerPos = 0;
    /**
     * Full-screen overlay added once to the Activity's content by whichever banner init runs
     * first. bottomContainer is created lazily inside it by initBannerLayout.
     */
    private RelativeLayout parentLayout;//screen layout
    private RelativeLayout bottomContainer;
    /**
     * Pixel height of the adaptive banner size. Both initBanner and initCollaspBanner write it, so
     * it holds the value from whichever ran last. getBannerHeight and the fixed-height layout
     * params read it.
     */
    private int mBannerHeight;//广告高
    private int mBannerDstY;//y轴偏移值
    private Context mContext;
    private BannerLayout mBannerCantiner;  //普通的banner
    /**
     * Each AdView is replaced by reSet*Config, and the collapsible one also by closeCollaspBanner.
     * Code that captured an older view should read these fields again rather than keep a
     * reference.
     */
    AdView mBanner = null;//banner实例
    AdView mCollaspBanner = null;//折叠banner实例
    String mBannerLoadName;
    String mCollaspBannerLoadName;
    private String mBannerAdzId;
    private String mInterAdzId;
    private String mInterGamePlayAdzId;
    private String mVideoAdzId;
    private String mInterPid;
    private String mGamePlayInterPid;
    private InterstitialAd mInterstitialAd = null;
    private InterstitialAd mInterstitialAdGamePlay = null;
    private RewardedAd mVideoAd ;
    private Timer mTimer;
    private TimerTask mTimerTask;

    BannerConfig mDAUBannerConfig;
    private AdCallback2 mDAUBannerListener;
    private BannerConfig mDAUCollaspBannerConfig;
    private AdCallback2 mDAUCollaspBannerListener;
    private InterstitialConfig mDAUInterstitialConfig;
    private InterstitialConfig mDAUInterstitialGamePlayConfig;
    private AdListener3 mDAUInterstitialListener;
    private AdListener3 mDAUInterstitialGamePlayListener;
    private InterstitialAdLoadCallback mInterAdLoadListener;
    private InterstitialAdLoadCallback mGamePlayInterAdLoadListener;
    /**
     * Time in ms of the last close of either interstitial kind. Both show methods return early
     * within 2000 ms of it, so closing one kind also blocks the other for two seconds.
     */
    private long mIntersCloseTime;
    /**
     * Close guards, one per full-screen slot. Each is set true on the first close so that the SDK
     * dismissal and the tap-to-close overlay cannot both run the close path. Each is reset to
     * false just before that slot's show call.
     */
    private boolean isInterClose = false;
    private boolean isGamePlayInterClose = false;
    private boolean isVideoClose = false;
    private boolean isCustomVideoClose = false;
    /**
     * Set by the banner listeners on load or failure. showBanner refuses to attach a view whose
     * flag is false, and closeCollaspBanner clears the collapsible flag before destroying its
     * view.
     */
    boolean mBannerLoaded = false;
    boolean mCollaspBannerLoaded = false;
    /**
     * Remembers that the game asked for a banner. When it is true, a later onAdLoaded shows the
     * banner at once, and pause/resume act on the current banner. hiddenBanner clears it.
     */
    boolean mGameShowBanner = false; //手动调用展示时为true，隐藏时为false
    private String mVideoIds = "";
    private String mVideoLoadName;
    private boolean mVideoLoaded = false;
    private boolean isTimeOut = false;
    private int downNumber = 5;
    private String mIntersLoadName;
    private String mGamePlayIntersLoadName;

    private VideoInterConfig mDAUVideoConfig;
    private VideoAdCallback mDAUVideoListener;
    private SplashConfig mDAUSplashconfig;
    private SplashAdListener mDAUSplashListener;
    /**
     * Stays false until AdmobInitManager reports success in initAdmobSDK. Every load* method
     * returns early while it is false, and reSet*Config does nothing.
     */
    private boolean mMobileAdsInit = false;
    private boolean isHighMemorySDK = false;
    /**
     * Per adzId click state, filled by reportShowAd and reportClickAd. A missing key means no show
     * was reported, so a click is dropped. false means shown but not yet clicked, so the next
     * click is reported in full. true means already clicked, so later clicks only send a reClick
     * event.
     */
    private Map<String,Boolean> clickMap = new HashMap<>();
    /**
     * One-shot gates. reportShowAd arms video completion, reportRequestAd arms the request-error
     * report, and reportRequestAdScucess arms the show-error report. Each consumer clears its own
     * gate, so at most one such report follows each arming.
     */
    public boolean canReportVideoCompleted = false;
    public boolean canReportRequestError = false;
    public boolean canReportShowError = false;
    boolean mHasBannerClick = false;//是否点击过banner
    boolean mHasCollaspBannerClick = false;//是否点击过折叠banner
    /**
     * Delay in ms before retrying an interstitial after a failed load, used by reloadInters and
     * reloadIntersGamePlay.
     */
    private int DELAY_TIME = 30000;
    /**
     * True while a failure retry runnable is pending. A show attempt that finds no ad uses this to
     * cancel the pending retry and run it at once instead of waiting out the 30 s.
     */
    private boolean isInterWaitLoad = false;
    private boolean isInterGamePlayWaitLoad = false;
    private boolean mInterload = false;
    private boolean mInterGamePlayload = false;
    /**
     * Show times in whole seconds, set only for fills from ADMOB_ADAPTER_NAME. 0 means no close
     * time is pending. The close paths reset them to 0 after reporting, so each show is reported
     * at most once. videoShowTime is shared by the rewarded video and the rewarded interstitial.
     */
    private long intersShowTime = 0;
    private long gamePlayIntersShowTime = 0;
    private long videoShowTime = 0;
    /**
     * Record that the game asked for a load, even if it asked before SDK init. onInitSucceed
     * replays every load whose flag, config and listener are all set. In this class they are only
     * ever set to true.
     */
    private boolean needLoadBanner = false;
    private boolean needLoadCollaspBanner = false;
    private boolean needLoadInters = false;
    private boolean needLoadGameInters = false;
    private boolean needLoadVideo = false;
    private boolean needLoadInterVideo = false;
    private boolean needLoadCustomVideo = false;

    private boolean mVideoComplete = false;
    //插屏视频
    private String mInsertVideoAdzId;
    private String mInsertVideoIds = "";
    private String mInsertVideoLoadName;
    private boolean isInsertVideoClose = false;
    private RewardedInterstitialAd mInsertVideoAd = null;
    private boolean mInsertVideoLoaded = false;
    private boolean mInsertVideoComplete = false;
    private VideoInterConfig mDAUInsertVideoConfig;
    private VideoAdCallback mDAUInsertVideoListener;

    //自定义视频
    private String mCustomVideoAdzId;
    private String mCustomVideoIds = "";
    private String mCustomVideoLoadName;
    private boolean mCustomVideoLoaded = false;
    private boolean mCustomVideoComplete = false;
    private RewardedAd mCustomVideoAd = null;
    private VideoInterConfig mDAUCustomVideoConfig;
    private VideoAdCallback mDAUCustomVideoListener;

    /**
     * Upper limit in seconds for every duration reported by the request and fill reports. A longer
     * measured time is sent as 300.0.
     */
    private final double limitTime=300;
    /**
     * Epoch ms, kept as doubles for the fill-time arithmetic. Each is set when its load is posted
     * and read by the load callbacks to compute fill or failure time. The initial value is
     * construction time, which covers callbacks that arrive before any load was posted.
     */
    private double splashStartTime = System.currentTimeMillis();
    double bannerStartTime = System.currentTimeMillis();
    double collaspBannerStartTime = System.currentTimeMillis();
    private double interStartTime = System.currentTimeMillis();
    private double interGamePlayStartTime = System.currentTimeMillis();
    private double videoStartTime = System.currentTimeMillis();
    private double videoInterStartTime = System.currentTimeMillis();
    private double customVideoStartTime = System.currentTimeMillis();

    /**
     * Keeps the context and creates the main-looper Handler. Every load, delayed retry,
     * collapsible rebuild and interstitial countdown posts to mHandler, so this must run before
     * any of them, or those calls fail on a null handler.
     */
    @Override
    public void startRquestAds(Context context) {
        this.mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
        ErrorMsgManager.getInstance().init();
    }

    /**
     * singleton
     */
    public static AdsSdkBase getInstance() {
        // Double-checked locking on the volatile field. The unlocked first check skips
        // synchronization once the instance exists, and the second check inside the lock stops two
        // threads racing past the first check from each creating an instance.
        if(instance == null)
        {
            synchronized (AdmobAdapter.class) {
                if(instance == null)
                {
                    instance = new AdmobAdapter();
                }
            }
        }
        return instance;
    }

    /**
     * 展示广告banner
     */
    @Override
    public void showBanner(int pos, boolean msHighMemory, int ms) {
        this.isHighMemorySDK = msHighMemory;
        showBanner(pos);
    }

    @Override
    public void showBanner(int pos, boolean msHighMemory) {
        this.isHighMemorySDK = msHighMemory;
        showBanner(pos);
    }
    @Override
    public void setBannerDstY(final int dstY) {
        // Negative or zero offsets are stored as 0, so mBannerDstY is never negative.
        if (dstY > 0) {
            this.mBannerDstY = dstY;
        } else {
            this.mBannerDstY = 0;
        }

    }
    /**
     * Normal banner requests go through the helper with the slot config, so any config-driven
     * extras are included. Collapsible banners use getCollaspBannerRequest instead.
     */
    final AdRequest getBannerRequest(Context context, AdzConfig2 config) {
        return AdmobRequestHelper.getInstance().getBannerRequestWithBundle(context, null,config);
    }

    final AdRequest getCollaspBannerRequest(Context context) {
        // The "collapsible"="bottom" extra asks the Mobile Ads SDK to serve this request as a
        // collapsible banner anchored to the bottom edge.
        HashMap<String, Object> map = TextBuilders.singletonMap("collapsible", "bottom");
        return AdmobRequestHelper.getInstance().getRequest(context, map);
    }

    /**
     * Plain request with no extras. The rewarded video, rewarded interstitial, custom video and
     * hot splash use it.
     */
    private AdRequest getRequest(Context context)
    {
        return AdmobRequestHelper.getInstance().getRequest(context, null);
    }

    /**
     * Close time in seconds is now minus the show time, capped at 3600. For example, a show at
     * 1000 s and a close at 1045 s gives 45. Nothing is reported when no AdMob-filled show is
     * pending (videoShowTime 0) or when the clock went backwards. Clearing videoShowTime makes the
     * report one-shot.
     */
    private void reportVideoCloseTime(AdzConfig2 config) {
        int videoCloseTime = PriceFormatter.toInt(System.currentTimeMillis()/1000 - videoShowTime,0);
        if (videoCloseTime > 3600) {
            videoCloseTime = 3600;
        }
        if (videoShowTime != 0 && videoCloseTime >= 0) {
            videoShowTime = 0;
            reportIntersClose(config,videoCloseTime);
        }
    }

    private void setVideoShowTime() {
        videoShowTime = System.currentTimeMillis()/1000;
    }


    /**
     * Sends an error analytics event named by eventNames[id]. Only ids 6 (request error) and 7
     * (show error) are passed in this class. The map repeats the config's placement ids and adds
     * the SDK error code and message, plus the game info from StatEventConfig.
     */
    public void adsOnNewEventError(int id, AdzConfig2 config, int code, String message) {
        HashMap<String, Object> eventMap = TextBuilders.singletonMap("jhsdk", "admob");
        eventMap.put("appId", AdsFacade.getInstance().appId);
        eventMap.put("adzId", config.adzId);
        eventMap.put("setId", config.setId);
        eventMap.put("flowGroupId", config.flowGroupId);
        eventMap.put("rotaId", config.rotaId);
        eventMap.put("platId", platformId);
        eventMap.put("adzCode", config.adzCode);
        eventMap.put("adzErrorCode", code);
        eventMap.put("adzErrorMsg", message);

        eventMap.putAll(StatEventConfig.getInstance().getGameInfo());
        OnlineConfig.onNewEvent(AnalyticsHelper2.eventNames[id], eventMap, new int[]{1, 4});
    }

    public void adsOnNewEvent(int id, AdzConfig2 config) {
        adsOnNewEvent(id, config, 0);
    }

    //只上报展示(2)、点击(3)、视频完成(5)事件
    public void adsOnNewEvent(int id, AdzConfig2 config, int reClick) {
        if (id == 2 || id == 3 || id == 5) {
            HashMap<String, Object> eventMap = TextBuilders.singletonMap("jhsdk", "admob");
            eventMap.put("appId", AdsFacade.getInstance().appId);
            eventMap.put("platId", platformId);
            eventMap.put("adzId", config.adzId);
            if (id == 2) {
                eventMap.put("adz_type", config.adzType);
            }
            if (id == 3) {
                eventMap.put("reClick", reClick);
            }
            eventMap.put("setId", config.setId);
            eventMap.put("flowGroupId", config.flowGroupId);
            eventMap.put("rotaId", config.rotaId);
            eventMap.put("adzCode", config.adzCode);
            eventMap.putAll(StatEventConfig.getInstance().getGameInfo());
            OnlineConfig.onNewEvent(AnalyticsHelper2.eventNames[id], eventMap, new int[]{1, 4});
        }
    }

    /**
     * Builds a new normal-banner AdView without loading it; loadBanner starts the load. mContext
     * must be an Activity, because the shared overlay is added with addContentView. Config and
     * listener are stored before the unit-id check. So when adzUnionIdVals is null or only commas,
     * the method returns with the config stored while mBanner still holds the previous view, or
     * null.
     */
    @Override
    public void initBanner(BannerConfig config, Context context, AdCallback2 listener) {
        //初始化必要操作
        this.mContext = context;
        mDAUBannerConfig = config;
        mDAUBannerListener = listener;
        mBannerAdzId = config.adzId;
        if (parentLayout == null) {
            parentLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams scrParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((Activity) mContext).addContentView(parentLayout, scrParam);
        }

        //-------------init banner-------------------
        BannerAdListener2 bannerListener = new BannerAdListener2(this,config,listener,context);
        if (!getAppIdPid(config.adzUnionIdVals)) {
            return;
        }

        String pid = adPid;
        AdSize adSize;
        //添加并初始化banner广告
        mBanner = new AdView(context);
        mBanner.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                if (adValue != null && adValue.getValueMicros() > 0) {
                    // Revenue arrives in micros and is turned into currency units, for example
                    // 2500 micros gives 0.0025. The config is the one captured at init, but
                    // mBannerLoadName is read when the event fires, so the price follows the
                    // adapter of the latest fill.
                    AdRevenueTracker.PurchaseData purchaseData = new AdRevenueTracker.PurchaseData(adValue.getValueMicros() / 1e6, platformId, config.adzCode,mBannerLoadName);
                    purchaseData.setPrecisionType(adValue.getPrecisionType());
                    AdRevenueTracker.getInstance().reportAdmobAppPurchase(purchaseData);
                    String price = PriceFormatter.formatPrice(adValue.getValueMicros());

                    // AdMob's own fills report the formatted price directly with priceType 1. For
                    // other mediated adapters, the price is attached to the show id values
                    // ReportManager holds for this adzId, or saved for later when none are
                    // recorded yet.
                    if (TextUtils.equals(mBannerLoadName,ADMOB_ADAPTER_NAME)) {
                        reportPrice(config, price, 1);
                    } else {
                        String idvList = ReportManager.getInstance().getShowIdValue(config.adzId);
                        if(!TextUtils.isEmpty(idvList)) {
                            ReportManager.getInstance().reportPrice(idvList,price);
                        } else {
                            ReportManager.getInstance().saveShowPrice(config.adzId,price);
                        }
                    }
                }
            }
        });

        mBanner.setAdUnitId(pid);
        // Portrait sizes the adaptive banner from the screen width (see getAdSize). Landscape uses
        // a fixed 360 dp width, which matches the 360 dp container width initBannerLayout uses in
        // landscape.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            adSize  = getAdSize(AppUtils.getScreenWidth(mContext));
        }
        else {
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext,360);
        }
        // Saved in pixels for the layout code, which uses it as the fixed container height for
        // normal banners.
        mBannerHeight = adSize.getHeightInPixels(context);
        mBanner.setAdSize(adSize);
        mBanner.setAdListener(bannerListener);

        AmazonAdapter.getInstance(mContext).initAdmob(mDAUBannerConfig);
    }


    /**
     * Picks the ad unit id from a comma-separated list. A single element is used as it is. With
     * two or more elements the second one is used, so "a,b" and "a,b,c" both give "b". A null
     * input, or a string of only commas (which String.split turns into an empty array), returns
     * false and leaves adPid unchanged.
     */
    private boolean getAppIdPid(String pid){
        if(pid == null)return false;
        String[] ids = pid.split(",");
        if(ids.length==0)return false;
        if(1 == ids.length){
            adPid = ids[0];
        }else {
            adPid = ids[1];
        }
        return true;
    }

    /**
     * Converts the pixel width to dp for the adaptive size. The width is capped at 1536 px and
     * then divided by the display density. For example, 1080 px at density 2.75 gives 392 dp,
     * while 2000 px at density 3 is capped to 1536 and gives 512 dp.
     */
    private AdSize getAdSize(int width) {

        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        WindowManager windowManager =
                (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        width = width > 1536 ? 1536 : width;
        int adWidth = (int)(width/outMetrics.density);
        // Step 3 - Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext,adWidth);
    }

    /**
     * A hidden collapsible banner is destroyed and detached instead of paused. A new view is
     * built on the same field and loaded 3 s later.
     */
    private void closeCollaspBanner(){
        // Callers check that mCollaspBanner is non-null. Clearing mCollaspBannerLoaded right after
        // destroy stops showBanner from attaching the dead view during the 3 s gap. The delayed
        // runnable reads the stored config, context and listener when it runs, so a reset in
        // between is picked up.
        ViewGroup parentView = (ViewGroup) mCollaspBanner.getParent();
        mCollaspBanner.destroy();
        mCollaspBannerLoaded = false;
        if (parentView != null) {
            parentView.removeView(mCollaspBanner);
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initCollaspBanner(mDAUCollaspBannerConfig, mContext, mDAUCollaspBannerListener);
                loadCollaspBanner();
            }
        }, 3000);
    }

    /**
     * 加载Banner广告
     */
    @Override
    public void loadBanner() {
        // The request is recorded before the guard so that onInitSucceed can replay it if the SDK
        // is not ready yet. loadAd runs on the main looper. bannerStartTime is taken after loadAd
        // returns and is the base for the fill or failure time the banner listener reports.
        needLoadBanner = true;
        if (!mMobileAdsInit || mDAUBannerConfig == null || mDAUBannerListener == null || mBanner == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mBanner.loadAd(getBannerRequest(mContext,mDAUBannerConfig));
                bannerStartTime = System.currentTimeMillis();
            }
        });
    }

    /**
     * Configures AdmobAppOpenManager for cold or hot splash. A hot splash (hotsplash 1) uses the
     * shared request helper, and any other value uses a bare AdRequest. The app-open events come
     * back through splashAdListener. Nothing is loaded here: showSplash loads a cold splash, and
     * initAndLoadHotSplash loads a hot one.
     */
    @Override
    public void initSplash(ViewGroup adRootLayout, SplashConfig config, Context context, SplashAdListener listener) {
        mDAUSplashListener = listener;
        mDAUSplashconfig = config;
        if(config.hotsplash!=1){
            AdmobAppOpenManager.getInstance().setRequest(new AdRequest.Builder().build());
        }else {
            AdmobAppOpenManager.getInstance().setRequest(getRequest(context));
        }
        AdmobAppOpenManager.getInstance().initSplash(context,config);
        AdmobAppOpenManager.getInstance().setAdListener(splashAdListener);
        AdmobAppOpenManager.getInstance().setRequestOutTime((int) config.reqOutTime);
    }

    @Override
    public void initAndLoadHotSplash(ViewGroup adRootLayout, SplashConfig config, Context context, SplashAdListener listener) {
        // Configures, restarts the splash timer and starts the hot-splash load. showHotSplash
        // later displays the result.
        initSplash(adRootLayout, config,context,listener);
        splashStartTime = System.currentTimeMillis();
        AdmobAppOpenManager.getInstance().loadHotSplash(config.adzUnionIdVals);
    }

    @Override
    public void showSplash() {
        // Needs initSplash to have run first, because mDAUSplashconfig is read without a null
        // check. When AdmobAppOpenManager refuses to start the load, the game's listener gets a
        // failure at once. Otherwise success, timeout and failure arrive later through
        // splashAdListener.
        splashStartTime = System.currentTimeMillis();
        if(!AdmobAppOpenManager.getInstance().loadSplash(mDAUSplashconfig.adzUnionIdVals)){
            if(mDAUSplashListener!=null) {
                mDAUSplashListener.onReceiveAdFailed("show splash error");
            }
        }
    }

    @Override
    public boolean showHotSplash() {
        // A platform request (upType 5) is reported on every call, whether or not an ad was ready.
        // The return value is just what AdmobAppOpenManager.showHotSplash returned.
        reportPlatformRequest(mDAUSplashconfig);
        if (!AdmobAppOpenManager.getInstance().showHotSplash()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void removeSplash(Context context) {
    }

    /**
     * Mirrors initBanner for the collapsible AdView: same overlay, same unit-id rule, same revenue
     * routing, keyed on mCollaspBannerLoadName. It also overwrites mBannerHeight. No load happens
     * here; loadCollaspBanner, closeCollaspBanner and reSetCollaspBannerConfig start loads.
     */
    @Override
    public void initCollaspBanner(BannerConfig config, Context context, AdCallback2 listener) {
        //初始化必要操作
        this.mContext = context;
        mDAUCollaspBannerConfig = config;
        mDAUCollaspBannerListener = listener;
        if (parentLayout == null) {
            parentLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams scrParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((Activity) mContext).addContentView(parentLayout, scrParam);
        }
        //-------------init banner-------------------
        CollapsibleBannerAdListener bannerListener = new CollapsibleBannerAdListener(this,config,listener,context);
        if (!getAppIdPid(config.adzUnionIdVals)) {
            return;
        }

        String pid = adPid;
        AdSize adSize;
        //添加幷初始化banner广告
        mCollaspBanner = new AdView(context);
        mCollaspBanner.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                if (adValue != null && adValue.getValueMicros() > 0) {
                    AdRevenueTracker.PurchaseData purchaseData = new AdRevenueTracker.PurchaseData(adValue.getValueMicros() / 1e6, platformId, config.adzCode,mCollaspBannerLoadName);
                    purchaseData.setPrecisionType(adValue.getPrecisionType());
                    AdRevenueTracker.getInstance().reportAdmobAppPurchase(purchaseData);
                    String price = PriceFormatter.formatPrice(adValue.getValueMicros());

                    if (TextUtils.equals(mCollaspBannerLoadName,ADMOB_ADAPTER_NAME)) {
                        reportPrice(config, price, 1);
                    } else {
                        String idvList = ReportManager.getInstance().getShowIdValue(config.adzId);
                        if(!TextUtils.isEmpty(idvList)) {
                            ReportManager.getInstance().reportPrice(idvList,price);
                        } else {
                            ReportManager.getInstance().saveShowPrice(config.adzId,price);
                        }
                    }
                }
            }
        });
        mCollaspBanner.setAdUnitId(pid);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            adSize = getAdSize(AppUtils.getScreenWidth(mContext));
        }
        else {
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext,360);
        }

        mBannerHeight = adSize.getHeightInPixels(context);
        mCollaspBanner.setAdSize(adSize);
        mCollaspBanner.setAdListener(bannerListener);
    }

    /**
     * Stores config and listener, even null ones, before checking them. Only playinters 0 sets up
     * the unit id and a new load callback. With any other value, mInterPid and
     * mInterAdLoadListener keep their earlier values, and loadInterstitial does nothing while
     * either is null.
     */
    @Override
    public void initInterstitial(InterstitialConfig config, Context context, AdListener3 listener) {
        this.mContext = context;
        mDAUInterstitialConfig = config;
        mDAUInterstitialListener = listener;
        if (config == null || listener == null) {
            return;
        }
        if (config.playinters == 0) {
            if (!getAppIdPid(config.adzUnionIdVals)) {
                return;
            }
            mInterPid = adPid;
            mInterAdzId = config.adzId;
            mInterAdLoadListener = addInterAdLoadListener(listener);
        }
        AmazonAdapter.getInstance(mContext).initAdmob(mDAUInterstitialConfig);
    }

    /**
     * Gameplay counterpart of initInterstitial. Its unit id and callback are set up only when
     * playinters is 3.
     */
    @Override
    public void initGamePlayInterstitial(InterstitialConfig config, Context context, AdListener3 listener) {
        this.mContext = context;
        mDAUInterstitialGamePlayConfig = config;
        mDAUInterstitialGamePlayListener = listener;
        if (config == null || listener == null) {
            return;
        }
        if (config.playinters == 3) {
            if (!getAppIdPid(config.adzUnionIdVals)) {
                return;
            }
            mGamePlayInterPid = adPid;
            mInterGamePlayAdzId = config.adzId;
            mGamePlayInterAdLoadListener = addGamePlayInterAdLoadListener(listener);
        }
        AmazonAdapter.getInstance(mContext).initAdmob(mDAUInterstitialGamePlayConfig);
    }

    /**
     * Stores the unit id for the rewarded video and marks the slot not loaded. A previously loaded
     * mVideoAd stays referenced, but isVideoReady and showVideo treat it as unavailable until the
     * next onAdLoaded.
     */
    @Override
    public void initVideo(VideoInterConfig config, Context context, VideoAdCallback listener) {
        this.mContext = context;
        mDAUVideoConfig = config;
        mDAUVideoListener = listener;
        if (mDAUVideoConfig == null || mDAUVideoListener == null) {
            return;
        }

        if (!getAppIdPid(mDAUVideoConfig.adzUnionIdVals)) {
            return;
        }
        mVideoAdzId = mDAUVideoConfig.adzId;
        mVideoIds = adPid;
        mVideoLoaded = false;
    }

    /**
     * One shared callback for every rewarded-video load. On success it stores the ad, records
     * which mediation adapter filled it, notifies the game, reports the fill, and then attaches
     * revenue and full-screen callbacks to this ad instance. Rota fill success and the rota
     * request are always reported, while the request and fill-success pair is reported only for
     * AdMob's own fills.
     */
    public RewardedAdLoadCallback videoLoadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(RewardedAd ad) {
            mVideoLoaded = true;
            mVideoAd = ad;
            mVideoLoadName = "";
            if (mVideoAd.getResponseInfo() != null) {
                mVideoLoadName = mVideoAd.getResponseInfo().getMediationAdapterClassName();
            }
            String loadName = mVideoLoadName;
            mDAUVideoListener.onVideoAdLoaded();
            reportRotaRequestAdSuccess(mDAUVideoConfig,videoStartTime);
            if(TextUtils.equals(mVideoLoadName,ADMOB_ADAPTER_NAME)) {
                reportRequestAd(mDAUVideoConfig);
                reportRequestAdScucess(mDAUVideoConfig,videoStartTime);
            }
            reportRotaRequestAd(mDAUVideoConfig);
            ErrorMsgManager.getInstance().reportAdSuccess();

            mVideoAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    if (adValue != null && adValue.getValueMicros() > 0) {
                        AdRevenueTracker.PurchaseData purchaseData = new AdRevenueTracker.PurchaseData(adValue.getValueMicros() / 1e6, platformId, mDAUVideoConfig.adzCode,mVideoLoadName);
                        purchaseData.setPrecisionType(adValue.getPrecisionType());
                        AdRevenueTracker.getInstance().reportAdmobAppPurchase(purchaseData);
                        String price = PriceFormatter.formatPrice(adValue.getValueMicros());

                        if (TextUtils.equals(mVideoLoadName,ADMOB_ADAPTER_NAME)) {
                            reportPrice(mDAUVideoConfig, price,1);
                        } else {
                            String idvList = ReportManager.getInstance().getShowIdValue(mDAUVideoConfig.adzId);
                            if(!TextUtils.isEmpty(idvList)) {
                                ReportManager.getInstance().reportPrice(idvList,price);
                            } else {
                                ReportManager.getInstance().saveShowPrice(mDAUVideoConfig.adzId,price);
                            }
                        }
                    }
                }
            });

            // Both the SDK dismissal and the tap-to-close overlay added in showVideo end in
            // closeVideo, and isVideoClose makes sure only the first of them runs it. A show
            // failure reports an error only for AdMob fills, and only when reportRequestAdScucess
            // armed the gate.
            mVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    if (TextUtils.equals(mVideoLoadName,ADMOB_ADAPTER_NAME)) {
                        reportClickAd(mDAUVideoConfig);
                    }
                    mDAUVideoListener.onVideoAdClick();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    closeVideo();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError p0) {
                    if (TextUtils.equals(mVideoLoadName,ADMOB_ADAPTER_NAME)) {
                        reportShowAdAdError(mDAUVideoConfig, p0.getCode(), p0.getMessage());
                    }
                }

                @Override
                public void onAdImpression() {
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    mDAUVideoListener.onVideoStarted();
                    if (TextUtils.equals(mVideoLoadName,ADMOB_ADAPTER_NAME)) {
                        // The show time is recorded only for AdMob fills, so closeVideo reports a
                        // close duration only for those fills. Other fills go through
                        // ReportManager.reportVideoCloseTime.
                        setVideoShowTime();
                        reportShowAd(mDAUVideoConfig);
                    }
                }
            });

        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            //不能调用show或禁止显示广告view
            mVideoLoaded = false;
            // On failure there is no fill adapter name, so the request and its error are reported
            // unconditionally. reloadVideoForFailed schedules the retry before the reports run.
            int code = adError.getCode();
            mDAUVideoListener.onVideoAdFailedToLoad(TextBuilders.newBuilder("onRewardedAdFailedToLoad = ").append(adError.getCode()).toString());
            reloadVideoForFailed();
            reportRequestAd(mDAUVideoConfig);
            reportRotaRequestAd(mDAUVideoConfig);
            reportRotaRequestAdFail(mDAUVideoConfig,videoStartTime);
            reportRequestAdError(mDAUVideoConfig,adError.getCode(),adError.getMessage(),videoStartTime);
            ErrorMsgManager.getInstance().reportErrorMsg(new ErrorMsgManager.ErrorInfo(adError.getCode(),adError.getMessage()));
        }
    };

    /**
     * Same flow as videoLoadCallback for the rewarded interstitial, using the InsertVideo fields
     * and videoInterStartTime. Its show path writes the same videoShowTime field as the rewarded
     * video, so the two share one pending close time.
     */
    public RewardedInterstitialAdLoadCallback insertVideoLoadCallback = new RewardedInterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(RewardedInterstitialAd ad) {
            mInsertVideoLoaded = true;
            mInsertVideoAd = ad;

            mInsertVideoLoadName = "";
            if (mInsertVideoAd.getResponseInfo() != null) {
                mInsertVideoLoadName = mInsertVideoAd.getResponseInfo().getMediationAdapterClassName();
            }
            String loadName = mInsertVideoLoadName;
            mDAUInsertVideoListener.onVideoAdLoaded();
            reportRotaRequestAdSuccess(mDAUInsertVideoConfig,videoInterStartTime);
            if(TextUtils.equals(mInsertVideoLoadName,ADMOB_ADAPTER_NAME)) {
                reportRequestAd(mDAUInsertVideoConfig);
                reportRequestAdScucess(mDAUInsertVideoConfig,videoInterStartTime);
            }
            reportRotaRequestAd(mDAUInsertVideoConfig);
            ErrorMsgManager.getInstance().reportAdSuccess();

            mInsertVideoAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    if (adValue != null && adValue.getValueMicros() > 0) {
                        AdRevenueTracker.PurchaseData purchaseData = new AdRevenueTracker.PurchaseData(adValue.getValueMicros() / 1e6, platformId, mDAUInsertVideoConfig.adzCode,mInsertVideoLoadName);
                        purchaseData.setPrecisionType(adValue.getPrecisionType());
                        AdRevenueTracker.getInstance().reportAdmobAppPurchase(purchaseData);
                        String price = PriceFormatter.formatPrice(adValue.getValueMicros());

                        if (TextUtils.equals(mInsertVideoLoadName,ADMOB_ADAPTER_NAME)) {
                            reportPrice(mDAUInsertVideoConfig, price,1);
                        } else {
                            String idvList = ReportManager.getInstance().getShowIdValue(mDAUInsertVideoConfig.adzId);
                            if(!TextUtils.isEmpty(idvList)) {
                                ReportManager.getInstance().reportPrice(idvList,price);
                            } else {
                                ReportManager.getInstance().saveShowPrice(mDAUInsertVideoConfig.adzId,price);
                            }
                        }
                    }
                }
            });

            mInsertVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    if (TextUtils.equals(mInsertVideoLoadName,ADMOB_ADAPTER_NAME)) {
                        reportClickAd(mDAUInsertVideoConfig);
                    }
                    mDAUInsertVideoListener.onVideoAdClick();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    closeInsertVideo();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError p0) {
                    if (TextUtils.equals(mInsertVideoLoadName,ADMOB_ADAPTER_NAME)) {
                        reportShowAdAdError(mDAUInsertVideoConfig, p0.getCode(), p0.getMessage());
                    }
                }

                @Override
                public void onAdImpression() {
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    mDAUInsertVideoListener.onVideoStarted();
                    if (TextUtils.equals(mInsertVideoLoadName,ADMOB_ADAPTER_NAME)) {
                        setVideoShowTime();
                        reportShowAd(mDAUInsertVideoConfig);
                    }
                }
            });
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            //不能调用show或禁止显示广告view
            mInsertVideoLoaded = false;
            int code = adError.getCode();

            mDAUInsertVideoListener.onVideoAdFailedToLoad(TextBuilders.newBuilder("InsertVideo AdFailedToLoad = ").append(adError.getCode()).toString());
            reloadInsertVideoForFailed();
            reportRequestAd(mDAUInsertVideoConfig);
            reportRotaRequestAd(mDAUInsertVideoConfig);
            reportRotaRequestAdFail(mDAUInsertVideoConfig,videoInterStartTime);
            reportRequestAdError(mDAUInsertVideoConfig,adError.getCode(),adError.getMessage(),videoInterStartTime);
            ErrorMsgManager.getInstance().reportErrorMsg(new ErrorMsgManager.ErrorInfo(adError.getCode(),adError.getMessage()));
        }
    };

    /**
     * Same flow as videoLoadCallback for the custom rewarded video, with two differences.
     * onAdShowedFullScreenContent records no show time, and closeCustomVideo reports no close
     * duration.
     */
    public RewardedAdLoadCallback customVideoLoadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(RewardedAd ad) {
            mCustomVideoLoaded = true;
            mCustomVideoAd = ad;
            mCustomVideoLoadName = "";
            if (mCustomVideoAd.getResponseInfo() != null) {
                mCustomVideoLoadName = mCustomVideoAd.getResponseInfo().getMediationAdapterClassName();
            }
            String loadName = mCustomVideoLoadName;
            mDAUCustomVideoListener.onVideoAdLoaded();
            reportRotaRequestAdSuccess(mDAUCustomVideoConfig,customVideoStartTime);
            if(TextUtils.equals(mCustomVideoLoadName,ADMOB_ADAPTER_NAME)) {
                reportRequestAd(mDAUCustomVideoConfig);
                reportRequestAdScucess(mDAUCustomVideoConfig,customVideoStartTime);
            }
            reportRotaRequestAd(mDAUCustomVideoConfig);
            ErrorMsgManager.getInstance().reportAdSuccess();

            mCustomVideoAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    if (adValue != null && adValue.getValueMicros() > 0) {
                        AdRevenueTracker.PurchaseData purchaseData = new AdRevenueTracker.PurchaseData(adValue.getValueMicros() / 1e6, platformId, mDAUCustomVideoConfig.adzCode,mCustomVideoLoadName);
                        purchaseData.setPrecisionType(adValue.getPrecisionType());
                        AdRevenueTracker.getInstance().reportAdmobAppPurchase(purchaseData);
                        String price = PriceFormatter.formatPrice(adValue.getValueMicros());

                        if (TextUtils.equals(mCustomVideoLoadName,ADMOB_ADAPTER_NAME)) {
                            reportPrice(mDAUCustomVideoConfig, price,1);
                        } else {
                            String idvList = ReportManager.getInstance().getShowIdValue(mDAUCustomVideoConfig.adzId);
                            if(!TextUtils.isEmpty(idvList)) {
                                ReportManager.getInstance().reportPrice(idvList,price);
                            } else {
                                ReportManager.getInstance().saveShowPrice(mDAUCustomVideoConfig.adzId,price);
                            }
                        }
                    }
                }
            });

            mCustomVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    if (TextUtils.equals(mCustomVideoLoadName,ADMOB_ADAPTER_NAME)) {
                        reportClickAd(mDAUCustomVideoConfig);
                    }
                    mDAUCustomVideoListener.onVideoAdClick();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    closeCustomVideo();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError p0) {
                    if (TextUtils.equals(mCustomVideoLoadName,ADMOB_ADAPTER_NAME)) {
                        reportShowAdAdError(mDAUCustomVideoConfig, p0.getCode(), p0.getMessage());
                    }
                }

                @Override
                public void onAdImpression() {
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    mDAUCustomVideoListener.onVideoStarted();
                    if (TextUtils.equals(mCustomVideoLoadName,ADMOB_ADAPTER_NAME)) {
                        reportShowAd(mDAUCustomVideoConfig);
                    }
                }
            });

        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            //不能调用show或禁止显示广告view
            mCustomVideoLoaded = false;
            int code = adError.getCode();

            mDAUCustomVideoListener.onVideoAdFailedToLoad(TextBuilders.newBuilder("onCustomRewardedAdFailedToLoad = ").append(adError.getCode()).toString());
            reloadCustomVideoForFailed();
            reportRequestAd(mDAUCustomVideoConfig);
            reportRotaRequestAd(mDAUCustomVideoConfig);
            reportRotaRequestAdFail(mDAUCustomVideoConfig,customVideoStartTime);
            reportRequestAdError(mDAUCustomVideoConfig,adError.getCode(),adError.getMessage(),customVideoStartTime);
            ErrorMsgManager.getInstance().reportErrorMsg(new ErrorMsgManager.ErrorInfo(adError.getCode(),adError.getMessage()));
        }
    };
    /**
     * 加载广告
     */
    @Override
    public void loadVideo() {
        // The flag is recorded before the guard so the load can be replayed after SDK init. The
        // load uses the unit id stored by initVideo. It is posted to the main looper, and
        // videoStartTime is set after RewardedAd.load returns, as the base for the fill-time
        // reports.
        needLoadVideo = true;
        if (!mMobileAdsInit || mDAUVideoConfig == null || mDAUVideoListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                RewardedAd.load(mContext, mVideoIds,getRequest(mContext),videoLoadCallback);
                videoStartTime = System.currentTimeMillis();
            }
        });
    }

    /**
     * Goes back through loadVideo, so a delayed retry still waits for SDK init and still needs a
     * config and listener at the time it runs.
     */
    private void reloadVideoDelay(long delayTime) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadVideo();
            }
        }, delayTime);
    }


    /**
     * While the network is up, failures retry every 5 s, up to five times in a row. The next
     * failure, or any failure with no network, resets the counter and waits 60 s. For example,
     * counts 0 to 4 each wait 5 s and leave the count at 5, and the sixth failure then waits 60 s
     * with the count back at 0. A successful load does not reset the counter.
     */
    private void reloadVideoForFailed() {
        long delayTime = 5 * 1000;
        if (NetworkChecker.getInstance().isNetworkAvailable(mContext) && reloadCount < 5) {
            delayTime = 5 * 1000;
            reloadCount += 1;
        } else {
            reloadCount = 0;
            delayTime = 60 * 1000;
        }
        reloadVideoDelay(delayTime);
    }

    //是否有广告可以展示
    @Override
    public boolean isVideoReady() {
        // Ready only when an ad object exists and its loaded flag is still set. showVideo clears
        // the flag as soon as it calls show, so an ad is never reported ready twice.
        if (mVideoAd == null)
            return false;
        return mVideoLoaded;
    }


    /**
     * Consecutive failure counter for reloadVideoForFailed. Only that method changes it.
     */
    private int reloadCount = 0;
    /**
     * 播放广告
     *
     * @param scene
     */
    @Override
    public void showVideo(String scene) {
        // With no loaded ad, the listener gets a failure callback and nothing is shown. With a
        // null or finishing Activity, the method returns without any callback. The show itself
        // runs on the UI thread, adding the tap-to-close overlay and re-arming the close guard
        // before show.
        if (mVideoAd == null || !mVideoLoaded) {
            if (mDAUVideoListener != null) {
                mDAUVideoListener.onVideoAdFailedToLoad("播放失败");
            }
            return;
        }
        //判断上下文是否可用和跳转新页面
        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return;
        }

        //runONUIThread,display fullscreen,must do on UI Thread,don't show check isForeground
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mVideoComplete = false;
                FullScreenViewManager.getInstance(mContext).addFullScreenView(new FullScreenViewManager.OnTouchCloseListener() {
                    @Override
                    public void onTouchCloseAd() {
                        closeVideo();
                    }
                });
                isVideoClose = false;

                mVideoAd.show((Activity) mContext, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        // Handle the reward.
                        mVideoComplete = true;
                        // onVideoCompleted always fires before onVideoRewarded.
                        // reportVideoCompleted sends only for AdMob fills and only once per
                        // reportShowAd, because its own gate is cleared on use.
                        mDAUVideoListener.onVideoCompleted();
                        if (mVideoComplete && TextUtils.equals(mVideoLoadName,ADMOB_ADAPTER_NAME)) {
                            reportVideoCompleted(mDAUVideoConfig);
                        }
                        mDAUVideoListener.onVideoRewarded(rewardItem.getType());
                    }
                });
                // The loaded flag is cleared right after show is called, before any show callback
                // arrives. A failed show therefore leaves the slot empty until the next load.
                mVideoLoaded = false;
            }
        });
    }

    /**
     * Runs at most once per show. It clears the loaded flag, tells the game, and starts the next
     * load at once. The close duration goes to reportVideoCloseTime for AdMob fills, or to
     * ReportManager otherwise, before the overlay is removed.
     */
    private void closeVideo() {
        //防止多次调用该方法
        if (isVideoClose) {
            return;
        }
        isVideoClose = true;
        mVideoLoaded = false;
        mDAUVideoListener.onVideoAdClosed();
        loadVideo();
        if (TextUtils.equals(mVideoLoadName,ADMOB_ADAPTER_NAME)) {
            reportVideoCloseTime(mDAUVideoConfig);
        } else {
            ReportManager.getInstance().reportVideoCloseTime();
        }
        FullScreenViewManager.getInstance(mContext).removeFullScreenView();
    }

    /**
     * Same show flow as showVideo for the custom rewarded ad, with its own loaded flag, close
     * guard and completion gate.
     */
    @Override
    public void showCustomVideo() {
        if (mCustomVideoAd == null || !mCustomVideoLoaded) {
            if (mDAUCustomVideoListener != null) {
                mDAUCustomVideoListener.onVideoAdFailedToLoad("播放失败");
            }
            return;
        }
        //判断上下文是否可用和跳转新页面
        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return;
        }

        //runONUIThread,display fullscreen,must do on UI Thread,don't show check isForeground
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCustomVideoComplete = false;
                FullScreenViewManager.getInstance(mContext).addFullScreenView(new FullScreenViewManager.OnTouchCloseListener() {
                    @Override
                    public void onTouchCloseAd() {
                        closeCustomVideo();
                    }
                });
                isCustomVideoClose = false;

                mCustomVideoAd.show((Activity) mContext, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        // Handle the reward.
                        mCustomVideoComplete = true;
                        mDAUCustomVideoListener.onVideoCompleted();
                        if (mCustomVideoComplete && TextUtils.equals(mCustomVideoLoadName,ADMOB_ADAPTER_NAME)) {
                            reportVideoCompleted(mDAUCustomVideoConfig);
                        }
                        mDAUCustomVideoListener.onVideoRewarded(rewardItem.getType());
                    }
                });
                mCustomVideoLoaded = false;
            }
        });
    }

    /**
     * Runs at most once per show. It reloads straight away and reports no close duration.
     */
    private void closeCustomVideo() {
        //防止多次调用该方法
        if (isCustomVideoClose) {
            return;
        }
        isCustomVideoClose = true;
        mCustomVideoLoaded = false;
        mDAUCustomVideoListener.onVideoAdClosed();
        loadCustomVideo();

        FullScreenViewManager.getInstance(mContext).removeFullScreenView();
    }

    /**
     * mAdPos and mGameShowBanner are set before any check. If the chosen banner has not loaded,
     * the show is deferred, and the banner listener's onAdLoaded calls showBanner again with
     * mAdPos. The show-count limit is checked against the config of the banner kind that was
     * chosen.
     */
    @Override
    public void showBanner(int pos) {
        //手动模式下，展示banner
        mAdPos = pos;
        mGameShowBanner = true;
        //普通banner
        if (mAdPos < 100) {
            if (!mBannerLoaded) return;
            if (mBanner == null) {
                return;
            }
            if (!NumLimitManager.getInstance().canBaseConfigReqMaxNum(mDAUBannerConfig)) { //广告展示次数限制
                return;
            }

            //-------------layout--------------
            initBannerLayout();

        }
        //折叠banner
        else {
            //折叠banner加载完成了
            if (!mCollaspBannerLoaded) return;
            if (mCollaspBanner == null) {
                return;
            }
            if (!NumLimitManager.getInstance().canBaseConfigReqMaxNum(mDAUCollaspBannerConfig)) { //广告展示次数限制
                return;
            }
            //-------------layout--------------
            initBannerLayout();

        }
    }

    //界面布局
    private void initBannerLayout() {

        // For example, mAdPos 2 gives pos 2, a top-aligned normal banner with a fixed height.
        // mAdPos 101 gives pos 1, a bottom-aligned collapsible banner whose height wraps its
        // content.
        int pos = mAdPos > 100 ? mAdPos - 100 : mAdPos;//大于100是折叠banner
        int alignRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
        // Requires parentLayout from a banner init. The bottom container is created once and
        // reused, and only its layout params are replaced on later calls.
        if (null == bottomContainer) {
            bottomContainer = new RelativeLayout(mContext);
            parentLayout.addView(bottomContainer);
        }
        if (1 == pos) {
            alignRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
        }
        else if (2 == pos) {
            alignRule = RelativeLayout.ALIGN_PARENT_TOP;
        }

        //用RelativeLayout的中间显示普通banner 或者 折叠banner
        RelativeLayout.LayoutParams bottomContainer_GL = null;
        if (mAdPos > 100) {
            bottomContainer_GL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        } else {
            bottomContainer_GL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mBannerHeight);
        }
        bottomContainer_GL.addRule(alignRule, RelativeLayout.TRUE);
        bottomContainer_GL.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        bottomContainer.setLayoutParams(bottomContainer_GL);
        //普通banner父布局容器
        if (mBannerCantiner == null) {
            mBannerCantiner = new BannerLayout(mContext);
            bottomContainer.addView(mBannerCantiner);
        }
        //根据屏幕定向，给banner的父布局容器mBannerCantiner设置参数
        RelativeLayout.LayoutParams params = null;
        // In portrait the inner container spans the width. In landscape it is 360 dp wide and
        // centered, which matches the 360 dp adaptive size chosen by the init methods.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mAdPos > 100) {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            } else {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mBannerHeight);
            }
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        } else {
            params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(mContext, 360.0F), mBannerHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        }
        //再给mBannerCantiner(普通banner)设置布局参数
        mBannerCantiner.setLayoutParams(params);
        // A change of position or banner kind empties the container, which detaches whichever
        // AdView was inside. The getParent checks below then re-attach only the view needed now.
        // With the same mAdPos, the view already attached stays put.
        if (lastBannerPos != mAdPos) {
            //位置变化时，先清空mBannerCantiner中的banner
            mBannerCantiner.removeAllViews();
        }
        lastBannerPos = mAdPos;
        //mAdPos <100 是普通banner
        if (mAdPos < 100) {
            ViewGroup  bannerView = (ViewGroup)mBanner.getParent();
            Objects.toString(bannerView);
            if (null == bannerView) {
                RelativeLayout.LayoutParams paramums = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mBannerHeight);
                paramums.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                paramums.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                mBanner.setLayoutParams(paramums);
                mBannerCantiner.addView(mBanner);
            }
            // resume and VISIBLE undo the pause and GONE that hiddenBanner applies to the normal
            // banner.
            mBanner.resume();
            mBanner.setVisibility(View.VISIBLE);
        } else {//mAdPos >= 100 是折叠banner

            ViewGroup  collapBannerView = (ViewGroup)mCollaspBanner.getParent();
            Objects.toString(collapBannerView);
            if (null == collapBannerView) {
                RelativeLayout.LayoutParams paramums = AdUtils.createLayoutParamsWithRules(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                paramums.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                mCollaspBanner.setLayoutParams(paramums);
                mBannerCantiner.addView(mCollaspBanner);
            }
            mCollaspBanner.resume();
            mCollaspBanner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏广告banner
     */
    @Override
    public void hiddenBanner() {
        //手动模式下，隐藏banner
        mGameShowBanner = false;

        // mAdPos 0 means nothing is shown, so repeated hides return here. A normal banner is
        // paused and hidden but stays attached for a quick re-show. A collapsible banner is
        // destroyed and rebuilt by closeCollaspBanner. mAdPos is then reset to 0.
        if (0 == mAdPos) return;
        //隐藏普通banner
        if (mAdPos < 100) {
            if (null != mBanner ) {
                mBanner.pause();
                mBanner.setVisibility(View.GONE);
            }

        } else {//关闭折叠banner
            if (null != mCollaspBanner ) {
                closeCollaspBanner();
            }
        }
        mAdPos = 0; //隐藏时重置广告位置
    }

    /**
     * Returns the adaptive banner height in pixels once a banner init has set it. Before that it
     * falls back to the base class value.
     */
    @Override
    public int getBannerHeight() {
        int height = mBannerHeight;
        if (height > 0) {
            return height;
        }
        return super.getBannerHeight();
    }


    /**
     * Does nothing unless the game is showing a banner. It picks the same banner kind as
     * showBanner from mAdPos, and resume below does the same.
     */
    @Override
    public void pause(Context context) {
        if (!mGameShowBanner) return;
        //手动模式下，游戏退到后台，暂停banner
        if (mAdPos < 100) {
            if (null != mBanner) {
                mBanner.pause();
            }
        } else {
            if (null != mCollaspBanner) {
                mCollaspBanner.pause();
            }
        }
    }

    @Override
    public void resume(Context context) {
        if (!mGameShowBanner) return;
        //手动模式下，游戏回到前台，恢复banner
        if (mAdPos < 100) {
            if (null != mBanner) {
                mBanner.resume();
            }
        } else {
            if (null != mCollaspBanner) {
                mCollaspBanner.resume();
            }
        }
    }

    @Override
    public void stop(Context context) {
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration configuration) {
    }

    /**
     * Finds the stored config whose adzId matches, in a fixed order; if two slots share an id, the
     * first in that order wins. Configs with no timesLimit or with "0,0,0,0" are skipped. The key
     * is adzType_adzId_all_(type-1), where type 1 is request, 2 fill, 3 show and 4 click. For
     * example, adzType 1, adzId A and type 3 give "1_A_all_2".
     */
    private void setAdmobNumCount(String adsid,int type) {

        AdzConfig2 config = null;
        if (null != mDAUBannerConfig && TextUtils.equals(mDAUBannerConfig.adzId,adsid)) {
            config = mDAUBannerConfig;
        } else if (null != mDAUCollaspBannerConfig && TextUtils.equals(mDAUCollaspBannerConfig.adzId,adsid)) {
            config = mDAUCollaspBannerConfig;
        } else if (null != mDAUInterstitialConfig && TextUtils.equals(mDAUInterstitialConfig.adzId,adsid)) {
            config = mDAUInterstitialConfig;
        } else if (null != mDAUInterstitialGamePlayConfig && TextUtils.equals(mDAUInterstitialGamePlayConfig.adzId,adsid)) {
            config = mDAUInterstitialGamePlayConfig;
        } else if (null != AdmobAppOpenManager.getInstance().mSplashConfig && TextUtils.equals(AdmobAppOpenManager.getInstance().mSplashConfig.adzId,adsid)) {
            config = AdmobAppOpenManager.getInstance().mSplashConfig;
        } else if ((null != AdmobAppOpenManager.getInstance().mHotSplashConfig && TextUtils.equals(AdmobAppOpenManager.getInstance().mHotSplashConfig.adzId,adsid))) {
            config = AdmobAppOpenManager.getInstance().mHotSplashConfig;
        } else if ((null != mDAUVideoConfig && TextUtils.equals(mDAUVideoConfig.adzId,adsid))) {
            config = mDAUVideoConfig;
        } else if ((null != mDAUInsertVideoConfig && TextUtils.equals(mDAUInsertVideoConfig.adzId,adsid))) {
            config = mDAUInsertVideoConfig;
        } else if ((null != mDAUCustomVideoConfig && TextUtils.equals(mDAUCustomVideoConfig.adzId,adsid))) {
            config = mDAUCustomVideoConfig;
        }

        if (null != config) {
            String timeArry = config.timesLimit;
            if (timeArry == null || TextUtils.equals(timeArry,"0,0,0,0")) {
                return;
            }
            NumLimitManager.getInstance().setNumCount(config.adzType+"_"+config.adzId+"_"+"all"+"_"+(type-1));
        }
    }

    /**
     * Lets the base class store the new map first, then asks each slot to pull its own config from
     * AdsFacade. Slots that were never initialized, or whose new config is not adzUnionType 1,
     * keep what they have.
     */
    @Override
    public void reSetConfig(Map<String, AdzConfig2> config) {
        super.reSetConfig(config);
        reSetBannerConfig();
        reSetCollaspBannerConfig();
        reSetInterstitialConfig();
        reSetGamePlayInterstitialConfig();
        reSetVideoConfig();
        reSetInsertVideoConfig();
        reSetCustomVideoConfig();
    }

    /**
     * Runs only after SDK init and only for a banner slot that was already initialized. Index 0 is
     * the normal banner slot; reSetCollaspBannerConfig below uses index 1. The old AdView is
     * always detached and destroyed, even when the returned config is the same object. It is then
     * rebuilt and loaded.
     */
    private void reSetBannerConfig() {
        if (!mMobileAdsInit || mDAUBannerConfig == null || mDAUBannerListener == null) {
            return;
        }
        BannerConfig config = AdsFacade.getInstance().getBannerConfig(AdType.ADS_TYPE_BANNER, 0);
        if (config == null || config.adzUnionType != 1) return;
        mDAUBannerConfig = config;
        if (null != mBanner ) {
            ViewGroup parentView = (ViewGroup) mBanner.getParent();
            if (parentView != null) {
                parentView.removeView(mBanner);
            }
            mBanner.destroy();
            mBanner = null;
        }
        initBanner(mDAUBannerConfig, mContext,mDAUBannerListener);
        loadBanner();
    }

    private void reSetCollaspBannerConfig() {
        if (!mMobileAdsInit || mDAUCollaspBannerConfig == null || mDAUCollaspBannerListener == null) {
            return;
        }
        BannerConfig config = AdsFacade.getInstance().getBannerConfig(AdType.ADS_TYPE_BANNER, 1);
        if (config == null || config.adzUnionType != 1) return;
        mDAUCollaspBannerConfig = config;
        if (null != mCollaspBanner) {
            ViewGroup parentView = (ViewGroup) mCollaspBanner.getParent();
            if (parentView != null) {
                parentView.removeView(mCollaspBanner);
            }
            mCollaspBanner.destroy();
            mCollaspBanner = null;
        }
        initCollaspBanner(mDAUCollaspBannerConfig, mContext,mDAUCollaspBannerListener);
        loadCollaspBanner();

    }

    /**
     * Skips when the facade returns the very same config object. The load callback is dropped so
     * that initInterstitial builds a new one bound to the current listener. If the new config's
     * playinters is not 0, mInterAdLoadListener stays null and interstitial loads stop. No load
     * starts here; the next scheduled or requested load uses the new unit id.
     */
    public void reSetInterstitialConfig() {
        if (!mMobileAdsInit || mDAUInterstitialConfig == null || mDAUInterstitialListener == null) {
            return;
        }
        InterstitialConfig config = AdsFacade.getInstance().getIntersConfig(AdType.ADS_TYPE_INTERS, 0);
        if (config == null || config.adzUnionType != 1 || mDAUInterstitialConfig == config) return;
        mDAUInterstitialConfig = config;
        if (mInterAdLoadListener != null) {
            mInterAdLoadListener = null;
        }
        initInterstitial(config, mContext, mDAUInterstitialListener);
    }

    public void reSetGamePlayInterstitialConfig() {
        if (!mMobileAdsInit || mDAUInterstitialGamePlayConfig == null || mDAUInterstitialGamePlayListener == null) {
            return;
        }
        InterstitialConfig config = AdsFacade.getInstance().getIntersConfig(AdType.ADS_TYPE_INTERS, 3);
        if (config == null || config.adzUnionType != 1 || mDAUInterstitialGamePlayConfig == config) return;
        mDAUInterstitialGamePlayConfig = config;
        if (mGamePlayInterAdLoadListener != null) {
            mGamePlayInterAdLoadListener = null;
        }
        initGamePlayInterstitial(config, mContext, mDAUInterstitialGamePlayListener);
    }

    /**
     * Video resets only re-run init when the config object changed. That swaps the unit id and
     * clears the loaded flag without starting a load, so the next loadVideo, or a reload after
     * close, uses the new id. The insert and custom video resets below work the same way.
     */
    public void reSetVideoConfig() {
        if (!mMobileAdsInit || mDAUVideoConfig == null || mDAUVideoListener == null) {
            return;
        }
        VideoInterConfig config = AdsFacade.getInstance().getVideoConfig(AdType.ADS_TYPE_VIDEO, 0);
        if (config == null || config.adzUnionType != 1 || mDAUVideoConfig == config) return;
        mDAUVideoConfig = config;
        initVideo(config, mContext, mDAUVideoListener);
    }

    public void reSetInsertVideoConfig() {
        if (!mMobileAdsInit || mDAUInsertVideoConfig == null || mDAUInsertVideoListener == null) {
            return;
        }
        VideoInterConfig config = AdsFacade.getInstance().getVideoConfig(AdType.ADS_TYPE_VIDEO, 1);
        if (config == null || config.adzUnionType != 1 || mDAUInsertVideoConfig == config) return;
        mDAUInsertVideoConfig = config;
        initInsertVideo(config, mContext, mDAUInsertVideoListener);
    }

    public void reSetCustomVideoConfig() {
        if (!mMobileAdsInit || mDAUCustomVideoConfig == null || mDAUCustomVideoListener == null) {
            return;
        }
        VideoInterConfig config = AdsFacade.getInstance().getVideoConfig(AdType.ADS_TYPE_VIDEO, 2);
        if (config == null || config.adzUnionType != 1 || mDAUCustomVideoConfig == config) return;
        mDAUCustomVideoConfig = config;
        initCustomVideo(config, mContext, mDAUCustomVideoListener);
    }

    /**
     * Builds a load callback bound to the given listener. On success it cancels any pending retry,
     * since a fill just arrived. It then stores the ad and its adapter name, sets mInterload,
     * notifies the listener and reports the fill. Last, it attaches revenue and full-screen
     * callbacks to this ad instance.
     */
    private InterstitialAdLoadCallback addInterAdLoadListener(AdListener3 listener) {
        return new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                if (null != mHandler) {
                    mHandler.removeCallbacks(InterTimeDownRunnable);
                }
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                mIntersLoadName = "";
                if (mInterstitialAd.getResponseInfo() != null) {
                    mIntersLoadName = mInterstitialAd.getResponseInfo().getMediationAdapterClassName();
                }
                String loadName = mIntersLoadName;
                mInterload = true;

                listener.onReceiveAdSuccess();
                reportRotaRequestAdSuccess(mDAUInterstitialConfig,interStartTime);
                if(TextUtils.equals(mIntersLoadName,ADMOB_ADAPTER_NAME)) {
                    reportRequestAd(mDAUInterstitialConfig);
                    reportRequestAdScucess(mDAUInterstitialConfig,interStartTime);
                }
                reportRotaRequestAd(mDAUInterstitialConfig);

                ErrorMsgManager.getInstance().reportAdSuccess();

                mInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        if (adValue != null && adValue.getValueMicros() > 0) {
                            AdRevenueTracker.PurchaseData purchaseData = new AdRevenueTracker.PurchaseData(adValue.getValueMicros() / 1e6, platformId, mDAUInterstitialConfig.adzCode,mIntersLoadName);
                            purchaseData.setPrecisionType(adValue.getPrecisionType());
                            AdRevenueTracker.getInstance().reportAdmobAppPurchase(purchaseData);
                            String price = PriceFormatter.formatPrice(adValue.getValueMicros());

                            if (TextUtils.equals(mIntersLoadName,ADMOB_ADAPTER_NAME)) {
                                reportPrice(mDAUInterstitialConfig, price,1);
                            } else {
                                String idvList = ReportManager.getInstance().getShowIdValue(mDAUInterstitialConfig.adzId);
                                if(!TextUtils.isEmpty(idvList)) {
                                    ReportManager.getInstance().reportPrice(idvList,price);
                                } else {
                                    ReportManager.getInstance().saveShowPrice(mDAUInterstitialConfig.adzId,price);
                                }
                            }
                        }
                    }
                });

                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        if (TextUtils.equals(mIntersLoadName,ADMOB_ADAPTER_NAME)) {
                            reportClickAd(mDAUInterstitialConfig);
                        }
                        listener.onClickAd();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        closeInter();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError p0) {
                        if (TextUtils.equals(mIntersLoadName,ADMOB_ADAPTER_NAME)) {
                            reportShowAdAdError(mDAUInterstitialConfig, p0.getCode(), p0.getMessage());
                        }
                    }

                    @Override
                    public void onAdImpression() {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // The listener hears about the show first. The show time and show report
                        // are recorded only for AdMob fills, but the platform back report (upType
                        // 6) is sent for every fill.
                        listener.onShowAd();
                        if (TextUtils.equals(mIntersLoadName,ADMOB_ADAPTER_NAME)) {
                            intersShowTime = System.currentTimeMillis()/1000;
                            reportShowAd(mDAUInterstitialConfig);
                        }
                        reportPlatformBack(mDAUInterstitialConfig);
                    }
                });
            }
            // Cancels any retry already queued, so that at most one countdown is pending, then
            // reports the failure. reloadInters queues the 30 s retry and marks it as waiting.
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                if (null != mHandler) {
                    mHandler.removeCallbacks(InterTimeDownRunnable);
                }
                // Handle the error
                String errorMsg = TextBuilders.newBuilder("Admob Interstitial FailedToLoad = ").append(adError.getCode()).toString();
                listener.onReceiveAdFailed(errorMsg);

                reportRequestAd(mDAUInterstitialConfig);
                reportRotaRequestAd(mDAUInterstitialConfig);
                reportRotaRequestAdFail(mDAUInterstitialConfig,interStartTime);
                reportRequestAdError(mDAUInterstitialConfig,adError.getCode(),adError.getMessage(),interStartTime);

                reloadInters();
                ErrorMsgManager.getInstance().reportErrorMsg(new ErrorMsgManager.ErrorInfo(adError.getCode(),adError.getMessage()));
            }
        };
    }

    /**
     * Gameplay copy of addInterAdLoadListener, using InterTimeDownRunnableGamePlay,
     * mInterstitialAdGamePlay and the gameplay config, start time and show time.
     */
    private InterstitialAdLoadCallback addGamePlayInterAdLoadListener(AdListener3 listener) {
        return new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                if (null != mHandler) {
                    mHandler.removeCallbacks(InterTimeDownRunnableGamePlay);
                }
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAdGamePlay = interstitialAd;
                mGamePlayIntersLoadName = "";

                if (mInterstitialAdGamePlay.getResponseInfo() != null) {
                    mGamePlayIntersLoadName = mInterstitialAdGamePlay.getResponseInfo().getMediationAdapterClassName();
                }
                String loadName = mGamePlayIntersLoadName;
                mInterGamePlayload = true;
                listener.onReceiveAdSuccess();
                reportRotaRequestAdSuccess(mDAUInterstitialGamePlayConfig,interGamePlayStartTime);
                if(TextUtils.equals(mGamePlayIntersLoadName,ADMOB_ADAPTER_NAME)) {
                    reportRequestAd(mDAUInterstitialGamePlayConfig);
                    reportRequestAdScucess(mDAUInterstitialGamePlayConfig,interGamePlayStartTime);
                }
                reportRotaRequestAd(mDAUInterstitialGamePlayConfig);
                ErrorMsgManager.getInstance().reportAdSuccess();

                mInterstitialAdGamePlay.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        if (adValue != null && adValue.getValueMicros() > 0) {
                            AdRevenueTracker.PurchaseData purchaseData = new AdRevenueTracker.PurchaseData(adValue.getValueMicros() / 1e6, platformId, mDAUInterstitialGamePlayConfig.adzCode,mGamePlayIntersLoadName);
                            purchaseData.setPrecisionType(adValue.getPrecisionType());
                            AdRevenueTracker.getInstance().reportAdmobAppPurchase(purchaseData);
                            String price = PriceFormatter.formatPrice(adValue.getValueMicros());

                            if (TextUtils.equals(mGamePlayIntersLoadName,ADMOB_ADAPTER_NAME)) {
                                reportPrice(mDAUInterstitialGamePlayConfig, price,1);
                            } else {
                                String idvList = ReportManager.getInstance().getShowIdValue(mDAUInterstitialGamePlayConfig.adzId);
                                if(!TextUtils.isEmpty(idvList)) {
                                    ReportManager.getInstance().reportPrice(idvList,price);
                                } else {
                                    ReportManager.getInstance().saveShowPrice(mDAUInterstitialGamePlayConfig.adzId,price);
                                }
                            }
                        }
                    }
                });
                mInterstitialAdGamePlay.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        if (TextUtils.equals(mGamePlayIntersLoadName,ADMOB_ADAPTER_NAME)) {
                            reportClickAd(mDAUInterstitialGamePlayConfig);
                        }
                        listener.onClickAd();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        closeGamePlayInter();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError p0) {
                        if (TextUtils.equals(mGamePlayIntersLoadName,ADMOB_ADAPTER_NAME)) {
                            reportShowAdAdError(mDAUInterstitialGamePlayConfig, p0.getCode(), p0.getMessage());
                        }
                    }

                    @Override
                    public void onAdImpression() {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        listener.onShowAd();
                        if (TextUtils.equals(mGamePlayIntersLoadName,ADMOB_ADAPTER_NAME)) {
                            gamePlayIntersShowTime = System.currentTimeMillis()/1000;
                            reportShowAd(mDAUInterstitialGamePlayConfig);
                        }
                        reportPlatformBack(mDAUInterstitialGamePlayConfig);
                    }
                });
            }


            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                if (null != mHandler) {
                    mHandler.removeCallbacks(InterTimeDownRunnableGamePlay);
                }
                // Handle the error
                String errorMsg = TextBuilders.newBuilder("Admob GamePlayInterstitial FailedToLoad = ").append(adError.getCode()).toString();
                listener.onReceiveAdFailed(errorMsg);

                reportRequestAd(mDAUInterstitialGamePlayConfig);
                reportRotaRequestAd(mDAUInterstitialGamePlayConfig);
                reportRotaRequestAdFail(mDAUInterstitialGamePlayConfig,interGamePlayStartTime);
                reportRequestAdError(mDAUInterstitialGamePlayConfig,adError.getCode(),adError.getMessage(),interGamePlayStartTime);
                reloadIntersGamePlay();
                ErrorMsgManager.getInstance().reportErrorMsg(new ErrorMsgManager.ErrorInfo(adError.getCode(),adError.getMessage()));
            }

        };
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Opens the SDK's ad inspector with the Application. The close callback does nothing with the
     * returned error.
     */
    @Override
    public void openTestMode() {
        MobileAds.openAdInspector(
            AppHelper.getApplication(),
            new OnAdInspectorClosedListener() {
                @Override
                public void onAdInspectorClosed(@Nullable AdInspectorError error) {
                    // Error will be non-null if ad inspector closed due to an error.
                    Objects.toString(error);
                }
            });
    }

    @Override
    public void onDestroy() {
    }

    /**
     * 加载插屏广告
     */
    @Override
    public void loadInterstitial() {
        // Also recorded for replay after SDK init. The posted runnable checks the unit id and load
        // callback when it runs, so an init that skipped setup (playinters not 0) turns the load
        // into a no-op.
        needLoadInters = true;
        if (!mMobileAdsInit || mDAUInterstitialConfig == null || mDAUInterstitialListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mInterPid != null && mInterAdLoadListener != null) {
                    InterstitialAd.load(mContext,mInterPid,getInterRequest(mContext,mDAUInterstitialConfig),mInterAdLoadListener);
                    interStartTime = System.currentTimeMillis();
                }
            }
        });
    }

    /**
     * 加载游戏内插屏广告
     */
    @Override
    public void loadGamePlayInterstitial() {
        needLoadGameInters = true;
        if (!mMobileAdsInit || mDAUInterstitialGamePlayConfig == null || mDAUInterstitialGamePlayListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mGamePlayInterPid != null && mGamePlayInterAdLoadListener != null) {
                    InterstitialAd.load(mContext,mGamePlayInterPid,getInterRequest(mContext,mDAUInterstitialGamePlayConfig),mGamePlayInterAdLoadListener);
                    interGamePlayStartTime = System.currentTimeMillis();
                }
            }
        });
    }

    /**
     * Schedules the failure retry 30 s later and marks it as waiting, so showInterstitial can pull
     * it forward.
     */
    private void reloadInters() {
        isInterWaitLoad = true;
        mHandler.postDelayed(InterTimeDownRunnable, DELAY_TIME);
    }

    private void reloadIntersGamePlay() {
        isInterGamePlayWaitLoad = true;
        mHandler.postDelayed(InterTimeDownRunnableGamePlay, DELAY_TIME);
    }

    /**
     * Interstitial requests are built with the slot config, as banner requests are, so the helper
     * can add config-driven extras.
     */
    private AdRequest getInterRequest(Context context,AdzConfig2 config) {
        return AdmobRequestHelper.getInstance().getInterRequestWithBundle(context, null,config);
    }

    /**
     * After a close the next interstitial loads 3 s later. The waiting flag is not set here, so an
     * early show attempt does not speed this reload up.
     */
    private void reloadCloseInters() {
        mHandler.postDelayed(InterTimeDownRunnable,3000);
    }

    private void reloadCloseIntersGamePlay() {
        mHandler.postDelayed(InterTimeDownRunnableGamePlay,3000);
    }

    /**
     * One Runnable instance per slot, so that removeCallbacks can cancel a queued run before
     * another is queued or run at once. The waiting flag is cleared first. The load needs a unit
     * id and a callback, otherwise the run only clears the flag.
     */
    private Runnable InterTimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            isInterWaitLoad = false; //这个等待waiting标志改变后才可以重新调用加载插屏
            if(mInterPid!=null && mInterAdLoadListener!=null) {
                InterstitialAd.load(mContext,mInterPid,getInterRequest(mContext,mDAUInterstitialConfig),mInterAdLoadListener);
                interStartTime = System.currentTimeMillis();
            }
        }
    };

    private Runnable InterTimeDownRunnableGamePlay = new Runnable() {
        @Override
        public void run() {
            isInterGamePlayWaitLoad = false; //这个等待waiting标志改变后才可以重新调用加载插屏
            if(mGamePlayInterPid!=null && mGamePlayInterAdLoadListener!=null) {
                InterstitialAd.load(mContext,mGamePlayInterPid,getInterRequest(mContext,mDAUInterstitialGamePlayConfig),mGamePlayInterAdLoadListener);
                interGamePlayStartTime = System.currentTimeMillis();
            }
        }
    };

    /**
     * 关闭插屏广告
     */
    private void closeInter() {
        // Runs at most once per show. It stamps mIntersCloseTime for the 2 s re-show guard, tells
        // the listener, and queues the 3 s reload. Then, for AdMob fills, it reports how long the
        // ad stayed open. For example, a show at 500 s and a close at 512 s report 12. Finally it
        // removes the tap-to-close overlay.
        if (isInterClose) {
            return;
        }
        isInterClose = true;
        mIntersCloseTime = System.currentTimeMillis();
        mDAUInterstitialListener.onCloseAd();
        reloadCloseInters();
        if (TextUtils.equals(mIntersLoadName,ADMOB_ADAPTER_NAME)) {
            int intersCloseTime = (int)(System.currentTimeMillis()/1000 - intersShowTime);
            if (intersShowTime != 0 && intersCloseTime >= 0) {
                intersShowTime = 0;
                reportIntersClose(mDAUInterstitialConfig,intersCloseTime);
            }
        }

        FullScreenViewManager.getInstance(mContext).removeFullScreenView();
    }
    /**
     * Gameplay copy of closeInter. It writes the same mIntersCloseTime, so it also blocks a
     * regular interstitial show for 2 s.
     */
    private void closeGamePlayInter() {
        if (isGamePlayInterClose) {
            return;
        }
        isGamePlayInterClose = true;
        mIntersCloseTime = System.currentTimeMillis();
        mDAUInterstitialGamePlayListener.onCloseAd();
        reloadCloseIntersGamePlay();
        if (TextUtils.equals(mGamePlayIntersLoadName,ADMOB_ADAPTER_NAME)) {
            int gameIntersCloseTime = (int)(System.currentTimeMillis()/1000 - gamePlayIntersShowTime);
            if (gamePlayIntersShowTime != 0 && gameIntersCloseTime >= 0) {
                gamePlayIntersShowTime = 0;
                reportIntersClose(mDAUInterstitialGamePlayConfig,gameIntersCloseTime);
            }
        }

        FullScreenViewManager.getInstance(mContext).removeFullScreenView();
    }

    //是否有广告可以展示
    @Override
    public boolean isInterstitialReady(String scene) {
        // The scene argument does not change the answer; only the loaded flag counts.
        return mInterload;
    }

    /**
     * Gives up within 2 s of any interstitial close, and when no config is stored. Past those
     * checks, each attempt reports a platform request (upType 5), even when no ad is ready. When
     * no ad is ready but a failure retry is waiting, the queued retry is swapped for an immediate
     * one. mInterload is cleared right after show, before the SDK confirms it.
     */
    @Override
    public void showInterstitial(String scene) {
        if (System.currentTimeMillis() - mIntersCloseTime < 2000) {
            return;
        }
        if (mDAUInterstitialConfig == null) {
            return;
        }
        reportPlatformRequest(mDAUInterstitialConfig);
        if (!mInterload || mInterstitialAd==null) {
            if(isInterWaitLoad) {
                mHandler.removeCallbacks(InterTimeDownRunnable);
                mHandler.postDelayed(InterTimeDownRunnable, 0);
            }
            return;
        }

        FullScreenViewManager.getInstance(mContext).addFullScreenView(new FullScreenViewManager.OnTouchCloseListener() {
            @Override
            public void onTouchCloseAd() {
                closeInter();
            }
        });
        isInterClose = false;
        mInterstitialAd.show((Activity) mContext);
        mInterload = false;
        return;
    }

    /**
     * Looks at the first config of union type 1, so the SDK starts only if such a config exists.
     * When the online parameter admob_initsdk_delay holds a value other than "0", startup is left
     * to loadAdsFirstinit. Otherwise the SDK is initialized here with the Application.
     */
    @Override
    public void initAdsSdk(Application application) {
        for (AdzConfig2 config : AdsFacade.getInstance().adzConfigs.values()) {
            if (config.adzUnionType != 1) continue;
            String timeout = OnlineConfig.getOnlineConfigParams("admob_initsdk_delay");
            //配置了延迟初始化时，由loadAdsFirstinit初始化
            if (!TextUtils.isEmpty(timeout) && !"0".equals(timeout)) {
                return;
            }
            initAdmobSDK(application);
            break;
        }
    }

    /**
     * The delayed path of initAdsSdk. It runs only when that same parameter holds a value other
     * than "0", and AdmobInitManager.isInit stops a second initialization.
     */
    @Override
    public void loadAdsFirstinit() {
        for (AdzConfig2 config : AdsFacade.getInstance().adzConfigs.values()) {
            if (config.adzUnionType != 1) continue;
            String timeout = OnlineConfig.getOnlineConfigParams("admob_initsdk_delay");
            if (!TextUtils.isEmpty(timeout) && !"0".equals(timeout)) {
                //初始化admob,初始化只写一次
                if (AdmobInitManager.getInstance().isInit()) return;
                initAdmobSDK(AppHelper.getApplication());
            }
            break;
        }
    }

    /**
     * Success sets mMobileAdsInit and then replays every load requested earlier, for each slot
     * whose needLoad flag, config and listener are all set. onInitFail leaves mMobileAdsInit
     * false, so every load* call keeps returning early.
     */
    private void initAdmobSDK(Context context) {

            AdmobInitManager.getInstance().initSDK(context, "", new AppInitManager.InitListener() {
                @Override
                public void onInitSucceed(Object o) {
                    if(o!=null) {
                        if(o instanceof InitializationStatus) {
                            InitializationStatus status = (InitializationStatus)o;
                            Map<String, AdapterStatus> map = status.getAdapterStatusMap();
                            for (String adapterClass : map.keySet()) {
                                AdapterStatus adapterStatus = map.get(adapterClass);
                                String.format("Adapter name: %s, Description: %s, Latency: %d",
                                        adapterClass, adapterStatus.getDescription(), adapterStatus.getLatency());
                            }
                        }
                    }
                    mMobileAdsInit = true;
                    if (null != mDAUBannerConfig && null != mDAUBannerListener && needLoadBanner) {
                        loadBanner();
                    }
                    if (null != mDAUCollaspBannerConfig && null != mDAUCollaspBannerListener && needLoadCollaspBanner) {
                        loadCollaspBanner();
                    }
                    if (null != mDAUInterstitialConfig && null != mDAUInterstitialListener && needLoadInters) {
                        loadInterstitial();
                    }
                    if (null != mDAUInterstitialGamePlayConfig && null != mDAUInterstitialGamePlayListener && needLoadGameInters) {
                        loadGamePlayInterstitial();
                    }
                    if (null != mDAUVideoConfig && null != mDAUVideoListener && needLoadVideo) {
                        loadVideo();
                    }
                    if (null != mDAUInsertVideoConfig && null != mDAUInsertVideoListener && needLoadInterVideo) {
                        loadInsertVideo();
                    }
                    if (null != mDAUCustomVideoConfig && null != mDAUCustomVideoListener && needLoadCustomVideo) {
                        loadCustomVideo();
                    }
                }

                @Override
                public void onInitFail(Object o) {

                }
            });
    }



    /**
     * Loads into the current collapsible AdView. Both the 15 s retry task and the rebuild in
     * closeCollaspBanner come through here or read the field again, so they always act on the
     * newest view.
     */
    @Override
    public void loadCollaspBanner() {
        needLoadCollaspBanner = true;
        if (!mMobileAdsInit || mDAUCollaspBannerConfig == null || mDAUCollaspBannerListener == null || mCollaspBanner == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCollaspBanner.loadAd(getCollaspBannerRequest(mContext));
                collaspBannerStartTime = System.currentTimeMillis();
            }
        });
    }

    Handler mHandler;

    /**
     * Clicks with no reported show are dropped. Repeat clicks only send a reClick event. A first
     * click marks the placement as clicked and sends upType 4. It then sets
     * UserApp.setAllowShowInter(false), sends the event, bumps the interstitial click level for
     * adzType 1, sends click event 3, and counts the click (type 4).
     */
    public void reportClickAd(AdzConfig2 config) {//上报点击率

        if (!clickMap.containsKey(config.adzId)) {
            return;
        }

        //重复点击只上报reClick事件
        if (clickMap.get(config.adzId)) {
            adsOnNewEvent(3,config,1);
            return;
        }
        clickMap.put(config.adzId,Boolean.TRUE);

        String whr = "";
        HashMap<String, Object> map = getReportMap(config);
        // adzType 0 is the banner; only banner clicks carry the relative touch position. It is
        // added to both the query string and the event map.
        if (0 == config.adzType) {//只有bannner需要上报广告位的值
            whr = TextBuilders.newBuilder("&pos=").append(getBannerClickPos()).toString();
            map.put("pos",getBannerClickPos());
        }


        // The query string is built from a fresh report map plus the game parameters. The pos
        // value reaches it only through whr, not through map.
        String strParam = ReportManager2.getInstance().getParam(getReportMap(config)) + ReportManager2.getInstance().getGameParam() +"&upType=" + 4 + whr;
        ReportManager2.getInstance().reportSever(strParam);

        UserApp.setAllowShowInter(false);

        map.putAll(EventReporter.getInstance().getGameParam());
        map.put("upType",4);
        EventReporter.getInstance().reportEventSever(map);

        if (1 == config.adzType) {
            handleAdsLevel(UserApp.curApp(),"inters_click_level");
        }
        adsOnNewEvent(3,config);
        setAdmobNumCount(config.adzId,4);
    }

    /**
     * Gives the touch point as fractions of the banner container's width and height, with three
     * decimals and a '.' separator in every locale. For example, a touch at 270 of 1080 px across
     * and 75 of 150 px down gives "0.250,0.500".
     */
    private String getBannerClickPos() {
        int viewWidth = mBannerCantiner.getWidth();
        int viewHeight = mBannerCantiner.getHeight();
        float density = mContext.getResources().getDisplayMetrics().density;
        float x = mBannerCantiner.getBanner_X() / mBannerCantiner.getWidth();
        float y = mBannerCantiner.getBanner_Y() / mBannerCantiner.getHeight();

        DecimalFormat df = new DecimalFormat("0.000");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        return df.format(x) + "," + df.format(y);
    }

    /**
     * Arms the request-error gate and sends upType 1. The event id 0 is then dropped by
     * adsOnNewEvent's filter. The request is counted (type 1) before the event-map report is sent.
     */
    public void reportRequestAd(AdzConfig2 config) {
        canReportRequestError = true;

        String strParam = ReportManager2.getInstance().getParam(getReportMap(config)) + "&upType=" + 1;

        ReportManager2.getInstance().reportSever(strParam);

        //需要打开统计event
        adsOnNewEvent(0,config);
        setAdmobNumCount(config.adzId,1);

        HashMap<String, Object> map = getReportMap(config);
        map.put("upType",1);
        EventReporter.getInstance().reportEventSever(map);
    }
    /**
     * Consumes the one-shot gate even if nothing is sent. The upType 23 report needs the
     * REPORT_REQUEST_AD_FAIL online switch. Its backTime is the elapsed seconds, with negatives
     * sent as -1 and values capped at 300; for example, a start 2345 ms earlier gives "2.3". The
     * analytics error event (id 6) needs ad reporting to be enabled.
     */
    public void reportRequestAdError(AdzConfig2 config, int code, String msg, double startTime) {
        if (!canReportRequestError) return;
        canReportRequestError = false;

        if (PriceFormatter.parseBoolean(OnlineConfig.getOnlineConfigParams("REPORT_REQUEST_AD_FAIL"), false)) {
            String strParam = ReportManager2.getInstance().getParam(getReportMap(config)) + "&upType=" + 23;

            double fillReqTime = (System.currentTimeMillis() - startTime) / 1000;
            if (fillReqTime < 0) {
                fillReqTime = -1;
            }
            if (fillReqTime > limitTime) {
                fillReqTime = limitTime;
            }
            strParam = ErrorReporting.joinThree(strParam,"&backTime=", String.format(Locale.US, "%.1f", fillReqTime));
            ReportManager2.getInstance().reportSever(strParam);

            HashMap<String, Object> map = getReportMap(config);
            map.put("backTime", fillReqTime);
            map.put("upType",23);
            EventReporter.getInstance().reportEventSever(map);
        }

        if (!StatEventConfig.getInstance().isAdReportEnabled()) return;
        int id = 6;
        adsOnNewEventError(id,config,code,msg);
    }

    /**
     * Rota request (upType 7), sent on every load outcome whichever adapter filled it. It goes to
     * both report channels with no extra fields.
     */
    public void reportRotaRequestAd(AdzConfig2 config) {
        String strParam = ReportManager2.getInstance().getParam(getReportMap(config)) + "&upType=" + 7;
        ReportManager2.getInstance().reportSever(strParam);

        HashMap<String, Object> map = getReportMap(config);
        map.put("upType",7);
        EventReporter.getInstance().reportEventSever(map);
    }

    /**
     * Rota failure (upType 9) with backTime in seconds, capped at 300. Unlike the other timing
     * reports, a negative time is not replaced by -1.
     */
    public void reportRotaRequestAdFail(AdzConfig2 config, double fillReqtime) {
        double fillReqTime = (System.currentTimeMillis() - fillReqtime) / 1000;
        if (fillReqTime > limitTime) {
            fillReqTime = limitTime;
        }
        String time = String.format(Locale.US, "%.1f", fillReqTime);
        String strParam = ReportManager2.getInstance().getParam(getReportMap(config)) + "&upType=" + 9 + "&backTime=" + time;
        ReportManager2.getInstance().reportSever(strParam);

        HashMap<String, Object> map = getReportMap(config);
        map.put("backTime",fillReqTime);
        map.put("upType",9);
        EventReporter.getInstance().reportEventSever(map);
    }

    /**
     * Rota fill (upType 21) with fillTime in seconds. Negatives become -1, values are capped at
     * 300, and the value is formatted to one decimal in Locale.US so the separator is always '.'.
     */
    public void reportRotaRequestAdSuccess(AdzConfig2 config, double fillReqTime) {

        double fillTime = (System.currentTimeMillis() - fillReqTime) / 1000;
        if (fillTime < 0) {
            fillTime = -1;
        }
        if (fillTime > limitTime) {
            fillTime = limitTime;
        }
        String fillReportTime = String.format(Locale.US, "%.1f", fillTime);
        String strParam = ReportManager2.getInstance().getParam(getReportMap(config)) + "&upType=" + 21 + "&fillTime=" + fillReportTime;

        ReportManager2.getInstance().reportSever(strParam);

        HashMap<String, Object> map = getReportMap(config);
         map.put("fillTime",fillTime);
         map.put("upType", 21);
         EventReporter.getInstance().reportEventSever(map);

    }

    /**
     * Arms the show-error gate and sends upType 2. fillTime is added only when the elapsed time is
     * non-zero; for example, a load posted 1200 ms earlier gives "1.2". Negatives become -1, and
     * values are capped at 300. The event id 1 is filtered out by adsOnNewEvent. The fill is
     * counted as type 2.
     */
    public void reportRequestAdScucess(AdzConfig2 config,double fillReqTime) {
        canReportShowError = true;

        double fillReqTime2 = (System.currentTimeMillis() - fillReqTime) / 1000;
        String strParam = ReportManager2.getInstance().getParam(getReportMap(config)) + "&upType=" + 2;
        HashMap<String, Object> map = getReportMap(config);
        if (fillReqTime2 != 0) {
            if (fillReqTime2 < 0) {
                fillReqTime2 = -1;
            }
            if (fillReqTime2 > limitTime) {
                fillReqTime2 = limitTime;
            }
            String time = String.format(Locale.US, "%.1f", fillReqTime2);

            strParam = ErrorReporting.joinThree(strParam,"&fillTime=", time);
            map.put("fillTime",fillReqTime2);
        }


        ReportManager2.getInstance().reportSever(strParam);



        map.put("upType",2);
        EventReporter.getInstance().reportEventSever(map);

        adsOnNewEvent(1,config);
        setAdmobNumCount(config.adzId,2);
    }

    //只在展示之后上报一次视频完成
    public void reportVideoCompleted(AdzConfig2 config) {
        // Sends completion (upType 16) at most once per reportShowAd. For adzType 4 it also bumps
        // the persisted video level counter, and then sends analytics event 5.
        if (!canReportVideoCompleted)  return;
        canReportVideoCompleted = false;
        String strParam = ReportManager2.getInstance().getParam(getReportMap(config)) + ReportManager2.getInstance().getGameParam() +"&upType=" + 16;
        ReportManager2.getInstance().reportSever(strParam);

        HashMap<String, Object> map = getReportMap(config);
        map.putAll(EventReporter.getInstance().getGameParam());
        map.put("upType",16);
        EventReporter.getInstance().reportEventSever(map);

        if (4 == config.adzType) {
            handleAdsLevel(UserApp.curApp(),"video_click_level");
        }

        adsOnNewEvent(5,config);
    }

    /**
     * Resets this placement's click state to not-yet-clicked and arms the completion gate, so the
     * next click and completion each report once. The show (upType 3) goes through the real-time
     * event path. adzType 1 bumps the interstitial show level. The show is sent as event 2 and
     * counted as type 3.
     */
    public void reportShowAd(AdzConfig2 config) {//返回需要上报的链接
        clickMap.put(config.adzId,false);
        canReportVideoCompleted = true;

        String strParam = ReportManager2.getInstance().getParam(getReportMap(config)) + ReportManager2.getInstance().getGameParam() +"&upType=" + 3;
        ReportManager2.getInstance().reportSever(strParam);

        HashMap<String, Object> map = getReportMap(config);
        map.putAll(EventReporter.getInstance().getGameParam());
        map.put("upType",3);
        EventReporter.getInstance().reportEventSeverRealTime(map);

        if (1 == config.adzType) {
            handleAdsLevel(UserApp.curApp(),"inters_show_level");
        }

        adsOnNewEvent(2,config);
        setAdmobNumCount(config.adzId,3);
    }

    /**
     * Reports a show failure only once per successful fill report, since reportRequestAdScucess
     * re-arms the gate. It is sent as analytics error event 7.
     */
    public void reportShowAdAdError(AdzConfig2 config, int code, String msg) {

        if (!canReportShowError) return;
        canReportShowError = false;

        int id = 7;
        adsOnNewEventError(id,config,code,msg);
    }

    /**
     * Builds a new map on every call, so callers can add upType and other keys without affecting
     * other reports. It carries the placement ids and reserved fields, a fixed sdkVer of 1.68,
     * device and user stats, and the current error message JSON from ErrorMsgManager.
     */
    private HashMap<String, Object> getReportMap(AdzConfig2 config) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("adzType",config.adzType);
        param.put("platformId",platformId);
        param.put("adzId",config.adzId);
        param.put("setId",config.setId);
        param.put("flowGroupId",config.flowGroupId);
        param.put("rotaId",config.rotaId);
        param.put("adzReserved",config.adzReserved);
        param.put("setReserved",config.setReserved);
        param.put("flowGroupReserved",config.flowGroupReserved);
        param.put("rotaReserved",config.rotaReserved);
        param.put("sdkVer", 1.68);
        param.put("device_memory_size", UserStatsUtils.getDevMemory());
        param.put("day_of_week",UserStatsUtils.getDayOfWeek());
        param.put("life_first", UserStatsUtils.isNewUser());

        param.put("error_msg", ErrorMsgManager.getInstance().getErrorMsgJson());
        return param;
    }

//-------------------------------InsertVideo------------------------------------------------------

    /**
     * 是否有广告可以展示
     *
     * @return
     */
    @Override
    public boolean isInsertVideoReady() {
        // Same readiness rule as isVideoReady, applied to the rewarded interstitial.
        if (mInsertVideoAd == null )
            return false;
        return mInsertVideoLoaded;
    }

    /**
     * Consecutive failure counter for reloadInsertVideoForFailed, kept apart from the video and
     * custom counters.
     */
    private int reloadInsertCount = 0;
    /**
     * 播放广告
     */
    @Override
    public void showInsertVideo() {
        // Same show flow as showVideo for the rewarded interstitial, with its own close guard and
        // loaded flag. Its completion report shares the gate that reportShowAd arms.
        if (mInsertVideoAd == null || !mInsertVideoLoaded) {
            if (mDAUInsertVideoListener != null) {
                mDAUInsertVideoListener.onVideoAdFailedToLoad("播放失败");
            }
            return;
        }
        //判断上下文是否可用和跳转新页面
        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return;
        }

        //runONUIThread,display fullscreen,must do on UI Thread,don't show check isForeground
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInsertVideoComplete = false;
                FullScreenViewManager.getInstance(mContext).addFullScreenView(new FullScreenViewManager.OnTouchCloseListener() {
                    @Override
                    public void onTouchCloseAd() {
                        closeInsertVideo();
                    }
                });
                isInsertVideoClose = false;

                mInsertVideoAd.show((Activity) mContext, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        // Handle the reward.
                        mInsertVideoComplete = true;
                        mDAUInsertVideoListener.onVideoCompleted();
                        if (mInsertVideoComplete && TextUtils.equals(mInsertVideoLoadName,ADMOB_ADAPTER_NAME)) {
                            reportVideoCompleted(mDAUInsertVideoConfig);
                        }
                        mDAUInsertVideoListener.onVideoRewarded(rewardItem.getType());
                    }
                });
                mInsertVideoLoaded = false;
            }
        });
    }

    /**
     * These three forward platform request, click and back reports for the rewarded interstitial.
     * Each does nothing until initInsertVideo has stored a config.
     */
    @Override
    public void reportInsertVideoRequest() {
        if (mDAUInsertVideoConfig == null) return;
        reportPlatformRequest(mDAUInsertVideoConfig);
    }

    @Override
    public void reportInsertVideoClick() {
        if (mDAUInsertVideoConfig == null) return;
        reportPlatformClick(mDAUInsertVideoConfig);
    }

    @Override
    public void reportInsertVideoBack() {
        if (mDAUInsertVideoConfig == null) return;
        reportPlatformBack(mDAUInsertVideoConfig);
    }

    /**
     * Stores the rewarded interstitial's unit id and marks the slot not loaded. No load is
     * started.
     */
    @Override
    public void initInsertVideo(VideoInterConfig config, Context context, VideoAdCallback listener) {
        this.mContext = context;
        mDAUInsertVideoConfig = config;
        mDAUInsertVideoListener = listener;
        if (mDAUInsertVideoConfig == null || mDAUInsertVideoListener == null) {
            return;
        }
        if (!getAppIdPid(mDAUInsertVideoConfig.adzUnionIdVals)) {
            return;
        }
        mInsertVideoAdzId = mDAUInsertVideoConfig.adzId;
        mInsertVideoIds = adPid;
        mInsertVideoLoaded = false;
    }

    /**
     * Runs at most once per show. It reloads straight away and reports the close duration from the
     * shared videoShowTime for AdMob fills, or through ReportManager otherwise.
     */
    private void closeInsertVideo() {
        //防止多次调用该方法
        if (isInsertVideoClose) {
            return;
        }
        isInsertVideoClose = true;
        mInsertVideoLoaded = false;
        mDAUInsertVideoListener.onVideoAdClosed();
        loadInsertVideo();
        if (TextUtils.equals(mInsertVideoLoadName,ADMOB_ADAPTER_NAME)) {
            reportVideoCloseTime(mDAUInsertVideoConfig);
        } else {
            ReportManager.getInstance().reportVideoCloseTime();
        }

        FullScreenViewManager.getInstance(mContext).removeFullScreenView();
    }

    /**
     * Recorded for replay after SDK init. The load is posted to the main looper, and
     * videoInterStartTime is set when it starts.
     */
    @Override
    public void loadInsertVideo() {
        needLoadInterVideo = true;
        if (!mMobileAdsInit || mDAUInsertVideoConfig == null || mDAUInsertVideoListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                RewardedInterstitialAd.load(mContext, mInsertVideoIds,getRequest(mContext),insertVideoLoadCallback);
                videoInterStartTime = System.currentTimeMillis();
            }
        });
    }

    /**
     * Goes back through loadInsertVideo, so delayed retries still respect SDK init and the stored
     * config.
     */
    private void reloadInsertVideoDelay(long delayTime) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadInsertVideo();
            }
        }, delayTime);
    }

    /**
     * Same 5 s × 5, then 60 s backoff as reloadVideoForFailed, counted in reloadInsertCount.
     */
    private void reloadInsertVideoForFailed() {
        long delayTime = 5 * 1000;
        if (NetworkChecker.getInstance().isNetworkAvailable(mContext) && reloadInsertCount < 5) {
            delayTime = 5 * 1000;
            reloadInsertCount += 1;
        } else {
            reloadInsertCount = 0;
            delayTime = 60 * 1000;
        }
        reloadInsertVideoDelay(delayTime);
    }

    /**
     * Stores the custom rewarded ad's unit id and marks the slot not loaded. No load is started.
     */
    @Override
    public void initCustomVideo(VideoInterConfig config, Context context, VideoAdCallback listener) {
        this.mContext = context;
        mDAUCustomVideoConfig = config;
        mDAUCustomVideoListener = listener;
        if (mDAUCustomVideoConfig == null || mDAUCustomVideoListener == null) {
            return;
        }
        if (!getAppIdPid(mDAUCustomVideoConfig.adzUnionIdVals)) {
            return;
        }
        mCustomVideoAdzId = mDAUCustomVideoConfig.adzId;
        mCustomVideoIds = adPid;
        mCustomVideoLoaded = false;
    }

    /**
     * Recorded for replay after SDK init, then posted to the main looper with the custom unit id.
     * customVideoStartTime times the fill.
     */
    @Override
    public void loadCustomVideo() {
        needLoadCustomVideo = true;
        if (!mMobileAdsInit || mDAUCustomVideoConfig == null || mDAUCustomVideoListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                RewardedAd.load(mContext, mCustomVideoIds,getRequest(mContext),customVideoLoadCallback);
                customVideoStartTime= System.currentTimeMillis();
            }
        });
    }


    private void reloadCustomVideoDelay(long delayTime) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCustomVideo();
            }
        }, delayTime);
    }

    /**
     * Counter and backoff for the custom video, with the same 5 s × 5, then 60 s pattern as the
     * other two video slots.
     */
    private int reloadCustomCount = 0;
    private void reloadCustomVideoForFailed() {
        long delayTime = 5 * 1000;
        if (NetworkChecker.getInstance().isNetworkAvailable(mContext) && reloadCustomCount < 5) {
            delayTime = 5 * 1000;
            reloadCustomCount += 1;
        } else {
            reloadCustomCount = 0;
            delayTime = 60 * 1000;
        }
        reloadCustomVideoDelay(delayTime);
    }

    //是否有广告可以展示
    @Override
    public boolean isCustomVideoReady() {
        // Same readiness rule as isVideoReady, applied to the custom rewarded ad.
        if (mCustomVideoAd == null)
            return false;
        return mCustomVideoLoaded;
    }


    /**
     * These three, and the three rewarded-video wrappers below, forward platform reports for their
     * slot. Each returns quietly when no config has been stored.
     */
    @Override
    public void reportCustomVideoRequest() {
        if (mDAUCustomVideoConfig == null) return;
        reportPlatformRequest(mDAUCustomVideoConfig);
    }

    @Override
    public void reportCustomVideoClick() {
        if (mDAUCustomVideoConfig == null) return;
        reportPlatformClick(mDAUCustomVideoConfig);
    }

    @Override
    public void reportCustomVideoBack() {
        if (mDAUCustomVideoConfig == null) return;
        reportPlatformBack(mDAUCustomVideoConfig);
    }

    @Override
    public void reportVideoRequest() {
        if (mDAUVideoConfig == null) return;
        reportPlatformRequest(mDAUVideoConfig);
    }
    @Override
    public void reportVideoClick() {
        if (mDAUVideoConfig == null) return;
        reportPlatformClick(mDAUVideoConfig);
    }
    @Override
    public void reportVideoBack() {
        if (mDAUVideoConfig == null) return;
        reportPlatformBack(mDAUVideoConfig);
    }

    /**
     * Platform click (upType 12), sent to both channels with no extra fields and no clickMap gate.
     */
    public void reportPlatformClick(AdzConfig2 config) {
        String strParam = ReportManager2.getInstance().getParam(getReportMap(config)) + "&upType=" + 12;
        ReportManager2.getInstance().reportSever(strParam);
        HashMap<String, Object> map = getReportMap(config);
        map.put("upType", 12);
        EventReporter.getInstance().reportEventSever(map);
    }

    /**
     * Platform back (upType 6). The interstitial show callbacks and the hot splash show send it
     * for every fill, whichever adapter served it.
     */
    public void reportPlatformBack(AdzConfig2 config) {
        String strParam = ReportManager2.getInstance().getParam(getReportMap(config)) + "&upType=" + 6;
        ReportManager2.getInstance().reportSever(strParam);

        HashMap<String, Object> map = getReportMap(config);
        map.put("upType", 6);
        EventReporter.getInstance().reportEventSever(map);
    }

    /**
     * Platform request (upType 5). The show methods send it on every attempt, before they check
     * whether an ad is ready.
     */
    public void reportPlatformRequest(AdzConfig2 config) {
        String strParam = ReportManager2.getInstance().getParam(getReportMap(config)) + "&upType=" + 5;
        ReportManager2.getInstance().reportSever(strParam);

        HashMap<String, Object> map = getReportMap(config);
        map.put("upType", 5);
        EventReporter.getInstance().reportEventSever(map);
    }

    /**
     * Close duration in whole seconds (upType 13), used for interstitials and, through
     * reportVideoCloseTime, for rewarded videos.
     */
    public void reportIntersClose(AdzConfig2 config,int time) {//返回需要上报的链接

        String strParam = ReportManager2.getInstance().getParam(getReportMap(config)) + "&upType=" + 13+"&itstCloseTime="+time;

        ReportManager2.getInstance().reportSever(strParam);

        HashMap<String, Object> map = getReportMap(config);
        map.put("itstCloseTime",time);
        map.put("upType",13);
        EventReporter.getInstance().reportEventSever(map);
    }

    /**
     * Price report (upType 22). The query string carries the formatted price text, while the event
     * map holds the parsed number. Every caller here passes priceType 1.
     */
    public void reportPrice(AdzConfig2 config, String price,int priceType) {//返回需要上报的链接

        String strParam = ReportManager2.getInstance().getParam(getReportMap(config)) + "&showPrice=" + price+"&priceType="+priceType + "&upType=" + 22;
        ReportManager2.getInstance().reportSever(strParam);

        HashMap<String, Object> map = getReportMap(config);
        map.put("showPrice",PriceFormatter.PriceParser.parse(price));
        map.put("priceType",priceType);
        map.put("upType",22);
        EventReporter.getInstance().reportEventSever(map);
    }

    /**
     * Request timeout (upType 10). splashAdListener sends it when the app-open manager fails with
     * "splash_time_out".
     */
    public void reportReqOutAdFail(AdzConfig2 config) {
        String strParam = ReportManager2.getInstance().getParam(getReportMap(config)) + "&upType=" + 10;
        ReportManager2.getInstance().reportSever(strParam);

        HashMap<String, Object> map = getReportMap(config);
        map.put("upType",10);
        EventReporter.getInstance().reportEventSever(map);
    }

    /**
     * Each call increments a persisted counter named after the event. A level event fires only
     * when the new count equals a threshold. For example, the 5th counted interstitial show emits
     * level 3, and the 6th emits nothing. Counts beyond 1000 never match again.
     */
    private void handleAdsLevel(Context context, String eventName) {
        int cliceLevel = 0;
        int click_num = UserApp.curApp().getSharePrefParamIntValue(eventName, 0);
        click_num += 1;
        UserApp.curApp().setSharePrefParamIntValue(eventName, click_num);

        for (int i = 0;i<ads_clcik_nums.length;i++) {
            if (click_num == ads_clcik_nums[i]) {
                cliceLevel = ads_clcik_levels[i];
                onEventByAdsClickNum(context, eventName, cliceLevel);
                break;
            }
        }
    }

    /**
     * Logs the event with its level through EventTracker, then sends a combined name to both
     * analytics helpers. For example, "inters_click_level" at level 4 becomes
     * "inters_click_level_4".
     */
    private static void onEventByAdsClickNum(Context context, String evt, int value) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("level", value);
        EventTracker.logEvent(evt, hashMap, 1);

        String firebaseEvt = (evt + "_" + value);
        AnalyticsHelper.logAppsFlyerEvent(firebaseEvt);
        AnalyticsHelper.logFirebaseEventName(firebaseEvt);
    }

    /**
     * The position argument does not change the answer; only the gameplay loaded flag counts.
     */
    @Override
    public boolean isGamePlayInterstitialReady(String pos) {
        return mInterGamePlayload;
    }

    /**
     * Gameplay copy of showInterstitial. It shares the 2 s guard, checks its own config and loaded
     * flag, and pulls a waiting failure retry forward when no ad is ready.
     */
    @Override
    public void showGamePlayInterstitial(String scene) {

        if (System.currentTimeMillis() - mIntersCloseTime < 2000) {
            return;
        }
        if (mDAUInterstitialGamePlayConfig == null) {
            return;
        }

        reportPlatformRequest(mDAUInterstitialGamePlayConfig);

        if (!mInterGamePlayload || mInterstitialAdGamePlay==null) {
            if(isInterGamePlayWaitLoad) {
                mHandler.removeCallbacks(InterTimeDownRunnableGamePlay);
                mHandler.postDelayed(InterTimeDownRunnableGamePlay, 0);
            }
            return;
        }

        FullScreenViewManager.getInstance(mContext).addFullScreenView(new FullScreenViewManager.OnTouchCloseListener() {
            @Override
            public void onTouchCloseAd() {
                closeGamePlayInter();
            }
        });
        isGamePlayInterClose = false;
        mInterstitialAdGamePlay.show((Activity) mContext);
        mInterGamePlayload = false;

        return;
    }

    /**
     * Turns AdmobAppOpenManager callbacks into reports and into calls on the game's splash
     * listener. When the listener is null, only the reports happen.
     */
    public AdmobAppOpenManager.AppOpenSplashListener splashAdListener = new AdmobAppOpenManager.AppOpenSplashListener() {

        // The manager calls this when a splash load starts. The request and rota request are
        // reported then, unlike the other slots, which report them when the load ends.
        @Override
        public void onAdLoad(SplashConfig config) {
            reportRequestAd(config);
            reportRotaRequestAd(config);
        }
        // Times the fill from splashStartTime. A cold splash (hotsplash not 1) is shown as soon as
        // it loads, while a hot splash waits for showHotSplash.
        @Override
        public void onReceiveAdSuccess(SplashConfig config) {
            reportRequestAdScucess(config,splashStartTime);
            //冷启动开屏加载成功后直接展示
            if (config.hotsplash!=1) AdmobAppOpenManager.getInstance().showSplash();

            if (null != mDAUSplashListener) {
                mDAUSplashListener.onReceiveAdSuccess();
            }
        }

        // Every splash show is reported. A hot splash also sends the platform back report.
        @Override
        public void onShowAd(SplashConfig config) {
            if (null != mDAUSplashListener) {
                mDAUSplashListener.onShowAd();
            }
            reportShowAd(config);
            if(config.hotsplash==1) {
                reportPlatformBack(config);
            }
        }

        // A timeout is recognized by the exact message "splash_time_out" and also sends upType 10.
        // Every failure reports with code 0 and then calls WelcomeActRoute.notifySplashTaskSuccess
        // when a context is present. The game's listener gets a fixed message rather than errMsg.
        @Override
        public void onReceiveAdFailed(SplashConfig config,String errMsg) {
            if (TextUtils.equals(errMsg,"splash_time_out")) {
                reportReqOutAdFail(config);
            }
            reportRotaRequestAdFail(config,splashStartTime);
            reportRequestAdError(config,0,errMsg,splashStartTime);
            if(mContext!=null) {
                WelcomeActRoute.getInstance().notifySplashTaskSuccess();
            }

            if (null != mDAUSplashListener) {
                mDAUSplashListener.onReceiveAdFailed("error ");
            }
        }

        @Override
        public void onCloseAd(SplashConfig config) {
            if (null != mDAUSplashListener) {
                mDAUSplashListener.onCloseAd();
            }
        }

        // The click goes through reportClickAd's clickMap gate, so it counts only after
        // reportShowAd has run for this splash config. There is no adapter-name check here.
        @Override
        public void onClickAd(SplashConfig config) {
            reportClickAd(config);
            if (null != mDAUSplashListener) {
                mDAUSplashListener.onClickAd();
            }
        }
    };

    /**
     * Listener for one normal-banner AdView, holding the adapter, the config captured at init, the
     * game callback and the context. Clicks and opens share mHasBannerClick, so each loaded ad
     * reports one click to the game. The flag is reset on every onAdLoaded.
     */
    static class BannerAdListener2 extends AdListener {
        public final AdmobAdapter adapter;
        public final BannerConfig bannerConfig;
        public final AdCallback2 callback;
        public final Context context;

        public BannerAdListener2(AdmobAdapter admobAdapter, BannerConfig bannerConfig2, AdCallback2 adCallback, Context context2) {
            this.adapter = admobAdapter;
            this.bannerConfig = bannerConfig2;
            this.callback = adCallback;
            this.context = context2;
        }

        @Override
        public void onAdClicked() {
            if (!this.adapter.mHasBannerClick) {
                this.adapter.mHasBannerClick = true;
                if (TextUtils.equals(this.adapter.mBannerLoadName, AdmobAdapter.ADMOB_ADAPTER_NAME)) {
                    this.adapter.reportClickAd(this.bannerConfig);
                }
                this.callback.onClickAd();
            }
        }

        @Override
        public void onAdClosed() {
            this.callback.onCloseAd();
        }

        /**
         * Failure clears the loaded flag and schedules a reload 15 s later through BannerLoadTask.
         * It then reports the failure with timing from bannerStartTime. The game callback gets the
         * error code.
         */
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            this.adapter.mBannerLoaded = false;
            loadAdError.getCode();
            // Retry loading the banner after 15 seconds
            this.adapter.mHandler.postDelayed(new BannerLoadTask(this), 15000);
            this.adapter.reportRequestAd(this.bannerConfig);
            this.adapter.reportRotaRequestAd(this.bannerConfig);
            this.adapter.reportRotaRequestAdFail(this.bannerConfig, this.adapter.bannerStartTime);
            this.adapter.reportRequestAdError(this.bannerConfig, loadAdError.getCode(), loadAdError.getMessage(), this.adapter.bannerStartTime);
            this.callback.onReceiveAdFailed(TextBuilders.newBuilder("Admob Banner FailedToLoad = ").append(loadAdError.getCode()).toString());
            ErrorMsgManager.getInstance().reportErrorMsg(new ErrorMsgManager.ErrorInfo(loadAdError.getCode(), loadAdError.getMessage()));
        }

        /**
         * Every impression notifies the game, but only AdMob fills are reported, and the report
         * reads mBannerLoadName from the latest onAdLoaded.
         */
        @Override
        public void onAdImpression() {
            if (TextUtils.equals(this.adapter.mBannerLoadName, AdmobAdapter.ADMOB_ADAPTER_NAME)) {
                this.adapter.reportShowAd(this.bannerConfig);
            }
            this.callback.onShowAd();
        }

        /**
         * If the game already asked to show, the banner is shown first, before the adapter name
         * and reports are updated. Resetting bannerStartTime afterwards times the next fill on
         * this view from this one.
         */
        @Override
        public void onAdLoaded() {
            this.adapter.mBannerLoaded = true;
            if (this.adapter.mGameShowBanner) {
                this.adapter.showBanner(AdmobAdapter.mAdPos);
            }
            this.adapter.mBannerLoadName = "";
            if (this.adapter.mBanner.getResponseInfo() != null) {
                this.adapter.mBannerLoadName = this.adapter.mBanner.getResponseInfo().getMediationAdapterClassName();
            }
            if (TextUtils.equals(this.adapter.mBannerLoadName, AdmobAdapter.ADMOB_ADAPTER_NAME)) {
                this.adapter.reportRequestAd(this.bannerConfig);
                this.adapter.reportRequestAdScucess(this.bannerConfig, this.adapter.bannerStartTime);
            }
            this.adapter.reportRotaRequestAd(this.bannerConfig);
            this.callback.onReceiveAdSuccess();
            this.adapter.reportRotaRequestAdSuccess(this.bannerConfig, this.adapter.bannerStartTime);
            this.adapter.bannerStartTime = System.currentTimeMillis();
            this.adapter.mHasBannerClick = false;
            ErrorMsgManager.getInstance().reportAdSuccess();
        }

        @Override
        public void onAdOpened() {
            if (!this.adapter.mHasBannerClick) {
                this.adapter.mHasBannerClick = true;
                if (TextUtils.equals(this.adapter.mBannerLoadName, AdmobAdapter.ADMOB_ADAPTER_NAME)) {
                    this.adapter.reportClickAd(this.bannerConfig);
                }
                this.callback.onClickAd();
            }
        }

        /**
         * Holds only the listener and reads adapter.mBanner and mDAUBannerConfig when it runs. A
         * view rebuilt by reSetBannerConfig in the meantime is the one reloaded, and a null view
         * skips the retry.
         */
        static class BannerLoadTask implements Runnable {
            public final BannerAdListener2 adListener;

            public BannerLoadTask(BannerAdListener2 adListener2) {
                this.adListener = adListener2;
            }

            @Override
            public void run() {
                if (this.adListener.adapter.mBanner != null) {
                    this.adListener.adapter.mBanner.loadAd(this.adListener.adapter.getBannerRequest(this.adListener.context, this.adListener.adapter.mDAUBannerConfig));
                    this.adListener.adapter.bannerStartTime = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * Listener for the collapsible AdView. Unlike BannerAdListener2, only onAdClicked counts a
     * click, the click flag is reset on each impression rather than each load, and
     * collaspBannerStartTime is not reset after a fill.
     */
    static class CollapsibleBannerAdListener extends AdListener {
        public final AdmobAdapter adapter;
        public final BannerConfig bannerConfig;
        public final AdCallback2 callback;
        public final Context context;

        public CollapsibleBannerAdListener(AdmobAdapter admobAdapter, BannerConfig bannerConfig2, AdCallback2 adCallback, Context context2) {
            this.adapter = admobAdapter;
            this.bannerConfig = bannerConfig2;
            this.callback = adCallback;
            this.context = context2;
        }

        @Override
        public void onAdClicked() {
            if (!this.adapter.mHasCollaspBannerClick) {
                this.adapter.mHasCollaspBannerClick = true;
                if (TextUtils.equals(this.adapter.mCollaspBannerLoadName, AdmobAdapter.ADMOB_ADAPTER_NAME)) {
                    this.adapter.reportClickAd(this.bannerConfig);
                }
                this.callback.onClickAd();
            }
        }

        @Override
        public void onAdClosed() {
            this.callback.onCloseAd();
        }

        /**
         * Same 15 s retry and failure reports as the normal banner, timed from
         * collaspBannerStartTime.
         */
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            this.adapter.mCollaspBannerLoaded = false;
            loadAdError.getCode();
            // Retry loading the collapsible banner after 15 seconds
            this.adapter.mHandler.postDelayed(new CollapsibleBannerLoadTask(this), 15000);
            this.adapter.reportRequestAd(this.bannerConfig);
            this.adapter.reportRotaRequestAd(this.bannerConfig);
            this.adapter.reportRotaRequestAdFail(this.bannerConfig, this.adapter.collaspBannerStartTime);
            this.adapter.reportRequestAdError(this.bannerConfig, loadAdError.getCode(), loadAdError.getMessage(), this.adapter.collaspBannerStartTime);
            this.callback.onReceiveAdFailed(TextBuilders.newBuilder("Admob CollaspBanner FailedToLoad = ").append(loadAdError.getCode()).toString());
            ErrorMsgManager.getInstance().reportErrorMsg(new ErrorMsgManager.ErrorInfo(loadAdError.getCode(), loadAdError.getMessage()));
        }

        @Override
        public void onAdImpression() {
            if (TextUtils.equals(this.adapter.mCollaspBannerLoadName, AdmobAdapter.ADMOB_ADAPTER_NAME)) {
                this.adapter.reportShowAd(this.bannerConfig);
            }
            this.adapter.mHasCollaspBannerClick = false;
            this.callback.onShowAd();
        }

        /**
         * A deferred show request is honoured here too. showBanner picks this view when mAdPos is
         * 100 or more.
         */
        @Override
        public void onAdLoaded() {
            this.adapter.mCollaspBannerLoaded = true;
            if (this.adapter.mGameShowBanner) {
                this.adapter.showBanner(AdmobAdapter.mAdPos);
            }
            this.adapter.mCollaspBannerLoadName = "";
            if (this.adapter.mCollaspBanner.getResponseInfo() != null) {
                this.adapter.mCollaspBannerLoadName = this.adapter.mCollaspBanner.getResponseInfo().getMediationAdapterClassName();
            }
            if (TextUtils.equals(this.adapter.mCollaspBannerLoadName, AdmobAdapter.ADMOB_ADAPTER_NAME)) {
                this.adapter.reportRequestAd(this.bannerConfig);
                this.adapter.reportRequestAdScucess(this.bannerConfig, this.adapter.collaspBannerStartTime);
            }
            this.adapter.reportRotaRequestAd(this.bannerConfig);
            this.callback.onReceiveAdSuccess();
            this.adapter.reportRotaRequestAdSuccess(this.bannerConfig, this.adapter.collaspBannerStartTime);
            ErrorMsgManager.getInstance().reportAdSuccess();
        }

        @Override
        public void onAdOpened() {
        }

        /**
         * Reads adapter.mCollaspBanner when it runs, so a retry queued before closeCollaspBanner
         * or a reset targets the newest view. A null view skips the retry.
         */
        static class CollapsibleBannerLoadTask implements Runnable {
            public final CollapsibleBannerAdListener adListener;

            public CollapsibleBannerLoadTask(CollapsibleBannerAdListener collapsibleBannerAdListener) {
                this.adListener = collapsibleBannerAdListener;
            }

            @Override
            public void run() {
                if (this.adListener.adapter.mCollaspBanner != null) {
                    this.adListener.adapter.mCollaspBanner.loadAd(this.adListener.adapter.getCollaspBannerRequest(this.adListener.context));
                    this.adListener.adapter.collaspBannerStartTime = System.currentTimeMillis();
                }
            }
        }
    }
}
