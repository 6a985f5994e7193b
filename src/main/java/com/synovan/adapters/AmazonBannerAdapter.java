/*
 * Fetches an Amazon bid for a 320x50 banner slot and, when requested, renders the bid's creative
 * in rootView. preLoadBid initializes the Amazon SDK on its first call and returns null without
 * bidding. Later calls request a bid, report its price through notifyBidPrice and keep bidInfo.
 * startRequestAd then creates a DTBAdView on the UI thread and fetches it with that bidInfo, so a
 * successful preLoadBid must come first. The listener maps view events to notify calls and centres
 * the view at 320x50 dp.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdView;
import com.amazon.device.ads.SDKUtilities;

import ads.adapter.AmazonSdkManager;
import ads.adapter.BannerAd2;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import ads.listener.AdListener2;
import app.ads.AppUtils;
import bidding.BidRequestBuilder;

/***
 * 亚马逊竞价服务
 */
public class AmazonBannerAdapter extends BannerAd2 {
    public static final int ADPLAT_C2S_ID = 872;
    private DTBAdView adView;
    private String bidInfo;

    public AmazonBannerAdapter(ViewGroup rootView, Context ctx, BannerConfig adzConfig, AdPlatDistribConfig adPlatConfig, AdListener2 adapterListener) {
        super(rootView, ctx, adzConfig, adPlatConfig, adapterListener);
    }

    private void log(String msg) {
        int platId = adPlatConfig.platId;
    }

    /**
     * The view is destroyed on the UI thread even when the activity is already finishing.
     */
    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // The view is destroyed on the UI thread, also when the activity is already
        // finishing.
        if (ctx == null) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    adView.destroy();
                    adView = null;
                }
            }
        });
    }

    @Override
    public void onPause() {
        log(" onPause");
        if(adView != null){
            adView.onPause();
        }
    }

    @Override
    public void onResume() {
        log(" onResume");
        if(adView != null){
            adView.onResume();
        }
    }

    @Override
    public boolean isPreLoadBid() {
        return true;
    }

    @Override
    public BidRequestBuilder preLoadBid() {
        log(" preLoadBid");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }
        String[] adidValues = adPlatConfig.adIdVals.split(",");
        // adIdVals needs at least two entries: the first is the SDK app id passed to initSDK, and
        // the second is the slot uuid.
        if (adidValues.length < 2) {
            return null;
        }
        String slotUuid = adidValues[1];
        // A call before init only starts the SDK and returns null. Bidding happens on a later
        // call, once isInit reports true.
        if (!AmazonSdkManager.getInstance().isInit()) {
            AmazonSdkManager.getInstance().initSDK(ctx, adidValues[0], null);
        } else {
            DTBAdRequest loader = new DTBAdRequest();
            int width = 320;  //The requested width
            int height = 50;  //The requested height
            loader.setSizes(new DTBAdSize(width, height, slotUuid));
            loader.loadAd(new DTBAdCallback() {
                @Override
                public void onFailure(@NonNull AdError adError) {
                    log(" onFailure");
                    // A failed bid is reported as a price of 0.
                    notifyBidPrice(0);
                }

                @Override
                public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                    log(" onSuccess");
                    String price = SDKUtilities.getPricePoint(dtbAdResponse);
                    // The price point is converted by AmazonSdkManager.getPrice and divided by
                    // 1000. For example, 2500 from getPrice is reported as 2.5.
                    double mIsp = AmazonSdkManager.getPrice(price) / 1000.0;
                    bidInfo = SDKUtilities.getBidInfo(dtbAdResponse);
                    notifyBidPrice(mIsp);
                }
            });
            // A non-null builder is returned as soon as the request starts. The price arrives
            // later through notifyBidPrice.
            return new BidRequestBuilder();
        }
        return null;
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
                // A new view replaces any earlier one on each request. It fetches with the bidInfo
                // from the last successful bid, which is null if none has succeeded.
                adView = new DTBAdView(ctx, listener);
                adView.fetchAd(bidInfo);
            }
        });
        return true;
    }

    private DTBAdInterstitialListener listener = new DTBAdInterstitialListener() {
        @Override
        public void onAdLoaded(View view) {
            log(" onAdLoaded ");
            notifyRequestAdSuccess();;
            // Existing children are removed so that only this banner sits in rootView, centred at
            // 320x50 dp converted to pixels.
            if (rootView != null) {
                rootView.removeAllViews();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(ctx, 320), AppUtils.dpToPx(ctx, 50));
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                rootView.addView(adView, layoutParams);
            }
        }

        @Override
        public void onAdFailed(View view) {
            log(" onAdFailed ");
            notifyRequestAdFail("");
        }

        @Override
        public void onAdClicked(View view) {
            log(" onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdClosed(View view) {
            log(" onAdClosed ");
            notifyCloseAd();
        }

        @Override
        public void onAdOpen(View view) {
            log(" onAdOpen ");
        }

        @Override
        public void onAdLeftApplication(View view) {
            log(" onAdLeftApplication ");
        }

        @Override
        public void onImpressionFired(View view) {
            log(" onImpressionFired ");
            // The impression event, not onAdOpen, is what reports the banner as shown.
            notifyShowAd();
        }
    };

}
