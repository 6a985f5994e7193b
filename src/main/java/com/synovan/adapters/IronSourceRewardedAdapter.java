/*
 * Loads and shows an ironSource LevelPlay rewarded video in manual-load mode as a bidding source,
 * then maps the network that filled it back onto adPlatConfig. startRequestAd reads the app key
 * and instance id, initializes through IronSourceManager, registers a listener, starts the load,
 * and reports one bid request per virtual id. When onAdReady fires, the network and instance id
 * are looked up as mVirIds and copied into adPlatConfig. Readiness and showing go straight to the
 * static IronSource API.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import gson.config.bean.local.VirIds;

import java.util.List;

import ads.adapter.AbstractVideoAd;
import ads.config.AdPlatDistribConfig;
import ads.config.AdzDetail;
import ads.config.VideoInterConfig;
import ads.listener.AdAdapterListener;
import app.ads2.BiddingReportManager;

public class IronSourceRewardedAdapter extends AbstractVideoAd {
    public static final int ADPLAT_C2S_ID = 235;
    /**
     * Network mapping found in onAdReady. It stays null when nothing has loaded or the lookup
     * found no match.
     */
    private AdzDetail mVirIds = null;
    /**
     * The first adIdVals value is cached, so later requests keep the original app key after
     * setBidPlatformId overwrites adPlatConfig.adIdVals.
     */
    private String mAdIdVals = null;


    public IronSourceRewardedAdapter(Context ctx, VideoInterConfig adzConfig, AdPlatDistribConfig adPlatConfig, AdAdapterListener adapterListener) {
        super(ctx, adzConfig, adPlatConfig, adapterListener);
    }


    private void log(String msg) {
        int platId = adPlatConfig.platId;
    }

    /**
     * 获取监听到的真实平台id
     */
    private void setBidPlatformId() {
        // Overwrites platId, adzPlat and adIdVals with the mapped network's values. It does
        // nothing when the lookup returned null.
        if (mVirIds != null) {
            adPlatConfig.platId = mVirIds.platformId;
            adPlatConfig.adzPlat = mVirIds.adzPlat;
            adPlatConfig.adIdVals = mVirIds.virId;
        }
    }

    @Override
    public int getAdPlatId() {
        // The platform id is ADPLAT_C2S_ID only in bidding mode. getSubPlat and getParentId report
        // 5 and ADPLAT_C2S_ID once a mapped network exists, and 0 before that.
        return isBidding() ? ADPLAT_C2S_ID : 0 ;
    }

    @Override
    public int getSubPlat() {
        return mVirIds == null ? 0 : 5 ;
    }

    @Override
    public int getParentId() {
        return mVirIds == null ? 0 : ADPLAT_C2S_ID;
    }

    @Override
    public boolean isLoaded() {
        log(" isReady " + IronSource.isRewardedVideoAvailable());
        // Readiness comes from the SDK, not from a local flag.
        return IronSource.isRewardedVideoAvailable();
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestTimeOut() {

    }

    /**
     * Sends one bid-request report per entry in admobPlatVirIds, each with sub-platform 5 and
     * parent ADPLAT_C2S_ID. Nothing is sent for a null or empty list.
     */
    public void reportChildBidRequest() {
        List<VirIds> listVirIds = adPlatConfig.admobPlatVirIds;
        if(listVirIds == null || listVirIds.isEmpty()){
            return;
        }
        for (VirIds ids : listVirIds) {
            reportBidPriceRequest(ids.getPlatformId(), ids.getAdzPlat(), ids.getVirId(),
                    5, ADPLAT_C2S_ID);
        }
    }


    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        if (mAdIdVals == null) {
            mAdIdVals = adPlatConfig.adIdVals;
        }
        String[] adidValues = mAdIdVals.split(",");
        // adIdVals needs at least two entries: the app key first and the instance id second.
        if (adidValues.length < 2) {
            return false;
        }

        final String appKey = adidValues[0];
        final String instanceId = adidValues[1];
        log("appkey : " + appKey);
        log("instanceid : " + instanceId);

        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(instanceId)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // No request is made while IronSourceManager is in demand mode.
        if (IronSourceManager.getInstance().isDemandMode()) {
            return false;
        }

        IronSourceManager.getInstance().initIronsourceJhSDK(ctx, appKey, new IronSourceManager.InitSuccessListener() {
            @Override
            public void onInitSuccess() {

                // The listener is registered before loadRewardedVideo so that the load result
                // reaches this adapter.
                IronSource.setLevelPlayRewardedVideoManualListener(new LevelPlayRewardedVideoManualListener() {
                    @Override
                    public void onAdOpened(AdInfo adInfo) {
                        log(" onAdOpened");
                        notifyVideoStarted();
                    }

                    @Override
                    public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                        log(" onAdShowFailed");
                        // A show failure is reported only as a close.
                        notifyCloseVideoAd();
                    }

                    @Override
                    public void onAdClicked(Placement placement, AdInfo adInfo) {
                        log(" onAdClicked");
                        notifyClickAd();
                    }

                    @Override
                    public void onAdRewarded(Placement placement, AdInfo adInfo) {
                        log(" onAdRewarded");
                        // A reward reports rewarded and then completed, in that order.
                        notifyVideoRewarded("");
                        notifyVideoCompleted();
                    }

                    @Override
                    public void onAdClosed(AdInfo adInfo) {
                        log(" onAdClosed");
                        notifyCloseVideoAd();
                    }

                    @Override
                    public void onAdReady(AdInfo adInfo) {
                        log(" onAdReady ");
                        // Missing ad info is treated as a load failure.
                        if (adInfo == null) {
                            notifyRequestAdFail("");
                            return;
                        }
                        String adNetwork = adInfo.getAdNetwork();
                        String adUnit = adInfo.getAdUnit();
                        String instanceName = adInfo.getInstanceName();
                        String instanceId = adInfo.getInstanceId();
                        double revenue = adInfo.getRevenue();
                        log("onVideoAdLoaded network " + adNetwork + " adUnit " + adUnit
                                + " instanceName " + instanceName + " instanceId " + instanceId + " Revenue " + revenue);


                        // The reporting network and instance id are mapped to a VirIds entry for
                        // this slot. The result may be null.
                        mVirIds = BiddingReportManager.getInstance().getVirIdsByUnitid(
                                adzConfig, adNetwork, instanceId, ADPLAT_C2S_ID);

                        setBidPlatformId();

                        // Success requires a positive revenue, which is passed on as the bid
                        // price. A revenue of 0 is reported as a failure.
                        if (revenue > 0.0d) {
                            notifyRequestAdSuccess(revenue);
                        } else {
                            notifyRequestAdFail("");
                        }
                    }

                    @Override
                    public void onAdLoadFailed(IronSourceError ironSourceError) {
                        log(" onAdLoadFailed " + ironSourceError.toString());
                        notifyRequestAdFail(" onAdLoadFailed");
                    }

                });

                IronSource.loadRewardedVideo();

                reportChildBidRequest();
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log(" showAd ");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The video is shown only if the SDK reports it available; otherwise nothing
                // happens and no callback fires.
                if (IronSource.isRewardedVideoAvailable()) {
                    IronSource.showRewardedVideo();
                }
            }
        });
    }

}
