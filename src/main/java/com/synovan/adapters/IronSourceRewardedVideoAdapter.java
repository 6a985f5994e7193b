/*
 * Loads and shows an IronSource demand-only rewarded video for one instance id. startRequestAd
 * reads the app key and instance id from config, refuses when IronSourceManager is in mediation
 * mode, and starts SDK init; the load is requested only from the init success callback. isLoaded
 * and startShowAd query the static IronSource API with mInstanceID, so they depend on
 * startRequestAd having set it. rewardedVideoListener turns SDK events into base-class
 * notifications: load success or failure, click, open as video start, close, and reward as
 * completion plus reward. Pause and resume are forwarded to the SDK with ctx cast to Activity.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;

import ads.adapter.AbstractVideoAd;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;
import ads.listener.AdAdapterListener;
import app.ads.dispatch.TextBuilders;

public class IronSourceRewardedVideoAdapter extends AbstractVideoAd {

    public static final int ADPLAT_ID = 647; // 平台id
    /**
     * Null until startRequestAd runs; shared by isLoaded, startShowAd and the load call.
     */
    private String mInstanceID; // 广告单元id

    public IronSourceRewardedVideoAdapter(Context context, VideoInterConfig videoInterConfig, AdPlatDistribConfig adPlatConfig, AdAdapterListener videoInterListener) {
        super(context, videoInterConfig, adPlatConfig, videoInterListener);
    }


    @Override
    public boolean startRequestAd() {
        // The first entry is the app key and the second the instance id, e.g. "key,inst"; fewer
        // than two entries fail the request.
        String idAry[] = adPlatConfig.adIdVals.split(",");
        if(idAry.length < 2) {
            return false;
        }
        String appKey = idAry[0];
        // mInstanceID is assigned before the checks below, so it keeps this value even when the
        // method then returns false.
        mInstanceID = idAry[1];
        log(TextBuilders.newBuilder("广告开始 pid : ").append(mInstanceID).toString());
        if(TextUtils.isEmpty(appKey) || TextUtils.isEmpty(mInstanceID) || ctx == null || ((Activity)ctx).isFinishing()) {
            return false;
        }

        // In mediation mode this adapter makes no request and reports failure by returning false.
        if(IronSourceManager.getInstance().isMediationMode()) {
            return false;
        }
        // The load is requested only from the init success callback. If init fails, the request
        // is reported as failed.
        IronSourceManager.getInstance().initSDK(ctx, appKey, new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                IronSourceManager.getInstance().loadRewardedVideo(mInstanceID,rewardedVideoListener);
            }

            @Override
            public void onInitFail(Object o) {
                notifyRequestAdFail("init fail");
            }
        });
        // True only means init was started; the load outcome arrives later through the notify
        // calls.
        return true;
    }

    @Override
    public boolean isLoaded() {
        return IronSource.isISDemandOnlyRewardedVideoAvailable(mInstanceID);
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (IronSource.isISDemandOnlyRewardedVideoAvailable(mInstanceID)) {
                    try {
                        IronSource.showISDemandOnlyRewardedVideo(mInstanceID);
                    } catch (Exception e) {
                        log(TextBuilders.newBuilder("show error:").append(e.toString()).toString());
                    }
                }
            }
        });
    }

    @Override
    public void requestTimeOut() {
        // A timeout only logs here; no SDK call or cleanup follows.
        log("requestTimeOut");

    }

    @Override
    public void onPause() {
        // ctx is cast to Activity, so a non-Activity context throws ClassCastException on pause or
        // resume.
        IronSource.onPause((Activity)ctx);
    }

    @Override
    public void onResume() {
        IronSource.onResume((Activity)ctx);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    public IronSourceManager.IronSourceRewardedListener rewardedVideoListener = new IronSourceManager.IronSourceRewardedListener() {
        /*
         * 激励广告库存可用时调用
         * @param instanceId The instanceId of the ad unit that finished loading
         */
        @Override
        public void onRewardedVideoAdLoadSuccess(String instanceId) {
            log("onRewardedVideoAdLoadSuccess:" + instanceId);
            // 广告请求成功
            notifyRequestAdSuccess();
        }

        /**
         * 激励广告库存不可用时调用
         *
         * @param instanceId The instanceId of the ad unit that failed to load
         * @param error Contains the error
         */
        @Override
        public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError error) {
            log("onRewardedVideoAdLoadFailed:" + instanceId + " error:" + error.getErrorMessage());
            // 广告请求失败
            notifyRequestAdFail(error.getErrorMessage());
        }

        // Left empty; load failures are reported by onRewardedVideoAdLoadFailed instead.
        @Override
        public void onAdFailedToLoad(int errorCode, String error) {

        }

        /**
         * 用户点击广告时调用
         *
         * @param instanceId The instanceId of the ad unit that was clicked
         */
        @Override
        public void onRewardedVideoAdClicked(String instanceId) {
            log("onRewardedVideoAdClicked:" + instanceId);
            notifyClickAd();
        }

        // Left empty; show failures are handled by onRewardedVideoAdShowFailed instead.
        @Override
        public void onAdFailedToShow(int errorCode, String error) {

        }

        /**
         * @param instanceId The instanceId of the ad unit that opened
         */
        @Override
        public void onRewardedVideoAdOpened(String instanceId) {
            log("onRewardedVideoAdOpened:" + instanceId);
            // Opening the ad counts as the video start.
            notifyVideoStarted();
        }

        /**
         * @param instanceId The instanceId of the ad unit that closed
         */
        @Override
        public void onRewardedVideoAdClosed(String instanceId) {
            log("onRewardedVideoAdClosed:" + instanceId);
            notifyCloseVideoAd();
        }

        @Override
        public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError error) {
            log("onRewardedVideoAdShowFailed：:" + instanceId + " error:" + error.getErrorMessage());
            // A show failure is reported only as a close, with no completion or reward.
            notifyCloseVideoAd();
        }

        @Override
        public void onRewardedVideoAdRewarded(String instanceId) {
            log("onRewardedVideoAdRewarded:" + instanceId);
            // A reward reports completion first, then the reward with an empty string.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }
    };

    private void log(String msg) {
        int adPlatId = adPlatConfig.platId;
    }
}
