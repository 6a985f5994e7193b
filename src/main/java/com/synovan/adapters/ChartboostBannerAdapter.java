/*
 * Adapts a banner from the Chartboost SDK to the BannerAd2 base class. startRequestAd parses the
 * comma-separated ID string and makes sure HeliumManager is initialized. It then builds a Banner
 * on the UI thread, wraps it in a horizontally centered FrameLayout and starts caching it. The
 * bannerCallback field receives the SDK's events and turns them into the base class's notify
 * calls; it adds the container and calls show only after a successful load. The isRequest flag is
 * reset at each request so that a repeated load callback cannot report success twice, and
 * onFinishClearCache tears the banner down.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

import ads.adapter.BannerAd2;
import ads.adapter.HeliumManager;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import ads.listener.AdListener2;

public class ChartboostBannerAdapter extends BannerAd2 {
    public final static int ADPLAT_ID = 709;
    private Banner banner;
    /**
     * Set on the first successful load of the current request and reset to false at the start of
     * every startRequestAd call.
     */
    private boolean isRequest = false;
    private FrameLayout mBannerContainer;
    private String pid;

    public ChartboostBannerAdapter(final ViewGroup adContainer, Context ctx, BannerConfig bannerParams, AdPlatDistribConfig adPlatConfig, AdListener2 adListener) {
        super(adContainer, ctx, bannerParams, adPlatConfig, adListener);
    }

    private void log(String msg) {
    }

    @Override
    public void onFinishClearCache() {
        if (bannerCallback != null) {
            bannerCallback = null;
        }

        if (banner != null) {
            // The banner is detached from its parent view, its cache is cleared and the reference
            // is dropped, so the banner==null check in onAdLoaded ignores any load callback that
            // arrives later.
            banner.detach();
            banner.clearCache();
            banner = null;
        }
    }

    @Override
    public boolean startRequestAd() {
        // adIdVals must hold at least three comma-separated values: app ID, app signature and
        // placement ID, in that order. For example "a,b,c" gives appid a, appSignature b and pid
        // c.
        String[] adponsid = this.adPlatConfig.adIdVals.split(",");
        isRequest = false;
        if (adponsid.length < 3) {
            return false;
        }
        String appid = adponsid[0];
        String appSignature = adponsid[1];
        pid = adponsid[2];
        log(" pid : " + pid);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appSignature) || TextUtils.isEmpty(pid)) {
            return false;
        }
        // ctx is used as an Activity here and in the callback; if the Activity is finishing, the
        // request ends with false.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // When the shared HeliumManager is not yet initialized, this call only starts
        // initialization and reports failure; a later request finds the manager initialized and
        // goes on.
        if (!HeliumManager.getInstance().isInit()) {
            HeliumManager.getInstance().initSDK(ctx, this.adPlatConfig.adIdVals, null);
            return false;
        }
        final Activity act = (Activity)ctx;
        // The Banner is created and the view work is done on the UI thread, so the method returns
        // true before the ad exists; the outcome arrives later through bannerCallback.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                banner = new Banner(ctx, pid, Banner.BannerSize.STANDARD, bannerCallback, null);
                // cache starts the load; showing waits for a successful onAdLoaded.
                banner.cache();
                mBannerContainer = new FrameLayout(ctx);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                mBannerContainer.addView(banner, lp);
            }
        });
        return true;
    }

    private BannerCallback bannerCallback = new BannerCallback() {
        @Override
        public void onAdLoaded(@NonNull CacheEvent cacheEvent, @Nullable CacheError cacheError) {
            log("onAdLoaded " + cacheEvent + " " + cacheError);
            // isTimeOut comes from the base class; a load that completes after the timeout is
            // dropped without any notification.
            if(isTimeOut){
                return;
            }

            if(ctx==null||((Activity) ctx).isFinishing()||banner==null){
                return;
            }

            if (cacheError == null) {
                // Stops a second successful load report for the same request from notifying,
                // attaching or showing again.
                if (isRequest) {
                    log("请求成功 重复触发");
                    return;
                }
                isRequest = true;
                notifyRequestAdSuccess();
                // Success is reported before the container is attached and show is called.
                addAdView(mBannerContainer);
                if(banner!=null){
                    banner.show();
                }

            } else {
                if(ctx==null||((Activity) ctx).isFinishing()){
                    return;
                }
                String errorInfo = "";
                if (cacheError.getException() != null) {
                    errorInfo = cacheError.getException().getMessage();
                }
                log("请求失败 load error code:" + cacheError.getCode() + " " + errorInfo);
                // The failure reason joins the SDK error code and the exception message; the
                // message part stays empty when there is no exception.
                notifyRequestAdFail("location:" + cacheError.getCode() + " " + errorInfo);
            }
        }

        @Override
        public void onAdShown(@NonNull ShowEvent showEvent, @Nullable ShowError showError) {
            log("onAdShown :" + showEvent + " " + showError);

            // A ShowError becomes notifyShowAdError. The code falls back to 0 and the message to
            // empty when the SDK supplies no code or no exception.
            if (showError != null) {
                int errorCode = 0;
                if (showError.getCode() != null) {
                    errorCode = showError.getCode().getErrorCode();
                }
                String errorInfo = "";
                if (showError.getException() != null) {
                    errorInfo = showError.getException().getMessage();
                }
                notifyShowAdError(errorCode, errorInfo);
            } else {
                notifyShowAd();
            }

        }

        @Override
        public void onAdRequestedToShow(@NonNull ShowEvent showEvent) {
        }

        @Override
        public void onAdClicked(@NonNull ClickEvent clickEvent, @Nullable ClickError clickError) {
            log("onAdClicked 点击广告");
            notifyClickAd();
        }

        @Override
        public void onImpressionRecorded(@NonNull ImpressionEvent impressionEvent) {
            log("onImpressionRecorded");
        }
    };
}
