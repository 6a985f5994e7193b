/*
 * Adapts a Chartboost rewarded ad to the host's AbstractVideoAd lifecycle. startRequestAd parses a
 * comma-separated id string, asks HeliumManager to initialise the SDK, and on success builds a
 * Rewarded and starts caching it. The RewardedCallback then turns SDK events into the host's
 * notify calls. Four boolean flags are reset at each request and in onFinishClearCache; they stop
 * duplicate success, reward and close notifications within one request. startShowAd is meant to
 * follow a successful load and posts the show call to the UI thread.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.RewardEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

import ads.adapter.AbstractVideoAd;
import ads.adapter.HeliumManager;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;
import com.synovan.adapters.AppInitManager;
import ads.listener.AdAdapterListener;

/**
 *
 * 激励
 *
 */
public class ChartboostRewardedAdapter extends AbstractVideoAd {

    public static final int ADPLAT_ID = 709;

    private static String TAG = ADPLAT_ID+"------ChartBoost Video ";

    private Rewarded rewarded;

    /**
     * Set on the first dismiss so the close is reported once per request.
     */
    private boolean isNotifyClose = false;
    /**
     * Becomes true only after a successful onAdShown. It gates the reward and decides how a later
     * cache error is reported.
     */
    private boolean isStartVideo = false; 
    /**
     * Set on the first successful cache callback so repeated load callbacks are ignored.
     */
    private boolean isRequest = false; 
    /**
     * Set when the reward is first reported so the completion and reward notify once.
     */
    private boolean isCompleteReward = false; 
    /**
     * Third entry of adIdVals, kept so the asynchronous init callback can build the Rewarded with
     * it.
     */
    private String pid;

    public ChartboostRewardedAdapter(Context context, VideoInterConfig vInter, AdPlatDistribConfig adPlatConfig,AdAdapterListener adAdapterListener) {
        super(context, vInter,adPlatConfig,adAdapterListener);
    }

    @Override
    public boolean isLoaded() {
        // Stays null until SDK init succeeds, so isLoaded is false before then.
        if(rewarded==null){
           return false;
        }

        log("isLoad: " + rewarded.isCached());

        return rewarded.isCached();
    }

    @Override
    public void onFinishClearCache() {
        // ctx is cast to Activity, so a non-Activity context would throw ClassCastException.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        log(" onFinishClearCache");
        isStartVideo = false;
        isRequest = false;
        isNotifyClose = false;
        isCompleteReward = false;
    }

    @Override
    public void requestTimeOut() {
        log(" 请求超时");
        finish();
    }

    @Override
    public boolean startRequestAd() {

        log(" 开始请求广告");

        // Expected form is "appId,appSignature,pid". For example, "a,b,c" gives length 3. "a,b,"
        // gives length 2, because split drops trailing empty strings, so the request returns
        // false.
        String[] adIdValsArr = adPlatConfig.adIdVals.split(",");

        // Flags are reset before validation, so even a rejected request starts from a clean state.
        isNotifyClose = false;
        isStartVideo = false;
        isRequest = false;
        isCompleteReward = false;

        if (adIdValsArr.length < 3) {
            return false;
        }

        String appId = adIdValsArr[0];
        String appSignature = adIdValsArr[1];
        pid = adIdValsArr[2];

        log("appid : " + appId);
        log("appSignature : " + appSignature);
        log(" pid : " + pid);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSignature) || TextUtils.isEmpty(pid)) {
            return false;
        }

        // The Rewarded instance exists only after SDK init succeeds. Until then isLoaded stays
        // false and show does nothing. A failed init is reported as a request failure.
        HeliumManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, new AppInitManager.InitListener() {

            @Override
            public void onInitSucceed(Object o) {
                // The null third argument is passed through to the SDK constructor unchanged.
                rewarded = new Rewarded(pid, rewardedCallback, null);
                rewarded.cache();
            }

            @Override
            public void onInitFail(Object o) {
                notifyRequestAdFail("init fail");
            }
        });

        // Returning true only means the request was started. The load outcome arrives later
        // through onAdLoaded or onInitFail.
        return true;
    }

    @Override
    public void startShowAd() {

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        log(" startShowAd");
        ((Activity) ctx).runOnUiThread(() -> showRewardedAd());
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    private void showRewardedAd() {

        if (rewarded != null) {
            rewarded.show();
        }
    }

    //视频回调
    private RewardedCallback rewardedCallback = new RewardedCallback() {

        @Override
        public void onRewardEarned(@NonNull RewardEvent rewardEvent) {
            // A reward event before a successful show is dropped, so nothing is paid for an ad
            // that never started.
            if (!isStartVideo) {
                log(" 未开始播放, 不触发奖励！");
                return;
            }

            if (!isCompleteReward) {
                isCompleteReward = true;
                log(" 播放完成");
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
        }

        @Override
        public void onAdRequestedToShow(@NonNull ShowEvent showEvent) {

        }

        @Override
        public void onAdShown(@NonNull ShowEvent showEvent, @Nullable ShowError showError) {

            log("onAdShown :" +showEvent +" "+showError);
            // A show failure is reported with code 0 and the exception message, or an empty string
            // when there is none.
            if (showError!=null) {
                String msg ="";
                if(showError.getException()!=null){
                    msg =  showError.getException().getMessage();
                }
                notifyShowAdError(0,msg);
            } else {
                isStartVideo = true;
                notifyVideoStarted();
            }

        }

        @Override
        public void onAdClicked(@NonNull ClickEvent clickEvent, @Nullable ClickError clickError) {
            log(" 点击广告");
            notifyClickAd();
        }

        @Override
        public void onImpressionRecorded(@NonNull ImpressionEvent impressionEvent) {
            log(" onImpressionRecorded");
        }

        @Override
        public void onAdDismiss(@NonNull DismissEvent dismissEvent) {
            if(isNotifyClose){
                return;
            }
            log(" 关闭广告");
            isNotifyClose = true;
            notifyCloseVideoAd();
        }

        @Override
        public void onAdLoaded(@NonNull CacheEvent cacheEvent, @Nullable CacheError cacheError) {

            log("onAdLoaded " +cacheEvent+" "+cacheError);
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            if (cacheError == null) {
                if (isRequest) {
                    log("请求成功 重复回调..");
                    return;
                }
                isRequest = true;
                log("请求成功");
                notifyRequestAdSuccess();
            } else {
                log("请求失败 load error:" + cacheError);
                // A cache error after playback began is reported as a close, not a request
                // failure, because the ad was already shown.
                if(isStartVideo){
                    notifyCloseVideoAd();
                    log("播放失败 ... 播放时无网络....");
                }else{
                    notifyRequestAdFail("error:" + cacheError);
                }
            }
        }
    };


    /**
     * Rebuilds the shared TAG from the configured platform id on each call.
     */
    private void log(String msg) {
        TAG = adPlatConfig.platId + " ------ChartBoost video ";
    }
}
