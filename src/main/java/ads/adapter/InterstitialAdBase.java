/*
 * Base class for interstitial adapters. It tracks each load through mState (START, REQUEST,
 * SUCCESS, FAIL) and reports results to coreListener. startLoadInter checks the stop flag, the
 * request interval and the request caps. It then arms TimeDownRunnable with the request timeout
 * and runs the subclass's startRequestAd on an AdsManager2 async task. Subclass callbacks come
 * back through notifyRequestAdSuccess, notifyRequestAdFail or notifyBidPrice. The first two defer
 * confirmation if under 500 ms have passed since the request. delayFail only acts while the state
 * is still REQUEST, so a timeout and a late callback settle the request once. Timeouts and
 * deferred callbacks share one main-looper Handler, which stopLoad clears.
 */
package ads.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.utils.AdsBidType;

import bidding.BidRequestBuilder;
import ads.config.AdPlatDistribConfig;
import ads.config.InterstitialConfig;
import ads.listener.AdCallback3;
import app.ads2.AdsManager2;
import app.ads2.FullScreenViewManager;
import app.ads2.NumLimitManager;
import app.ads.PrefsHelper;
import app.ads.dispatch.TextBuilders;

import java.util.HashMap;
import java.util.Map;

/**
 * 插屏SDK的基类
 */
public abstract class InterstitialAdBase extends AdsBaseAdapter {


    /**
     * Makes notifyCloseAd act once when both the overlay close touch and the SDK dismiss callback
     * arrive; addFullScreenView resets it.
     */
    public boolean isInterClose;
    /**
     * Set when a load is confirmed and cleared by the first show, so each loaded ad reports its
     * show once.
     */
    private boolean canReportShow = false;
    /**
     * Show time in seconds; 0 means no show is waiting for a close-duration report.
     */
    private long intersShowTime = 0;
    /**
     * In seconds, since startLoadInter multiplies it by 1000.
     */
    public double mReqInter = 0;//间隔请求时间如果是0：即使不设定时间间隔
    /**
     * Millisecond time of the last request that passed the checks in startLoadInter. It is used
     * for the interval check and for the 500 ms minimum before a callback is confirmed.
     */
    private long mFirstRequestTime;
    private Handler mHandler;
    public AdCallback3 coreListener; // 核心逻辑监听
    private static final String KEY_FAILED_LOAD_TIME = "key_failed_load_inter_time";//记录请求失败的时间
    private boolean mStopLoad = false;//停止加载广告


    public InterstitialAdBase(Context ctx, InterstitialConfig configPro, AdPlatDistribConfig adsConfigPro, AdCallback3 coreListener) {
        this.ctx = ctx;
        adzConfig = configPro;
        adPlatConfig = adsConfigPro;
        this.coreListener = coreListener;
        // Bound to the main looper, so timeouts and deferred callbacks run on the UI thread
        // whatever thread builds the adapter.
        mHandler = new Handler(Looper.getMainLooper());
        mStopLoad = false;
        // A nonzero subclass delay takes precedence; otherwise a positive config reqInter is used,
        // and 0 leaves requests unthrottled.
        if(getDelayReqTime()!=0){
            mReqInter = getDelayReqTime();
        }else if (adPlatConfig.reqInter > 0) {
            mReqInter = adPlatConfig.reqInter;
        }
    }

    /**
     * 展示全屏操作栏
     */
    @Override
    public void addFullScreenView() {
        isInterClose = false;
        FullScreenViewManager.getInstance(ctx).addFullScreenView(new FullScreenViewManager.OnTouchCloseListener() {
            @Override
            public void onTouchCloseAd() {
                notifyCloseAd();
            }
        });
    }



