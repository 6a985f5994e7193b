/*
 * Shows an AppLovin banner inside the container held by the BannerAd2 base. startRequestAd takes
 * the first comma-separated id from the platform config. If the AppLovin SDK is not initialised
 * yet, it starts initialisation and declines the request; otherwise it calls loadAd. loadAd, on
 * the UI thread, builds an AppLovinAdView, routes its click, display and load callbacks to the
 * base notify methods, centres it in rootView and then calls loadNextAd from a background task.
 * Teardown and that background load lock on the adapter instance so the view is not destroyed
 * midway through starting a load.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

import ads.adapter.BannerAd2;
import ads.listener.AdListener2;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import app.core.AppHelper;
import app.ads2.AdsManager2;
import app.ads.AppUtils;

public class AppLovinBannerAdapter2 extends BannerAd2 {


    /**
     * 广告平台id
     */
    public static final int ADPLAT_ID = 657;
    public static final int ADPLAT_ID2 = 658;
    public static final int ADPLAT_ID3 = 659;
    /**
     * Replaced on every loadAd, set to null by onFinishClearCache, and read under the instance
     * lock by the background load.
     */
    private AppLovinAdView bannerView;
    /**
     * Set on every startRequestAd to the first entry of adIdVals, so a later request always uses
     * the current config.
     */
    private String mPid;

    public AppLovinBannerAdapter2(ViewGroup container, Context context, BannerConfig config, AdPlatDistribConfig platConfig, AdListener2 adListener) {
        super(container, context, config, platConfig, adListener);
    }

    private void loadAd() {
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppLovinAdSize adSize = AppLovinAdSize.BANNER;
                bannerView = new AppLovinAdView(adSize, mPid, ctx);
                bannerView.setAdClickListener(new AppLovinAdClickListener() {
                    @Override
                    public void adClicked(AppLovinAd appLovinAd) {
                        log("adClicked");
                        notifyClickAd();
                    }
                });
                bannerView.setAdDisplayListener(new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed(AppLovinAd appLovinAd) {
                        log("adDisplayed");
                        notifyShowAd();
                    }

                    @Override
                    public void adHidden(AppLovinAd appLovinAd) {
                        log("adHidden");
                    }
                });
                bannerView.setAdLoadListener(new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd appLovinAd) {
                        // Results that arrive after the request timed out or the activity began
                        // finishing are dropped, so the base is never notified late.
                        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }
                        log("adReceived");

                        notifyRequestAdSuccess();
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {
                        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }
                        log("failedToReceiveAd:" + errorCode);
                        notifyRequestAdFail(String.valueOf(errorCode));
                        ((Activity) ctx).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (bannerView != null && bannerView.getParent() != null) {
                                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                                }
                            }
                        });
                    }

                });
                // The listeners are already attached, but with no rootView the view is neither
                // added nor loaded, so failure is reported at once.
                if (rootView == null) {
                    notifyRequestAdFail("rootView为空了");
                    return;
                }
                //设置区域
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(AppHelper.getApplication(), 320.0F),
                        AppUtils.dpToPx(AppHelper.getApplication(), adSize.getHeight()));

                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // Clears any earlier banner so only the new view sits in the container.
                rootView.removeAllViews();
                rootView.addView(bannerView, layoutParams);
                // The network load starts off the UI thread, under the same lock as
                // onFinishClearCache, so it never touches a destroyed or null view.
                AdsManager2.getInstance().startAsyncTask(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (AppLovinBannerAdapter2.this) {
                            if (bannerView != null) {
                                bannerView.loadNextAd();
                            }
                        }
                    }
                });
            }
        });
    }

    private void log(String msg) {
        int platId = adPlatConfig.platId;
    }

    @Override
    public void onFinishClearCache() {
        // Detaching from the parent happens before the lock is taken.
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        synchronized (this) {
            if (bannerView != null) {
                // The load listener is cleared before destroy so a pending result cannot reach the
                // adapter after teardown.
                bannerView.setAdLoadListener(null);
                bannerView.destroy();
                bannerView = null;
            }
        }
    }

    @Override
    public void onPause() {
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    @Override
    public void onResume() {
        if (bannerView != null) {
            bannerView.resume();
        }
    }

    @Override
    public boolean startRequestAd() {
        // For example "abc,def" gives mPid "abc"; a value like "," splits to an empty array and
        // the request is declined.
        String[] adSpaceids = adPlatConfig.adIdVals.split(",");
        if (adSpaceids.length < 1) {
            return false;
        }
        mPid = adSpaceids[0];

        log("广告开始 pid : " + mPid);
        if (TextUtils.isEmpty(mPid) || ctx == null || ((Activity) ctx).isFinishing()) return false;
        // Until the SDK reports itself initialised, each request only triggers initialisation with
        // no listener and returns false, so a later request must retry.
        if (!ApplovinSdkManager.getInstance().isInit()) {
            ApplovinSdkManager.getInstance().initSDK(ctx, "", null);
            return false;
        }

        loadAd();

        return true;
    }
}
