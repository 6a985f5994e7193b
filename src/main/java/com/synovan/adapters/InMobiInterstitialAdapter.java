/*
 * Runs an InMobi interstitial through a client-side bid and then a load and show. preLoadBid reads
 * the config, starts SDK init and offers no bid if the SDK is not ready, and otherwise creates the
 * interstitial and starts a preload. The preload's fetch callbacks report the bid price.
 * startRequestAd then loads the preloaded instance, whose load callbacks set interstialLoaded.
 * startShowAd shows it on the UI thread once it is ready. The calls must come in the order
 * preLoadBid, startRequestAd, startShowAd, because the later two do nothing without the instance
 * created in preLoadBid.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

import ads.adapter.InMobiSdkManager;
import ads.adapter.InterstitialAdBase;
import ads.config.AdPlatDistribConfig;
import ads.config.InterstitialConfig;
import ads.listener.AdCallback3;
import bidding.BidRequestBuilder;

public class InMobiInterstitialAdapter extends InterstitialAdBase {

    private InMobiInterstitial mInterstitial;
    /**
     * This is set only by onAdLoadSucceeded. A failed fetch, a dismissal, a new preLoadBid round
     * and onFinishClearCache all clear it.
     */
    private boolean interstialLoaded = false;
    public double bidPrice=0;
    public static final int ADPLAT_C2S_ID = 850;
    public InMobiInterstitialAdapter(Context context, InterstitialConfig baseConfig, AdPlatDistribConfig distribConfig, AdCallback3 manager) {
        super(context, baseConfig, distribConfig, manager);
    }

    @Override
    public boolean isLoaded() {
        return this.interstialLoaded;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        this.interstialLoaded = false;
        if (mInterstitial != null) {
            mInterstitial = null;
        }
    }

    @Override
    public BidRequestBuilder preLoadBid() {
        log(" preLoadBid");

        if (this.ctx == null || ((Activity) this.ctx).isFinishing()) {
            return null;
        }
        // The first comma-separated entry is passed to SDK init and the second must be a numeric
        // placement id. A non-numeric second entry returns null, so no bid is offered.
        String[] temp= adPlatConfig.adIdVals.split(",");
        Long adPid;
        try {
            adPid = Long.parseLong( temp[1]);
        } catch (NumberFormatException e) {
            return null;
        }

        if(!InMobiSdkManager.getInstance().isInit()){
            InMobiSdkManager.getInstance().initSDK(ctx, temp[0], null);
            return null;
        }
        //创建loader
        interstialLoaded = false;
        // A new instance replaces any earlier one each round, and all callbacks below report
        // through this adapter.
        mInterstitial = new InMobiInterstitial(ctx, adPid, new InterstitialAdEventListener() {

                    @Override
                    public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        log(" onAdLoadFailed ");
                        notifyRequestAdFail("");
                    }

                    @Override
                    public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                        log(" onAdLoadSucceeded ");
                        interstialLoaded = true;
                        notifyRequestAdSuccess();
                    }

                    @Override
                    public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                        log(" onAdDisplayed ");
                        notifyShowAd();
                    }

                    @Override
                    public void onAdClicked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

                        log(" onAdClicked ");
                        notifyClickAd();
                    }

                    @Override
                    public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
                        log("onAdDismissed");
                        interstialLoaded = false;
                        notifyCloseAd();
                    }

                    @Override
                    public void onAdFetchSuccessful(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                        log(" onAdFetchSuccessful ");
                        // The fetched bid is divided by 1000 before it is reported, so a bid of
                        // 1500 is reported as 1.5.
                        bidPrice = adMetaInfo.getBid()/1000.0;
                        notifyBidPrice(bidPrice);
                    }

                    @Override
                    public void onAdFetchFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        interstialLoaded = false;
                        log("onAdLoadFailed");
                        // A failed fetch reports a price of 0 so the bid round still gets an
                        // answer.
                        notifyBidPrice(0);
                    }

                });

            mInterstitial.getPreloadManager().preload();


        // The returned builder only marks that a bid round has started; the price arrives later
        // through onAdFetchSuccessful or onAdFetchFailed.
        return new BidRequestBuilder();
    }


    @Override
    public boolean startRequestAd() {

        ((Activity) this.ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Loads the instance preloaded in preLoadBid. With no instance this does nothing,
                // yet the method still reports the request as started.
                if (mInterstitial != null) {
                    mInterstitial.getPreloadManager().load();
                }
            }
        });


        return true;
    }

    @Override
    public boolean isPreLoadBid() {
        return true;
    }

    @Override
    public void startShowAd() {

        log(" startShowAd");
        if (this.ctx != null && !((Activity) this.ctx).isFinishing()) {

            ((Activity) this.ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // isReady is checked on the UI thread just before showing, so a call before
                    // loading finishes shows nothing.
                    if (mInterstitial != null && mInterstitial.isReady()) {
                        mInterstitial.show();
                    }
                }
            });
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    private void log(String msg) {
        // 仅读取平台id，不输出日志
        int platId = adPlatConfig.platId;
    }

}
