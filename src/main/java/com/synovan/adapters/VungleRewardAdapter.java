/*
 * Loads and plays a Vungle placement through the interstitial adapter base. startRequestAd parses
 * "appId,placementId" from adPlatConfig.adIdVals, initializes through VungleSdkManager, then calls
 * Vungle.loadAd. Load and play callbacks act only when the reported placement id equals
 * placementId, so events for other placements on the shared SDK are ignored. isLoaded keeps no ad
 * object and asks the SDK whether the placement can play. allowShow ties a show report to a
 * successful load.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import ads.adapter.InterstitialAdBase;
import ads.adapter.VungleSdkManager;
import ads.listener.AdCallback3;
import ads.config.AdPlatDistribConfig;
import ads.config.InterstitialConfig;

public class VungleRewardAdapter extends InterstitialAdBase {

    public final static int ADPLAT_ID = 111;
    /**
     * Taken from the second id part in startRequestAd. Every callback filter and isLoaded read it.
     */
    private String placementId = null;
    /**
     * Set when a load for this placement succeeds and cleared at init and at playback start. As a
     * result notifyShowAd fires at most once per successful load.
     */
    private boolean allowShow = false;

    public VungleRewardAdapter(Context ctx, InterstitialConfig dAdConfig, AdPlatDistribConfig adPlat, AdCallback3 ttBiddingListener) {
        super(ctx, dAdConfig, adPlat, ttBiddingListener);
    }

    private void log(String log) {
        int platId = adPlatConfig.platId;
    }

    @Override
    public boolean isLoaded() {
        return Vungle.canPlayAd(placementId);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut 超时");
    }

    @Override
    public boolean startRequestAd() {
        // "app1,place1" gives appId app1 and placement place1. Both "app1" and "app1," split to
        // one part and return false before any id is stored.
        String mAdPid = adPlatConfig.adIdVals;
        String[] split = mAdPid.split(",");
        if (split.length < 2) {
            return false;
        }
        String appid = split[0];
        placementId = split[1];
        log("广告开始 appId：" + appid + " placementId:" + placementId);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(placementId)) {
            log("ID 填写异常");
            return false;
        }
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return false;
        }
        VungleSdkManager.getInstance().initSDK(ctx, appid, new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                // Cleared before loading so that a flag left over from an earlier load cannot let
                // the coming playback count as a fresh show.
                allowShow = false;
                Vungle.loadAd(placementId, new LoadAdCallback() {
                    @Override
                    public void onAdLoad(@NonNull String placementReferenceId) {
                        // A successful load for another placement is ignored, so it cannot mark
                        // this adapter as ready.
                        if (placementId.equals(placementReferenceId)) {
                            log("onAdLoad 广告加载成功:" + placementReferenceId);
                            allowShow = true;
                            notifyRequestAdSuccess();
                        }
                    }

                    @Override
                    public void onError(@NonNull String placementReferenceId, @NonNull VungleException exception) {
                        if (placementId.equals(placementReferenceId)) {
                            log("onError 广告加载失败:" + placementReferenceId + " " + exception.getLocalizedMessage());
                            notifyRequestAdFail(exception.getLocalizedMessage());
                        }
                    }
                });
            }

            @Override
            public void onInitFail(Object o) {
                // An init failure is reported as a request failure with the fixed message "init
                // fail".
                notifyRequestAdFail("init fail");
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return;
        }
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the placement cannot play, nothing is started and that is reported as a close.
                if (Vungle.canPlayAd(placementId)) {
                    Vungle.playAd(placementId, null, new PlayAdCallback() {
                        @Override
                        public void onAdStart(String placementReferenceId) {
                            // A start is reported only after a successful load. Clearing the flag
                            // keeps a repeated start event from counting the show twice.
                            if (placementId.equals(placementReferenceId) && allowShow) {
                                log("onAdStart 展示广告:" + placementReferenceId);
                                notifyShowAd();
                                allowShow = false;
                            }
                        }

                        @Override
                        public void onAdViewed(String placementId) {
                            log("onAdViewed:" + placementId);

                        }

                        @Override
                        public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
                            log("onAdEnd:" + placementId + " wasSuccessfulView:" + completed + " wasCallToActionClicked:" + isCTAClicked);
                        }

                        @Override
                        public void onAdEnd(String placementReferenceId) {
                            // This single-argument end event is the one reported as the close.
                            if (placementId.equals(placementReferenceId)) {
                                log("onAdEnd 关闭广告:" + placementReferenceId);
                                notifyCloseAd();
                            }
                        }

                        @Override
                        public void onAdClick(String placementReferenceId) {
                            if (placementId.equals(placementReferenceId)) {
                                log("onAdClick 点击广告:" + placementReferenceId);
                                notifyClickAd();
                            }
                        }

                        @Override
                        public void onAdRewarded(String placementId) {
                            log("onAdRewarded:" + placementId);
                        }

                        @Override
                        public void onAdLeftApplication(String placementId) {
                            log("onAdLeftApplication:" + placementId);
                        }

                        @Override
                        public void onError(String placementReferenceId, VungleException exception) {
                            // A playback error for this placement is reported as a close, not as a
                            // failure, so callers waiting for the ad to finish still get a close.
                            if (placementId.equals(placementReferenceId)) {
                                log("onError:" + placementReferenceId);
                                notifyCloseAd();
                            }
                        }

                        @Override
                        public void creativeId(String creativeId) {
                        }
                    });
                } else {
                    notifyCloseAd();
                }
            }
        });
    }

}
