/*
 * Loads and shows a PubMatic rewarded video for the AbstractVideoAd flow. startRequestAd checks
 * the app ID, the numeric profile ID and the unit ID, then starts the SDK with a
 * PubmaticRewardedInitListener. When init succeeds, that listener posts a
 * PubmaticRewardedLoadRunnable to the UI thread, which fills rewardedAd and attaches the listener
 * field. The listener turns the load, show, click, close and reward callbacks into base-class
 * notifications. rewardedAd and listener are package-visible so that these helper classes can set
 * and read them.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import ads.adapter.AbstractVideoAd;
import adapter.PubmaticInitManager;
import app.adsize.AdError2;
import ads.listener.AdAdapterListener;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;
import ads.openwrap.RewardAmount;

public class PubmaticRewardedAdapter extends AbstractVideoAd {


    public static final int ADPLAT_ID = 116;



    /**
     * Null until the load runnable fills it. isLoaded and startShowAd need it to be non-null and
     * BJK() to return true.
     */
    com.pubmatic.sdk.rewardedad.UhGv_2 rewardedAd;

    public PubmaticRewardedAdapter(Context context, VideoInterConfig adsConfig, AdPlatDistribConfig adToAdPlat, AdAdapterListener uhGpListener) {
        super(context, adsConfig, adToAdPlat, uhGpListener);
    }


    final void log(String msg) {
        int platId = adPlatConfig.platId;
    }



    @Override
    public boolean startRequestAd() {
        this.log("广告开始");

        String[] ary = this.adPlatConfig.adIdVals.split(",");
        // Three comma-separated parts are required: appId, profile ID and unitId, for example
        // "app1,1234,unitA". Any further parts are ignored.
        if (ary.length < 3) {
            return false;
        }

        final String appId = ary[0];
        final String mPid = ary[1];
        String unitId = ary[2];

        this.log(" appid : " + appId);
        this.log(" mPid : " + mPid);
        this.log(" unitId : " + unitId);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mPid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // A profile ID that isNumeric rejects ends the request with false before the SDK starts.
        // The load runnable later parses it with Integer.parseInt.
        if (!PubmaticInitManager.isNumeric(mPid)) {
            return false;
        }


        //pubmatic 激励视频需要初始化
        PubmaticInitManager.getInstance().initSDK(ctx, "",new PubmaticRewardedInitListener(this,mPid,appId,unitId));

        // True only means that init was started. The load result arrives later through the init
        // listener and then through the listener field.
        return true;
    }


    @Override
    public void startShowAd() {
        this.log("startShowAd");

        if (this.ctx == null || ((Activity) this.ctx).isFinishing()) {
            return;
        }

        ((Activity) this.ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Checked again on the UI thread, since rewardedAd may still be null, or BJK() may
                // return false, by the time the runnable runs.
                if (rewardedAd != null && rewardedAd.BJK()) {
                    rewardedAd.dfqoh();
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return rewardedAd != null && rewardedAd.BJK();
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
     * Load results are dropped after a timeout or while the activity is finishing. Show-time
     * events such as open, click, close and reward are always passed on.
     */
    com.pubmatic.sdk.rewardedad.UhGv_2.UhGv_3 listener = new com.pubmatic.sdk.rewardedad.UhGv_2.UhGv_3() {

        @Override
        public void onAdReceived(@NonNull com.pubmatic.sdk.rewardedad.UhGv_2 rewardedAd) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            log("onAdReceived");

            notifyRequestAdSuccess();
        }

        @Override
        public void onAdFailedToLoad(@NonNull com.pubmatic.sdk.rewardedad.UhGv_2 rewardedAd, @NonNull AdError2 error) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing() || error == null) {
                return;
            }

            // The message joins the SDK's text and code. For example, message "no fill" with code
            // 1002 gives " onAdFailedToLoad 请求失败  msg:no fill code:1002".
            String adErrorCodeMsg = new StringBuilder(" onAdFailedToLoad " + "请求失败"+"  msg:")
                    .append(error.message)
                    .append(" code:")
                    .append(error.code)
                    .toString();
            log(adErrorCodeMsg);
            notifyRequestAdFail(adErrorCodeMsg);

        }


        @Override
        public void onAdFailedToShow(@NonNull com.pubmatic.sdk.rewardedad.UhGv_2 rewardedAd, @NonNull AdError2 error) {

            // Unlike the load callbacks, this has no timeout or activity check. The error code and
            // message go straight to notifyShowAdError.
            if (error == null) {
                return;
            }

            String adErrorCodeMsg =  new StringBuilder(" onAdFailedToShow " + "请求失败"+"  msg:")
                    .append(error.message)
                    .append(" code:")
                    .append(error.code)
                    .toString();
            log(adErrorCodeMsg);
            notifyShowAdError(error.code, error.message);
        }

        @Override
        public void onAdOpened(@NonNull com.pubmatic.sdk.rewardedad.UhGv_2 rewardedAd) {
            log(" onAdOpened ");
            // Opening the ad is reported as the start of the video.
            notifyVideoStarted();
        }

        @Override
        public void onAdClicked(@NonNull com.pubmatic.sdk.rewardedad.UhGv_2 rewardedAd) {
            log(" onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdClosed(@NonNull com.pubmatic.sdk.rewardedad.UhGv_2 rewardedAd) {
            log(" onAdClosed ");
            notifyCloseVideoAd();
        }

        @Override
        public void onReceiveReward(@NonNull com.pubmatic.sdk.rewardedad.UhGv_2 rewardedAd, @NonNull RewardAmount reward) {
            log(" onReceiveReward ");
            // One reward event reports the video as completed and then as rewarded, with an empty
            // string. The RewardAmount is not passed on.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onAppLeaving(@NonNull com.pubmatic.sdk.rewardedad.UhGv_2 rewardedAd) {
            log(" onAppLeaving ");
        }

        @Override
        public void onAdExpired(@NonNull com.pubmatic.sdk.rewardedad.UhGv_2 rewardedAd) {
            log(" onAdExpired ");
        }

    };

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Without a context nothing is cleared. Otherwise ZZ() runs on the UI thread, and
        // rewardedAd stays assigned afterwards.
        if (ctx == null) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedAd != null) {
                    rewardedAd.ZZ();
                }
            }});
    }

}