    /**
     * 获取第一次请求时间差
     */
    public long getFirstRequestDelayTime(long totalDelayTime) {


        //如果是请求失败状态 取记录的失败时间
        long startTime = mFirstRequestTime;
        // Subclasses that return true from isFailedReload measure from the last failure time
        // stored in preferences instead of the in-memory request time.
        if (isFailedReload()) {
            startTime = getLastFailedTime();
        }

        long currentTime = System.currentTimeMillis();
        // 0 means no request has been recorded, so there is no wait.
        if(startTime==0){
            //当前客户端没有主动请求过广告
            return 0;
        }
        //当前时间超出设定时间差
        long realLimitTime = startTime + totalDelayTime;
        // Example: start 10000 ms and total 30000 ms give a limit of 40000. At now 25000 this
        // returns 15000 ms left to wait; at now 40001 it returns 0.
        if (currentTime > realLimitTime) {
            return 0;
        }
        return realLimitTime - currentTime;
    }

    @Override
    public Double getShowNumPercent() {
        // Shows counted under adzId_platId_2 (flag 2 is what notifyShowAd records), divided by
        // this platform's percent share.
        return NumLimitManager.getInstance().getNumCount(adzConfig.adzId + "_" + adPlatConfig.platId + "_" + 2)
                / adPlatConfig.percent;
    }


    @Override
    public double getAdPriorityPercent() {
        // Priority plus percent, scaled by 100, with platId/1000000 added to break ties. Example:
        // priority 2, percent 0.5 and platId 108 give 250.000108.
        return (adPlatConfig.priority + adPlatConfig.percent) * 100.0
                + adPlatConfig.platId / 1000000.0;

    }


    @Override
    public void finish() {
        // The listener is nulled after clearing, so callbacks still pending no longer reach the
        // core logic; every use of coreListener checks for null.
        onFinishClearCache();
        coreListener= null;
    }


