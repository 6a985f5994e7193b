/*
 * Loads and plays a Vungle rewarded video for one placement. startRequestAd splits the app id and
 * placement id out of the config, initializes the SDK with the app id and loads the placement.
 * isLoaded and startShowAd ask Vungle whether that placement can play. Load and play callbacks act
 * only when their placement string equals the stored one, and they turn SDK events into the base
 * class's success, failure, start, click, reward and close notifications.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import ads.adapter.AbstractVideoAd;
import ads.adapter.VungleSdkManager;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;
import ads.listener.AdAdapterListener;

public class VungleRewardedAdapter extends AbstractVideoAd {

    public static final int ADPLAT_ID = 111;

    /**
     * Set by startRequestAd and used by each later call and callback; null before the first
     * request.
     */
    private String placementId = null;


    public VungleRewardedAdapter(Context context, VideoInterConfig adzconfig, AdPlatDistribConfig adPlatConfig, AdAdapterListener listener) {
        super(context, adzconfig, adPlatConfig, listener);
    }

    private void log(String msg) {
        // No log output; the message is discarded
        int platId = adPlatConfig.platId;
    }


    @Override
    public boolean isLoaded() {
        // Readiness comes from the SDK itself, not from a flag kept here.
        return Vungle.canPlayAd(placementId);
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
        // A timeout only logs, so a load that finishes later can still notify success or failure.
        log("requestTimeOut 请求超时");
    }


    @Override
    public boolean startRequestAd() {
        // Needs "appId,placementId": "a,p" gives app a and placement p. "a," splits to one element
        // and fails here, while ",p" leaves an empty app id that fails the next check.
        String[] pidsArr = adPlatConfig.adIdVals.split(",");
        if(pidsArr.length < 2) {
            return false;
        }
        String appId = pidsArr[0];
        placementId = pidsArr[1];
        log("广告开始 appId：" + appId + " placementId:" + placementId);
        if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)){
            log("ID 填写异常");
            return false;
        }
        if(ctx == null || ((Activity) ctx).isFinishing()) {
            return  false;
        }


        // The ad loads only after SDK init succeeds. An init failure is reported as a request failure.
        VungleSdkManager.getInstance().initSDK(ctx, appId, new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                Vungle.loadAd(placementId, new LoadAdCallback() {
                    @Override
                    public void onAdLoad(String s) {
                        // Each SDK callback carries a placement id, and events for other
                        // placements are ignored.
                        if(placementId.equals(s)){
                            log("onAdLoad 广告加载成功");
                            notifyRequestAdSuccess();
                        }
                    }

                    @Override
                    public void onError(String s, VungleException e) {
                        if(placementId.equals(s)) {
                            log("onError 广告加载失败:" + e.getLocalizedMessage());
                            notifyRequestAdFail(e.getLocalizedMessage());
                        }
                    }
                });
            }

            @Override
            public void onInitFail(Object o) {
                notifyRequestAdFail("init fail");
            }
        });

        // True means only that the request started; the result arrives later through the load
        // callbacks.
        return true;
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
                // If no ad can play, that is reported as a close, as a play error is.
                if (Vungle.canPlayAd(placementId)){
                    // No ad config is passed for playback.
                    Vungle.playAd(placementId, null, new PlayAdCallback() {
                        @Override
                        public void creativeId(String s) {

                        }

                        @Override
                        public void onAdStart(String s) {
                            // 开始播放视频
                            if(placementId.equals(s)){
                                log("onAdStart 开始播放广告");
                                notifyVideoStarted();
                            }
                        }

                        @Override
                        public void onAdEnd(String s) {
                            // 视频播放完成
                            if(placementId.equals(s)){
                                log("onAdEnd 关闭广告:" + s);
                                // The close comes from this one-argument onAdEnd; the
                                // three-argument overload below only logs.
                                notifyCloseVideoAd();
                            }
                        }

                        @Override
                        public void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
                            // 当视频播放结束后回调

                            log("onAdEnd:" + placementId + " wasSuccessfulView:" + wasSuccessfulView + " wasCallToActionClicked:" +wasCallToActionClicked);
                        }

                        @Override
                        public void onAdClick(String s) {
                            // Clicks are reported for any placement, without the placement check
                            // the other callbacks make.
                            log("onAdClick:" + s);
                            // 点击事件回调
                            notifyClickAd();
                        }

                        @Override
                        public void onAdRewarded(String s) {
                            if(placementId.equals(s)){
                                log("onAdRewarded 播放完成:" + s);
                                // The reward marks both completion and reward, with an empty
                                // reward string.
                                notifyVideoCompleted();
                                notifyVideoRewarded("");
                            }
                        }

                        @Override
                        public void onAdLeftApplication(String s) {
                            // 点击打开跳转事件回调
                            log("onAdLeftApplication:" + s);
                        }

                        @Override
                        public void onAdViewed(String s) {
                            // 广告创建视图时回调
                            log("onAdViewed:" + s);
                        }

                        @Override
                        public void onError(String s, VungleException e) {
                            // 广告错误回调
                            if(placementId.equals(s)){
                                log("onError 播放失败：" + e.getLocalizedMessage());
                                // A play error for this placement ends the session as a close, not
                                // as a failure.
                                notifyCloseVideoAd();
                            }
                        }
                    });
                } else {
                    notifyCloseVideoAd();
                }
            }
        });
    }
}
