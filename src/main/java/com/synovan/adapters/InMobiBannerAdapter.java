/*
 * Adapts an InMobi banner to the BannerAd2 request lifecycle. startRequestAd reads an account id
 * and a numeric placement id from the comma-separated adIdVals. If the InMobi SDK is not yet
 * initialised, it starts initialisation and reports the request as not started. Otherwise it
 * builds the banner and a centred container on the UI thread, then hands the load call to
 * AdsManager2's async task runner. The shared listener reports load results, clicks, impressions
 * and dismissals back to the base class, and on success attaches the container through addAdView.
 * onFinishClearCache tears the view and banner down, and onPause and onResume forward to the
 * banner.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.Map;

import ads.adapter.BannerAd2;
import ads.adapter.InMobiSdkManager;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import ads.listener.AdListener2;
import app.ads2.AdsManager2;
import app.ads.dispatch.TextBuilders;

public class InMobiBannerAdapter extends BannerAd2 {

    public final static int ADPLAT_ID = 106;


    /**
     * Created on the UI thread in startRequestAd and read later by the load task and lifecycle
     * methods, so each reader null-checks it.
     */
    private InMobiBanner mBanner;
    private RelativeLayout adContainer;
    /**
     * Null when the second id field is not a valid long; a null here makes startRequestAd return
     * false.
     */
    private Long mPid;

    public InMobiBannerAdapter(ViewGroup viewGroup, Context c, BannerConfig correctAdPlatConfig, AdPlatDistribConfig adPlatConfig, AdListener2 adPlatListener) {
        super(viewGroup, c, correctAdPlatConfig, adPlatConfig, adPlatListener);
    }


    @Override
    public boolean startRequestAd() {

        // Expects "accountId,placementId", for example "abc,123" gives accountId "abc" and mPid
        // 123. Java's split drops trailing empty fields, so "abc," yields length 1 and fails here.
        String[] items = adPlatConfig.adIdVals.split(",");
        if (items.length < 2) {
            return false;
        }

        String accountId = items[0];
        // A non-numeric placement such as "abc,x" throws here and leaves mPid null, which the
        // check below turns into a false return.
        try {
            mPid = Long.parseLong(items[1]);
        } catch (NumberFormatException e) {
            mPid = null;
        }
        log(TextBuilders.newBuilder("pid : ").append(mPid).toString());
        if (TextUtils.isEmpty(accountId) || mPid == null) {
            return false;
        }
        // ctx must be an Activity, since it is cast both here and for runOnUiThread below.
        if (ctx == null || (ctx != null && ((Activity) ctx).isFinishing())) {
            return false;
        }
        // Before the SDK reports it is ready, this request only triggers initialisation and
        // returns false, so a later request is needed to actually load.
        if (!InMobiSdkManager.getInstance().isInit()) {
            InMobiSdkManager.getInstance().initSDK(ctx, accountId, null);
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mBanner = new InMobiBanner(ctx,mPid);
                // Auto-refresh and animation are turned off, so each request produces exactly one
                // load on this banner.
                mBanner.setEnableAutoRefresh(false);
                mBanner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);
                mBanner.setListener(bannerAdListener);

                adContainer = new RelativeLayout(ctx);
                // Fixed 320x50 dp slot converted to pixels and centred, used both for the
                // container and for the banner inside it.
                RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(dp2px(320), dp2px(50));
                rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
                adContainer.setLayoutParams(rllp);
                if(mBanner != null){
                    adContainer.addView(mBanner,rllp);
                    // The load runs as a separate task after the view is in place; the inner null
                    // check covers onFinishClearCache clearing mBanner before the task runs.
                    AdsManager2.getInstance().startAsyncTask(new Runnable() {
                        @Override
                        public void run() {
                            if(mBanner != null){
                                mBanner.load();
                            }
                        }
                    });
                }
            }
        });
        return true;
    }


    /**
     * Rounds to the nearest pixel; at density 2.75, 50 dp gives 137.5 + 0.5 = 138 px.
     */
    private int dp2px(int dpValue) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void log(String msg) {
        int platId = adPlatConfig.platId;
    }

    @Override
    public void onFinishClearCache() {
        // Clearing the field does not detach the listener already passed to setListener on the
        // banner.
        if (bannerAdListener != null) {
            bannerAdListener = null;
        }

        if (adContainer != null) {
            // The banner is removed from its container before destroy is called on it.
            adContainer.removeAllViews();
            adContainer = null;
        }

        if (mBanner != null) {
            mBanner.destroy();
            mBanner = null;
        }
    }

    @Override
    public void onPause() {
        if (mBanner != null) {
            mBanner.pause();
        }
    }

    @Override
    public void onResume() {
        if (mBanner != null) {
            mBanner.resume();
        }
    }

    private BannerAdEventListener bannerAdListener = new BannerAdEventListener() {
        @Override
        public void onAdDismissed(InMobiBanner ad) {
            log("onAdDismissed");
            notifyCloseAd();
        }

        @Override
        public void onAdDisplayed(InMobiBanner ad) {
            log("onAdDisplayed");
        }

        @Override
        public void onUserLeftApplication(InMobiBanner ad) {
            log("onUserLeftApplication");
        }

        @Override
        public void onAdClicked(@NonNull InMobiBanner ad, Map<Object, Object> params) {
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdImpression(@NonNull InMobiBanner ad) {
            log("onAdImpression");
            notifyShowAd();
        }

        @Override
        public void onAdLoadFailed(InMobiBanner ad, InMobiAdRequestStatus status) {
            // Results that arrive after the base class has timed the request out, or after the
            // Activity began finishing, are ignored so no late failure is reported.
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                log(TextBuilders.newBuilder("onAdLoadFailed: ").append(status.getMessage()).toString());
                notifyRequestAdFail(status.getMessage());
            }
        }

        @Override
        public void onAdLoadSucceeded(InMobiBanner ad, AdMetaInfo info) {
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                log("onAdLoadSucceeded");
                notifyRequestAdSuccess();
                // The container, not the bare banner, is handed to the base class for display.
                addAdView(adContainer);
            }
        }
    };

}
