/*
 * Loads and shows a Mintegral interstitial video and reports its lifecycle to the base video ad.
 * startRequestAd checks the unit id and goes through the init manager, whose success callback
 * calls load. load creates the handler once on the UI thread, then either reports an ad that is
 * already ready or starts loading. The listener counts a load as successful only when the handler
 * is ready. canReportVideoComplete is set on show and cleared before each show and on show
 * failure, and it gates completion and reward at close.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import ads.adapter.AbstractVideoAd;
import ads.adapter.MintegralInitManager;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;
import ads.listener.AdAdapterListener;
import app.ads.dispatch.TextBuilders;
import app.ads.dispatch.TextHelper;

/**
 * Mintegral 视频插屏
 */
public class MintegralInterstitialVideo extends AbstractVideoAd {
    private static String TAG = "------Mintegral Inters To Video ";
    public final static int ADPLAT_ID = 241;
    private MBInterstitialVideoHandler videoHandler = null;
    /**
     * Volatile because it is written both from startShowAd's UI-thread task and from SDK
     * callbacks; true only between onAdShow and the next show attempt or show failure.
     */
    private volatile boolean canReportVideoComplete = false;

    public MintegralInterstitialVideo(Context context, VideoInterConfig adzConfig, AdPlatDistribConfig adPlatConf, AdAdapterListener adsListener) {
        super(context, adzConfig, adPlatConf,adsListener);
    }
    private InterstitialVideoListener interstitialVideoListener = new InterstitialVideoListener() {
        /**
         * 点击广告
         */
        @Override
        public void onVideoAdClicked(MBridgeIds mBridgeIds) {
            log(TextBuilders.newBuilder("onVideoAdClicked: ").append(mBridgeIds.getUnitId()).toString());
            notifyClickAd();
        }

        /**
         * 播放完成
         */
        @Override
        public void onVideoComplete(MBridgeIds mBridgeIds) {
            // Completion is only logged here; completion and reward are reported from onAdClose.
            log(TextBuilders.newBuilder("onVideoComplete: ").append(mBridgeIds.getUnitId()).toString());
        }

        /**
         * 广告关闭回调
         */
        @Override
        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            // Completion and reward need both the shown flag and the SDK's complete-view value.
            // Close is always reported.
            log(TextBuilders.newBuilder("onAdClose:").append(rewardInfo.isCompleteView()).toString());
            if(canReportVideoComplete && rewardInfo.isCompleteView()) {
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();
        }

        /**
         * 请求广告成功
         */
        @Override
        public void onLoadSuccess(MBridgeIds mBridgeIds) {
            log(TextBuilders.newBuilder("onLoadSuccess:").append(mBridgeIds.getUnitId()).toString());
        }

        /**
         * 请求广告成功，视频素材下载完毕
         */
        @Override
        public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
            log(TextBuilders.newBuilder("onVideoLoadSuccess:").append(mBridgeIds.getUnitId()).toString());
            // 只有videoHandler 不为空并且已准备好，才算请求成功
            if (videoHandler != null && videoHandler.isReady()) {
                notifyRequestAdSuccess();
            } else {
                notifyRequestAdFail("虽然返回成功，实际失败，重新请求");
            }
        }

        /**
         * 请求广告失败
         */
        @Override
        public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
            log("onVideoLoadFail:" + s);
            notifyRequestAdFail(s);
        }
        @Override
        public void onAdShow(MBridgeIds mBridgeIds) {
            log("onAdShow");
            // Marks the ad as really shown, so a later close may report completion and reward.
            canReportVideoComplete = true;
            notifyVideoStarted();
        }

        /**
         * 广告展示失败回调
         */
        @Override
        public void onShowFail(MBridgeIds mBridgeIds, String s) {
            log("onShowFail:" + s);
            // A failed show clears the flag, reports the error with code 0 and then closes, so the
            // caller sees a close even when nothing was shown.
            canReportVideoComplete = false;
            notifyShowAdError(0,s);
            notifyCloseVideoAd();
        }

        @Override
        public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            // This reward callback is only logged; rewards are decided in onAdClose.
            log(TextBuilders.newBuilder("onAdCloseWithIVReward  b :").append(rewardInfo.isCompleteView()).append(" i : ").append(mBridgeIds.getUnitId()).toString());
        }

        @Override
        public void onEndcardShow(MBridgeIds mBridgeIds) {
            log(TextBuilders.newBuilder("onEndcardShow:").append(mBridgeIds.getUnitId()).toString());
        }
    };

    /**
     * 加载广告
     *
     * @param unitId
     */
    private void load(String unitId) {
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The handler is created once and then reused, so later loads keep the first unit
                // id and listener.
                if (videoHandler == null) {
                    // 初始化广告实例
                    videoHandler = new MBInterstitialVideoHandler(ctx, "", unitId);
                    videoHandler.setInterstitialVideoListener(interstitialVideoListener);
                }

                // If an earlier load already left an ad ready, success is reported at once instead
                // of loading again.
                if (videoHandler.isReady()) {
                    log("load isReady ");
                    notifyRequestAdSuccess();
                } else {
                    log("load noReady");
                    // 加载广告
                    videoHandler.load();
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        if (videoHandler != null && videoHandler.isReady()) {
            return true;
        }
        return false;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Detaching the listener from the handler keeps further SDK callbacks from reaching this
        // adapter after cleanup.
        if (interstitialVideoListener != null) {
            interstitialVideoListener = null;
        }

        if (videoHandler != null) {
            videoHandler.setInterstitialVideoListener(null);
            videoHandler = null;
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // A request timeout ends this adapter through the base finish call.
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String[] adIds = adPlatConfig.adIdVals.split(",");
        // adIdVals needs at least three comma-separated parts; only the third, the unit id, is
        // used here, and it must be non-empty.
        if (adIds.length < 3) {
            return false;
        }
        String appid = adIds[0];
        String appKey = adIds[1];
        final String unitid = adIds[2];
        log(TextHelper.joinStrings(" unitid: ", unitid));
        if (!TextUtils.isEmpty(unitid) && ctx != null && !((Activity) ctx).isFinishing()) {
            // The full adIdVals string goes to the init manager. Loading starts only after init
            // succeeds, and a failed init is reported as a request failure.
            MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, new AppInitManager.InitListener() {

                @Override
                public void onInitSucceed(Object data) {
                    load(unitid);
                }

                @Override
                public void onInitFail(Object data) {
                    notifyRequestAdFail("init fail");
                }
            });
            // True means init was requested; the load result arrives later through the listener.
            return true;
        }
        return false;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The flag is reset before every show, so a close after a failed or skipped
                    // show reports no reward; show is called only when the handler is ready.
                    canReportVideoComplete = false;
                    if (videoHandler != null && videoHandler.isReady()) {
                        videoHandler.show();
                    }
                }
            });
        }
    }

    private void log(String msg) {
        int flag = adPlatConfig.platId;
    }
}
