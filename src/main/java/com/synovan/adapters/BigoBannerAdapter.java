/*
 * Requests a Bigo banner for BannerAd2, with separate waterfall and client-side bidding paths
 * chosen by isBidding(). startRequestAd parses the app id and slot id and starts the Bigo SDK when
 * it is not yet initialized, returning false in that case. Otherwise it loads a BANNER-sized ad
 * through loadListener. On load, a non-bidding request reports success and attaches the view at
 * once, while a bidding request reports a price and waits for startShowAd. receiveBidResult passes
 * the win or loss back to the ad's AdBid, and onFinishClearCache destroys the held ad.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Map;

import ads.adapter.BannerAd2;
import ads.adapter.BigoInitManager;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import ads.listener.AdListener2;
import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.AdSize;
import sg.bigo.ads.api.BannerAd;
import sg.bigo.ads.api.BannerAdLoader;
import sg.bigo.ads.api.BannerAdRequest;

public class BigoBannerAdapter extends BannerAd2 {

    /**
     * The last banner delivered to loadListener while the request was live; showBannerView,
     * receiveBidResult and onFinishClearCache all read it.
     */
    private BannerAd mBannerAd;
    public static final int ADPLAT_ID = 154;
    public static final int ADPLAT_C2S_ID = 224;

    public BigoBannerAdapter(ViewGroup banner, Context context, BannerConfig bannerConfig,
            AdPlatDistribConfig adPlatDistribConfig, AdListener2 listener) {
        super(banner, context, bannerConfig, adPlatDistribConfig, listener);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    // Log output is disabled; the message is discarded.
    private void log(String msg) {
        if (isBidding()){
            int platId = adPlatConfig.platId;
        }else {
            int platId = adPlatConfig.platId;
        }

    }

    @Override
    public boolean startRequestAd() {
        log(" startRequestAd 广告开始");
        String[] keys = adPlatConfig.adIdVals.split(",");
        String appId, pid;
        if (keys.length >= 2) {
            appId = keys[0];
            pid = keys[1];
            log("pid : " + pid);
            // The app id must be non-empty, but the slot id is only checked for null.
            if (!TextUtils.isEmpty(appId) && pid != null) {
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return false;
                }
                // When the SDK is not initialized, initialization starts and this request returns
                // false without loading; a later request can load once init has finished.
                if(!BigoInitManager.getInstance().isInit()){
                    BigoInitManager.getInstance().initSDK(ctx,appId,null);
                    return false;
                }
                log("start request");
                BannerAdRequest bannerAdRequest = new BannerAdRequest.Builder()
                        .withSlotId(pid)
                        .withAdSizes(AdSize.BANNER)
                        .build();
                BannerAdLoader adLoader = new BannerAdLoader.Builder()
                        .withAdLoadListener(loadListener)
                        .build();

                adLoader.loadAd(bannerAdRequest);
                log("return true");

                return true;
            }
        }
        return false;
    }

    public AdLoadListener<BannerAd> loadListener = new AdLoadListener<BannerAd>() {
        @Override
        public void onError(@NonNull AdError adError) {
            log("onError : " + adError.getMessage());
            // Results that arrive after the base class's timeout, or after the Activity has
            // finished, are dropped, so no late failure is reported.
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                notifyRequestAdFail( "onError");
            }
        }

        @Override
        public void onAdLoaded(@NonNull BannerAd bannerAd) {
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                // A banner without an adView cannot be attached, so it is treated as a failed
                // request.
                if (bannerAd == null || bannerAd.adView() == null){
                    notifyRequestAdFail("adView null");
                    return;
                }
                mBannerAd = bannerAd;
                mBannerAd.setAdInteractionListener(new AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        log("onAdClicked");
                        notifyClickAd();
                    }

                    @Override
                    public void onAdClosed() {
                        log("onAdClosed");
                    }

                    @Override
                    public void onAdError(@NonNull AdError adError) {
                        log("onAdError : " + adError.getMessage());
                    }

                    @Override
                    public void onAdImpression() {
                        log("onAdImpression");
                        // Impression, not onAdOpened, is the event counted as a show.
                        notifyShowAd();
                    }

                    @Override
                    public void onAdOpened() {
                        log("onAdOpened");
                    }
                });

                if (isBidding()){
                    // A missing bid or a non-positive price fails the bidding request instead of
                    // reporting success with no price.
                    if (mBannerAd.getBid() != null && mBannerAd.getBid().getPrice() > 0) {
                        // The price is divided by 1000 before it is reported; receiveBidResult
                        // multiplies the ecpm by 1000 again when it reports a loss to Bigo.
                        double ecpm = mBannerAd.getBid().getPrice() / 1000;
                        notifyRequestAdSuccess(ecpm);
                    } else {
                        notifyRequestAdFail("bidding price null");
                    }
                }else {
                    // Without bidding there is no later show step to wait for, so the view is
                    // added right away.
                    notifyRequestAdSuccess();
                    showBannerView();
                }
            }
        }
    };

    @Override
    public void startShowAd() {
        log(" showAdView ");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity)ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showBannerView();
                }
            });

        }
    }

    private void showBannerView() {
        if (mBannerAd != null && mBannerAd.adView() != null) {
            // The view is first detached from any current parent, because a view can have only one
            // parent and re-adding it through addAdView would otherwise fail.
            ViewGroup parent = (ViewGroup) mBannerAd.adView().getParent();
            if (parent != null){
                parent.removeView(mBannerAd.adView());
            }
            addAdView(mBannerAd.adView());
        }
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (loadListener != null) {
            loadListener = null;
        }
        if (mBannerAd != null) {
            // The ad is destroyed before the reference is dropped; after that, startShowAd and
            // receiveBidResult do nothing.
            mBannerAd.destroy();
            mBannerAd = null;
        }
    }

    @Override
    public void receiveBidResult(boolean isWin, double ecpm, String higherAdsourceName, Map<String, Object> extraInfo) {
        super.receiveBidResult(isWin, ecpm, higherAdsourceName, extraInfo);
        // super is called first, so the base class records every result. Only bidding requests
        // with a held bid send the result back to Bigo.
        if (isBidding() && mBannerAd != null && mBannerAd.getBid() != null){
            AdBid adBid = mBannerAd.getBid();
            if (isWin){
                adBid.notifyWin(0, "");
            }else{
                // A loss is reported with the winning ecpm scaled by 1000 and reason code 101.
                adBid.notifyLoss(ecpm * 1000, "", 101);
            }
        }
    }
}
