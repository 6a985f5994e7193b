/*
 * Runs a single hot-splash ad request for one platform: it decides whether a request may start,
 * tracks its state and timeouts, and passes each result to coreListener while updating
 * NumLimitManager counters. handle() either reports a non-preloaded C2S bid as already loaded or
 * calls startLoadHotSplash. startLoadHotSplash checks the activity, the retry delay window, the
 * stop flag and the count limit. It then sets STATE_REQUEST, arms TimeDownRunnable and runs the
 * subclass's startRequestAd through AdsManager2. Subclasses report back through the notify
 * methods. These share mState, isTimeOut, isBidTimeOut and one main-looper Handler, which
 * stopLoad() empties.
 */
package ads.adapter;

import app.ads.PrefsHelper;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.ads.dispatch.TextBuilders;
import app.ads2.AdsManager2;
import app.ads2.NumLimitManager;
import ads.config.AdPlatDistribConfig;
import ads.config.InterstitialConfig;
import ads.config.SplashConfig;
import bidding.BidRequestBuilder;
import ads.listener.AdConfig2;

import com.utils.AdsBidType;

import java.util.HashMap;
import java.util.Map;

/**
 * 热开屏适配器基类
 */
public abstract class BaseHotSplashAd extends AdsBaseAdapter {

    /**
     * Gets every outcome callback; finish() sets it to null, so each callback site checks it
     * first.
     */
    public AdConfig2 coreListener;
    public ViewGroup rootView;
    /**
     * Minimum gap, in seconds, between loads; 0 turns off the delay check in startLoadHotSplash.
     */
    public double mReqHotSplash = 0;
    /**
     * Only stopLoad sets this, and nothing in this class sets it back, so every later
     * startLoadHotSplash ends in STATE_FAIL.
     */
    private boolean mStopLoad = false;
    private Handler mHandler;
    /**
     * Holds the time of the last failed load as whole seconds in an int preference.
     */
    private static final String KEY_FAILED_LOAD_TIME = "key_failed_load_hotSplash_time";
    private boolean isHotSplashClose;
    /**
     * Milliseconds when the last request started; it anchors both the retry delay window and the
     * 500 ms callback delay.
     */
    private long mFirstRequestTime;

    public BaseHotSplashAd(ViewGroup rootView, Context ctx, SplashConfig splashConfig, AdPlatDistribConfig adPlatDistribConfig, AdConfig2 coreListener) {
        this.ctx = ctx;
        this.rootView = rootView;
        adzConfig = splashConfig;
        this.adPlatConfig = adPlatDistribConfig;
        // Bound to the main looper, so the timeouts and the delayed success/fail run on the UI
        // thread even when the SDK calls back from another thread.
        mHandler = new Handler(Looper.getMainLooper());
        this.coreListener = coreListener;
        // The subclass hook getDelayReqTime takes precedence; otherwise a positive platform
        // reqInter is used, and otherwise the field stays 0.
        if (getDelayReqTime() != 0) {
            mReqHotSplash = getDelayReqTime();
        } else if (adPlatDistribConfig.reqInter > 0) {
            mReqHotSplash = adPlatDistribConfig.reqInter;
        }
    }

    /**
     * 是否能再次请求广告
     */
    private boolean canRequstAd() {
        /**限制次数*/
        if (!NumLimitManager.getInstance().canReqMaxNum(adPlatConfig, 2)) {
            return false;
        }
        return true;
    }

