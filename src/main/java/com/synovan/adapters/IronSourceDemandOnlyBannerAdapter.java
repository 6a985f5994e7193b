/*
 * Loads an ironSource demand-only banner for BannerAd2 from an app key and an instance id.
 * startRequestAd validates the ids and starts the ironSource SDK through IronSourceManager,
 * returning false if it is not yet initialized. It then destroys the banner instance recorded by
 * the manager before recording its own id. load() creates, attaches and loads the banner layout on
 * the UI thread, and bannerListener turns the SDK's load, show and click callbacks into base-class
 * notifications. onFinishClearCache detaches and clears the layout.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import ads.adapter.BannerAd2;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import ads.listener.AdListener2;

public class IronSourceDemandOnlyBannerAdapter extends BannerAd2 {

    public ISDemandOnlyBannerLayout bannerLayout;
    private static final String INSTANCE_ID = "instance_id";
    private String appKey;
    private String mInstanceID;
    public static final int ADPLAT_ID = 647;

    public IronSourceDemandOnlyBannerAdapter(ViewGroup banner, Context context, BannerConfig bannerConfig,
                                             AdPlatDistribConfig adPlatDistribConfig, AdListener2 listener) {
        super(banner, context, bannerConfig, adPlatDistribConfig, listener);
    }

    @Override
    public void onResume() {
        // Forwards the host Activity's lifecycle to IronSource; ctx must be an Activity.
        IronSource.onResume((Activity) ctx);
    }

    @Override
    public void onPause() {
        IronSource.onPause((Activity) ctx);
    }

    // Log output is disabled; the message is discarded.
    private void log(String msg) {
        int platId = adPlatConfig.platId;
    }

    @Override
    public boolean startRequestAd() {
        String[] keys = adPlatConfig.adIdVals.split(",");
        if (keys.length < 2) {
            return false;
        }
        appKey = keys[0];
        mInstanceID = keys[1];

        log("广告开始 pid : " + mInstanceID + ", appKey : " + appKey);

        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(mInstanceID)) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // When the SDK is not initialized, init starts and this request returns false; nothing
        // loads until a later request.
        if(!IronSourceManager.getInstance().isInit()){
            IronSourceManager.getInstance().initSDK(ctx,appKey,null );
            return false;
        }

        // IronSourceManager keeps one banner instance id across requests. The previous banner is
        // destroyed before this id replaces it, so at most one demand-only banner from this path
        // stays alive.
        String lastInstanceId = IronSourceManager.getInstance().getBannerInstanceId();
        if(lastInstanceId != null){
            IronSource.destroyISDemandOnlyBanner(lastInstanceId);
        }
        IronSourceManager.getInstance().setBannerInstanceId(mInstanceID);
         ((Activity) ctx).runOnUiThread(new Runnable() {
             @Override
             public void run() {
                 load();
             }
         });

        return true;
    }

    private void load() {
        // The layout is added to the container before loading, so it is already in place when the
        // banner arrives.
        bannerLayout = IronSource.createBannerForDemandOnly((Activity) ctx, ISBannerSize.BANNER);
        bannerLayout.setBannerDemandOnlyListener(bannerListener);
        addAdView(bannerLayout);
        if (bannerLayout != null) {
            log("开始加载");
            IronSource.loadISDemandOnlyBanner((Activity) ctx, bannerLayout, mInstanceID);
        }
    }

    public ISDemandOnlyBannerListener bannerListener = new ISDemandOnlyBannerListener() {
        /**
         * Invoked when Banner loading completed successfully.
         */
        @Override
        public void onBannerAdLoaded(String instanceId) {
            // Load results that arrive after the timeout, or after the Activity has finished, are
            // ignored.
            if (isTimeOut || ctx == null || ((Activity)ctx).isFinishing()) {
                return;
            }
            log("instanceId :" + mInstanceID);
            notifyRequestAdSuccess();

        }

        @Override
        public void onBannerAdLoadFailed(String instanceId, IronSourceError error) {
            if (isTimeOut || ctx == null || ((Activity)ctx).isFinishing()) {
                return;
            }
            String msg ="onBannerAdLoadFailed:"+ instanceId +" error:" + error.getErrorMessage() + " ErrorCode：" + error.getErrorCode();
            log(msg);
            notifyRequestAdFail( msg);
        }

        /**
         * Invoked when a banner ad has been clicked.
         */
        @Override
        public void onBannerAdClicked(String instanceId) {
            log( "onBannerAdClicked :" + instanceId);
            notifyClickAd();
        }

        /**
         * Invoked when the banner ad is shown.
         */
        @Override
        public void onBannerAdShown(String instanceId) {
            log( "onBannerAdShown :" + instanceId);
            if (isTimeOut || ctx == null || ((Activity)ctx).isFinishing()) {
                return;
            }
            notifyShowAd();
        }

        /**
         * Invoked when the user leaves the app.
         */
        @Override
        public void onBannerAdLeftApplication(String instanceId) {
            log( "onBannerAdLeftApplication :" + instanceId);
        }
    };

    @Override
    public void onFinishClearCache() {
        if (bannerListener != null) {
            bannerListener = null;
        }
        // The layout is removed from the root container, emptied and unhooked from its listener
        // before the reference is dropped.
        if (bannerLayout != null) {
            if(rootView != null){
                rootView.removeView(bannerLayout);
            }
            bannerLayout.removeAllViews();
            bannerLayout.setBannerDemandOnlyListener(null);
            bannerLayout = null;
        }
    }
}
