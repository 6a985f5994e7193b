/*
 * Plays Unity Ads rewarded videos through the video ad base class. startRequestAd reads the app id
 * and the placement id, then asks the SDK manager to initialise; only the init success callback
 * starts UnityAds.load. The load listener sets the shared adLoaded flag and reports success.
 * startShowAd plays the ad on the UI thread, and the show listener maps start, click, completion
 * and failure onto the base notifications. adLoaded is cleared by a new load, a show, a timeout or
 * a cache clear.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import ads.adapter.AbstractVideoAd;
import ads.adapter.AdsSdkManager;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;
import ads.listener.AdAdapterListener;
import app.ads.PrefsHelper;

public class UnityRewardedVideoAdapter extends AbstractVideoAd {
    public final static int ADPLAT_ID = 642;

    @Override
    public int getShowOutTime() {
        // The flag defaults to false; while it is not true the show timeout is 60 * 1000 = 60000
        // ms, and otherwise the base class value is used.
        boolean show = PrefsHelper.getInstance().getBoolean2("UNITY_IS_SHOW_FLAG", false);
        if(!show){
            log("getShowOutTime unity set 60 s");
            return 60 * 1000;
        }
        return super.getShowOutTime();
    }

    public UnityRewardedVideoAdapter(Context ctx, VideoInterConfig interstitialConfig, AdPlatDistribConfig adPlatConfig, AdAdapterListener adListener) {
        super(ctx, interstitialConfig, adPlatConfig, adListener);
    }

    // Logging output is disabled; only the platform id is read.
    private void log(String msg) {
        int pId = adPlatConfig.platId;
    }

    /**
     * Set to true only by the load callback.
     */
    private boolean adLoaded = false; // 标记广告是否请求成功
    private String placementId = null;

    @Override
    public boolean isLoaded() {
        log("isLoaded" + adLoaded);
        return adLoaded;
    }

    @Override
    public void onFinishClearCache() {
        // When ctx is null or finishing the clear is skipped, so adLoaded keeps its value.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        adLoaded = false;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut 请求超时");
        adLoaded = false;
        // The flag is reset before the base class's finish() is called.
        finish();
    }

    @Override
    public boolean startRequestAd() {
        String adIdVals = adPlatConfig.adIdVals;
        String[] adIdsStrArray = adIdVals.split(",");
        // Both the app id and the placement id are required.
        if (adIdsStrArray.length < 2) {
            return false;
        }
        String appId = adIdsStrArray[0];
        placementId = adIdsStrArray[1];
        // Init is requested on every call, and loading starts only in the success callback. true
        // is returned before any load begins, and an init failure is reported as a request
        // failure.
        AdsSdkManager.getInstance().initSDK(ctx,appId, new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                log("广告正在请求 placementId:" + placementId);
                // Load an ad.
                adLoaded = false;
                UnityAds.load(placementId, mUnityLoadListener);
            }

            @Override
            public void onInitFail(Object o) {
                notifyRequestAdFail("init fail");
            }
        });
        return true;
    }

    private IUnityAdsLoadListener mUnityLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            log("onUnityAdsFailedToLoad 广告 error :" + error.name());
            notifyRequestAdFail(message);
        }

        @Override
        public void onUnityAdsAdLoaded(String s) {
            log("onUnityAdsAdLoaded s " + s);
            // The guard allows one success report per load; repeated load callbacks are ignored
            // until the flag is cleared.
            if (!adLoaded) {
                adLoaded = true;
                notifyRequestAdSuccess();
            }
        }
    };

    // Implement a IUnityAdsShowListener interface to responds to native events from showing an ad.
    private IUnityAdsShowListener mUnityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowClick(String s) {
            log("onUnityAdsShowClick:" + s);
            notifyClickAd();
        }

        @Override
        public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState state) {
            log("onUnityAdsShowComplete 广告关闭:" + s);
            // The reward and completion are reported only for the COMPLETED state; any other end
            // state only closes.
            if (UnityAds.UnityAdsShowCompletionState.COMPLETED.equals(state)) {
                log("video complete");
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            // A close is reported for every end state.
            notifyCloseVideoAd();
        }

        @Override
        public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
            log("onUnityAdsShowFailure error: " + message);
            // A show failure is reported only as a close, with no separate failure notification.
            notifyCloseVideoAd();
        }

        @Override
        public void onUnityAdsShowStart(String s) {
            log("onUnityAdsShowStart:" + s);
            notifyVideoStarted();
        }
    };

    @Override
    public void startShowAd() {
        log("startShowAd 展示广告");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("startShowAd:" + placementId);
                // Uses the placement id from the most recent startRequestAd call.
                UnityAds.show((Activity) ctx, placementId, mUnityShowListener);
            }
        });

        // Cleared right after the show is scheduled, before the runnable runs, so isLoaded returns
        // false at once.
        adLoaded = false;
    }
}
