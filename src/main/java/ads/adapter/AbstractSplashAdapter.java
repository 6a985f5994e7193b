/*
 * Base class for splash ad adapters, tying a subclass's ad calls to the shared request, bid and
 * show reporting. The constructor stores the view, context, configs and listener and creates a
 * main-looper Handler used for the bid timeout. handle() starts a load through starLoadSplash and
 * the subclass's startRequestAd, and handleBidder() runs the bid phase through preLoadBid.
 * Subclasses then call the notify methods, which report and forward each event to coreListener.
 * Most of them are ignored once isTimeOut is set, and finish() runs subclass cleanup before
 * dropping the listener, view and context.
 */
package ads.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.utils.AdsBidType;

import java.util.HashMap;

import ads.config.AdPlatDistribConfig;
import ads.config.SplashConfig;
import ads.listener.AdEventListener;
import bidding.BidRequestBuilder;

public abstract class AbstractSplashAdapter extends AdsBaseAdapter {

    private Handler mHandler;

    public AdEventListener coreListener;

    public ViewGroup rootView;

    public AbstractSplashAdapter(ViewGroup parentView, Context context, SplashConfig adzConfig, AdPlatDistribConfig adPlatConfig, AdEventListener cl) {
        ctx = context;
        rootView = parentView;
        this.adzConfig = adzConfig;

        this.adPlatConfig = adPlatConfig;

        coreListener = cl;

        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Calls startTimer before the subclass request. When startRequestAd returns true, it reports a
     * bid price request for C2S without preload, or otherwise a cache request. When it returns
     * false, it stops the timer, and for C2S it still calls onBidPrice so the listener gets a bid
     * answer.
     */
    private boolean starLoadSplash() {
        startTimer();
        if (startRequestAd()) {
            if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) { //无预加载机制，外部没有发送请求的，自己承担上报请求
                reportBidPriceRequest();
            } else if (isCacheRequest()) {
                //启动广告请求
                reportRequestAd();
            }
            return true;
        } else { //失败返回false
            stopTimer();
            if (getBiddingType() == AdsBidType.C2S) {
                if (coreListener != null) {
                    coreListener.onBidPrice(this);
                }
            }
            return false;
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /** 广告关闭时要做的回收工作：
     * a、通知子类，广告关闭，相应的回收工作也由子类进行。
     * b、清除监听、rootView、ctx
     **/
    @Override
    public void finish() {
        // Subclass cleanup runs first, while ctx and rootView are still set.
        onFinishClearCache();
        coreListener = null;
        rootView = null;
        ctx = null;
    }
    public abstract void onFinishClearCache();

    /**真正开始发起广告请求入口，每种广告子类各自不同的请求实现
     * @return  true 正在请求中
     *          false 请求失败，还未向adn发送请求
     ***/
    @Override
    public boolean handle(int tag) {
        // For C2S without a preloaded bid, this reports the request and success at once and
        // returns true without calling startRequestAd.
        if (getBiddingType() == AdsBidType.C2S) {
            if (!isPreLoadBid()) { //没有提前发送预加载竞价的，则使用primary模式请求
                reportRequestAd();
                notifyRequestAdSuccess();
                return true;
            }
        }

        return starLoadSplash();
    }

    /**
     * 拉取竞价广告
     ***/
    @Override
    public BidRequestBuilder handleBidder(){
        // Clears the timeout flag and the price so nothing from a previous bid round carries over.
        isBidTimeOut = false;
        setBidAdPrice(0);
        BidRequestBuilder builder = preLoadBid();
        if (builder != null) { //发送了竞价请求
            reportBidPriceRequest();
        }
        if (getBiddingType() == AdsBidType.C2S) {
            //如果是预加载竞价
            int delay = isPreLoadBid() ? (builder == null ? 0 : getReqOutTime()) : 0;
            if (isPreLoadBid()) {
                // BidTimeDownRunnable posts a price of 0 unless notifyBidPrice removes it first.
                mHandler.postDelayed(BidTimeDownRunnable, delay);
            } else {
                starLoadSplash(); //C2S竞价 实时竞价
            }
        }
        return builder;
    }

    /**CPM广告子类有竞价需求的重写该方法，返回竞价请求 */
    public BidRequestBuilder preLoadBid() { return null; }

    public abstract boolean startRequestAd();

    @Override
    public void notifyShowAdError(int code, String msg) {
        reportShowAdError(code,msg);
    }

    @Override
    public void notifyShowAd() {
        if (isTimeOut) {
            return;
        }
        reportShowAd(null, 0);
        if (coreListener != null) {
            coreListener.onShowAd(this);
        }
    }

    @Override
    public void notifyClickAd() {
        reportClickAd();
        if (coreListener != null) {
            coreListener.onClickAd(this);
        }
    }

    public void notifyCloseAd() {
        //通知业务方广告已关闭
        if (coreListener != null) {
            coreListener.onCloseAd(this);
        }
    }

    @Override
    public void notifyRequestAdSuccess() {
        if (isTimeOut) {
            return;
        }
        stopTimer();
        // Cache requests and bidding report a request success; the remaining cases count as a
        // waterfall success.
        if (isCacheRequest() || isBidding()) {
            reportRequestAdScucess();
        } else {
            reportWaterFallSuccess();
        }
        if (coreListener != null) {
            coreListener.onReceiveAdSuccess(this);
        }
    }

    @Override
    public void notifyRequestAdFail(String msg){
        // After a timeout only the "requestTimeOut" message gets through, and any other late
        // failure is dropped.
        if (isTimeOut) {
            if (!"requestTimeOut".equals(msg)) {//超时后只处理超时回执
                return;
            }
        }
        stopTimer();
        // For C2S real-time bidding, a failed load counts as a zero bid and goes to onBidPrice
        // instead of a failure report. onReceiveAdFailed follows in both branches.
        if(getBiddingType() == AdsBidType.C2S && !isPreLoadBid()){
            setBidAdPrice(0);
            if (coreListener != null) {
                coreListener.onBidPrice(this);
            }
        } else {
            reportRequestAdFail(msg);
        }
        if (coreListener != null) {
            coreListener.onReceiveAdFailed(this, msg);
        }
    }

    /**
     * Fires when a preloaded bid gets no answer in time. It sets isBidTimeOut so that a later
     * notifyBidPrice is ignored, and reports price 0.
     */
    private Runnable BidTimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            isBidTimeOut = true;
            int platId = adPlatConfig.platId;
            setBidAdPrice(0);
            if (coreListener != null) {
                coreListener.onBidPrice(AbstractSplashAdapter.this);
            }
        }
    };

