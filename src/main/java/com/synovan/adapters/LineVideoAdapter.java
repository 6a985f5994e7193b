/*
 * Wraps a rewarded video from the FiveAd SDK. startRequestAd reads an app id and a slot id and
 * initializes through LineInitManager. loadVideo then creates a new FiveAdVideoReward and loads it
 * asynchronously. A load result is dropped once the request has timed out or the Activity is gone.
 * A success sets mSuccessLoaded and attaches the view event listener, which drives the start,
 * click, close and error notifications. mViewThrough records that the viewer reached the reward
 * point, and the close handler uses it to decide whether completion and reward are reported before
 * the close.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elvovia.ad.FiveAdErrorCode;
import com.elvovia.ad.FiveAdInterface;
import com.elvovia.ad.FiveAdLoadListener;
import com.elvovia.ad.FiveAdState;
import com.elvovia.ad.FiveAdVideoReward;
import com.elvovia.ad.FiveAdViewEventListener;

import ads.adapter.AbstractVideoAd;
import ads.adapter.LineInitManager;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;
import ads.listener.AdAdapterListener;

public class LineVideoAdapter extends AbstractVideoAd {

    private final static String TAG = "------Line Video ";
    public static final int ADPLAT_ID = 141;//平台ID

    private String mPid;
    /**
     * True only after a load success that arrived in time; isLoaded also needs rewardVideo, so
     * clearing either one blocks a show.
     */
    private boolean mSuccessLoaded;
    /**
     * Reset for each new ad in loadVideo and set by onFiveAdViewThrough; read only when the ad
     * closes.
     */
    private boolean mViewThrough;

    public FiveAdVideoReward rewardVideo;

    public LineVideoAdapter(Context context, VideoInterConfig data, AdPlatDistribConfig adPlatConfigDistrib, AdAdapterListener adapterListener) {
        super(context, data, adPlatConfigDistrib, adapterListener);
    }

    @Override
    public boolean isLoaded() {
        return rewardVideo != null && mSuccessLoaded;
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
                // isLoaded is checked again inside the runnable, since onFinishClearCache may have
                // run between the show request and this post.
                if (isLoaded()) {
                    // 展现广告
                    rewardVideo.show();
                }
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        mSuccessLoaded = false;
        rewardVideo = null;
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");

        finish();
    }

    @Override
    public boolean startRequestAd() {
        // ctx must be a live Activity: it is cast here, and loadVideo passes it to the ad
        // constructor.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        log(" 广告开始");
        String adIdVal = adPlatConfig.adIdVals;
        String[] ids = adIdVal.split(",");
        // Expects "appId,slotId": "app1,slot1" gives appid app1 and mPid slot1, while "app1" or
        // "app1," splits to a single entry and fails here.
        if (ids.length < 2) {
            log("参数配置错误");
            return false;
        }
        String appid = ids[0];
        mPid = ids[1];
        log("appid : " + appid);
        log(new StringBuilder(" pid : ").append(mPid).toString());
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(mPid)) {
            log("参数配置错误");
            return false;
        }
        // Cleared before init, so isLoaded stays false until this request's own load succeeds.
        mSuccessLoaded = false;
        LineInitManager.getInstance().initSDK(ctx, appid, new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                // Unlike the failure path, success does not check the timeout; late results are
                // filtered in the load listener instead.
                loadVideo();
            }

            @Override
            public void onInitFail(Object o) {
                if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                notifyRequestAdFail("init fail");
            }
        });
        return true;
    }

    private void loadVideo() {
        log("loadVideo");

        // A fresh ad starts without view-through, so a reward from an earlier ad cannot carry
        // over.
        mViewThrough = false;
        rewardVideo = new FiveAdVideoReward((Activity) ctx, mPid);
        rewardVideo.setLoadListener(new FiveAdLoadListener() {
            @Override
            public void onFiveAdLoad(@NonNull FiveAdInterface ad) {
                if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                    // 广告加载超时了，就不需要回调加载成功
                    return;
                }

                mSuccessLoaded = true;
                log("onFiveAdLoad");
                // The view listener is attached only after a successful load, so view events are
                // handled only for an ad that loaded in time.
                rewardVideo.setViewEventListener(mFiveAdViewEventListener);
                notifyRequestAdSuccess();
            }

            @Override
            public void onFiveAdLoadError(@NonNull FiveAdInterface fiveAdInterface, @NonNull FiveAdErrorCode fiveAdErrorCode) {
                if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                    // 广告加载超时了，就不需要回调加载失败
                    return;
                }
                mSuccessLoaded = false;
                String errorMsg = fiveAdErrorCode.toString();
                log(new StringBuilder("onFiveAdLoadError: ").append(fiveAdErrorCode).toString());
                notifyRequestAdFail(errorMsg);
            }
        });
        rewardVideo.loadAdAsync();


    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    private void log(String msg) {
        int adPlatId = adPlatConfig.platId;
    }

    private FiveAdViewEventListener mFiveAdViewEventListener = new FiveAdViewEventListener() {
        @Override
        public void onFiveAdImpression(@NonNull FiveAdInterface fai) {
            log("onFiveAdImpression");
            //视频广告播放开始事件
            notifyVideoStarted();
        }

        @Override
        public void onFiveAdClick(@NonNull FiveAdInterface fai) {
            log("onFiveAdClick");
            //视频广告被点击事件
            notifyClickAd();
        }

        @Override
        public void onFiveAdClose(@NonNull FiveAdInterface fai) {
            log("onFiveAdClose");
            //视频广告关闭事件(广告正常结束，或被用户自行关闭时触发)
            if (mViewThrough && rewardVideo != null && rewardVideo.getState() != FiveAdState.ERROR) {
                notifyVideoCompleted();
                notifyVideoRewarded("");
            } else {
                log("奖励发放失败");
            }
            notifyCloseVideoAd();
        }

        @Override
        public void onFiveAdStart(@NonNull FiveAdInterface fai) {

        }

        @Override
        public void onFiveAdPause(@NonNull FiveAdInterface fai) {

        }

        @Override
        public void onFiveAdResume(@NonNull FiveAdInterface fai) {

        }

        @Override
        public void onFiveAdReplay(@NonNull FiveAdInterface fai) {

        }

        @Override
        public void onFiveAdStall(@NonNull FiveAdInterface fai) {

        }

        @Override
        public void onFiveAdRecover(@NonNull FiveAdInterface fai) {

        }

        @Override
        public void onFiveAdViewError(@NonNull FiveAdInterface fai, @NonNull FiveAdErrorCode errorCode) {
            //视频广告展示失败时被调用。
            log(new StringBuilder("onFiveAdViewError: ").append(errorCode).toString());
            // A display failure is reported with the SDK's error value and then followed by the
            // same close notification as a normal close.
            notifyShowAdError(errorCode.value, "展示错误");
            notifyCloseVideoAd();
        }

        @Override
        public void onFiveAdViewThrough(@NonNull FiveAdInterface fai) {
            //奖励达成事件
            log("onFiveAdViewThrough");
            mViewThrough = true;
        }
    };

}
