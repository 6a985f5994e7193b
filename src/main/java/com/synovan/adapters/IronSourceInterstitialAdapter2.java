/*
 * Runs ironSource LevelPlay interstitials as a client-side bidding source for InterstitialAdBase,
 * and reports which sub-network actually filled. startRequestAd reads the app key and instance id,
 * and gives up in demand-only mode. After the mediation SDK initializes, it installs a global
 * LevelPlay listener, starts loadInterstitial and reports a bid request for each child id.
 * onAdReady maps the filling network and instance to an AdzDetail, rewrites adPlatConfig with it,
 * and reports the ad's revenue as the ecpm. isLoaded and startShowAd rely on IronSource's own
 * readiness rather than on state held here.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import gson.config.bean.local.VirIds;

import java.util.List;

import app.ads.dispatch.TextBuilders;
import app.ads.dispatch.TextHelper;
import app.ads2.BiddingReportManager;
import ads.adapter.InterstitialAdBase;
import ads.config.AdPlatDistribConfig;
import ads.config.AdzDetail;
import ads.config.InterstitialConfig;
import ads.listener.AdCallback3;

/**
 * 开关 bid
 */
public class IronSourceInterstitialAdapter2 extends InterstitialAdBase {

    public final static int ADPLAT_C2S_ID = 235;

    /**
     * The sub-platform matched in onAdReady. When it is non-null, it drives getParentId,
     * getSubPlat and the rewrite in setBidPlatformId.
     */
    private AdzDetail mVirIds = null;//对应的下层adt
    /**
     * A copy of the platform id string, taken on the first request.
     */
    private String mAdIdVals = null;

    public IronSourceInterstitialAdapter2(Context context, InterstitialConfig adzConfig,
                                          AdPlatDistribConfig platConfig, AdCallback3 listener) {
        super(context, adzConfig, platConfig, listener);
    }

    @Override
    public boolean isLoaded() {
        log(TextBuilders.newBuilder("interstitialAd isReady ").append(IronSource.isInterstitialReady()).toString());
        return IronSource.isInterstitialReady() ;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }


