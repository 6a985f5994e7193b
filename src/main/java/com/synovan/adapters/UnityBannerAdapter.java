/*
 * Loads a 320x50 Unity Ads banner and hands it to the banner base class for display.
 * startRequestAd reads the app id and the placement id from config, and if the SDK is not yet
 * initialised it starts init and gives up for this round. Otherwise it creates a BannerView with
 * the shared listener and loads it. The listener adds a loaded banner to the container and reports
 * success and show, and reports failures unless the request has timed out or the activity is gone.
 * onFinishClearCache detaches and destroys the view.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import ads.adapter.AdsSdkManager;
import ads.adapter.BannerAd2;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import ads.listener.AdListener2;

public class UnityBannerAdapter extends BannerAd2 {

    public final static int ADPLAT_ID = 642;

    public UnityBannerAdapter(ViewGroup viewGroup, Context context, BannerConfig bannerConfig, AdPlatDistribConfig adPlatConfig, AdListener2 adzConfig) {
        super(viewGroup, context, bannerConfig, adPlatConfig, adzConfig);
    }

    // Logging output is disabled; only the platform id is read.
    private void log(String msg) {
        int pId = adPlatConfig.platId;
    }

    /**
     * Taken from the second config value on each request.
     */
    private String placementId = null;
    /**
     * Created anew by each successful startRequestAd call, and destroyed and set to null by
     * onFinishClearCache.
     */
    private BannerView mBannerView;


    @Override
    public void onFinishClearCache() {

        if (mUnityBannerListener != null) {
            mUnityBannerListener = null;
        }
        if (mBannerView != null) {
            // The listener is removed before destroy, so the view no longer holds a reference to
            // this adapter's listener.
            mBannerView.setListener(null);
            mBannerView.destroy();
            mBannerView = null;
        }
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
        // When init is still needed it is started with the app id and false is returned, so no
        // load happens this round.
        if(!AdsSdkManager.getInstance().isInit()){
            AdsSdkManager.getInstance().initSDK(ctx,appId,null);
            return false;
        }
        log("广告开始请求 placementId:" + placementId);
        // ctx must be an Activity; the banner size is fixed at 320x50.
        mBannerView = new BannerView((Activity) ctx, placementId, new UnityBannerSize(320, 50));
        mBannerView.setListener(mUnityBannerListener);
        // Load a banner ad.
        mBannerView.load();
        return true;
    }

    private BannerView.IListener mUnityBannerListener = new BannerView.Listener() {
        @Override
        public void onBannerClick(BannerView bannerView) {
            log("onUnityBannerClick :");
            notifyClickAd();
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
            // Failures that arrive after a timeout, or while the activity is gone, are dropped so
            // nothing is reported for a request the base has already given up on.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onUnityBannerUnloaded :");
            notifyRequestAdFail(bannerErrorInfo.errorMessage);
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {
            log("onBannerLeftApplication :");
            // Leaving the application is also reported as a click.
            notifyClickAd();
        }

        @Override
        public void onBannerLoaded(BannerView bannerView) {
            // The same guards as for failures apply, and a null banner is ignored as well.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing() || bannerView == null) {
                return;
            }
            log("onUnityBannerLoaded 请求成功:");
            notifyRequestAdSuccess();
            // Success is reported first, then the view is added to the container, and only then is
            // the show reported.
            addAdView(bannerView);
            notifyShowAd();
        }
    };
}
