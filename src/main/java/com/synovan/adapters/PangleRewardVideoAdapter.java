/*
 * Runs a PAG rewarded video for the AbstractVideoAd framework, either as a plain waterfall source
 * or as a bidding source. startRequestAd checks the app and placement IDs, initializes the SDK
 * through TTInitManager and loads by placement ID. adLoadListener keeps the ad and sets isloaded;
 * when bidding, it also reports a price read from the ad's media extra info. After the auction,
 * receiveBidResult reports the win or loss back to the held ad. startShowAd attaches
 * interactionListener, which maps show, click, dismiss and reward events to the base class.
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
import app.ads.PriceFormatter;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;
import ads.listener.AdAdapterListener;

import java.util.Map;

public class PangleRewardVideoAdapter extends AbstractVideoAd {
    public final static int ADPLAT_ID = 635;
    public final static int ADPLAT_C2S_ID = 818;//c2s平台id 表示网盟竞价的id
    public final static int ADPLAT_ID2 = 668;
    public final static int ADPLAT_ID3 = 669;
    private String TAG = ADPLAT_ID + "------TTAd Video ";
    private boolean isloaded = false;
    private PAGRewardedAd mTTRewardVideoAd;

    public PangleRewardVideoAdapter(Context ctx, VideoInterConfig videoParams, AdPlatDistribConfig adPlatConfig, AdAdapterListener adListener) {
        super(ctx, videoParams, adPlatConfig, adListener);
    }

    private void log(String msg) {
        // TAG carries the configured platId, plus a C2S marker in bidding mode.
        if (isBidding()) {
            TAG = adPlatConfig.platId + "------TTAd C2S Video ";
        } else {
            TAG = adPlatConfig.platId + "------TTAd Video ";
        }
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
        // Only the flag is cleared; the held ad stays, so receiveBidResult can still report to it.
        isloaded = false;
    }

    @Override
    public void receiveBidResult(boolean isWin, double losPrice, String lossNotifyUrl, Map<String, Object> costParams) {
        super.receiveBidResult(isWin, losPrice, lossNotifyUrl, costParams);
        // Outcomes are reported to the SDK only in bidding mode and only when an ad has been
        // loaded.
        if (isBidding()) {
            if (mTTRewardVideoAd != null) {
                // A win is reported with a price of 0.0. A loss multiplies losPrice by 1000, the
                // reverse of the division applied on load; for example a losing price of 1.2 is
                // sent as 1200.
                if (isWin) {
                    mTTRewardVideoAd.win(0.0);
                } else {
                    //请求竞价失败时的上报
                    mTTRewardVideoAd.loss(losPrice * 1000,
                            "The bid lost the auction because the bid price was not high enough.",
                            "");
                }
            }

        }
    }

    @Override
    public void requestTimeOut() {
        // A timeout is only logged; nothing is cancelled or notified here.
        log(" requestTimeOut");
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

        // Returns true before loading; the ad is requested only after init succeeds, and an init
        // failure is reported as a request failure.
        TTInitManager.getInstance().initSDK( ctx,appid, new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                PAGRewardedAd.loadAd(pid, new PAGRewardedRequest(), adLoadListener);
            }
            @Override
            public void onInitFail(Object o) {
                notifyRequestAdFail(" init failed");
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
                        // The listener is attached just before show, so the interaction events
                        // come from the ad being displayed.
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
            // Load callbacks that arrive while the Activity is finishing are dropped without
            // notifying.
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

            if (mTTRewardVideoAd == null) {
                log(" mTTRewardVideoAd is null request failed");
                notifyRequestAdFail(" request failed");
                return;
            }

            // isloaded is set before the price is read, so the ad is marked ready in both bidding
            // and plain mode.
            isloaded = true;
            if(isBidding()){
                // The bid price comes from the ad's "price" media extra, goes through
                // PriceFormatter.PriceParser.parsePrice and is divided by 1000 before it is
                // reported; for example 1500 becomes 1.5.
                double ecpm = PriceFormatter.PriceParser.parsePrice(mTTRewardVideoAd.getMediaExtraInfo().get("price"));
                double cpm = ecpm / 1000;
                notifyRequestAdSuccess(cpm);
            }else{
                notifyRequestAdSuccess();
            }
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
            notifyCloseVideoAd();
        }

        @Override
        public void onAdClicked() {
            log(" onAdClicked 点击广告");
            // Clicks are reported only while the Activity is not finishing; dismissal above is
            // reported regardless.
            if(ctx==null||((Activity) ctx).isFinishing()){
                return;
            }
            notifyClickAd();
        }

        @Override
        public void onUserEarnedReward(PAGRewardItem rewardItem) {
            log(" onUserEarnedReward 视频奖励");
            // A reward is reported as completion and then as reward, with an empty reward string.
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
