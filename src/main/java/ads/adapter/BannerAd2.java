/*
 * Abstract base for banner adapters that load into a BannerLayout, report each event and forward
 * it to an AdListener2. handleBidder and handle are the entry points. In C2S bidding without a
 * preloaded bid, handleBidder starts the load, and its price later comes through notifyBidPrice.
 * With a preloaded bid, a main-thread runnable caps how long the price may take. Subclasses supply
 * startRequestAd and onFinishClearCache and call the notify methods from their SDK callbacks. View
 * changes happen on the main thread, posted through ctx cast to Activity when called from another
 * thread.
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import ads.listener.AdListener2;
import app.ads.AppUtils;
import app.ui.BannerLayout;
import bidding.BidRequestBuilder;

import com.utils.AdsBidType;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Map;

/**
 * 周期刷新的广告
 */
public abstract class BannerAd2 extends AdsBaseAdapter {
    public boolean showCloseBtn = false;

    public AdListener2 coreListener;
    /**
     * Bound to the main looper, so BidTimeDownRunnable runs on the UI thread whichever thread
     * called handleBidder.
     */
    private Handler mHandler;
    public BannerLayout rootView;


    public BannerAd2(ViewGroup adContainer, Context ctx, BannerConfig adzConfig,
                     AdPlatDistribConfig adPlatConfig, AdListener2 coreLis) {
        this.ctx = ctx;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        // The container must be a BannerLayout; any other ViewGroup makes this cast throw
        // ClassCastException.
        this.rootView = (BannerLayout) adContainer;
        this.coreListener = coreLis;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void addAdView(View contentView) {
        // Default placement is full width, 50 dp high and centred in the parent.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                AppUtils.dpToPx(ctx, 50f));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addAdView(contentView, lp);
    }

    @Override
    public void finish() {
        // On the main thread the cache is cleared at once. From another thread the clear is posted
        // to the Activity, or skipped when ctx is null or the Activity is finishing. In that
        // skipped case the method returns early and coreListener stays set; otherwise it is
        // cleared before any posted clear has run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onFinishClearCache();
        } else {
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onFinishClearCache();
                }
            });
        }
        coreListener = null;
    }


    @Override
    public String getBannerClickPos() {
        int w = rootView.getWidth();
        int h = rootView.getHeight();
        float density = ctx.getResources().getDisplayMetrics().density;
        // The click position is given as fractions of the banner size. It is formatted with three
        // decimals and a forced '.' separator, so locales that use ',' cannot break the "x,y"
        // output. For example, fractions 0.25 and 0.5 give "0.250,0.500".
        float real_x = rootView.getBanner_X() / rootView.getWidth();
        float real_y = rootView.getBanner_Y() / rootView.getHeight();
        DecimalFormat df = new DecimalFormat("0.000");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        return df.format(real_x) + "," + df.format(real_y);

    }

    /**
     *获取Banner在配置里的关闭时间
     */
    public int getBannerCloseTime() {
        // Converts seconds from the config to milliseconds, dropping any fractional millisecond:
        // 1.5 becomes 1500.
        return new Double(((BannerConfig) adzConfig).banCloseTime * 1000).intValue();
    }


    public int getBannerFailTime() {
        // The failure delay uses the zone's banRefreshTime only, without the platform override
        // that getBannerRefreshTime applies.
        return new Double(((BannerConfig) adzConfig).banRefreshTime * 1000).intValue();
    }
    /**
     *获取Banner在配置里的刷新时间
     */
    public int getBannerRefreshTime() {
        int time = new Double(((BannerConfig) adzConfig).banRefreshTime * 1000).intValue();
        // A platform banShowTime above 0 overrides the zone refresh time. The multiply comes before
        // the conversion, so 2.7 gives 2700.
        if (adPlatConfig.banShowTime > 0) {
            time = new Double(adPlatConfig.banShowTime * 1000).intValue();
        }
        return time;
    }

    @Override
    public boolean handle(int percent) {
        // In C2S mode without a preloaded bid, the load already ran in handleBidder. In that case
        // handle only reports the request and success, then returns true without loading a second
        // time.
        if (getBiddingType() == AdsBidType.C2S) {
            if (!isPreLoadBid()) {
                reportRequestAd();
                notifyRequestAdSuccess();
                return true;
            }
        }
        return startLoadBanner();
    }

    public boolean isHighMemoryBanner() {
        return false;
    }

    @Override
    public BidRequestBuilder handleBidder() {
        // Clears the timeout flag and price left from an earlier round before asking for a new
        // price.
        isBidTimeOut = false;
        setBidAdPrice(0);
        BidRequestBuilder builder = preLoadBid();
        if (builder != null) {
            reportBidPriceRequest();
        }
        if (getBiddingType() == AdsBidType.C2S) {
            if (isPreLoadBid()) {
                // With a preloaded builder, the runnable fires after the request timeout. Without
                // one the delay is 0, so a zero price is reported on the next pass of the main
                // loop.
                int bidTimeOut = getReqOutTime();
                int delayTime = 0;
                if (builder != null) {
                    delayTime = bidTimeOut;
                }
                mHandler.postDelayed(BidTimeDownRunnable, delayTime);
            } else {
                startLoadBanner();
            }
        }
        return builder;
    }

    /**
     * Returns null by default; a subclass that preloads a bid returns its builder, and that
     * switches handleBidder to the timed wait.
     */
    public BidRequestBuilder preLoadBid() {
        return null;
    }


    /**
     * 关闭按钮
     */
    public void hideCloseBtn() {
        showCloseBtn = false;
    }

    /**
     * 插入价格的信息，结合起来作为价格判断
     *
     * @param price
     */
    public void notifyBidPrice(double price) {
        // Prices are ignored when not bidding, or after the bid timeout or the request timeout has
        // fired. A late price therefore cannot replace the zero already reported.
        if (!isBidding()) {
            return;
        }
        if (isBidTimeOut) {
            return;
        }
        if (isTimeOut) {
            return;
        }

        if (getBiddingType() == AdsBidType.C2S) {
            // Cancels the pending bid timeout so it cannot report zero after a real price has
            // arrived.
            mHandler.removeCallbacks(BidTimeDownRunnable);
        }

        // Only a price above floorPrice is kept. With a floor of 0.5, a price of 0.8 becomes the
        // bid price. A price of 0.3 is logged as a bid success, then a loss is reported at just
        // above the floor (0.5 plus under 0.01) and the price is set to 0. A price of 0 or less is
        // reported as a failure.
        if (price > floorPrice) {
            setBidAdPrice(price);
            reportBidPriceRequestSuccess();
        } else {
            if (price > 0) {
                reportBidPriceRequestSuccess();
                double faker = floorPrice + Math.random() / 100;
                receiveBidResult(false, faker, "wtf", new HashMap<String, Object>());
            } else {
                reportBidPriceRequestFail("price 0");
            }
            setBidAdPrice(0);
        }
        if (this.coreListener != null) {
            this.coreListener.onBidPrice(this);
        }
    }


    @Override
    public void receiveBidResult(boolean isWin, double price, String reason, Map<String, Object> params) {
        super.receiveBidResult(isWin, price, reason, params);
    }

    //显示部分---------------------------------------------------------------------------------------------------------------------//

    /**
     * 点击事件
     */
    @Override
    public void notifyClickAd() {
        reportClickAd();
        if (coreListener != null) {
            coreListener.onClickAd(this);
        }
    }

    /**
     * 关闭事件
     */
    public void notifyCloseAd() {
        if (coreListener != null) {
            coreListener.onCloseAd(this);
        }
    }

    /**
     * This price-carrying success form only feeds the bidding path; it does not call the plain
     * success notice.
     */
    public void notifyRequestAdSuccess(double price) {
        notifyBidPrice(price);
    }

    //******************************************************* 接口回调 ******************************************************************//


    /**
     * 超时的回调
     */
    @Override
    public void requestTimeOut() {
        finish();
    }


    @Override
    public void startShowAd() {
    }

    /**
     * 错误回调
     */
    @Override
    public void notifyRequestAdFail(String error) {
        // After a timeout only the "requestTimeOut" error itself gets through; other late failures
        // are dropped.
        if (isTimeOut && !"requestTimeOut".equals(error)) {
            return;
        }
        stopTimer();
        // For C2S loads without a preloaded bid, a failure is passed to bidding as a zero price
        // instead of being reported as a request failure. onReceiveAdFailed fires in both cases.
        if (getBiddingType() != AdsBidType.C2S || isPreLoadBid()) {
            reportRequestAdFail(error);
        } else {
            setBidAdPrice(0);
            if (coreListener != null) {
                coreListener.onBidPrice(this);
            }
        }
        if (coreListener != null) {
            coreListener.onReceiveAdFailed(this, error);
        }
    }

    /**
     * 成功回调
     */
    @Override
    public void notifyRequestAdSuccess() {
        if (isTimeOut) {
            return;
        }
        stopTimer();
        // Cache and bidding loads are reported as request successes; other loads are reported as
        // waterfall successes.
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
    public void switchRootView(View contentView) {
        rootView = (BannerLayout) contentView;
    }

    public void addAdView(final View contentView, final RelativeLayout.LayoutParams lp) {
        // Does nothing after a timeout or without a view or root. Clearing the root first means
        // only one ad view is shown at a time.
        if (isTimeOut) {
            return;
        }
        if (contentView == null) {
            return;
        }
        if (rootView == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            rootView.removeAllViews();
            rootView.addView(contentView, lp);
        } else {
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rootView.removeAllViews();
                    rootView.addView(contentView, lp);
                }
            });
        }
    }

    @Override
    public void notifyShowAd() {
        notifyShowAd(null, 0);
    }

    public void notifyShowAd(String view, int index) {
        if (isTimeOut) {
            return;
        }
        // The no-argument notifyShowAd passes null and 0 here.
        reportShowAd(view, index);
        if (coreListener != null) {
            coreListener.onShowAd(this);
        }
    }

    public abstract void onFinishClearCache();


    public abstract boolean startRequestAd();

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }


    @Override
    public void notifyShowAdError(int code, String msg) {
        reportShowAdError(code, msg);
    }

    public boolean startLoadBanner() {
        // The timer starts before the request so that a request which never answers can time out.
        // If startRequestAd returns false, the timer is stopped, and in C2S mode the listener gets
        // onBidPrice with the current price.
        startTimer();
        if (startRequestAd()) {
            if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
                reportBidPriceRequest();
            } else if (isCacheRequest()) {
                reportRequestAd();
            }
            return true;
        } else {
            stopTimer();
            if (getBiddingType() == AdsBidType.C2S) {
                if (coreListener != null) {
                    coreListener.onBidPrice(this);
                }
            }

        }
        return false;
    }

    /**
     * Fires when the wait for a bid ends. It marks the bid as timed out so notifyBidPrice ignores
     * later prices, sets the price to 0 and notifies the listener.
     */
    private Runnable BidTimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            isBidTimeOut = true;
            int platId = adPlatConfig.platId;
            setBidAdPrice(0);
            if (coreListener != null) {
                coreListener.onBidPrice(BannerAd2.this);
            }
        }
    };
}
