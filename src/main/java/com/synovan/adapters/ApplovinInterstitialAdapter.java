/*
 * Requests and shows AppLovin interstitials for one configured zone, relying on the shared
 * ApplovinSdkManager for SDK start-up, the single display dialog and event routing. startRequestAd
 * takes the first comma-separated id, waits for SDK initialization and then calls loadAd, which
 * registers a ShowListener under that zone id and asks the ad service for the next ad. The first
 * load callback stores the ad and sets loaded. startShowAd hands the ad to the shared dialog,
 * whose display, hide and click events come back through the registered listener.
 * onFinishClearCache drops the ad, so isLoaded reports false until the next request succeeds.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import ads.adapter.InterstitialAdBase;
import ads.config.AdPlatDistribConfig;
import ads.config.InterstitialConfig;
import ads.listener.AdCallback3;
import app.ads.dispatch.TextBuilders;
import app.ads.dispatch.TextHelper;

public class ApplovinInterstitialAdapter extends InterstitialAdBase {

    public static final int      ADPLAT_ID  = 657;
    public static final int      ADPLAT_ID2 = 658; // interstitial
    public static final int      ADPLAT_ID3 = 659; // interstitial
    /**
     * Set only by a successful load callback and cleared at each new request and on cache clear;
     * isLoaded also needs interstitialAd to be non-null.
     */
    private             boolean loaded;

    private AppLovinAd interstitialAd;

    /**
     * Guard so that only the first of the two load callbacks for a request is reported; loadAd
     * resets it before loading.
     */
    private boolean mIsCallBack = false;
    private boolean isShow = false;

    public ApplovinInterstitialAdapter(Context context, InterstitialConfig adzConfig,
                                       AdPlatDistribConfig adPlatConfig, AdCallback3 listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }

    @Override
    public boolean isLoaded() {
        return interstitialAd != null && loaded;
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        // ctx must be an Activity, since it is cast for the finishing check and for runOnUiThread;
        // when it is absent or finishing, nothing is shown and no callback is raised.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // 展示广告，需要在ui线程中操作
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null && loaded) {
                    log(TextBuilders.newBuilder("startShowAd interstitialAd : ").append(interstitialAd).toString());
                    // The dialog is shared by every adapter instance; its display, hide and click
                    // events reach this adapter only through the listener that loadAd registered
                    // for the ad's zone id.
                    ApplovinSdkManager.getInstance().getDialog(ctx).showAndRender(interstitialAd);
                    mIsCallBack = false;
                    return;
                }
            }
        });
    }

    @Override
    public boolean startRequestAd() {
        // Reset before the new request so that isLoaded reports false until a fresh ad arrives.
        loaded = false;
        isShow = false;
        String pid = adPlatConfig.adIdVals;
        String[] split = pid.split(",");
        if (split.length < 1) {
            return false;
        }
        final String sl_id = split[0];
        log(TextHelper.joinStrings("广告开始" +" pid : ", sl_id));
        // An empty first element is rejected here, e.g. ",123" splits to ["", "123"], so the
        // request fails before any SDK call.
        if (TextUtils.isEmpty(sl_id)) {
            return false;
        }
        // Loading waits for SDK init. Init failure is reported as a request failure.
        ApplovinSdkManager.getInstance().initSDK(ctx, "", new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                // If the Activity has gone away by the time init finishes, the load is skipped and
                // neither success nor failure is reported.
                if(ctx != null && !((Activity)ctx).isFinishing()) {
                    log("onInitSucceed");
                    loadAd(sl_id);
                }
            }

            @Override
            public void onInitFail(Object o) {
                log("onInitFail");
                notifyRequestAdFail("init fail");
            }
        });
        return true;
    }

    private void loadAd(final String adZoneId) {
        log("loadAd");
        mIsCallBack = false;
        // Registered before loading so that events for this zone go to this instance; a later
        // adapter using the same zone id replaces it in the manager's map.
        ApplovinSdkManager.getInstance().addShowListener(adZoneId, new ApplovinSdkManager.ShowListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                isShow = true;
                log(TextBuilders.newBuilder("adDisplayed:").append(appLovinAd.getZoneId()).toString());
                notifyShowAd();
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                isShow = false;
                log(TextBuilders.newBuilder("adHidden:").append(appLovinAd.getZoneId()).toString());
                notifyCloseAd();
            }

            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                log(TextBuilders.newBuilder("adClicked:").append(appLovinAd.getZoneId()).toString());
                notifyClickAd();
            }
        });
        ApplovinSdkManager.getInstance().getApplovinSdk(ctx).getAdService().loadNextAdForZoneId(adZoneId, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                if (mIsCallBack) {
                    return;
                }
                mIsCallBack = true;
                loaded = true;
                log(TextBuilders.newBuilder("加载成功:").append(appLovinAd.getZoneId()).toString());
                interstitialAd = appLovinAd;
                log(TextBuilders.newBuilder("interstitialAd : ").append(interstitialAd).toString());
                notifyRequestAdSuccess();
            }

            @Override
            public void failedToReceiveAd(int i) {
                if (mIsCallBack) {
                    return;
                }
                mIsCallBack = true;
                log("加载失败");
                // The SDK's numeric error code becomes the failure message.
                notifyRequestAdFail(String.valueOf(i));
            }
        });
    }

    private void log(String log) {
        int platId = adPlatConfig.platId;
    }

    @Override
    public void onResume() {
        super.onResume();
        log(" onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        log(" onPause");
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        // Clearing both flags makes isLoaded false and makes startShowAd skip until the next
        // successful load.
        loaded = false;
        isShow = false;
    }

    @Override
    public void onShowDelay() {
        log(" onShowDelay");
    }

    @Override
    public void requestTimeOut(){
        log(" requestTimeOut");
        finish();
    }
}