    // Log output is disabled; the message is discarded.
    private void log(String msg) {
        int platId = adPlatConfig.platId;
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // The original string is kept because setBidPlatformId overwrites adPlatConfig.adIdVals
        // with a child id; later requests still parse the app key and instance id from this copy.
        if (mAdIdVals == null) {
            mAdIdVals = adPlatConfig.adIdVals;
        }
        String[] keys = mAdIdVals.split(",");
        String appKey, instanceId;
        if (keys.length >= 2) {
            appKey = keys[0];
            instanceId = keys[1];
            log( TextHelper.joinStrings("appkey : " , appKey)   );
            log(TextHelper.joinStrings("instanceid : " , instanceId));
        } else {
            return false;
        }

        if( TextUtils.isEmpty(appKey) || TextUtils.isEmpty(instanceId) ) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // In demand-only mode this mediation interstitial is unavailable, so the request fails at
        // once.
        boolean isDemandModel = IronSourceManager.getInstance().isDemandMode();
        if(isDemandModel){
            return  false;
        }

        IronSourceManager.getInstance().initIronsourceJhSDK(ctx, appKey, new IronSourceManager.InitSuccessListener() {
            @Override
            public void onInitSuccess() {
                // The listener is set globally on IronSource each time init succeeds, and it
                // replaces any earlier LevelPlay interstitial listener.
                IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {

                    // 广告播放失败：
                    @Override
                    public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                        // Invoked when the Interstitial Ad Unit has failed to display.
                        // ironSourceError includes the reason for the error
                        log("onAdShowFailed");
                        notifyShowAdError(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage() );
                        // A failed show is also reported as a close, so the caller leaves the show
                        // state.
                        notifyCloseAd();
                    }

                    @Override
                    public void onAdLoadFailed(IronSourceError ironSourceError) {
                        log(TextBuilders.newBuilder(" onAdLoadFailed ").append(ironSourceError.toString()).toString());
                        notifyRequestAdFail(" onAdLoadFailed");
                    }

                    // 广告打开：
                    @Override
                    public void onAdOpened(AdInfo adInfo) {
                        // Invoked when the ad is opened and is visible on the screen
                        log("onAdOpened");
                        notifyShowAd();
                    }

                    // 广告关闭：
                    @Override
                    public void onAdClosed(AdInfo adInfo) {
                        // Invoked when the ad is closed and the user is about to return to the application
                        log("onAdClosed");
                        notifyCloseAd();
                    }

                    // 点击广告：
                    @Override
                    public void onAdClicked(AdInfo adInfo) {
                        // Invoked when the end user clicked on the ad.
                        log("onAdClicked");
                        notifyClickAd();
                    }

                    @Override
                    public void onAdShowSucceeded(AdInfo adInfo) {
                    }

                    @Override
                    public void onAdReady(AdInfo adInfo) {
                        // called after an ad has been loaded and is ready to be shown
                        log(" onAdReady ");
                        // Without adInfo no revenue or network is known, so the ready ad is
                        // reported as a failed request.
                        if(adInfo == null) {
                            notifyRequestAdFail("");
                            return;
                        }
                        log(TextBuilders.newBuilder("onInterAdLoaded network ").append(adInfo.getAdNetwork()).append(" adUnit ")
                                .append(adInfo.getAdUnit()).append(" instanceName ").append(adInfo.getInstanceName())
                                .append( " instanceId ").append( adInfo.getInstanceId()).append(" Revenue ").append( adInfo.getRevenue()).toString());
                        // The filling network and instance id are looked up against the ad zone
                        // config under the C2S platform id; a null result leaves adPlatConfig
                        // unchanged.
                        mVirIds = BiddingReportManager.getInstance().getVirIdsByUnitid(adzConfig,adInfo.getAdNetwork(),adInfo.getInstanceId(),ADPLAT_C2S_ID);
                        setBidPlatformId();
                        double ecpm = adInfo.getRevenue();
                        // Revenue is used directly as the bid ecpm; zero or negative revenue fails
                        // the request.
                        if (ecpm > 0) {
                            notifyRequestAdSuccess(ecpm);
                        } else {
                            notifyRequestAdFail("");
                        }
                    }
                });

                IronSource.loadInterstitial();
                // Bid requests for the child ids are reported right after loading starts, whatever
                // the load result turns out to be.
                reportChildBidRequest();

            }
        });

        return true;
    }

    @Override
    public void requestTimeOut() {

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
                // Readiness is checked again on the UI thread at show time; if no ad is ready,
                // nothing is shown and no error is reported.
                if( IronSource.isInterstitialReady()){
                    log("IronSource showInterstitial ");
                    IronSource.showInterstitial();
                }
            }
        });
    }

    private void setBidPlatformId(){
        if(mVirIds != null) {
            // Overwrites the shared platform config in place, so later reporting uses the
            // sub-network's platform id, adzPlat and child id.
            adPlatConfig.platId = mVirIds.platformId;
            adPlatConfig.adzPlat = mVirIds.adzPlat;
            adPlatConfig.adIdVals = mVirIds.virId;
        }
    }

    //---------C2S
    /**
     * 竞价（c2s）时返回 C2S 平台 id，否则返回 0
     */
    @Override
    public int getAdPlatId() {
        if (isBidding()){
            return ADPLAT_C2S_ID;
        }
        return 0;
    }

    /**
     * 如果是C2S的中的其他广告，返回非0
     */
    @Override
    public int getParentId() {
        // Non-zero only after onAdReady has matched a sub-platform, which marks this adapter's
        // result as a child of the C2S source.
        if (mVirIds == null) {
            return 0;
        }
        return ADPLAT_C2S_ID;
    }

    @Override
    public int getSubPlat() {
        // 5 is the same sub-platform value that reportChildBidRequest passes to
        // reportBidPriceRequest.
        if(mVirIds == null)
            return 0;
        return 5;
    }

    /**
     * 上报jh的c2s请求。
     */
    public void reportChildBidRequest(){

        // Each virtual id in admobPlatVirIds gets one bid-request report, with sub-platform 5 and
        // the C2S id as parent; a null or empty list reports nothing.
        List<VirIds> childList = adPlatConfig.admobPlatVirIds;
        if(childList != null && !childList.isEmpty()){
            for(VirIds virIds : childList){
                reportBidPriceRequest(virIds.getPlatformId(), virIds.getAdzPlat(), virIds.getVirId(), 5, ADPLAT_C2S_ID);
            }
        }
    }
}
