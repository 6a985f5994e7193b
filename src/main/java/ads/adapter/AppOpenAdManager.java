/*
 * Singleton around AppLovin MAX app open ads with two flows. Cold splash uses loadSplash: a
 * timeout runnable and the SDK callbacks race, and mLoadCallBackFlag lets only the first result
 * reach the listener. Hot splash uses loadHotSplash and reloads itself through
 * loadHotSplashRunnable after a load failure, a display failure or a close. initSplash must run
 * first to set the context and the Handler; until then the load and show calls return early. Each
 * load replaces mAppOpenAd with a new ad object, and SDK events go to a single SplashListener and
 * RevenueListener.
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.synovan.adapters.ApplovinSdkManager;

import app.ads.dispatch.TextBuilders;

/**
 * 管理AppOpenAd广告加载并展示
 */
public class AppOpenAdManager {
    private Context mContext;//上下文
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile AppOpenAdManager instance;
    private String mHotSplashPid;
    private Handler mHandler;
    private RevenueListener mRevenueListener;
    //请求超时时间（秒）
    private int mRequestOutTime = 3;
    //加载结果是否已回调
    private boolean mLoadCallBackFlag;
    /**
     * Upper bound in seconds for setRequestOutTime.
     */
    private static final int SPLASH_MAX_REQUEST_TIME = 8;
    private Runnable mTimeOutRunnable;

    private static final String TAG = "MaxAppOpenAdManager ";

    /**
     * 私有构造函数
     */
    private AppOpenAdManager() {
    }

    /**
     * 广告是否准备好
     */
    private boolean adIsReady() {
        // Ready only when the SDK is initialized and an ad object exists; the final answer comes
        // from MAX's isReady.
        boolean isInitializedSuccess = ApplovinSdkManager.getInstance().getApplovinSdk(mContext).isInitialized();
        if (isInitializedSuccess && mAppOpenAd != null) {
            return mAppOpenAd.isReady();
        }
        return false;
    }

    /**
     * 公开的获取AppOpenAdManager，单例
     */
    public static AppOpenAdManager getInstance() {
        if (instance == null) {
            synchronized (AppOpenAdManager.class) {
                if (instance == null) {
                    instance = new AppOpenAdManager();
                }
            }
        }
        return instance;
    }


    private MaxAppOpenAd mAppOpenAd;

    private void loadAd(String pid, MaxAdListener listener) {
        log("loadAd");
        // A new ad object is made for every load, replacing the previous one.
        mAppOpenAd = new MaxAppOpenAd(pid, mContext);
        mAppOpenAd.setListener(listener);
        mAppOpenAd.setRevenueListener(adRevenueListener);
        mAppOpenAd.loadAd();
    }

    /**
     * 展示AppOpenAd广告
     */
    private boolean showAdIfReady() {
        if (adIsReady()) {
            log("splash start show");
            mAppOpenAd.showAd();
            return true;
        }
        log("splash is not ready");
        return false;
    }

    private void log(String msg) {
    }

    /**
     * 启动一个计时监听用以处理在应加载超时的情况
     */
    private void startTimeOutListener() {
        // Clears the delivered flag so the next result, whether the timeout or an SDK callback, is
        // the one forwarded.
        log(TextBuilders.newBuilder("startTimeOutDetection RequestOutTime: ").append(mRequestOutTime).toString());
        mLoadCallBackFlag = false;
        // Without initSplash there is no Handler, so no timeout is scheduled.
        if (mHandler == null) {
            return;
        }
        // Cancels any earlier timeout so that only the latest load has a timer.
        if (mTimeOutRunnable != null) {
            mHandler.removeCallbacks(mTimeOutRunnable);
        }
        mTimeOutRunnable = new Runnable() {
            @Override
            public void run() {
                // Reports failure code 1 only if the SDK has not answered yet. Setting the flag
                // makes a later SDK load result get dropped.
                if (!mLoadCallBackFlag) {
                    mLoadCallBackFlag = true;
                    log("request time out");
                    if (mAppOpenSplashListener != null) {
                        mAppOpenSplashListener.onAdLoadFailed(null, 1, "splash request timeout");
                    }
                }
            }
        };
        // Seconds converted to milliseconds; the default of 3 gives 3000 ms.
        mHandler.postDelayed(mTimeOutRunnable, mRequestOutTime * 1000);
    }