    /***
     *  三方竞价通知竞价结果
     */
    public void notifyBidPrice(double price) {
        if (!isBidding()
                ||isBidTimeOut
                ||isTimeOut) { //没有竞价意愿，不接受竞价结果
            return;
        }
        if (getBiddingType() == AdsBidType.C2S) {
            // An answer arrived, so the pending bid timeout is cancelled.
            mHandler.removeCallbacks(BidTimeDownRunnable);
        }
        // Example with floorPrice 1.0: a price of 1.5 is kept and reported as a success. A price
        // of 0.8 is reported, then receiveBidResult gets a loss at a price between 1.0 and 1.01,
        // and the stored price becomes 0. A price of 0 is reported as a failure.
        if (price > floorPrice) {
            setBidAdPrice(price);
            reportBidPriceRequestSuccess();
        } else {
            if (price > 0) {
                reportBidPriceRequestSuccess();
                receiveBidResult(false,floorPrice + Math.random()/100,"wtf",new HashMap<String, Object>());
            } else { //价格为0表示结果无效
                reportBidPriceRequestFail("price 0");
            }
           setBidAdPrice(0);
        }
        if (coreListener != null) {
            coreListener.onBidPrice(this);
        }
    }

    /**
     * Stops the request timer before handling the price, unless the request has already timed out.
     */
    public void notifyPriceSuccess(double price) {
        if(isTimeOut) return;
        stopTimer();
        notifyBidPrice(price);
    }


}
