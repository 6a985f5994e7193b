/*
 * Wraps Amazon's interstitial SDK as a bidding video ad. preLoadBid asks Amazon for a bid on the
 * configured slot, converts the price and reports it, and keeps the bid info string.
 * startRequestAd then fetches the creative with that bid info, and startShowAd shows it. One
 * shared listener turns SDK events into the base class's load, click, start, complete, reward and
 * close notifications, and it sets the loaded flag that isLoaded reads. ctx must be an Activity,
 * since each UI step casts it and posts to its UI thread.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.SDKUtilities;

import ads.adapter.AbstractVideoAd;
import ads.adapter.AmazonSdkManager;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;
import ads.listener.AdAdapterListener;
import bidding.BidRequestBuilder;

public class AmazonInterstitialAdapter extends AbstractVideoAd {

    public static final int ADPLAT_C2S_ID = 872;


    // 广告加载成功标志
    private boolean isLoad = false;
    // 插屏广告
    private DTBAdInterstitial adView;

    /**
     * Bid info from the last successful bid response. startRequestAd passes it to fetchAd, so it
     * stays null, or holds an older bid, until a bid succeeds.
     */
    private String bidInfo;


    public AmazonInterstitialAdapter(Context adContext, VideoInterConfig config, AdPlatDistribConfig platDistribConfig, AdAdapterListener listener) {
        super(adContext, config, platDistribConfig, listener);
    }

    /**
     * Discards the message and produces no output.
     */
    private void log(String msg) {
        // No log output; the message is discarded
        int platId = adPlatConfig.platId;
    }


    @Override
    public boolean isLoaded() {
        // True only after the interstitial's onAdLoaded; preLoadBid clears it at the start of each
        // bid round.
        return isLoad;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dropping the reference on the UI thread, where the interstitial is created and
                // shown, lets the next startRequestAd build a fresh one.
                if (adView != null) {
                    adView = null;
                }
            }
        });
    }

    @Override
    public void onPause() {
        log(" onPause");
    }

    @Override
    public void onResume() {
        log(" onResume");
    }


    @Override
    public boolean isPreLoadBid() {
        // true: 广告第一次请求出价
        return true;
    }

    @Override
    public BidRequestBuilder preLoadBid() {
        // Reset first so that an ad from an earlier round does not read as loaded while a new bid
        // is pending.
        isLoad = false;
        log(" preLoadBid");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }
        // adIdVals holds the app key and then the slot id, comma-separated: "k,s" gives app key k
        // and slot s, while a value with no comma yields one element and no bid.
        String[] idsArr = adPlatConfig.adIdVals.split(",");
        if (idsArr.length < 2) {
            return  null;
        }
        final String slotId = idsArr[1];
        // While the SDK is not initialized, this round only starts init and returns null, so no
        // bid is made until a later call finds the SDK ready.
        if (!AmazonSdkManager.getInstance().isInit()) {
            AmazonSdkManager.getInstance().initSDK(ctx, idsArr[0], null);
            return null;
        } else {
            final DTBAdRequest loader = new DTBAdRequest();
            loader.setSizes(new DTBAdSize.DTBInterstitialAdSize(slotId));
            // The bid is asynchronous: the builder is returned at once, and the price arrives
            // later through notifyBidPrice, with 0 on failure.
            loader.loadAd(new DTBAdCallback() {
                @Override
                public void onFailure(@NonNull AdError adError) {
                    log(" onFailure");
                    notifyBidPrice(0);
                }

                @Override
                public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                    log(" onSuccess");
                    String pricePoint = SDKUtilities.getPricePoint(dtbAdResponse);
                    double price = AmazonSdkManager.getPrice(pricePoint);
                    // Amazon price 转换成 标准
                    price = price / 1000;
                    bidInfo = SDKUtilities.getBidInfo(dtbAdResponse);
                    notifyBidPrice(price);
                }
            });
            return new BidRequestBuilder();
        }
    }


    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
    }

    @Override
    public boolean startRequestAd() {
        log(" startRequestAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The interstitial is built and fetched on the UI thread with the stored bid info.
                // The method returns true before the fetch completes, and the outcome comes back
                // through listener.
                adView = new DTBAdInterstitial(ctx, listener);
                adView.fetchAd(bidInfo);
            }
        });
        return true;
    }


    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    adView.show();
                }
            }
        });
    }


    /**
     * Maps interstitial events to base notifications; onAdLoaded is the only callback that touches
     * isLoad.
     */
    private DTBAdInterstitialListener listener = new DTBAdInterstitialListener() {


        @Override
        public void onAdClicked(View view) {
            log(" onAdClicked ");
        }

        @Override
        public void onAdClosed(View view) {
            log(" onAdClosed ");
            notifyCloseVideoAd();
        }

        @Override
        public void onAdFailed(View view) {
            log(" onAdFailed ");
            // The failure is reported with an empty message because the callback carries only a
            // View and no error detail.
            notifyRequestAdFail("");
        }

        @Override
        public void onAdLeftApplication(View view) {
            log(" onAdLeftApplication ");
            // Leaving the app, not onAdClicked, is what counts as a click.
            notifyClickAd();
        }

        @Override
        public void onAdLoaded(View view) {
            log(" onAdLoaded ");
            isLoad = true;
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdOpen(View view) {
            log(" onAdOpen ");
        }

        @Override
        public void onImpressionFired(View view) {
            log(" onImpressionFired ");
            // The impression, not onAdOpen, marks the video as started.
            notifyVideoStarted();
        }

        @Override
        public void onVideoCompleted(View view) {
            log(" onVideoCompleted");
            // Completing the video both completes and rewards, with an empty reward string.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }
    };



}