    private SplashListener mAppOpenSplashListener;

    public interface SplashListener {

        /**
         * ad show
         */
        void onAdDisplayed(MaxAd ad);


        /**
         * ad show error
         *
         * @param i error code
         * @param s error message
         */
        void onAdDisplayFailed(MaxAd ad, int i, String s);


        /**
         * ad load error
         *
         * @param s ad position id
         * @param i error id
         * @param s1 error message
         */
        void onAdLoadFailed(String s, int i, String s1);


        /**
         * ad loaded
         */
        void onAdLoaded(MaxAd mMaxAd);

        /**
         * ad on click
         */
        void onAdClicked(MaxAd ad);

        /**
         * ad hidden
         */
        void onAdHidden(MaxAd ad);
    }

    /**
     * 设置监听
     */
    public void setAdListener(SplashListener splashListener) {
        this.mAppOpenSplashListener = splashListener;
    }

    public interface RevenueListener {
        void onAdRevenuePaid(MaxAd ad);
    }

    /**
     * 设置收益回调
     */
    public void setRevenueListener(RevenueListener listener) {
        this.mRevenueListener = listener;
    }

    /**
     * 初始化SplashAd广告
     */
    public void initSplash(Context context) {
        log("init splash");
        mHandler = new Handler(Looper.getMainLooper());
        this.mContext = context;
    }

    /**
     * 加载HotSplash广告
     */
    public void loadHotSplash(String mHotSplashPid) {
        log("loadHotSplash");
        // mContext must be an Activity here, or the cast throws.
        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return;
        }

