/*
 * Loads and shows Google Mobile Ads app-open ads in two separate flows that share one listener and
 * one main-thread Handler. The cold flow runs once: initSplash stores an Activity and config,
 * loadSplash arms a timeout and starts a load, and the mSplashBack flag lets only the first of
 * success, failure, timeout or setrequestTimeOut reach the listener before showSplash displays the
 * ad. The hot flow caches one ad, reloads it through loadHotSplashRunnable after a dismissal, a
 * failed show or a failed load, and showHotSplash uses it only while it is at most four hours old.
 * initSplash must run first because it creates the Handler.
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.common.OnlineConfig;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.config.SplashConfig;
import ads.config2.AdType;
import ads2.AdsFacade;

import java.util.HashMap;

/**
 * 开屏与热开屏广告的加载与展示管理
 */
public class AdmobAppOpenManager {


    private static String TAG = "AdmobAppOpenAdManager ";
    /**
     * Double-checked locking: volatile stops another thread from seeing a partly constructed
     * instance.
     */
    public static volatile AdmobAppOpenManager instance;
    private static final int SPLASH_MAX_REQUEST_TIME = 8;
    public static AdmobAppOpenManager getInstance() {
        if (instance == null) {
            synchronized (AdmobAppOpenManager.class) {
                if (instance == null) {
                    instance = new AdmobAppOpenManager();
                }
            }
        }
        return instance;
    }


    private Context mSplashContext;
    private AppOpenAd mAppOpenAd;
    public SplashConfig mSplashConfig;
    private boolean mSplashBack = false;
    private AppOpenSplashListener mAppOpenSplashListener;
    private AdRequest mAdRequest;
    /**
     * Seconds the cold load may take before the timeout reports failure; it stays 3 unless
     * setRequestOutTime changes it.
     */
    private int mRequestOutTime = 3;
    private Handler mHandler;

    /**
     * 获取开屏屏幕方向，1 竖屏，2 横屏
     */

    public static int getOrientation(Activity context) {
        if (OnlineConfig.isPortrait(context)) {
            return 1;
        }
        return 2;
    }

    /***
     * 请求开屏的最大时间（秒），最多8秒
     */
    public void setRequestOutTime(int requestOutTime) {
        // Only the upper bound is clamped: 12 becomes 8, while 5 is stored as it is. The value
        // takes effect at the next startTimeOut, which multiplies it by 1000 for postDelayed.
        if(requestOutTime > SPLASH_MAX_REQUEST_TIME) {
            mRequestOutTime = SPLASH_MAX_REQUEST_TIME;
        }else {
            mRequestOutTime = requestOutTime;
        }
    }

    /***
     * 初始化开屏、热开屏数据
     */
    public void initSplash(Context context, SplashConfig config) {
        // The Handler is bound to the main looper, so the timeout and reload runnables, and the
        // flag changes they make, run on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        // Cold and hot contexts and configs are kept in separate fields, so initialising one flow
        // does not overwrite the other.
        if (config.hotsplash == 1) { // 是热开屏，只保存上下文和配置
            mHotSplashContext = context;
            mHotSplashConfig = config;
        } else { // 冷开屏上下文
            mSplashContext = context;
            mSplashConfig = config;
        }
    }

    public void setRequest(AdRequest request) {
        mAdRequest = request;
    }

    public void setAdListener(AppOpenSplashListener adListener) {
        mAppOpenSplashListener = adListener;
    }


    /***
     * 请求冷开屏广告
     */

    public boolean loadSplash(String splashPid) {
        log("loadSplash start ");
        // The stored context must be an Activity, because it is cast both for the finishing check
        // and for the orientation. A missing config or an empty pid returns false without
        // notifying the listener.
        if (mSplashContext == null ||
                ((Activity) mSplashContext).isFinishing() ||
                mSplashConfig == null ||
                TextUtils.isEmpty(splashPid)) {
            return false;
        }
        if (mAppOpenSplashListener != null) {
            mAppOpenSplashListener.onAdLoad(mSplashConfig);
        }
        // startTimeOut clears mSplashBack for this request and arms the timer. mTime is the
        // starting point for every elapsed time the callbacks report.
        startTimeOut();
        mTime = System.currentTimeMillis();
        log("loadSplash AppOpenAd.load ");

        AppOpenAd.load(mSplashContext, splashPid, mAdRequest, getOrientation((Activity) mSplashContext), splashLoadCallback);
        return true;
    }

