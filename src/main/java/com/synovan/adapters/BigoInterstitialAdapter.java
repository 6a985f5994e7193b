/*
 * Loads and shows a Bigo interstitial ad for the shared InterstitialAdBase flow. startRequestAd
 * reads the app and slot IDs, starts the Bigo SDK through BigoInitManager and, once that succeeds,
 * loads an ad whose result arrives in interstitialLoadListener. That listener stores the ad in
 * mInterstitialAd, sends impression, click and close events back to the base class and, in bidding
 * mode, reports the bid price. startShowAd, isLoaded and receiveBidResult all read
 * mInterstitialAd, and onFinishClearCache destroys it.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Map;

import ads.adapter.BigoInitManager;
import ads.adapter.InterstitialAdBase;
import ads.listener.AdCallback3;
import ads.config.AdPlatDistribConfig;
import ads.config.InterstitialConfig;
import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;

public class BigoInterstitialAdapter extends InterstitialAdBase {

    public static final int ADPLAT_ID = 154;

    public static final int ADPLAT_C2S_ID = 224;


    /**
     * Holds the last loaded ad. It is set only in onAdLoaded and cleared on a failed bid or in
     * onFinishClearCache, so null means nothing is ready to show.
     */
    private InterstitialAd mInterstitialAd;

    public BigoInterstitialAdapter(Context context, InterstitialConfig adsConfig, AdPlatDistribConfig adToAdPlat, AdCallback3 uhGpListener) {
        super(context, adsConfig, adToAdPlat, uhGpListener);
    }


    @Override
    public boolean startRequestAd() {
        log(" startRequestAd " + "广告开始");
        //params: appId,slotId
        String[] ary = this.adPlatConfig.adIdVals.split(",");
        // adIdVals is read as "appId,slotId"; for example "10001,20002" gives appId 10001 and slot
        // 20002, and any further parts are ignored. With fewer than two parts the request returns
        // false before any SDK call.
        if (ary.length < 2) {
            return false;
        }
        final String appId = ary[0];
        final String pid = ary[1];
        this.log("pid : " + pid);


        // ctx is cast to Activity here and in every callback, so the context must be an Activity.
        // Returning false reports that no request was started.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }


        // Returning true below only means the request was started. The outcome is reported later
        // by the callbacks, through notifyRequestAdSuccess or notifyRequestAdFail.
        BigoInitManager.getInstance().initSDK(this.ctx, appId, new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                //load
                InterstitialAdRequest adRequest = new InterstitialAdRequest.Builder()
                        // The slotId used for the request
                        .withSlotId(pid)
                        .build();

                // The loader sends its result to the interstitialLoadListener field declared
                // below, which holds all the load handling.
                InterstitialAdLoader loader = new InterstitialAdLoader.Builder()
                        // Pass in the interstitial ad load listener to receive ad request callbacks
                        .withAdLoadListener(interstitialLoadListener)
                        .build();

                loader.loadAd(adRequest);

            }

            @Override
            public void onInitFail(Object o) {
                // A failure that arrives after the request timed out, or while the activity is
                // finishing, is dropped, so no result is reported for that request.
                if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                notifyRequestAdFail("onInitFail");
            }
        });


        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");

        if (this.ctx == null || ((Activity) this.ctx).isFinishing()) {
            return;
        }

        ((Activity) this.ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Checked again on the UI thread, because the ad may expire or be cleared before
                // the posted runnable runs.
                if (mInterstitialAd != null && !mInterstitialAd.isExpired()) {
                    mInterstitialAd.show();
                }


            }
        });

    }

    @Override
    public boolean isLoaded() {
        // An expired ad counts as not loaded, even while it is still held.
        return mInterstitialAd != null && !mInterstitialAd.isExpired();
    }


    @Override
    public void requestTimeOut() {
        //当请求广告超时处理
        log(" requestTimeOut");

        // Timeout handling is delegated to finish(). The callbacks check isTimeOut, so results
        // that arrive after this are ignored.
        finish();
    }


    /**
     * Each load result ends in one notifyRequestAdSuccess or one notifyRequestAdFail, unless the
     * request timed out or the activity is finishing.
     */
    public AdLoadListener<InterstitialAd> interstitialLoadListener = new AdLoadListener<InterstitialAd>() {
        @Override
        public void onError(@NonNull AdError adError) {
            log(new StringBuilder("onError : ").append(adError.getMessage()).toString());

            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            notifyRequestAdFail("onError");
        }

        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            //represents a success ad request responds, but interstitialAd might be null.
            if (interstitialAd == null) {
                notifyRequestAdFail("InterstitialAd null");
                return;
            }

            mInterstitialAd = interstitialAd;
            // Impression, click and close are passed to the base class as show, click and close
            // notifications. Opened events and errors during the show only go to log.
            mInterstitialAd.setAdInteractionListener(new AdInteractionListener() {
                @Override
                public void onAdError(@NonNull AdError adError) {
                    log(new StringBuilder("onAdError : ").append(adError.getMessage()).toString());
                }

                @Override
                public void onAdImpression() {
                    log("onAdImpression");
                    notifyShowAd();
                }

                @Override
                public void onAdClicked() {
                    log("onAdClicked");
                    notifyClickAd();
                }

                @Override
                public void onAdOpened() {
                    log("onAdOpened");
                }

                @Override
                public void onAdClosed() {
                    log("onAdClosed");
                    notifyCloseAd();
                }
            });


            // Bidding needs a positive price. Bigo's price is divided by 1000 before it is
            // reported, so 2500 becomes 2.5. A missing or zero price destroys the ad, clears the
            // field and fails the request.
            if (isBidding()) {
                if (mInterstitialAd.getBid() != null && mInterstitialAd.getBid().getPrice() > 0) {

                    double price = 0f;
                    price = mInterstitialAd.getBid().getPrice()/1000.0;
                    notifyRequestAdSuccess(price);
                } else {
                    mInterstitialAd.destroy();
                    mInterstitialAd = null;
                    notifyRequestAdFail("bidding price null");
                }
            } else {
                notifyRequestAdSuccess();
            }


        }
    };


    @Override
    public void receiveBidResult(boolean isWin, double secondPrice, String winnerCurrency, Map<String, Object> extrasMap) {
        // The base class is told first, and then the bidding outcome is sent back to Bigo. A loss
        // reports secondPrice multiplied by 1000, the reverse of the division in onAdLoaded, so
        // 2.5 becomes 2500.
        super.receiveBidResult(isWin, secondPrice, winnerCurrency, extrasMap);
        //广告自己进行处理，自己广告源 可以根据实际广告单元需要进行处理
        if (isBidding()) {
            // Nothing is sent if the ad was already cleared or carries no bid.
            if (mInterstitialAd != null && mInterstitialAd.getBid() != null) {
                AdBid bid = mInterstitialAd.getBid();
                if (isWin) {
                    bid.notifyWin(0, "");
                } else {
                    bid.notifyLoss(secondPrice * 1000.0, "", 101);
                }
            }
        }
    }

    @Override
    public void onFinishClearCache() {
        // Destroying the ad and setting the field to null makes isLoaded return false and stops
        // startShowAd from showing it.
        if(mInterstitialAd != null){
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
    }

    private void log(String msg) {
        if (isBidding()) {
            int platId = adPlatConfig.platId;
        } else {
            int platId = adPlatConfig.platId;
        }

    }


}
