/*
 * Wraps an AppLovin interstitial as a video ad. startRequestAd reads the zone id from the config
 * and initializes the SDK through ApplovinSdkManager. loadAd then registers a show listener for
 * that zone and asks the ad service for the next ad. A successful load stores the ad and sets
 * loaded, which both isLoaded and startShowAd require. Showing runs on the Activity's UI thread
 * through the manager's dialog. Display, hide and click events come back through the zone's show
 * listener, and completion and reward are reported on hide only if a display was seen after the
 * latest show.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import ads.adapter.AbstractVideoAd;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;
import ads.listener.AdAdapterListener;

public class ApplovinInterstitialVideoAdapter extends AbstractVideoAd {
    public static final int ADPLAT_ID = 243;

    public static final String TAG = "------Applovin Inters To Video ";
    /**
     * Ad from the last successful load; cleared by onFinishClearCache.
     */
    private AppLovinAd interstitialAd;
    private boolean loaded;
    /**
     * Disarmed at each show and armed by adDisplayed, so adHidden reports completion and reward
     * only when the ad was actually displayed. It is volatile because it is written in a UI-thread
     * runnable and read in SDK callbacks.
     */
    private volatile boolean canReportVideoComplete = false;

    /**
     * Set by whichever load callback arrives first, so the other result and any repeat are
     * ignored; reset before each load and after each show.
     */
    private boolean mIsCallBack = false;

    public ApplovinInterstitialVideoAdapter(Context ctx, VideoInterConfig adPlatConfig, AdPlatDistribConfig adPlatConfigDistrib,
                                            AdAdapterListener adapterListener) {
        super(ctx, adPlatConfig, adPlatConfigDistrib, adapterListener);
    }

    private void log(String msg) {
        int platId = adPlatConfig.platId;
    }

    @Override
    public boolean isLoaded() {
        return interstitialAd!=null && loaded;
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        // ctx must be an Activity, since it is cast both for the finishing check and for the
        // UI-thread post; a null or finishing context skips the show silently.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Disarm before showing, so a hide that follows no new display does not report
                // completion.
                canReportVideoComplete = false;
                if (interstitialAd != null && loaded) {
                    log(new StringBuilder("startShowAd interstitialAd : ").append(interstitialAd).toString());

                    ApplovinSdkManager.getInstance().getDialog(ctx).showAndRender(interstitialAd);
                    mIsCallBack = false;
                }

            }
        });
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

        if (interstitialAd!=null) {
            interstitialAd = null;
        }
        // Clearing loaded together with the ad keeps isLoaded false until the next successful
        // load.
        loaded = false;
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        loaded = false;
        String adIdVal = adPlatConfig.adIdVals;
        // The first comma-separated entry is the zone id. A value made only of commas, such as
        // ",", splits to an empty array and fails here, while ",x" yields an empty first entry
        // that fails the isEmpty check below.
        String[] ids = adIdVal.split(",");
        if (ids.length < 1) {
            return false;
        }
        String zoneId = ids[0];
        log("广告开始 pid : " + zoneId);
        if (TextUtils.isEmpty(zoneId)) {
            return false;
        }
        // true means initialization was requested; the real result arrives later through the
        // listener, and the load starts only if the Activity is still alive.
        ApplovinSdkManager.getInstance().initSDK(ctx, "", new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                log("onInitSucceed");
                loadAd(zoneId);
            }

            @Override
            public void onInitFail(Object o) {
                log("onInitFail");
                notifyRequestAdFail("init fail");
            }
        });
        return true;
    }

    private void loadAd(String zoneId) {
        log("loadAd");
        mIsCallBack = false;
        // Registered before loading, so display, hide and click events for this zone reach this
        // adapter once the ad is shown.
        ApplovinSdkManager.getInstance().addShowListener(zoneId, new ApplovinSdkManager.ShowListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                canReportVideoComplete = true;
                log(new StringBuilder("adDisplayed:").append(ad.getZoneId()).toString());
                notifyVideoStarted();
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                log(new StringBuilder("adHidden:").append(ad.getZoneId()).toString());
                if (canReportVideoComplete) {
                    notifyVideoCompleted();
                    notifyVideoRewarded("");
                }
                notifyCloseVideoAd();
            }

            @Override
            public void adClicked(AppLovinAd ad) {
                log(new StringBuilder("adClicked:").append(ad.getZoneId()).toString());
                notifyClickAd();
            }
        });
        ApplovinSdkManager.getInstance().getApplovinSdk(ctx).getAdService().loadNextAdForZoneId(zoneId, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                if (mIsCallBack) {
                    return;
                }
                mIsCallBack = true;
                // loaded is set before notifyRequestAdSuccess, so isLoaded already returns true
                // when success is reported.
                loaded = true;
                log(new StringBuilder("加载成功:").append(ad.getZoneId()).toString());
                interstitialAd = ad;
                log(new StringBuilder("interstitialAd : ").append(interstitialAd).toString());
                notifyRequestAdSuccess();
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (mIsCallBack) {
                    return;
                }
                mIsCallBack = true;
                log("加载失败");
                notifyRequestAdFail(String.valueOf(errorCode));
            }
        });
    }


}
