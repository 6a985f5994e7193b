/*
 * Serves a Unity Ads placement through the rewarded-video adapter flow. startRequestAd reads a
 * game id and a placement id from adIdVals, initializes the SDK with the game id, and then calls
 * UnityAds.load. The load listener sets adLoaded and notifies success once per load. startShowAd
 * shows on the UI thread and clears adLoaded. The show listener grants completion and reward only
 * when a show has actually started.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import ads.listener.AdAdapterListener;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;
import ads.adapter.AbstractVideoAd;
import ads.adapter.AdsSdkManager;
import app.ads.dispatch.TextBuilders;
import app.ads.PrefsHelper;

/**
 * Unity 插屏转激励视频广告
 */

public class UnityInterToVideoAdapter extends AbstractVideoAd {

    private String placementId = null; // 广告 id
    private boolean adLoaded = false;
    public final static int ADPLAT_ID = 244;
    /**
     * Set when a show starts and cleared on show failure or before each new show; volatile so
     * writes from SDK callbacks and the UI-thread runnable are visible across threads.
     */
    private volatile boolean canReportVideoComplete = false;
    public final static String TAG = "------Unity Inters To Video ";

    public UnityInterToVideoAdapter(Context context, VideoInterConfig videoConfig, AdPlatDistribConfig adConfig, AdAdapterListener listener) {
        super(context, videoConfig, adConfig, listener);
    }

    private void log(String msg) {
        int platId = adPlatConfig.platId;
    }

    @Override
    public int getShowOutTime() {
        // If the "UNITY_IS_SHOW_FLAG" preference is false or absent, the show timeout is fixed at
        // 60000 ms; otherwise the base value is used.
        if (!PrefsHelper.getInstance().getBoolean2("UNITY_IS_SHOW_FLAG", false)) {
            log("getShowOutTime unity set 60 s");
            return 60000;
        }
        return super.getShowOutTime();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // The cached flag is cleared only while the host Activity is still alive.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        adLoaded = false;
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut 请求超时");
        // A timed-out request drops any loaded state and calls finish().
        adLoaded = false;
        finish();
    }

    @Override
    public boolean isLoaded() {
        log(TextBuilders.newBuilder("isLoaded ").append(adLoaded).toString());
        return adLoaded;
    }

    @Override
    public boolean startRequestAd() {
        String[] ids = adPlatConfig.adIdVals.split(",");
        // both the game id and the placement id are needed
        if (ids.length < 2) {
            return false;
        }
        // "g1,p1" gives gameID "g1" and placementId "p1"; a value with only one id already
        // returned false above.
        String gameID = ids[0];
        placementId = ids[1];

        log(TextBuilders.newBuilder("广告开始 pid : ").append(placementId).toString());

        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        AdsSdkManager.getInstance().initSDK(ctx, gameID, new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                log(TextBuilders.newBuilder("广告正在请求 placementId:").append(placementId).toString());
                // Reset before loading so the listener's guard lets this load notify success.
                adLoaded = false;
                UnityAds.load(placementId, unityAdsLoadListener);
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
        log("startShowAd 展示广告");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log(TextBuilders.newBuilder("startShowAd:").append(placementId).toString());
                canReportVideoComplete = false;
                UnityAds.show((Activity) ctx, placementId, unityAdsShowListener);
            }
        });
        // Cleared as soon as the show is posted, before the runnable runs, so isLoaded reports
        // false once a show has been requested.
        adLoaded = false;
    }

    private IUnityAdsLoadListener unityAdsLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String s) {
            log("onUnityAdsAdLoaded s " + s);
            // A repeated loaded callback for the same load does not notify success a second time.
            if (!adLoaded) {
                adLoaded = true;
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String s) {
            log(TextBuilders.newBuilder("onUnityAdsFailedToLoad 广告 error :").append(unityAdsLoadError.name()).toString());
            notifyRequestAdFail(s);
        }
    };


    private IUnityAdsShowListener unityAdsShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
            log("onUnityAdsShowFailure error: " + s1);
            // A failed show closes the ad without completion or reward.
            canReportVideoComplete = false;
            notifyCloseVideoAd();
        }

        @Override
        public void onUnityAdsShowStart(String s) {
            log("onUnityAdsShowStart:" + s);
            canReportVideoComplete = true;
            notifyVideoStarted();
        }

        @Override
        public void onUnityAdsShowClick(String s) {
            log("onUnityAdsShowClick:" + s);
            notifyClickAd();
        }

        @Override
        public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            log("onUnityAdsShowComplete 广告关闭:" + s);
            // Completion and an empty-string reward are reported only if the show started,
            // whatever the completion state; close is always notified.
            if (canReportVideoComplete) {
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();

        }
    };
}
