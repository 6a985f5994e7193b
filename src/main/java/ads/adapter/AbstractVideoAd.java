/*
 * Base class for full-screen video ad adapters. It decides whether a load may start, runs the
 * subclass's request off the main thread, and turns the subclass's callbacks into reports,
 * count-limit updates and coreListener events. Progress is tracked in mState, moving from
 * STATE_START to STATE_REQUEST and then to STATE_SUCCESS or STATE_FAIL. Timeout runnables posted
 * on a main-looper Handler race the subclass's success or failure notice, and whichever changes
 * the state first decides the outcome. For bidding, handleBidder starts a bid and notifyBidPrice
 * settles it against floorPrice. After a close, a non-bidding adapter loads its next ad.
 */
package ads.adapter;

import app.ads.PriceFormatter;
import app.ads.PrefsHelper;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.ads2.AdsManager2;
import app.ads2.FullScreenViewManager;
import app.ads2.NumLimitManager;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;
import ads.listener.AdAdapterListener;
import bidding.BidRequestBuilder;
import app.ads.dispatch.TextBuilders;

import com.utils.AdsBidType;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractVideoAd extends AdsBaseAdapter {

    public AdAdapterListener coreListener;

    //第一次请求时间
    private long mFirstRequestTime;
    /**
     * Number of failed loads, raised by setLoadFail and reset to 0 on a successful load;
     * startloadVideo refuses to load once it exceeds mMaxReqFailTimes.
     */
    private int mFailTime = 0;
    /**
     * Large default, so loads are effectively unlimited unless the platform config gives a
     * positive maxReqFailTimes.
     */
    private double mMaxReqFailTimes = 9999999;
    /**
     * Minimum gap between requests, in seconds; startloadVideo multiplies it by 1000 and enforces
     * it only for non-bidding adapters.
     */
    public double mReqInter = 0;
    /**
     * Set by stopLoad; while true, every startloadVideo ends in STATE_FAIL.
     */
    private boolean mStopLoad = false;
    /**
     * Ensures notifyCloseVideoAd acts once per show; addFullScreenView clears it again.
     */
    public boolean isVideoClose;
    /**
     * Epoch seconds when the video started; notifyCloseVideoAd reports a duration only while this
     * is non-zero, then zeroes it.
     */
    private long videoShowTime = 0;//视频开始时间
    private Handler mHandler;
    /**
     * Shared-preferences key for the last load failure, stored as int epoch seconds; the key is
     * fixed, so all instances share it.
     */
    private static final String KEY_FAILED_LOAD_TIME = "key_failed_load_video_time";

    /**
     * 直接竞价超时定时器
     */
    private Runnable BidTimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Marks the bid as timed out so that a later notifyBidPrice is ignored, then reports a
            // zero price.
            isBidTimeOut = true;
            int curIndex = adPlatConfig.platId;

            setBidAdPrice(0);
            if (coreListener != null) {
                coreListener.onBidPrice(AbstractVideoAd.this);
            }
        }
    };

    /**
     * 超时定时器
     */
    private Runnable TimeDownRunnable = new Runnable() {

        @Override
        public void run() {
            int curIndex = adPlatConfig.platId;

            // A bidding adapter outside pre-load mode reports a zero price even if its state has
            // already moved on.
            if (isBidding() && !isPreLoadBid()) {
                isTimeOut = true;
                setBidAdPrice(0);
                if (coreListener != null) {
                    coreListener.onBidPrice(AbstractVideoAd.this);
                }
            }
            // A success or failure that already left STATE_REQUEST wins the race, and the timeout
            // then does nothing further.
            if (mState != STATE_REQUEST) {
                return;
            }
            setLoadFail("time out");

            // For client-side bidding outside pre-load mode, the failure is recorded but no
            // failed-to-load callback is sent.
            if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {

            } else {
                reportTimeOutFail();
                if (coreListener != null) {
                    coreListener.onVideoAdFailedToLoad(AbstractVideoAd.this, "time out");
                }
                if (getBiddingType() == AdsBidType.S2S) {
                    // A server-side bidding adapter finishes after a timeout, clearing its cache
                    // and dropping the listener.
                    finish();
                }
            }
        }
    };

    /**
     * Delegates the request cap check to NumLimitManager with type 4.
     */
    private boolean canReaVideo() {
        return NumLimitManager.getInstance().canReqMaxNum(adPlatConfig, 4);
    }

    /**
     * The handler is bound to the main looper, so timeouts and delayed results run on the UI
     * thread. getDelayReqTime is called from here, so an override that reads subclass fields sees
     * their default values.
     */
    public AbstractVideoAd(Context ctx, VideoInterConfig instlConfig,
                           AdPlatDistribConfig adPlatConfig, AdAdapterListener adapterListener) {
        this.ctx = ctx;
        this.adzConfig = instlConfig;
        this.adPlatConfig = adPlatConfig;
        this.coreListener = adapterListener;
        mHandler = new Handler(Looper.getMainLooper());
        if (adPlatConfig.maxReqFailTimes > 0) {
            mMaxReqFailTimes = adPlatConfig.maxReqFailTimes;
        }
        // A non-zero subclass interval takes precedence; otherwise a positive config reqInter is
        // used.
        if(getDelayReqTime() != 0){
            mReqInter = getDelayReqTime();
        }else{
            if (mReqInter <= 0 && adPlatConfig.reqInter > 0) {
                mReqInter = adPlatConfig.reqInter;
            }
        }
        mStopLoad = false;
    }

    /**
     * 重写以返回重试的请求间隔（秒）
     */
    public long getDelayReqTime() {
        return 0;
    }
    /**
     * 是否对间隔失败上次请求的时间做记录
     */
    public boolean isFailedReload(){
        return false;
    }

    /**
     * Only swaps the configs; mMaxReqFailTimes and mReqInter keep the values taken in the
     * constructor.
     */
    public void reSetConfig(VideoInterConfig adzConfig, AdPlatDistribConfig adPlatConfig) {
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
    }

    @Override
    public double getAdPriorityPercent() {
        // Example: priority 1, percent 2, platId 128 gives 3*100 + 0.000128 = 300.000128, so the
        // platform id breaks ties between equal scores.
        return ((adPlatConfig.priority + adPlatConfig.percent) * 100) + adPlatConfig.platId / 1000000.0;
    }

    /**
     *@Description: 竞价结果
     */
    @Override
    public void receiveBidResult(final boolean isWin, double lossPrice, String lossType, Map<String, Object> map) {
        super.receiveBidResult(isWin, lossPrice, lossType, map);
    }

    @Override
    public Double getShowNumPercent() {
        // Show count (type 2 key) divided by percent, e.g. 6 shows with percent 3 give 2.0; the
        // division is floating point, so a zero percent gives Infinity, or NaN when there are no
        // shows.
        double val = adPlatConfig.percent;
        return (double) NumLimitManager.getInstance().getNumCount(adzConfig.adzId + "_" + adPlatConfig.platId + "_" + 2) /
                adPlatConfig.percent;
    }

    @Override
    public int getAdPlatId() {
        return adPlatConfig.platId;
    }

    @Override
    public void finish() {
        // Once coreListener is null, every later notify call still reports but sends no listener
        // event.
        onFinishClearCache();
        coreListener = null;
    }

    public abstract void onFinishClearCache();

    @Override
    public abstract boolean isLoaded();

    /**
     * 是否需要开发者去请求
     */
    @Override
    public boolean handle(int handleMsg) {
        // In client-side bidding the ad was already loaded while bidding, so this only reports the
        // request and success instead of loading again. Both branches return false.
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
            //上报被竞价次数
            reportRequestAd();
            //上报竞价结果
            notifyRequestAdSuccess();
            return false;
        } else {
            startloadVideo();
            return false;
        }

    }

    @Override
    public BidRequestBuilder handleBidder() {
        // Clears the timeout flag and price before each bid round.
        isBidTimeOut = false;
        setBidAdPrice(0);
        BidRequestBuilder bidRequest = preLoadBid();
        if (bidRequest != null) {
            reportBidPriceRequest();
        }
        if (getBiddingType() == AdsBidType.C2S ) {
            if(isPreLoadBid()){
                // With no request builder the bid timeout fires at once, which reports a zero
                // price.
                long delay = bidRequest != null ? getReqOutTime() : 0;
                mHandler.postDelayed(BidTimeDownRunnable, delay);
            }else{
                // Outside pre-load mode the bid is a real load, and its success price reaches
                // notifyBidPrice.
                startloadVideo();
            }
        }
        return bidRequest;
    }

    public void notifyBidPrice(double price) {
        // Prices that arrive after either timeout are dropped.
        if (isBidding() && !isBidTimeOut && !isTimeOut) {
            if (getBiddingType() == AdsBidType.C2S) {
                mHandler.removeCallbacks(BidTimeDownRunnable);
                mHandler.removeCallbacks(TimeDownRunnable);
            }
            // Example: floor 1.0 and price 0.8 reports success, then a loss at 1.0 plus a random 0
            // to 0.01, and the bid price is set to 0; a price of 0 or less is reported as a
            // failure.
            if (price > floorPrice) {
                setBidAdPrice(price);
                reportBidPriceRequestSuccess();
            } else {
                if (price > 0) {
                    reportBidPriceRequestSuccess();
                    //低于底价时以略高于底价的价格回报竞价失败
                    receiveBidResult(false, Math.random() / 100 + floorPrice, "wtf", new HashMap<>());
                } else {
                    reportBidPriceRequestFail("price 0");
                }
                setBidAdPrice(0);
            }
            if (coreListener != null) {
                coreListener.onBidPrice(this);
            }
        }
    }

    /**
     * Each check below ends in STATE_FAIL with no callback. ctx must be an Activity, or the cast
     * throws.
     */
    public void startloadVideo() {
        mState = STATE_START;
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            mState = STATE_FAIL;
            return;
        }

        // The test uses a strict >, so with a maximum of 3 loads stop only after the fourth
        // failure.
        if (mFailTime > mMaxReqFailTimes) {
            mState = STATE_FAIL;
            return;
        }

        if (mStopLoad) {
            mState = STATE_FAIL;
            return;
        }

        if (!isBidding()) {
            // Example: mReqInter 30 with the last request 10 s ago leaves 20000 ms to wait, so the
            // load is refused.
            if (mReqInter > 0 && getRequestDelayTime((long) (mReqInter * 1000)) > 0) {
                mState = STATE_FAIL;
                return;
            }
        }

        if (!canReaVideo()) {
            mState = STATE_FAIL;
            return;
        }

        // Updated on every load; the interval check and the 500 ms result delay both measure from
        // it.
        mFirstRequestTime = System.currentTimeMillis();
        mState = STATE_REQUEST;
        // The timeout is posted before the async request, so it covers the whole request.
        mHandler.postDelayed(TimeDownRunnable, getReqOutTime());

        AdsManager2.getInstance().startAsyncTask(new Runnable() {
            @Override
            public void run() {
                // startRequestAd runs through AdsManager2's async task; false means an immediate
                // failure, which cancels the timeout.
                boolean ret = startRequestAd();
                if (ret) {
                    if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
                        reportBidPriceRequest();
                    } else if (isCacheRequest()) {
                        reportRequestAd();
                    }
                    setNumCount(0);//请求
                } else {
                    if (getBiddingType() == AdsBidType.C2S) {
                        if (coreListener != null) {
                            coreListener.onBidPrice(AbstractVideoAd.this);
                        }
                    }
                    mHandler.removeCallbacks(TimeDownRunnable);
                    mState = STATE_FAIL;
                }
            }
        });
    }

    @Override
    public void notifyShowAdError(int errorCode, String errorMsg) {
        reportShowAdError(errorCode, errorMsg);
    }

    @Override
    public void notifyClickAd() {
        reportClickAd();
        setNumCount(3);
        if (coreListener != null) {
            coreListener.onVideoAdClicked(this);
        }
    }

    @Override
    public void notifyShowAd() {

    }

    public void notifyCloseVideoAd() {
        if (isVideoClose) {
            return;
        }
        isVideoClose = true;
        FullScreenViewManager.getInstance(ctx).removeFullScreenView();
        int showTime = PriceFormatter.clampInt((System.currentTimeMillis() / 1000 - videoShowTime), 0);
        if (showTime > 60 * 60) {
            showTime = 60 * 60;
        }
        boolean canReport = canReportData;
        if (videoShowTime != 0 && showTime >= 0) {
            videoShowTime = 0;
            if (canReport) {
                reportIntersClose(showTime);
            }
        }
        mState = STATE_START;
        if (coreListener != null) {
            coreListener.onVideoAdClosed(this);
        }
        if (ctx != null && !((Activity) ctx).isFinishing() && !isBidding()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startloadVideo();
                }
            });
        }
    }

    public void notifyVideoStarted() {
        notifyVideoStarted(null, 0);
    }

    public void notifyVideoStarted(String source,int handleFlag) {
        videoShowTime = System.currentTimeMillis() / 1000;
        reportShowAd(source,handleFlag);//展示的时候上报展示次数
        setNumCount(2);//展示的时候上报展示次数
        if (coreListener != null) {
            coreListener.onVideoStarted(this);
        }
    }

    public void notifyVideoCompleted() {
        reportVideoCompletedAd();
        setNumCount(16);
        if (coreListener != null) {
            coreListener.onVideoCompleted(this);
        }
    }

    public void notifyVideoRewarded(String type) {
        if (coreListener != null) {
            coreListener.onVideoRewarded(this, type);
        }
    }

    @Override
    public void notifyRequestAdFail(String msg) {
        // Example: a failure 200 ms after the request is delivered 500 ms later; one at 600 ms is
        // posted with no delay but still runs on the main thread.
        long delayTime = 500;
        if ((System.currentTimeMillis() - mFirstRequestTime) >= 500) {
            delayTime = 0;
        }
        final String caus = msg;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delayFail(caus);
            }
        }, delayTime);
    }

    public void notifyRequestAdSuccess(double price) {
        notifyBidPrice(price);
    }

    @Override
    public void notifyRequestAdSuccess() {
        long delayTime = 500;
        if ((System.currentTimeMillis() - mFirstRequestTime) >= 500) {
            delayTime = 0;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delaySuccess();
            }
        }, delayTime);

    }

    private void delaySuccess() {
        // Bidding adapters accept success in any state, because their load may have been started
        // outside STATE_REQUEST.
        if (mState != STATE_REQUEST && !isBidding()) {
            return;
        }
        mFailTime = 0;
        mState = STATE_SUCCESS;
        mHandler.removeCallbacks(TimeDownRunnable);

        if (isCacheRequest() || isBidding()) {
            reportRequestAdScucess();
        }

        setNumCount(1);

        if (coreListener != null) {
            coreListener.onVideoAdLoaded(this);
        }
    }

    private void delayFail(String msg) {
        // Ignored unless still requesting, so an earlier timeout or success takes precedence.
        if (mState != STATE_REQUEST) return;

        mHandler.removeCallbacks(TimeDownRunnable);
        setLoadFail("fail");
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
            setBidAdPrice(0);
            if (coreListener != null) {
                coreListener.onBidPrice(this);
            }
        } else {
            reportRequestAdFail(msg);
            if (coreListener != null) {
                coreListener.onVideoAdFailedToLoad(this, msg);
            }
        }
    }


    @Override
    public abstract void startShowAd();

    @Override
    public abstract void onPause();

    @Override
    public abstract void onResume();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void setNumCount(int type) {
        // Type 2 (show) is always counted per ad zone and platform, with a key such as "a1_128_2";
        // other types are counted only when the platform has a timesLimit other than "0,0,0,0".
        if (type != 2 && (adPlatConfig.timesLimit == null || TextUtils
                .equals(adPlatConfig.timesLimit, "0,0,0,0"))) {

        } else {
            NumLimitManager.getInstance().setNumCount(adzConfig.adzId + "_" + adPlatConfig.platId + "_" + type);

        }
        // The zone-wide key is counted only when the zone has its own limit.
        if (adzConfig.timesLimit != null && !TextUtils
                .equals(adzConfig.timesLimit, "0,0,0,0")) {
            NumLimitManager.getInstance().setNumCount(TextBuilders.newBuilder("4_").append(adzConfig.adzId).append("_all_").append(type).toString());
        }
        if (adPlatConfig.platId == 521) {
            NumLimitManager.getInstance().setNumCount("4_521_show");
        }
    }

    @Override
    public void addFullScreenView() {
        // Re-arms the close guard for the new show; a touch on the overlay closes it through
        // notifyCloseVideoAd.
        isVideoClose = false;
        FullScreenViewManager.getInstance(ctx).addFullScreenView(new FullScreenViewManager.OnTouchCloseListener() {
            @Override
            public void onTouchCloseAd() {
                notifyCloseVideoAd();
            }
        });
    }

    public abstract boolean startRequestAd();

    /**
     * Subclasses that bid before loading return a request; with null, handleBidder reports no bid
     * request.
     */
    public BidRequestBuilder preLoadBid() {
        return null;
    }

    private long getLastFailedTime(){
        // Converts the stored seconds back to milliseconds for getRequestDelayTime.
        int sec = PrefsHelper.getInstance().getInt2(KEY_FAILED_LOAD_TIME,0);
        return sec * 1000L;
    }

    /**
     * Returns the milliseconds still to wait, or 0 when there is no reference time or the interval
     * has already passed.
     */
    private long getRequestDelayTime(long delayTime) {
        long lastRequesTime = mFirstRequestTime;
        if(isFailedReload()){
            lastRequesTime = getLastFailedTime();
        }
        long currentTime = System.currentTimeMillis();

        if (lastRequesTime == 0) {
            return 0;
        }

        long nextRequestTime = lastRequesTime + delayTime;

        if (nextRequestTime < currentTime) {
            return 0;
        }

        return nextRequestTime - currentTime;
    }


    @Override
    public void stopLoad() {

        mStopLoad = true;
        // Removes every pending post, including timeouts and delayed success or failure
        // deliveries, so results still in flight are lost.
        mHandler.removeCallbacksAndMessages(null);
    }

    public int getDelayBackTime() {
        return 0;
    }

    private void setLoadFail(String msg) {
        // Stored as int seconds in the shared key, so isFailedReload adapters also see failures
        // from other instances.
        long time = System.currentTimeMillis() / 1000;

        PrefsHelper.getInstance().setInt(KEY_FAILED_LOAD_TIME, (int) time);
        mState = STATE_FAIL;
        mFailTime++;
    }
}
