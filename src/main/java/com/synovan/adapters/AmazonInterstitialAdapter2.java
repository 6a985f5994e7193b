/*
 * Gets a bid for an interstitial, reports its price, then loads and shows the ad for that bid.
 * preLoadBid sends the bid request. On success it stores bidInfo and reports the price.
 * startRequestAd later fetches the ad with that bidInfo on the UI thread, and the listener's
 * onAdLoaded sets isLoad. startShowAd shows the fetched view, so the steps must run in the order
 * bid, request, show.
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

import ads.adapter.AmazonSdkManager;
import ads.adapter.InterstitialAdBase;
import ads.config.InterstitialConfig;
import ads.config.AdPlatDistribConfig;
import bidding.BidRequestBuilder;
import ads.listener.AdCallback3;

public class AmazonInterstitialAdapter2 extends InterstitialAdBase {
    public static final int ADPLAT_C2S_ID = 872;
    private DTBAdInterstitial adView;
    /**
     * Set only by onAdLoaded and cleared at the start of each preLoadBid, so a new bid round never
     * reports the previous ad as ready.
     */
    private boolean isLoad = false;
    /**
     * Bid payload from the last successful bid response; startRequestAd hands it to fetchAd, so
     * preLoadBid must have succeeded first.
     */
    private String bidInfo;

    public AmazonInterstitialAdapter2(Context ctx, InterstitialConfig interstitialConfig, AdPlatDistribConfig adPlatConfig,
                                      AdCallback3 listener) {
        super(ctx, interstitialConfig, adPlatConfig, listener);
    }

    private void log(String msg) {
        int adPlatId = adPlatConfig.platId;
    }

    @Override
    public boolean isLoaded() {
        return isLoad;
    }

    @Override
    public void onFinishClearCache() {
        // Drops the interstitial on the UI thread, the same thread that creates it in
        // startRequestAd and shows it in startShowAd.
        log(" onFinishClearCache");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    adView = null;
                }
            }
        });
    }

    @Override
    public boolean isPreLoadBid() {
        return true;
    }

    @Override
    public BidRequestBuilder preLoadBid() {
        // Reset first, so a failed or early-returning bid leaves the adapter reporting not loaded.
        isLoad = false;
        log(" preLoadBid");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        // Comma-separated ids: the first goes to SDK init, the second is the interstitial slot
        // key, so "app1,slot9" gives "slot9"; fewer than two entries means no bid.
        String[] mAdIds = adPlatConfig.adIdVals.split(",");
        if (mAdIds.length < 2) {
            return null;
        }
        String appKey = mAdIds[1];

        // If the SDK is not ready, init is started and this round returns null; bidding waits for
        // a later call.
        if (!AmazonSdkManager.getInstance().isInit()) {
            AmazonSdkManager.getInstance().initSDK(ctx, mAdIds[0], null);
            return null;
        }

        DTBAdRequest loader = new DTBAdRequest();
        loader.setSizes(new DTBAdSize.DTBInterstitialAdSize(appKey));
        loader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(@NonNull AdError adError) {
                log(" onFailure");
                notifyBidPrice(0.0);
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                log(" onSuccess");

                // The response's price point is mapped by getPrice and divided by 1000, so a
                // mapped 1500 is reported as 1.5; a failed bid reports 0.0.
                double price = AmazonSdkManager.getPrice(SDKUtilities.getPricePoint(dtbAdResponse)) / 1000.0;
                bidInfo = SDKUtilities.getBidInfo(dtbAdResponse);
                notifyBidPrice(price);
            }
        });
        // A non-null builder tells the caller a bid is in flight; the price arrives later through
        // notifyBidPrice.
        return new BidRequestBuilder();
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
    }

    @Override
    public boolean startRequestAd() {
        log(" startRequestAd");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adView = new DTBAdInterstitial(ctx, listener);
                    adView.fetchAd(bidInfo);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Maps SDK events to the base class: leaving the app counts as the click, the fired impression
     * as the show, and a failure is reported with an empty message.
     */
    private DTBAdInterstitialListener listener = new DTBAdInterstitialListener() {
        @Override
        public void onAdClicked(View view) {
            log(" onAdClicked ");
        }

        @Override
        public void onAdClosed(View view) {
            log(" onAdClosed ");
            notifyCloseAd();
        }

        @Override
        public void onAdFailed(View view) {
            log(" onAdFailed ");
            notifyRequestAdFail("");
        }

        @Override
        public void onAdLeftApplication(View view) {
            log(" onAdLeftApplication ");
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
            notifyShowAd();
        }
    };

    @Override
    public void startShowAd() {
        log(" startShowAd");
        // On the UI thread, nothing is shown unless startRequestAd has created adView.
        if (ctx == null ||((Activity) ctx).isFinishing()) {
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
}