    @Override
    public boolean handle(int type) {

        //判断是否有预标
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
            reportRequestAd();
            notifyRequestAdSuccess();
        } else {
            startLoadInter();
        }
        return false;
    }

    /**
     * Default of no bid request; subclasses that bid ahead return a builder here.
     */
    public BidRequestBuilder preLoadBid() {
        return null;
    }

    @Override
    public BidRequestBuilder handleBidder() {
        long reqTime = 0;
        // Each bidding round resets the bid timeout flag and the price before a new price can
        // arrive.
        isBidTimeOut = false;
        setBidAdPrice(0.0);
        //是否是预标
        BidRequestBuilder bidRequestBuilder = preLoadBid();
        if (bidRequestBuilder != null) {
            reportBidPriceRequest();
        }

        if (getBiddingType() == AdsBidType.C2S) {
            if (isPreLoadBid()) {
                int outTime = getReqOutTime();
                // With no builder the bid timer is posted with 0 delay, so a preload round without
                // a request reports a zero price on the next pass of the main loop.
                reqTime = bidRequestBuilder != null ? outTime: 0;
                mHandler.postDelayed(BidTimeDownRunnable, reqTime);
            } else {
                //开始请求，同意开始计时
                startLoadInter();
            }
        }
        return bidRequestBuilder;
    }

    /**
     * Bid timeout. It marks the round as timed out and reports a zero price; after this,
     * notifyBidPrice ignores any price because isBidTimeOut is set.
     */
    private Runnable BidTimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            isBidTimeOut = true;
            int platId = adPlatConfig.platId;
            setBidAdPrice(0.0);
            if (coreListener != null) {
                coreListener.onBidPrice(InterstitialAdBase.this);
            }
        }
    };


    /**
     * Request timeout armed by startLoadInter. When bidding without a preload bid it first reports
     * a zero price. It then stores the failure time, if the request is still pending. C2S
     * non-preload stops there because its failure was sent as a price. Other types report a
     * timeout failure, and S2S also finishes the adapter.
     */
    private Runnable TimeDownRunnable = new Runnable() {
        @Override
        public void run() {


            int platId = adPlatConfig.platId;
            if(isBidding() && !isPreLoadBid()){
                //c2s的竞价失败
                isTimeOut = true;
                setBidAdPrice(0.0);
                if (coreListener != null) {
                    coreListener.onBidPrice(InterstitialAdBase.this);
                }
            }
            // A success or failure that already moved mState out of REQUEST turns the rest of the
            // timeout into a no-op.
            if (mState != STATE_REQUEST)
                return;
            setLoadFail("time out");
            if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
                return;
            }
            reportTimeOutFail();
            if (coreListener != null) {
                coreListener.onReceiveAdFailed(InterstitialAdBase.this, "time out");
            }

            if (getBiddingType() == AdsBidType.S2S) {
                finish();
            }
        }
    };

    @Override
    public abstract void startShowAd();

    public abstract void onFinishClearCache();


    @Override
    public void onShowDelay() {

    }

    /**
     * A price counts only while bidding and before either timeout.
     */
    public void notifyBidPrice(double price) {
        if (!isBidding()) {
            return;
        }
        if (this.isBidTimeOut) {
            return;
        }
        if (this.isTimeOut) {
            return;
        }
        if (getBiddingType() == AdsBidType.C2S) {
            // For C2S the price is the result of the request, so both timers are cancelled.
            mHandler.removeCallbacks(BidTimeDownRunnable);

            mHandler.removeCallbacks(TimeDownRunnable);
        }
        // Example with floorPrice 1.0: a price of 1.5 becomes the bid. A price of 0.8 is reported
        // as received, but a loss is sent with a win price just above the floor (1.0 plus less
        // than 0.01), and the bid becomes 0. A price of 0 is reported as a failed bid.
        if (price > floorPrice) {
            setBidAdPrice(price);
            reportBidPriceRequestSuccess();
        } else {
            if (price > 0) {
                reportBidPriceRequestSuccess();
                //竞价失败回调
                receiveBidResult(false, floorPrice + Math.random() / 100, "wtf", new HashMap<>());
            } else {
                reportBidPriceRequestFail("price 0");
            }
            setBidAdPrice(0.0);
        }

        if (coreListener != null) {
            coreListener.onBidPrice(InterstitialAdBase.this);
        }
    }

    /**
     * A success that carries a price goes only through the bid path and never through
     * delaySuccess, so mState is not changed here.
     */
    public void notifyRequestAdSuccess(double price) {
        notifyBidPrice(price);
    }


    @Override
    public void notifyRequestAdFail(String error) {
        final String msg = error;
        //距首次请求不足500毫秒时延迟回调
        long delay = 500;
        long currentTime = System.currentTimeMillis();
        // Example: a failure 200 ms after the request is posted with the full 500 ms delay; one
        // 600 ms after it runs with no delay.
        if (currentTime - mFirstRequestTime >= delay) {
            delay = 0;
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delayFail(msg);
            }
        }, delay);
    }

    /**
     * 延迟失败（确认）
     */
    private void delayFail(String msg) {
        // Only the first outcome of a request counts; a failure arriving after success or timeout
        // is ignored.
        if (mState != STATE_REQUEST) {
            return;
        }
        mState = STATE_FAIL;
        mHandler.removeCallbacks(TimeDownRunnable);
        // For C2S without preload, failure is reported as a zero bid instead of a load failure.
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
            setBidAdPrice(0.0);
            if (coreListener != null) {
                coreListener.onBidPrice(InterstitialAdBase.this);
            }
        } else {
            reportRequestAdFail(msg);
            if (coreListener != null) {
                coreListener.onReceiveAdFailed(InterstitialAdBase.this, msg);
            }
        }
        // Stores the failure time that isFailedReload-based interval checks read, and leaves the
        // state FAIL.
        setLoadFail("fail");

    }

    @Override
    public int getAdPriority() {
        return adPlatConfig.priority;
    }

    @Override
    public void notifyShowAdError(final int code, final String msg) {
        reportShowAdError(code, msg);
    }

    public void reSetConfig(InterstitialConfig config, AdPlatDistribConfig distribConfig) {
        adzConfig = config;
        adPlatConfig = distribConfig;
    }

    @Override
    public int getAdGroupId() {
        return adPlatConfig.groupId;
    }


    /**
     * 是否需要重新制定定时刷新
     */
    public boolean reLoadByConfigChang() {
        return false;
    }

    /**
     * 广告准备多长时间，后回调请求广告
     */
    public long getDelayReqTime() {
        // In seconds, like mReqInter. It is read once in the constructor, so a changed value only
        // affects adapters built later.
        return 0;
    }

    /**
     * When true, the interval in startLoadInter counts from the last stored failure instead of the
     * last request.
     */
    public boolean isFailedReload() {
        return false;
    }


    @Override
    public void receiveBidResult(boolean isWin, double win_price, String lossReason, Map<String, Object> loss_params) {
        super.receiveBidResult(isWin, win_price, lossReason, loss_params);
    }

    @Override
    public abstract boolean isLoaded();


    @Override
    public double getAdPercent() {
        return adPlatConfig.percent;
    }

    @Override
    public int getAdPlatId() {
        return adPlatConfig.platId;
    }

    /**
     * 通知点击
     */
    @Override
    public void notifyClickAd() {
        reportClickAd();
        if (coreListener != null)
            coreListener.onClickAd(InterstitialAdBase.this);
        // Clicks are counted with flag 3.
        setNumCount(3);
    }

    /**
     * 通知关闭
     */
    public void notifyCloseAd() {

        if (isInterClose) {
            return;
        }
        isInterClose = true;
        FullScreenViewManager.getInstance(ctx).removeFullScreenView();
        // Duration is in seconds since the recorded show. Negative values are dropped, and long
        // ones are capped at 3600, so 5000 s is reported as 3600.
        long nowTime = System.currentTimeMillis() / 1000;
        int duration = (int) (nowTime - intersShowTime);
        // An intersShowTime of 0 means no show was recorded, so no duration is reported.
        if (intersShowTime != 0) {
            if (duration >= 0) {
                //有效时间
                intersShowTime = 0;
                if (duration >= 3600) {
                    duration = 3600;
                }
                reportIntersClose(duration);

            }
        }
        // Closing sets the state back to START, so the adapter can load again.
        mState = STATE_START;
        if (coreListener != null) {
            coreListener.onCloseAd(InterstitialAdBase.this);
        }
    }

    /**
     * 是否加载失败
     *
     * @return boolean 失败 true 成功false
     */
    public boolean isLoadFaile() {

        boolean isLoadFailed = false;
        if (mState == STATE_FAIL)
            isLoadFailed = true;

        return isLoadFailed;

    }

    /**
     * 获取倒计时时间，小于0时取5
     */
    public double getCountDown() {
        // adzConfig is cast to InterstitialConfig, matching the type taken by the constructor and
        // reSetConfig.
        double countTime = ((InterstitialConfig) adzConfig).countDown;
        if (countTime < 0) {
            countTime = 5;
        }
        return countTime;
    }

    private boolean canRequstAd() {
        return NumLimitManager.getInstance().canReqMaxNum(adPlatConfig, 1);
    }

    private void setNumCount(int flag) {

// 记录每个平台每个id的数量
        String key = "";
        // && binds before ||, so shows (flag 2) are always counted under adzId_platId_flag, and
        // other flags only when the platform limit is set and not "0,0,0,0". Flags used: 0
        // request, 1 loaded, 2 shown, 3 clicked.
        if (adPlatConfig.timesLimit != null && !TextUtils.equals(adPlatConfig.timesLimit, "0,0,0,0") || flag == 2) {
            key = adzConfig.adzId + "_" + adPlatConfig.platId + "_" + flag;
            NumLimitManager.getInstance().setNumCount(key);

        }
        if (adzConfig.timesLimit != null && !TextUtils.equals(adzConfig.timesLimit, "0,0,0,0")) {

            // The slot-wide total uses the key 1_adzId_all_flag, and only when the slot itself has
            // a limit.
            key = TextBuilders.newBuilder("1_").append(adzConfig.adzId).append("_all_").append(flag).toString();
            NumLimitManager.getInstance().setNumCount(key);
        }

        // For platform id 521 one shared key is incremented on every call, whatever the flag.
        if (adPlatConfig.platId == 521) {
            NumLimitManager.getInstance().setNumCount("1_521_show");
        }
    }

    public void startLoadInter() {
        // Each attempt starts from START. Every early return below leaves FAIL, which isLoadFaile
        // reports.
        mState = STATE_START;
        if (mStopLoad) {
            mState = STATE_FAIL;
            return;
        }
        if(!isBidding()){
            // The interval applies only outside bidding. Example: mReqInter 30 with the last
            // request 10 s ago leaves 20 s to wait, so this attempt fails.
            if ( mReqInter > 0) {
                long firstRequestDelay = getFirstRequestDelayTime((long) (mReqInter * 1000));
                //判断是否到请求的时间
                if (firstRequestDelay > 0) {
                    mState = STATE_FAIL;
                    return;
                }
            }
        }

        if (!canRequstAd()) {

            mState = STATE_FAIL;

            return;
        }
        // The time is recorded and the timeout armed before the async request starts, so an early
        // subclass callback already sees REQUEST.
        mFirstRequestTime = System.currentTimeMillis();
        mState = STATE_REQUEST;
        mHandler.postDelayed(TimeDownRunnable, getReqOutTime());
        AdsManager2 manager2=AdsManager2.getInstance();
        manager2.startAsyncTask(new Runnable() {
            @Override
            public void run() {
                // true means the request was issued, not that an ad loaded; the result arrives
                // later through the notify methods.
                boolean isOk = startRequestAd();
                if (isOk) {
                    if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
                        reportBidPriceRequest();
                    } else if (isCacheRequest()) {
                        reportRequestAd(); //请求广告
                    }
                    setNumCount(0);
                    //请求成功
                } else {
                    // A request that could not start cancels the timeout. C2S also reports its
                    // current price so the bidding round is not left waiting.
                    if (getBiddingType() == AdsBidType.C2S) {
                        if (coreListener != null) {
                            coreListener.onBidPrice(InterstitialAdBase.this);
                        }
                    }
                    mHandler.removeCallbacks(TimeDownRunnable);
                    mState = STATE_FAIL;
                }
            }
        });
    }

    public abstract boolean startRequestAd();


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 通知广告请求成功
     */
    @Override
    public void notifyRequestAdSuccess() {

        long delay = 500;
        //时间差
        long currentTime = System.currentTimeMillis();
        if (currentTime - mFirstRequestTime >= delay) {
            delay = 0;
        }


        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delaySuccess();
            }
        }, delay);
    }


    /**
     * 延迟成功（确认）
     */
    private void delaySuccess() {

        // Bidding adapters confirm from any state; others confirm only while REQUEST.
        if (mState != STATE_REQUEST && !isBidding())
            return;
        mState = STATE_SUCCESS;

        mHandler.removeCallbacks(TimeDownRunnable);
        if (coreListener != null)
            coreListener.onReceiveAdSuccess(InterstitialAdBase.this);
        if (isCacheRequest() || isBidding()) {
            reportRequestAdScucess();
        }
        canReportShow = true;
        setNumCount(1);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
    }


    @Override
    public void notifyShowAd() {
        notifyShowAd(null, 0);
    }

    public void notifyShowAd(final String id, final int index) {
        // The show is counted before the canReportShow check, so repeated show callbacks still add
        // to the counter but notify and report only once.
        setNumCount(2);
        if (!canReportShow)
            return;
        canReportShow = false;
        intersShowTime = System.currentTimeMillis() / 1000;
        if (coreListener != null)
            coreListener.onShowAd(InterstitialAdBase.this);
        reportShowAd(id, index);
    }

    @Override
    public void stopLoad() {
        mStopLoad = true;
        // Clears every pending timeout and deferred callback on the shared handler; after this,
        // startLoadInter fails at once.
        mHandler.removeCallbacksAndMessages(null);
    }

    private long getLastFailedTime() {
        // The failure time is stored as whole seconds in an int and converted back to milliseconds
        // here.
        return PrefsHelper.getInstance().getInt2(KEY_FAILED_LOAD_TIME, 0) * 1000L;
    }

    private void setLoadFail(String desc) {

        long failedTime = System.currentTimeMillis() / 1000;
        PrefsHelper.getInstance().setInt(KEY_FAILED_LOAD_TIME, (int) failedTime);

        mState = STATE_FAIL;
    }


}