    /**
     * 广告请求超时 一段时间后回调
     */
    private Runnable TimeDownRunnable = new Runnable() {

        @Override
        public void run() {
            int platId = adPlatConfig.platId;
            // A bidder that has not preloaded still gets a price of 0 on timeout, so the listener
            // is not left waiting for a bid.
            if (isBidding() && !isPreLoadBid()) {
                isTimeOut = true;
                setBidAdPrice(0);
                if (coreListener != null) {
                    coreListener.onBidPrice(BaseHotSplashAd.this);
                }
            }
            // Only a request still pending is marked failed; a non-preloaded C2S bidder skips the
            // timeout report because the zero price above already stands for it.
            if (mState == STATE_REQUEST) {
                mState = STATE_FAIL;
                if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
                    return;
                }
                reportTimeOutFail();
            }
        }
    };
    /**
     * 竞价请求 一段时间后回调
     */
    private Runnable BidTimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Setting this makes any later notifyBidPrice call return early, so a late price
            // cannot replace the zero sent here.
            isBidTimeOut = true;
            int platId = adPlatConfig.platId;
            setBidAdPrice(0);
            if (coreListener != null) {
                coreListener.onBidPrice(BaseHotSplashAd.this);
            }
        }
    };

    /**
     * 延时设置请求广告成功
     */
    private void delaySuccess() {
        // Bidders are accepted even after a timeout has set STATE_FAIL; other adapters only while
        // the request is still pending.
        if (mState == STATE_REQUEST || isBidding()) {
            mState = STATE_SUCCESS;
            mHandler.removeCallbacks(TimeDownRunnable);
            if (coreListener != null)
                coreListener.onReceiveAdSuccess(BaseHotSplashAd.this);
            if (isCacheRequest() || isBidding()) {
                reportRequestAdScucess();
            }
            // Records a fill, using type 1.
            setNumCount(1);
        }
    }

    /**
     * 获取开屏上次加载失败的时间
     */
    private long getLastFailedTime() {
        int time = PrefsHelper.getInstance().getInt2(KEY_FAILED_LOAD_TIME, 0);
        // Converts seconds back to milliseconds, e.g. a stored 1000 becomes 1000000; 0 means no
        // failure has been recorded.
        return ((long) time) * 1000L;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * 延时设置请求广告失败
     */
    private void delayFail(String message) {
        // Late failures arriving after a timeout or a success are dropped.
        if (mState != STATE_REQUEST) {
            return;
        }
        mState = STATE_FAIL;
        mHandler.removeCallbacks(TimeDownRunnable);
        // A failed non-preloaded C2S request is reported as a zero bid instead of a load failure.
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
            setBidAdPrice(0);
            if (coreListener != null)
                coreListener.onBidPrice(BaseHotSplashAd.this);
        } else {
            reportRequestAdFail(message);
            if (coreListener != null)
                coreListener.onReceiveAdFailed(BaseHotSplashAd.this, message);
        }
        // Stores the failure time that getFirstRequestDelayTime reads when isFailedReload is true.
        setLoadFail("fail");
    }

    /**
     * 设置开屏加载失败
     */
    private void setLoadFail(String message) {
        long loadTime = System.currentTimeMillis() / 1000;
        PrefsHelper.getInstance().setInt(KEY_FAILED_LOAD_TIME, (int) loadTime);
        mState = STATE_FAIL;
    }

    /**
     * 记录次数，2 为展示次数
     */
    private void setNumCount(int type) {
        // Call sites pass 0 on request start, 1 on success, 2 on show and 3 on click. Shows are
        // always counted under the key adzId_platId_type, e.g. "7_9_2"; the other types are
        // counted only when the platform has a timesLimit other than "0,0,0,0".
        if (type == 2 || (adPlatConfig.timesLimit != null && !TextUtils.equals(adPlatConfig.timesLimit, "0,0,0,0"))) {
            NumLimitManager.getInstance().setNumCount(adzConfig.adzId + "_" + adPlatConfig.platId + "_" + type);
        }
        if (adzConfig.timesLimit != null && !TextUtils.equals(adzConfig.timesLimit, "0,0,0,0")) {
            NumLimitManager.getInstance().setNumCount(TextBuilders.newBuilder("1_").append(adzConfig.adzId).append("_all_").append(type).toString());
        }
        if (adPlatConfig.platId == 521) {
            NumLimitManager.getInstance().setNumCount("1_521_show");
        }
    }

    public double getCountDown() {
        // Requires adzConfig to be an InterstitialConfig at runtime; a negative countdown falls
        // back to 5.
        double mCountDown = ((InterstitialConfig) adzConfig).countDown;
        if (mCountDown < 0) {
            mCountDown = 5;
        }
        return mCountDown;
    }

    /**
     * 停止加载广告 用于延时
     */
    @Override
    public void stopLoad() {
        mStopLoad = true;
        // Removing every callback also cancels the timeouts and any delayed success or fail still
        // queued.
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * 获取延时加载时间
     *
     * @param limit
     * @return 返回0表示已经达到时间，可以立即请求
     */
    public long getFirstRequestDelayTime(long limit) {
        // The window starts at the last request, or at the last stored failure when isFailedReload
        // is true. Example: limit 30000, start 100000, now 110000 gives a delay of 20000; at now
        // 140000 it gives 0.
        long startTime = mFirstRequestTime;
        if (isFailedReload()) {
            startTime = getLastFailedTime();
        }
        long currentTime = System.currentTimeMillis();
        long delay = 0;
        if (startTime == 0) {
            delay = 0;
        } else {
            long endTime = startTime + limit;
            if (endTime < currentTime) {
                delay = 0;
            } else {
                delay = endTime - currentTime;
            }
        }
        return delay;
    }


    /**
     * 广告完成释放内存
     */
    @Override
    public void finish() {
        // The subclass releases its resources before the listener is dropped, so notifications
        // after this reach nobody.
        onFinishClearCache();
        coreListener = null;
    }

    /**
     * 广告完成界面释放缓存
     */
    public abstract void onFinishClearCache();

    /**
     * 是否出现加载失败的情况后需要延时，开屏加载失败之后 n 秒
     */
    public boolean isFailedReload() {
        return false;
    }

    /**
     * 延时多少秒加载
     */
    public long getDelayReqTime() {
        return 0;
    }

    @Override
    public Double getShowNumPercent() {
        double cent = adPlatConfig.percent;
        // The recorded show count (the type-2 key) divided by the platform's percent.
        Double showNumPercent = NumLimitManager.getInstance().getNumCount(adzConfig.adzId + "_" + adPlatConfig.platId + "_2") / adPlatConfig.percent;

        return showNumPercent;
    }

    @Override
    public abstract boolean isLoaded();

    @Override
    public abstract void startShowAd();




    /**
     * Returning null means this adapter makes no bid request.
     */
    public BidRequestBuilder preLoadBid() {
        return null;
    }

    /**
     * 处理Bidding
     */
    @Override
    public BidRequestBuilder handleBidder() {
        // Clears the bid timeout flag and the previous price before a new bidding round.
        isBidTimeOut = false;
        setBidAdPrice(0);
        BidRequestBuilder bidRequestBuilder = this.preLoadBid();
        if (bidRequestBuilder != null) {
            reportBidPriceRequest();
        }
        if (getBiddingType() == AdsBidType.C2S) {//C2S预加载延迟一定时间回调，否则直接加载
            if (isPreLoadBid()) {
                // A preloaded C2S bidder waits getReqOutTime for a price, then reports 0. With no
                // bid request the zero report fires at once.
                mHandler.postDelayed(BidTimeDownRunnable,bidRequestBuilder!=null?getReqOutTime():0);
            }else {
                // A non-preloaded C2S bidder loads the ad now, and its price arrives through
                // notifyBidPrice.
                startLoadHotSplash();
            }
        }
        return bidRequestBuilder;
    }

    public abstract boolean startRequestAd();

    @Override
    public void notifyRequestAdFail(String message) {
        // A callback arriving less than 500 ms after the request started is posted 500 ms later.
        // For example, a failure at 200 ms is handled at about 700 ms, while one at 800 ms is
        // handled at once.
        long deley = 500;
        if (System.currentTimeMillis() - mFirstRequestTime >= deley) {
            deley = 0;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delayFail(message);
            }
        }, deley);
    }

    public void notifyCloseAd() {
        // Going back to STATE_START lets a new load begin after the ad is closed.
        mState = STATE_START;
        if (coreListener != null)
            coreListener.onCloseAd(BaseHotSplashAd.this);
    }

    @Override
    public void notifyShowAd() {
        // A show that happens after the request timed out is neither counted nor reported.
        if (isTimeOut) {
            return;
        }
        notifyShowAd(null, 0);
    }

    public void notifyShowAd(String message, int errorType) {
        setNumCount(2);
        if (coreListener != null)
            coreListener.onShowAd(BaseHotSplashAd.this);
        reportShowAd(message, errorType);
    }

    @Override
    public void notifyClickAd() {
        reportClickAd();
        if (coreListener != null)
            coreListener.onClickAd(BaseHotSplashAd.this);
        setNumCount(3);
    }

    public void notifyRequestAdSuccess(double price) {
        notifyBidPrice(price);
    }

    /**
     * 第三方反馈信物成功
     */
    @Override
    public void notifyRequestAdSuccess() {
        long deley = 500;
        if (System.currentTimeMillis() - mFirstRequestTime >= deley) {
            deley = 0;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delaySuccess();
            }
        }, deley);
    }

    public void startLoadHotSplash() {
        mState = STATE_START;
        // The context must be an Activity; a finishing activity ends the attempt at once.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            mState = STATE_FAIL;
            return;
        }
        /**延时加载*/
        if (!isBidding() && mReqHotSplash > 0) {
            long delay = getFirstRequestDelayTime((long) (1000 * mReqHotSplash));
            if (delay > 0) {
                mState = STATE_FAIL;
                return;
            }
        }
        if (mStopLoad) {
            mState = STATE_FAIL;//设置成失败
            return;
        }
        if (!canRequstAd()) {
            mState = STATE_FAIL;
            return;
        }
        mFirstRequestTime = System.currentTimeMillis();
        mState = STATE_REQUEST;
        // The timeout is armed before the asynchronous start, so a request that hangs still ends
        // through TimeDownRunnable.
        mHandler.postDelayed(TimeDownRunnable, getReqOutTime());
        AdsManager2.getInstance().startAsyncTask(new Runnable() {
            @Override
            public void run() {
                // startRequestAd runs on an AdsManager2 task, so subclasses move their UI work to
                // the main thread themselves.
                if (startRequestAd()) {//， 正在请求广告
                    if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
                        reportBidPriceRequest();
                    } else if (isCacheRequest()) {
                        reportRequestAd(); // 只有缓存第三方才统计请求
                    }
                    setNumCount(0);
                } else {
                    // When a C2S request cannot start, the listener still receives a bid result.
                    if (getBiddingType() == AdsBidType.C2S) {
                        if (coreListener != null)
                            coreListener.onBidPrice(BaseHotSplashAd.this);
                    }
                    mHandler.removeCallbacks(TimeDownRunnable);
                    mState = STATE_FAIL;
                }
            }
        });
    }

    /**
     * 上报广告展示错误
     *
     * @param message 错误信息
     */
    @Override
    public void notifyShowAdError(int showType, String message) {
        reportShowAdError(showType, message);
    }

    public void notifyBidPrice(double bidPrice) {
        // Prices are ignored when not bidding or after either timeout has fired.
        if (!isBidding() || isBidTimeOut || isTimeOut) {
            return;
        }
        if (getBiddingType() == AdsBidType.C2S) {
            mHandler.removeCallbacks(BidTimeDownRunnable);
            mHandler.removeCallbacks(TimeDownRunnable);
        }
        // A price above the floor is kept. A positive price at or below the floor is reported as a
        // lost bid, with a second price of floor plus up to 0.01; e.g. floor 1.0 and bid 0.8 lose
        // with about 1.00–1.01. A price of 0 or less is reported as failed.
        if (bidPrice > floorPrice) {
            setBidAdPrice(bidPrice);
            reportBidPriceRequestSuccess();
        } else {
            if(bidPrice > 0) {
                reportBidPriceRequestSuccess();
                receiveBidResult(false, floorPrice + Math.random()/100, "wtf", new HashMap<String, Object>());
            }else {
                reportBidPriceRequestFail("price 0");
            }
            setBidAdPrice(0);
        }
        if (coreListener != null)
            coreListener.onBidPrice(BaseHotSplashAd.this);
    }

    @Override
    public void receiveBidResult(boolean isWin, double secondPrice, String nurl, Map<String, Object> mapExt) {
        super.receiveBidResult(isWin, secondPrice, nurl, mapExt);
    }

    @Override
    public boolean handle(int type) {
        // A non-preloaded C2S bidder already loaded during bidding, so this only reports the
        // request and a success.
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
            reportRequestAd();
            notifyRequestAdSuccess();
        } else {
            startLoadHotSplash();
        }
        // Returns false on both paths.
        return false;
    }
}
