/*
 * Requests and shows a myTarget rewarded video for one ad slot. startRequestAd takes the second
 * configured id and starts SDK init. On success it replaces any earlier RewardedAd with a new one
 * bound to the shared rewardedAdListener and loads it. The listener sets isAdLoaded and forwards
 * load, failure, click, display, dismiss and reward events. startShowAd shows the ad on the UI
 * thread only when isLoaded holds.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.my.target.ads.Reward;
import com.my.target.ads.RewardedAd;
import com.my.target.common.models.IAdLoadingError;

import ads.adapter.AbstractVideoAd;
import ads.adapter.MyTargetInitManager;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;
import ads.listener.AdAdapterListener;
import app.ads.dispatch.TextBuilders;

public class RewardedVideoAdapter extends AbstractVideoAd {
public static final int ADPLAT_ID =726;//平台id

private RewardedAd rewardedAd;
private boolean isAdLoaded;

public RewardedVideoAdapter(Context ctx, VideoInterConfig mAdzConfig, AdPlatDistribConfig mAdPlatConfig, AdAdapterListener mVideoInterListener) {
   super(ctx, mAdzConfig, mAdPlatConfig, mVideoInterListener);
   }

   @Override
   public void onResume() {
   }
   @Override
   public void onPause() {
   }
   @Override
   public boolean isLoaded() {
    // This is true only while an instance exists and its load callback has reported success;
    // onFinishClearCache sets the instance to null, which makes it false.
    return rewardedAd != null && isAdLoaded;
   }


   /**
 * 清理缓存
 * 销毁当前adapter持有的广告实例并释放监听
 */
@Override
public void onFinishClearCache() {
    log("onFinishClearCache");
    if (rewardedAd != null) {
        rewardedAd.destroy();
        this.rewardedAd =null;
    }
    if (rewardedAdListener != null) {
        rewardedAdListener=null;
    }
}
/**
 * 验证ID合法性，成功失败回调
 * @return true 已发起请求  false id不合法或页面不可用
 */
@Override
public boolean startRequestAd(){
    log("广告开始");
    String[] temp= adPlatConfig.adIdVals.split(",");

// At least two comma-separated entries are needed, and the second is the ad id, so "x,123" gives
// "123".
if(temp.length<2){
    return false;
}
    String adId=  temp[ 1];
    if(TextUtils.isEmpty(adId) ){
        return false;
    }

    String appId=  "";
    if(this.ctx!=null&&!((Activity) this.ctx).isFinishing()){

        // Init gets an empty app id. The callback may run after the activity has gone, so the
        // activity is checked again before anything is created.
        MyTargetInitManager.getInstance().initSDK(ctx, appId, new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                if(ctx!=null&&!((Activity) ctx).isFinishing()){
                    // Any previous instance is destroyed first, so the adapter never holds more
                    // than one.
                    if (rewardedAd != null) {
                        rewardedAd.destroy();
                        rewardedAd = null;
                    }


                    log(TextBuilders.newBuilder("mpid：").append(adId).toString());

                    isAdLoaded = false;
                    // The id must be a decimal integer, because Integer.parseInt throws for any
                    // other text.
                    rewardedAd = new RewardedAd(Integer.parseInt(adId), ctx);
                    rewardedAd.setListener(rewardedAdListener);

                    rewardedAd.load();
                }


            }

            @Override
            public void onInitFail(Object o) {
                notifyRequestAdFail("init fail");
            }
        });
    }
else {
    return  false;
}

    // True only means init and loading have been started; the result arrives later through the
    // listener or onInitFail.
    return true;
}
/**
 * 展示广告
 */
@Override
public void startShowAd() {
    log("startShowAd");
    if (this.ctx != null&&!((Activity) this.ctx).isFinishing()) {

        ((Activity) this.ctx).runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       if (isLoaded()) {
                           rewardedAd.show();
                       }

                   }
               });
    }
}

@Override
public void requestTimeOut(){
    log("requestTimeOut");
    finish();
}

public RewardedAd.RewardedAdListener rewardedAdListener =new RewardedAd.RewardedAdListener() {
        @Override
        public void onLoad(@NonNull RewardedAd rewardedAd) {
            log("onLoad");
            isAdLoaded = true;
            notifyRequestAdSuccess();
        }

        @Override
        public void onNoAd(@NonNull IAdLoadingError iAdLoadingError, @NonNull RewardedAd rewardedAd) {
            log(TextBuilders.newBuilder("onNoAd:").append(iAdLoadingError.getMessage()).toString());
            notifyRequestAdFail("onNoAd:");
        }

        @Override
        public void onClick(@NonNull RewardedAd rewardedAd) {
            log("onClick");
            notifyClickAd();

        }

        @Override
        public void onDisplay(@NonNull RewardedAd rewardedAd) {
            log("onDisplay");
            notifyVideoStarted();
        }

        @Override
        public void onDismiss(@NonNull RewardedAd rewardedAd) {
            log("onDismiss");
           notifyCloseVideoAd();

        }

        @Override
        public void onReward(@NonNull Reward reward, @NonNull RewardedAd rewardedAd) {
            log("onReward");

            // A reward is reported as completed first and then rewarded, with an empty reward
            // name.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }


        };

private void log(String msg){
    // 仅读取平台id，不输出日志
    int platId = adPlatConfig.platId;
}

}
