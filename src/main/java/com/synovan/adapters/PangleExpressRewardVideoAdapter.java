/*
 * Runs a rewarded video through the PAG SDK's PAGRewardedAd for the AbstractVideoAd framework.
 * startRequestAd checks the two ID fields, initializes the SDK via TTInitManager with the app ID,
 * then loads by placement ID. adLoadListener stores the returned ad and sets isloaded, which
 * isLoaded reports and startShowAd requires. When the ad is shown, interactionListener is attached
 * and maps showing, clicks, dismissal and the reward to the base class's notify calls. No bid
 * price is reported here.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;

import ads.adapter.AbstractVideoAd;
import ads.adapter.TTInitManager;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;
import ads.listener.AdAdapterListener;

public class PangleExpressRewardVideoAdapter extends AbstractVideoAd {
    public final static int ADPLAT_ID = 681;
    /**
     * Rebuilt from adPlatConfig.platId on every log call, so it starts from ADPLAT_ID but then
     * follows the configured platform ID.
     */
    private String TAG = ADPLAT_ID + "------TTAd Express Video ";
    /**
     * The only readiness state: set by onAdLoaded and cleared at the start of each request and by
     * onFinishClearCache, which leaves mTTRewardVideoAd in place.
     */
    private boolean isloaded = false;
    private PAGRewardedAd mTTRewardVideoAd;
    private long mTime;
    private boolean isRewardVerify = false;


    public PangleExpressRewardVideoAdapter(Context ctx, VideoInterConfig videoParams, AdPlatDistribConfig adPlatConfig, AdAdapterListener adListener) {
        super(ctx, videoParams, adPlatConfig, adListener);
    }

    private void log(String msg) {
        TAG = adPlatConfig.platId + "------TTAd Express Video ";
    }

    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onFinishClearCache() {
        isloaded = false;
    }

    @Override
    public void requestTimeOut() {

    }

    @Override
    public boolean startRequestAd() {
        log("广告开始 adPlatConfig.platId : " + adPlatConfig.platId);
        isloaded = false;
        // adIdVals must hold the app ID and then the placement ID, comma-separated; extra fields
        // are ignored.
        String[] adposid = adPlatConfig.adIdVals.split(",");
        if (adposid.length < 2) {
            return false;
        }

        String appid = adposid[0];
        final String pid = adposid[1];
        log("appid : " + appid);
        log("pid : " + pid);

        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
            return false;
        }

        // Loading starts only inside the init success callback, so the method returns true before
        // any result. An init failure is reported as a request failure.
        TTInitManager.getInstance().initSDK( ctx,appid, new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                PAGRewardedAd.loadAd(pid, new PAGRewardedRequest(), adLoadListener);
            }
            @Override
            public void onInitFail(Object o) {
                notifyRequestAdFail("init fail");
            }

        });

        return true;
    }

    @Override
    public void startShowAd() {

        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mTTRewardVideoAd != null && isloaded) {
                        // The interaction listener is attached right before show, so this adapter
                        // receives the show, click, dismiss and reward events of the ad it
                        // displays.
                        mTTRewardVideoAd.setAdInteractionListener(interactionListener);
                        mTTRewardVideoAd.show((Activity)ctx);
                    }
                }
            });

        }
    }

    public PAGRewardedAdLoadListener adLoadListener = new PAGRewardedAdLoadListener() {
        @Override
        public void onError(int code, String message) {
            // Callbacks that arrive while the Activity is finishing are dropped without notifying
            // the base class.
            if(ctx==null||((Activity) ctx).isFinishing()){
                return;
            }

            String msg = "paramInt : " + code + " paramString : " + message;
            log(" 请求失败 msg : " + msg);
            notifyRequestAdFail(msg);

        }

        @Override
        public void onAdLoaded(PAGRewardedAd ad) {
            if(ctx==null||((Activity) ctx).isFinishing()){
                return;
            }
            log(" ==onAdLoaded==  ");
            mTTRewardVideoAd = ad;
            // A null ad from the SDK counts as a failed request and leaves isloaded false.
            if (mTTRewardVideoAd == null) {
                log(" mTTRewardVideoAd is null request failed");
                notifyRequestAdFail(" request failed");
                return;
            }
            isloaded = true;

            notifyRequestAdSuccess();

        }
    };

    public PAGRewardedAdInteractionListener interactionListener = new PAGRewardedAdInteractionListener() {
        @Override
        public void onAdShowed() {
            log(" onAdShowed 展示广告");
            if(ctx==null||((Activity) ctx).isFinishing()){
                return;
            }
            notifyVideoStarted();
        }

        @Override
        public void onAdDismissed() {
            log(" onAdDismissed 关闭广告");

            // Unlike showing and clicks, dismissal is reported even when the Activity is
            // finishing.
            notifyCloseVideoAd();

        }

        @Override
        public void onAdClicked() {
            log(" onAdClicked 点击广告");
            if(ctx==null||((Activity) ctx).isFinishing()){
                return;
            }
            notifyClickAd();
        }

        @Override
        public void onUserEarnedReward(PAGRewardItem rewardItem) {
            log(" onUserEarnedReward 视频奖励");
            // A reward is reported as completion and then as reward, in that order, with an empty
            // reward string.
            notifyVideoCompleted();
            notifyVideoRewarded("");

        }

        @Override
        public void onUserEarnedRewardFail(int code, String msg) {
            log(" onUserEarnedRewardFail 视频播放错误");
            // A reward failure is passed on as a show error with the SDK's code and message.
            notifyShowAdError(code, msg);
        }
    };

}
