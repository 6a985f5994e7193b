/*
 * Connects Facebook interstitial ads to the bidding-based interstitial base class. preLoadBid
 * builds a bid request from the configured ids and the SDK token, and onBidResult stores the
 * returned payload and reports the price. startRequestAd then loads an ad with that payload, and
 * the listener turns SDK callbacks into the base class's notifications. preLoadBid must succeed
 * before startRequestAd, because only preLoadBid sets mPlacementId. startShowAd shows the loaded
 * ad on the UI thread, and onFinishClearCache destroys it.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import ads.adapter.FacebookSdkManager;
import ads.adapter.InterstitialAdBase;
import bidding.BidRequestBuilder;
import bidding.BidResponseParser;
import ads.config.AdPlatDistribConfig;
import ads.config.InterstitialConfig;
import ads.listener.AdCallback3;
import app.ads.PriceFormatter;

import java.util.Map;

public class FacebookInterstitialAdapter extends InterstitialAdBase {

    public final static int ADPLAT_BKS_ID = 737;
    /**
     * Holds the last bid result; its payload is copied into bidPayLoad at the same time.
     */
    private BidResponseParser resultBidder;
    /**
     * Bid payload handed to loadAd; it stays empty until onBidResult runs, and each later bid
     * result replaces it.
     */
    private String bidPayLoad = "";

    public FacebookInterstitialAdapter(Context context, InterstitialConfig interstitialConfig, AdPlatDistribConfig adPlatConfig, AdCallback3 adzConfig) {
        super(context, interstitialConfig, adPlatConfig, adzConfig);
    }

    // Logging output is disabled; only the platform id is read.
    private void log(String msg) {
        int pId = adPlatConfig.platId;
    }

    /**
     * A new instance is created by each startRequestAd call; onFinishClearCache destroys it and
     * sets it to null.
     */
    private InterstitialAd mFacebookInterstitialAd;
    /**
     * Set only in preLoadBid, from the first comma-separated config value.
     */
    private String mPlacementId;

    // -------------- 核心方法区域 --------------
    @Override
    public boolean isLoaded() {
        // Ready only when an ad object exists, the SDK reports it loaded, and it has not been
        // invalidated since.
        return mFacebookInterstitialAd != null && mFacebookInterstitialAd.isAdLoaded() && !mFacebookInterstitialAd.isAdInvalidated();
    }

    @Override
    public void onBidResult(BidResponseParser resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        bidPayLoad = resultBidder.getPayLoad();
        // The bid price goes to the base class, which compares it with other bids.
        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // The null check lets clearing run repeatedly, or before any request, with no effect.
        if (mFacebookInterstitialAd != null) {
            mFacebookInterstitialAd.destroy();
            mFacebookInterstitialAd = null;
        }
    }

    @Override
    public BidRequestBuilder preLoadBid() {
        log(" preLoadBid");
        // A null return means no bid request is made this round.
        if (ctx == null ) {

            return null;
        }
        String adIdVals = adPlatConfig.adIdVals;
        String[] adIdsStrArray = adIdVals.split(",");
        // At least two comma-separated ids are required, although only the first is read here; for
        // example "123_456,x" gives placement "123_456".
        if (adIdsStrArray.length < 2) {
            return null;
        }

        // If the SDK is not ready, init is started and no bid is made now; a later preLoadBid call
        // can go ahead once init is done.
        if (!FacebookSdkManager.getInstance().isInit()) {
            log(" sdk no Init");
            FacebookSdkManager.getInstance().initSDK(ctx, "", null);
            return null;
        }

        mPlacementId = adIdsStrArray[0];
        // The app id is the text before the first underscore, so "123_456" yields "123"; with no
        // underscore the whole placement id is used.
        String appId = mPlacementId.split("_")[0];
        String faceBookToken = FacebookSdkManager.getInstance().getFaceBookToken(ctx);
        // Without a token no bid can be made, so null is returned.
        if (TextUtils.isEmpty(faceBookToken)) {
            return null;
        }
        // The bid name joins "facebook_" with the platform id; a platId of 737 gives
        // "facebook_737".
        String bidName = new StringBuilder("facebook_").append(adPlatConfig.platId).toString();
        return new BidRequestBuilder()
                .setBidName(bidName)
                .setPlatId(PriceFormatter.formatPlatId(adPlatConfig.platId))
                .setAppId(appId)
                .setPlacementId(mPlacementId)
                .setToken(faceBookToken)
                .setInstl(1)
                .setAdzType(adzConfig.adzType)
                .setImpressionId("FB Ad Impression");
    }

    @Override
    public void receiveBidResult(boolean run, double price, String bidId, Map<String, Object> ext) {

        super.receiveBidResult(run,price,bidId,ext);
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // The bid payload and the listener are attached through the load config, so the load fills
        // the ad that won the bid.
        mFacebookInterstitialAd = new InterstitialAd(ctx, mPlacementId);
        InterstitialAd.InterstitialLoadAdConfig config = mFacebookInterstitialAd
                .buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .withBid(bidPayLoad)
                .build();
        mFacebookInterstitialAd.loadAd(config);
        // True only means the load has started; the outcome arrives later through the listener.
        return true;
    }

    private InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
            //Interstitial ad displayed callback
            log("onInterstitialDisplayed");
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            //Interstitial dismissed callback
            log("onInterstitialDismissed");
            // Dismissal is the only callback reported as a close.
            notifyCloseAd();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            //Ad error callback
            log("onError:" + adError.getErrorMessage());
            // Load errors are forwarded with the SDK's own message as the failure reason.
            notifyRequestAdFail(adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            //Interstitial ad is loaded and ready to be displayed
            log("onAdLoaded");
            // Success is reported as soon as the SDK says the ad is loaded.
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdClicked(Ad ad) {
            //Ad clicked callback
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            //Ad impression logged callback
            log("onLoggingImpression");
        }
    };

    @Override
    public void startShowAd() {
        log("startShowAd");
        // ctx must be an Activity; showing is skipped when it is null or finishing.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked inside the runnable, because onFinishClearCache may set the ad to null
                // before the runnable runs.
                if (mFacebookInterstitialAd != null) {
                    mFacebookInterstitialAd.show();
                    // The show is reported right after show() is called, without waiting for
                    // onInterstitialDisplayed.
                    notifyShowAd();
                }
            }
        });
    }
}