    private long mTime;
    /**
     * The cold load callback shares mSplashBack with the timeout runnable and setrequestTimeOut;
     * whichever of them sets it first decides the outcome.
     */
    public AppOpenAd.AppOpenAdLoadCallback splashLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
        @Override
        public void onAdLoaded(final AppOpenAd appOpenAd) {
            long timecost = System.currentTimeMillis() - mTime;
            log("loadSplash onAppOpenAdLoaded time : " + timecost);

            HashMap<String, Object> eventValues = new HashMap<>();
            eventValues.put("type", "loaded");
            eventValues.put("value", timecost);
            OnlineConfig.onNewEvent("ads_admob_splash_time", eventValues);

            // A load that finishes after the timeout, or after setrequestTimeOut, is dropped. The
            // ad is not stored and the context is released, so showSplash cannot show it.
            if (mSplashBack) {
                mSplashContext = null;
                return;
            }
            // Once the result is marked as delivered, the pending timeout runnable does nothing
            // when it fires, because it is never removed from the Handler.
            mSplashBack = true;
            mAppOpenAd = appOpenAd;

            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onReceiveAdSuccess(mSplashConfig);
            }

            log("loadSplash 开屏 成功 ");
            log("loadSplash onAppOpenAdLoaded appOpenAd : " + appOpenAd);
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    // Called when a click is recorded for an ad.
                    log("loadSplash onAdClicked");
                    if (mAppOpenSplashListener != null) {
                        mAppOpenSplashListener.onClickAd(mSplashConfig);
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // 关闭 按钮
                    log("loadSplash onAdDismissed");
                    mSplashContext = null;
                    if (mAppOpenSplashListener != null) {
                        mAppOpenSplashListener.onCloseAd(mSplashConfig);
                    }
                    // Clearing the ad after dismissal, together with the cleared context, keeps
                    // showSplash from showing the same ad a second time.
                    mAppOpenAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    // Called when ad fails to show.
                    long failShowtime = System.currentTimeMillis() - mTime;
                    log("loadSplash nAdFailedToShow adError : " + adError);
                    // A failed show is reported to the listener as a close, so the caller carries
                    // on as it would after a dismissal. The cleared context blocks any further
                    // showSplash.
                    mSplashContext = null;
                    if (mAppOpenSplashListener != null) {
                        mAppOpenSplashListener.onCloseAd(mSplashConfig);
                    }

                    HashMap<String, Object> eventValues1 = new HashMap<>();
                    eventValues1.put("type", "showfail");
                    eventValues1.put("value", failShowtime);
                    OnlineConfig.onNewEvent("ads_admob_splash_time", eventValues1);
                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    log("loadSplash onAdImpression");

                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    long showtime = System.currentTimeMillis() - mTime;
                    log("loadSplash onAdShowed");
                    if (mAppOpenSplashListener != null) {
                        mAppOpenSplashListener.onShowAd(mSplashConfig);
                    }

                    HashMap<String, Object> eventValues1 = new HashMap<>();
                    eventValues1.put("type", "show");
                    eventValues1.put("value", showtime);
                    OnlineConfig.onNewEvent("ads_admob_splash_time", eventValues1);
                }
            });

            // The map from the loaded event is reused with its keys overwritten. A successful load
            // therefore sends two events with the same elapsed time, first typed loaded and then
            // showad.
            eventValues.put("type", "showad");
            eventValues.put("value", timecost);
            OnlineConfig.onNewEvent("ads_admob_splash_time", eventValues);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            long timecost = System.currentTimeMillis() - mTime;
            log("loadSplash onAppOpenAdFailedToLoad time : " + timecost);
            log("loadSplash onAppOpenAdFailedToLoad loadAdError : " + loadAdError);
            // The context is released on every failure, even a late one. Only a failure that comes
            // first reaches the listener and the event log.
            mSplashContext = null;
            if (mSplashBack) {
                return;
            }
            mSplashBack = true;
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onReceiveAdFailed(mSplashConfig, "onAppOpenAdLoaded 请求开屏失败");
            }
            HashMap<String, Object> eventValues = new HashMap<>();
            eventValues.put("type", "failed");
            eventValues.put("value", timecost);
            OnlineConfig.onNewEvent("ads_admob_splash_time", eventValues);
        }
    };

    /**
     * If the load has not replied when the delay ends (3 s by default), the runnable logs a
     * request event, sets mSplashBack so the late result is dropped, and reports splash_time_out.
     * Without a Handler no timeout is posted, and only a load reply can end the request.
     */
    private void startTimeOut() {
        log("startTimeOut RequestOutTime: " + mRequestOutTime);
        mSplashBack = false;
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mSplashBack) {
                        mSplashBack = true;
                        log("request time out");
                        HashMap<String, Object> eventValues = new HashMap<>();
                        eventValues.put("type", "request");
                        eventValues.put("value", System.currentTimeMillis() - mTime);
                        OnlineConfig.onNewEvent("ads_admob_splash_time", eventValues);

                        // The listener is told only when a cold config exists, but the flag and
                        // the event are set either way.
                        if (mSplashConfig != null && mAppOpenSplashListener != null) {
                            mAppOpenSplashListener.onReceiveAdFailed(mSplashConfig, "splash_time_out");
                        }
                    }
                }
            }, mRequestOutTime * 1000);
        }
    }

    /***
     * 开屏准备好之后，调用这个显示
     */
    public void showSplash() {
        // Shows an ad only while both it and the cold context are still held and the context is an
        // Activity; otherwise it returns silently.
        if (mAppOpenAd != null) {
            if (mSplashContext != null && mSplashContext instanceof Activity) {
                mAppOpenAd.show((Activity) mSplashContext);
            }
        }
    }

    /**
     * A success that arrives after this call is discarded and its context released, just as after
     * a timeout.
     */
    public void setrequestTimeOut() {
        mSplashBack = true;//标记开屏已回调，之后的加载结果和超时不再通知
    }


    public interface AppOpenSplashListener {
        /**
         * Called when the ad is clicked.
         */
        void onClickAd(SplashConfig config);

        /**
         * Called when the ad is dismissed.
         */
        void onCloseAd(SplashConfig config);

        /**
         * Called when ad is shown.
         */
        void onShowAd(SplashConfig config);

        void onAdLoad(SplashConfig config);

        void onReceiveAdFailed(SplashConfig config, String error);

        void onReceiveAdSuccess(SplashConfig config);
    }

    private long mHotSplashLoadedTime = 0;
    /**
     * Four hours is 14,400,000 ms, which fits in an int.
     */
    private static final int FOUR_HOUR_TIME = 4 * 60 * 60 * 1000;
    private Context mHotSplashContext;
    private String mHotSplashPid;
    public SplashConfig mHotSplashConfig;
    private AppOpenAd mHotAppOpenAd;

    /**
     * Does nothing unless initSplash stored a hot context whose Activity is not finishing. A
     * missing hot config is fetched from AdsFacade with ADS_TYPE_SPLASH and 1, and the load is
     * abandoned if that still gives null. The pid is kept for later reloads.
     */
    public void loadHotSplash(String hotSplashPid) {
        log("loadHotSplash ");
        if (mHotSplashContext != null && !((Activity) mHotSplashContext).isFinishing()) {
            if (mHotSplashConfig == null) {
                mHotSplashConfig = AdsFacade.getInstance().getSplashConfig(AdType.ADS_TYPE_SPLASH, 1);
                log("loadHotSplash mHotSplashConfig: " + mHotSplashConfig);
                if (mHotSplashConfig == null) {
                    return;
                }
            }
            mHotSplashPid = hotSplashPid;
            loadHotSplashAd();
        }
    }

    private void loadHotSplashAd() {
        // mHotSplashPid is set only by loadHotSplash, so reload runnables that fire before it has
        // run once return here without loading.
        if (mHotSplashPid == null) {
            return;
        }
        // onAdLoad receives the hot config, so the shared listener can tell this load apart from a
        // cold one.
        if (mAppOpenSplashListener != null) {
            mAppOpenSplashListener.onAdLoad(mHotSplashConfig);
        }
        AppOpenAd.load(mHotSplashContext, mHotSplashPid, mAdRequest,
                getOrientation((Activity) mHotSplashContext), hotSplashLoadCallback);
    }

    public AppOpenAd.AppOpenAdLoadCallback hotSplashLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
        @Override
        public void onAdLoaded(final AppOpenAd appOpenAd) {
            log("loadHotSplash onAdLoaded ");
            // The load time feeds the four-hour freshness check in showHotSplash.
            mHotSplashLoadedTime = System.currentTimeMillis();
            mHotAppOpenAd = appOpenAd;
            mHotAppOpenAd.setFullScreenContentCallback(hotFullScreenCallback);
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onReceiveAdSuccess(mHotSplashConfig);
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            log("loadHotSplash onAdFailedToLoad  : " + loadAdError);
            // A failed load retries after 60 seconds. Removing the pending runnable first keeps at
            // most one reload queued, even after repeated failures.
            if (mHandler != null) {
                mHandler.removeCallbacks(loadHotSplashRunnable);
                mHandler.postDelayed(loadHotSplashRunnable, 60 * 1000);
            }
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onReceiveAdFailed(mHotSplashConfig, "onAppOpenAdLoaded 请求热开屏失败");
            }
        }
    };

    /**
     * 热开屏的显示
     * show
     */
    public boolean showHotSplash() {
        log("showHotSplash ");
        // An ad cached for 4 h 1 s fails this check. The call then returns false and schedules a
        // reload instead of showing a stale ad.
        if (mHotSplashContext != null && mHotAppOpenAd != null &&
                System.currentTimeMillis() - mHotSplashLoadedTime <= FOUR_HOUR_TIME) {//缓存是否超过4个小时
            // Showing does not clear the cache; the ad is replaced only when the runnable runs
            // after a dismissal or a failed show.
            mHotAppOpenAd.show((Activity) mHotSplashContext);
            return true;
        }
        log("未缓存到广告");
        // With no fresh cached ad, a reload is queued one minute out, replacing any pending one,
        // and the caller gets false so it can continue without an ad.
        if (mHandler != null) {
            mHandler.removeCallbacks(loadHotSplashRunnable);
            mHandler.postDelayed(loadHotSplashRunnable, 60 * 1000);
        }
        return false;
    }

    public FullScreenContentCallback hotFullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdClicked() {
            // Called when a click is recorded for an ad.
            log("loadHotSplash onAdClicked");
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onClickAd(mHotSplashConfig);
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // 关闭 按钮
            log("loadHotSplash onAdDismissed");
            // After dismissal the reload is posted at once rather than after a delay, so a
            // replacement ad starts loading immediately.
            if (mHandler != null) {
                mHandler.removeCallbacks(loadHotSplashRunnable);
                mHandler.post(loadHotSplashRunnable);
            }
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onCloseAd(mHotSplashConfig);
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            log("loadHotSplash onAdFailedToShow");
            // A failed show also triggers an immediate reload, and the listener sees it as a
            // close.
            if (mHandler != null) {
                mHandler.removeCallbacks(loadHotSplashRunnable);
                mHandler.post(loadHotSplashRunnable);
            }
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onCloseAd(mHotSplashConfig);
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Called when ad is shown.
            log("loadHotSplash onAdShowed");
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onShowAd(mHotSplashConfig);
            }
        }
    };

    //清除缓存的热开屏广告并重新加载
    private Runnable loadHotSplashRunnable = new Runnable() {
        @Override
        public void run() {
            log("loadHotSplash loadAppOpenAdRunnable run");
            // The cached ad is dropped before the new request starts, so showHotSplash returns
            // false until this load succeeds.
            mHotAppOpenAd = null;
            loadHotSplashAd();
        }


    };


    private void log(String content) {
    }
}
