/*
 * Wraps an InneractiveAdSpot rewarded video for the AbstractVideoAd lifecycle. startRequestAd
 * checks that the config holds "appId,spotId" and initializes through FyberInitManager with the
 * whole config string. It then creates a fresh spot, destroying any previous one, adds a
 * fullscreen unit controller and requests the ad with requestListener. Readiness is the spot's own
 * isReady. startShowAd attaches the event and video-content listeners to the selected controller
 * just before showing. Video completion yields completed and rewarded notifications, and
 * impression, dismiss, click and error map to start, close and click notifications.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveMediationName;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.external.VideoContentListener;

import app.ads.dispatch.TextHelper;
import ads.adapter.AbstractVideoAd;
import ads.adapter.FyberInitManager;
import ads.listener.AdAdapterListener;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;

public class RewardedVideoInneractiveAdapter extends AbstractVideoAd {

    public static final int ADPLAT_ID = 678;

    /**
     * The current spot. It is replaced on every successful init and destroyed in
     * onFinishClearCache, and success callbacks from any other spot are ignored.
     */
    private InneractiveAdSpot mRewardedSpot;

    public RewardedVideoInneractiveAdapter(Context context, VideoInterConfig adsConfig,
                                           AdPlatDistribConfig adPlatConfig, AdAdapterListener rootLoader) {
        super(context, adsConfig, adPlatConfig, rootLoader);

    }

    private void log(String msg) {
        int platId = adPlatConfig.platId;
    }

    @Override
    public boolean isLoaded() {
        // Loaded status comes from the spot itself, so the adapter keeps no separate loaded flag.
        return mRewardedSpot != null
                && mRewardedSpot.isReady();
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (mRewardedSpot != null) {
            // The spot is destroyed before the reference is dropped, releasing its resources in
            // the SDK.
            mRewardedSpot.destroy();
            mRewardedSpot = null;
        }
    }

    @Override
    public void onPause() {
        log("onPause");
    }

    @Override
    public void onResume() {
        log("onResume");
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        finish();
    }


    @Override
    public boolean startRequestAd() {
        log(" startRequestAd 广告开始");

        String adId = adPlatConfig.adIdVals;
        // For "app1,spot7", appId is "app1" and spotId is "spot7". A single value such as "app1"
        // gives length 1 and returns false.
        String[] ss = adId.split(",");
        if (ss.length < 2) {
            return false;
        }

        String appId = ss[0];
        String spotId = ss[1];
        log(TextHelper.joinStrings("pid : ", spotId));

        // appId is only validated here; the init call below receives the whole config string.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(spotId)) {
            return false;
        }

        FyberInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object data) {
                log("start request");
                // Destroying the old spot first means the adapter holds at most one spot at a
                // time.
                if (mRewardedSpot != null) {
                    mRewardedSpot.destroy();
                }

                mRewardedSpot = InneractiveAdSpotManager.get().createSpot();
                mRewardedSpot.setMediationName(InneractiveMediationName.OTHER);

                // A fullscreen controller is the only kind added, which is what lets startShowAd
                // cast the selected controller to this type.
                InneractiveFullscreenUnitController controller = new InneractiveFullscreenUnitController();
                mRewardedSpot.addUnitController(controller);
                // The request targets the second config field; the result arrives on
                // requestListener.
                InneractiveAdRequest request = new InneractiveAdRequest(spotId);
                mRewardedSpot.setRequestListener(requestListener);
                mRewardedSpot.requestAd(request);

            }

            @Override
            public void onInitFail(Object data) {
                notifyRequestAdFail("init fail");
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log("showAd");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Re-checked on the UI thread; if the spot is missing or not ready, the call only
                // logs and nothing is shown.
                if (mRewardedSpot != null && mRewardedSpot.isReady()) {
                    InneractiveFullscreenUnitController controller = (InneractiveFullscreenUnitController) mRewardedSpot.getSelectedUnitController();
                    // The listeners are attached at show time, on the controller the SDK selected
                    // for this spot.
                    controller.setEventsListener(eventsListener);

                    InneractiveFullscreenVideoContentController videoContentController = new InneractiveFullscreenVideoContentController();
                    videoContentController.setEventsListener(contentListener);
                    controller.addContentController(videoContentController);
                    //show ad
                    controller.show((Activity) ctx);

                } else {
                    log("The video ad is not ready yet.");
                }
            }
        });

    }


    private VideoContentListener contentListener = new VideoContentListener() {
        @Override
        public void onProgress(int totalDuration, int videoCurrentDuration) {
        }

        @Override
        public void onPlayerError() {
            // A player error closes the video without any completion or reward notification.
            log("onPlayerError");
            //贴片视频播放错误时的回调
            //关闭贴片广告
            notifyCloseVideoAd();
        }

        @Override
        public void onCompleted() {
            // Completion is notified before the reward, the reverse of the order used by the
            // rewarded adapter built on RewardedAd.
            log("onCompleted");

            //贴片广告播放完成回调
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }
    };

    /**
     * 广告事件监听回调
     */
    private InneractiveFullscreenAdEventsListener eventsListener = new InneractiveFullscreenAdEventsListener() {
        @Override
        public void onAdEnteredErrorState(InneractiveAdSpot mAdSpot, InneractiveUnitController.AdDisplayError error) {
            // An error entered during display is reported as a close, not as a show error.
            log("onAdEnteredErrorState");
            //显示广告错误
            notifyCloseVideoAd();
        }

        @Override
        public void onAdImpression(InneractiveAdSpot mAdSpot) {
            log("onAdImpression");
            //广告渲染展示回调

            notifyVideoStarted();
        }

        @Override
        public void onAdDismissed(InneractiveAdSpot mAdSpot) {
            log("onAdDismissed");
            //广告关闭回调

            notifyCloseVideoAd();

        }

        @Override
        public void onAdClicked(InneractiveAdSpot mAdSpot) {
            log("onAdClicked");
            //广告内容点击回调
            notifyClickAd();
        }

        @Override
        public void onAdWillOpenExternalApp(InneractiveAdSpot mAdSpot) {
            log("onAdWillOpenExternalApp");
        }

        @Override
        public void onAdWillCloseInternalBrowser(InneractiveAdSpot mAdSpot) {
            log("onAdWillCloseInternalBrowser");
        }
    };


    /**
     * Receives the outcome of requestAd for each spot created in startRequestAd.
     */
    private InneractiveAdSpot.RequestListener requestListener = new InneractiveAdSpot.RequestListener() {
        @Override
        public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {

            // A success from a spot that has since been replaced or cleared is dropped, so it
            // cannot mark the current request as loaded.
            if (inneractiveAdSpot != mRewardedSpot) {
                return;
            }
            log("onInneractiveSuccessfulAdRequest");
            //广告加载成功
            notifyRequestAdSuccess();

        }

        @Override
        public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
            log("onInneractiveFailedAdRequest:" + inneractiveErrorCode);
            //广告加载失败
            if (inneractiveErrorCode == InneractiveErrorCode.CONNECTION_ERROR) {
                notifyRequestAdFail("网络错误");
            } else if (inneractiveErrorCode == InneractiveErrorCode.CONNECTION_TIMEOUT) {
                notifyRequestAdFail("请求超时");
            } else if (inneractiveErrorCode == InneractiveErrorCode.NO_FILL) {
                notifyRequestAdFail(" InneractiveErrorCode.NO_FILL");
            } else {
                notifyRequestAdFail(" error：" + inneractiveErrorCode);
            }
        }
    };
}