        // The pid is stored before the null check so the retry runnable reuses it; a null pid
        // stops the load.
        this.mHotSplashPid = mHotSplashPid;
        if (mHotSplashPid == null) {
            return;
        }
        loadAd(mHotSplashPid, HotSplashAdListener);
    }

    /**
     * 加载Splash广告
     */
    public boolean loadSplash(String pid) {
        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return false;
        }
        if (TextUtils.isEmpty(pid)) {
            return false;
        }
        log("load Splash");
        startTimeOutListener();
        loadAd(pid, SplashAdListener);
        return true;
    }


    /**
     * Retry task for hot splash: it clears the delivered flag and reloads with the stored pid.
     */
    private Runnable loadHotSplashRunnable = new Runnable() {
        @Override
        public void run() {
            log("loadHotSplash loadAppOpenAdRunnable run");
            mLoadCallBackFlag = false;
            if (mHotSplashPid != null) {
                loadHotSplash(mHotSplashPid);
            }
        }
    };

    //开屏监听事件
    private MaxAdListener SplashAdListener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd mMaxAd) {
            log("Splash onAdLoaded ");
            // If the timeout already fired, the loaded ad is not forwarded. mContext is cleared
            // instead, so later loads and showHotSplash return early until initSplash runs again.
            if (!mLoadCallBackFlag) {
                mLoadCallBackFlag = true;
                if (mAppOpenSplashListener != null) {
                    mAppOpenSplashListener.onAdLoaded(mMaxAd);
                }
            } else {
                mContext = null;
            }

        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            log(TextBuilders.newBuilder("Splash onAdLoadFailed errorCode: ").append(error.getCode()).append("errorMsg: ").append(error.getMessage()).toString());
            // Any cold splash load failure clears the context, even one that arrives after the
            // timeout.
            mContext = null;
            if (!mLoadCallBackFlag) {
                mLoadCallBackFlag = true;
                if (mAppOpenSplashListener != null) {
                    mAppOpenSplashListener.onAdLoadFailed(adUnitId, error.getCode(), error.getMessage());
                }
            }
        }

        @Override
        public void onAdDisplayed(MaxAd mMaxAd) {
            log("Splash onAdDisplayed ");
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdDisplayed(mMaxAd);
            }
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            log("Splash onAdDisplayFailed ");
            mContext = null;
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdDisplayFailed(ad, error.getCode(), error.getMessage());
            }
        }

        @Override
        public void onAdClicked(MaxAd mMaxAd) {
            log("Splash onAdClicked ");
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdClicked(mMaxAd);
            }
        }

        @Override
        public void onAdHidden(MaxAd mMaxAd) {
            log("Splash onAdHidden ");
            // After the cold splash closes, the context is cleared, so initSplash is needed again
            // before hot splash loads.
            mContext = null;
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdHidden(mMaxAd);
            }
        }
    };

    //HotSplash监听事件
    private MaxAdListener HotSplashAdListener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd mMaxAd) {
            log("HotSplash onAdLoaded ");
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdLoaded(mMaxAd);
            }
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            log(TextBuilders.newBuilder("HotSplash onAdLoadFailed errorCode: ").append(error.getCode()).append("errorMsg: ").append(error.getMessage()).toString());
            if (mHandler != null) {
                // A failed hot splash load is retried after 60 s. The removeCallbacks call first
                // keeps only one retry pending.
                mHandler.removeCallbacks(loadHotSplashRunnable);
                mHandler.postDelayed(loadHotSplashRunnable, 60 * 1000);
            }
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdLoadFailed(adUnitId, error.getCode(), error.getMessage());
            }
        }

        @Override
        public void onAdDisplayed(MaxAd mMaxAd) {
            log("HotSplash onAdDisplayed ");
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdDisplayed(mMaxAd);
            }
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            log("HotSplash onAdDisplayFailed ");
            if (mHandler != null) {
                mHandler.removeCallbacks(loadHotSplashRunnable);
                // After a display failure or a close, the next hot splash is loaded immediately.
                mHandler.post(loadHotSplashRunnable);
            }
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdDisplayFailed(ad, error.getCode(), error.getMessage());
            }
        }

        @Override
        public void onAdClicked(MaxAd mMaxAd) {
            log("HotSplash onAdClicked ");
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdClicked(mMaxAd);
            }
        }

        @Override
        public void onAdHidden(MaxAd mMaxAd) {
            log("HotSplash onAdHidden ");
            if (mHandler != null) {
                mHandler.removeCallbacks(loadHotSplashRunnable);
                mHandler.post(loadHotSplashRunnable);
            }
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdHidden(mMaxAd);
            }
        }
    };

    //展示
    public boolean showHotSplash() {
        log("showHotSplash ");
        //已加载并展示成功
        if (mContext != null && showAdIfReady()) {
            return true;
        } else if (mHandler != null) {
            mHandler.removeCallbacks(loadHotSplashRunnable);
            mHandler.postDelayed(loadHotSplashRunnable, 60 * 1000);
            return false;
        }
        return false;
    }

    public void showSplash() {
        showAdIfReady();
    }

    /**
     * 设置请求超时时间（单位：秒，最大不能超过 8s）
     */
    public void setRequestOutTime(int outtime) {
        // Example: 10 becomes 8 and 5 stays 5; there is no lower bound.
        if (outtime > SPLASH_MAX_REQUEST_TIME) {
            mRequestOutTime = SPLASH_MAX_REQUEST_TIME;
        } else {
            mRequestOutTime = outtime;
        }
    }

    /**
     * 开始加载后，设置超时状态
     */
    public void setLoadTimeOut() {
        // Marks the result as delivered, so the pending timeout and any later load callback are
        // not forwarded.
        mLoadCallBackFlag = true;
    }

    //Max广告收益回调
    public MaxAdRevenueListener adRevenueListener = new MaxAdRevenueListener() {
        @Override
        public void onAdRevenuePaid(MaxAd ad) {
            log("onAdRevenuePaid ");
            if (mRevenueListener != null) {
                mRevenueListener.onAdRevenuePaid(ad);
            }
        }
    };
}
