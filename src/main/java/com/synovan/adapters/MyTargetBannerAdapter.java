/*
 * Loads one 320x50 myTarget banner and places it centered in the banner container. startRequestAd
 * validates the slot id, makes sure the SDK is initialized and starts the load. targetListener
 * then reports load, failure, click and show, and drops load, failure and show after a timeout or
 * while the activity is finishing. onFinishClearCache detaches and destroys the view.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.my.target.ads.MyTargetView;
import com.my.target.common.models.IAdLoadingError;

import ads.adapter.BannerAd2;
import ads.adapter.MyTargetInitManager;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import app.ads.dispatch.TextBuilders;
import ads.listener.AdListener2;

public class MyTargetBannerAdapter extends BannerAd2 {
    public final static int ADPLAT_ID = 726;
    private MyTargetView adView;

    public MyTargetBannerAdapter(ViewGroup viewGroup, Context ctx, BannerConfig adPlatConfigSize,
                                 AdPlatDistribConfig adPlatConfig,
                                 AdListener2 ml) {
        super(viewGroup, ctx, adPlatConfigSize, adPlatConfig, ml);
    }

    private void log(String msg) {
        int adPlatId = adPlatConfig.platId;
    }


    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (targetListener != null) {
            targetListener = null;
        }
        // The view is taken out of the container before being destroyed, and its listener is
        // cleared so the destroyed view sends no more callbacks here.
        if (rootView != null && adView != null) {
            rootView.removeView(adView);
        }
        if (adView != null) {
            adView.setListener(null);
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        String[] mAdIds = adPlatConfig.adIdVals.split(",");
        // The second comma-separated entry is the slot id and must be an integer: "a,1234" gives
        // slot 1234, while a non-numeric entry makes parseInt throw NumberFormatException.
        if (mAdIds.length < 2) {
            return false;
        }

        String appKey = mAdIds[1];

        if (TextUtils.isEmpty(appKey)) {
            return false;
        }

        if (ctx == null ||((Activity) ctx).isFinishing()) {
            return false;
        }

        // If the SDK is not ready, init is started and this attempt fails; a later request can
        // load.
        if (!MyTargetInitManager.getInstance().isInit()) {
            MyTargetInitManager.getInstance().initSDK(ctx, "", null);
            return false;
        }

        adView = new MyTargetView(ctx);
        adView.setSlotId(Integer.parseInt(appKey));
        adView.setAdSize(MyTargetView.AdSize.ADSIZE_320x50);
        // Auto refresh is off, so each load yields exactly one ad for this request.
        adView.setRefreshAd(false);
        adView.setListener(targetListener);
        adView.load();

        return true;
    }

    public MyTargetView.MyTargetViewListener targetListener = new MyTargetView.MyTargetViewListener() {
        @Override
        public void onLoad(@NonNull MyTargetView view) {
            // adView is null after onFinishClearCache, so a load that arrives after cleanup is
            // ignored.
            if (isTimeOut || ctx == null ||((Activity) ctx).isFinishing() || adView == null) {
                 return;
            }
            log("onLoad");
            notifyRequestAdSuccess();
            // Wrap-content size, centered in the parent container.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            addAdView(adView, params);
        }

        @Override
        public void onNoAd(@NonNull IAdLoadingError error, @NonNull MyTargetView view) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            String msg = TextBuilders.newBuilder("onError:").append(error.getMessage()).toString();
            log(msg);
            notifyRequestAdFail(msg);
        }

        @Override
        public void onClick(@NonNull MyTargetView view) {
            log("onClick");
            // Clicks are reported without the timeout and activity checks the other events use.
            notifyClickAd();
        }

        @Override
        public void onShow(@NonNull MyTargetView view) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onShow");
            notifyShowAd();
        }
    };
}
