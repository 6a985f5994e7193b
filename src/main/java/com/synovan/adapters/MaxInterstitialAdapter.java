/*
 * Serves an AppLovin MAX interstitial through the framework's video-ad interface. A request takes
 * the ad unit id from the config, sets the mediation provider and starts the SDK; once that
 * succeeds, loadAd creates or reuses the interstitial and attaches a listener that maps MAX events
 * onto the video callbacks. Loads report success, with the ad's revenue as the ecpm, only in
 * bidding mode, and the bid platform id is switched by the network that filled.
 * canReportVideoComplete links show, display and hide, so completion and reward are reported only
 * for an ad that was actually displayed.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import ads.adapter.AbstractVideoAd;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;
import ads.listener.AdAdapterListener;
import app.ads.dispatch.TextBuilders;

public class MaxInterstitialAdapter extends AbstractVideoAd {

    public static final String TAG = "------Max C2S Inters To Video ";
    private static final String NETWORKNAME = "AppLovin";
    private static final String NETWORKNAME_EXCHANGE = "APPLOVIN_EXCHANGE";
    public static final int ADPLAT_C2S_ID = 242;
    /**
     * Created on the first load and reused afterwards; onFinishClearCache destroys and clears it.
     */
    private MaxInterstitialAd interstitialAd;
    /**
     * Copied from the config on the first request only, so later changes made to the config's
     * platId by setBidPlatformId are not picked up here.
     */
    private int platId = 0;
    private String mPid;
    /**
     * Shared between the UI-thread show code and the SDK callbacks; it is true from onAdDisplayed
     * until the next startShowAd.
     */
    private volatile boolean canReportVideoComplete = false;
    /**
     * Network name of the last filled ad; the previous value is kept when a new ad reports none.
     */
    private String mIntersLoadName;

    public MaxInterstitialAdapter(Context context, VideoInterConfig videoInterConfig,
                                    AdPlatDistribConfig adPlatDistribConfig, AdAdapterListener adListener) {
        super(context, videoInterConfig, adPlatDistribConfig, adListener);
    }

    @Override
    public boolean isLoaded() {
        // Ready only when the interstitial exists and MAX reports that it can be shown.
        if (interstitialAd != null && interstitialAd.isReady()) {
            log(" isInterstitialReady true : ");
            return true;
        }
        return false;
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared before each show, so a hide without a display can't report completion.
                canReportVideoComplete = false;
                if (interstitialAd != null && interstitialAd.isReady()) {
                    interstitialAd.showAd();
                }
            }
        });
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (interstitialAd != null) {
            interstitialAd.setListener(null);
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public boolean startRequestAd() {
        String[] adidStr = adPlatConfig.adIdVals.split(",");
        // split drops trailing empty strings, so a value made only of commas yields no elements.
        if (adidStr.length < 1) {
            return false;
        }
        mPid = adidStr[0];
        if (platId == 0) {
            platId = adPlatConfig.platId;
        }
        log(TextBuilders.newBuilder("广告开始 pid : ").append(mPid).toString());
        log(TextBuilders.newBuilder("广告开始 platId : ").append(platId).toString());
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        ApplovinSdkManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
        // Returns true at once, and the load starts only in onInitSucceed. An init failure reports
        // a request failure.
        ApplovinSdkManager.getInstance().initSDK(ctx, "", new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object value) {
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                log("onInitSucceed");
                loadAd();
            }

            @Override
            public void onInitFail(Object value) {
                log("onInitFail");
                notifyRequestAdFail("onInitFail");
            }
        });
        return true;
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    private void loadAd() {
        if (interstitialAd == null) {
            interstitialAd = new MaxInterstitialAd(mPid, (Activity) ctx);
        }
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                log("onAdLoaded");
                // Handling is delayed 200 ms on the main thread, and the network name and revenue
                // are read from the MaxAd when the delay ends.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (maxAd.getNetworkName() != null) {
                            mIntersLoadName = maxAd.getNetworkName();
                        }
                        log(TextBuilders.newBuilder(" Inter Loaded name : ").append(mIntersLoadName).append(" pid ").append(maxAd.getNetworkPlacement()).toString());
                        // Only bidding loads report success here, with the revenue used directly
                        // as the ecpm.
                        if (isBidding()) {
                            setBidPlatformId(mIntersLoadName);
                            double ecpm = maxAd.getRevenue();
                            notifyRequestAdSuccess(ecpm);
                        }

                        log(TextBuilders.newBuilder("id: ").append(adPlatConfig.platId)
                                .append(", isBidding:").append(isBidding()).toString());
                    }
                }, 200);


            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                log("onAdDisplayed");
                canReportVideoComplete = true;
                notifyVideoStarted();
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                log("onAdClicked");
                notifyClickAd();
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                log("onAdHidden");
                // Completion and reward are reported only if onAdDisplayed ran since the last
                // show; the close is reported either way.
                if (canReportVideoComplete) {
                    notifyVideoCompleted();
                    notifyVideoRewarded("");
                }
                notifyCloseVideoAd();
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                log(TextBuilders.newBuilder("onAdLoadFailed: ").append(maxError.getMessage()).toString());
                notifyRequestAdFail(maxError.getMessage());
            }

            // Logged and reported to the listener as a close, without completion or reward.
            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                log(TextBuilders.newBuilder(" onAdDisplayFailed :").append(maxError.getMessage()).toString());
                notifyCloseVideoAd();
            }
        });

        interstitialAd.loadAd();
        setRotaRequestTime();
    }

    // Reports the winning network's platform id for bidding.
    private void setBidPlatformId(String mIntersLoadName) {
        // The exchange network maps to 248 and AppLovin to 242; other names leave the config's
        // platId unchanged.
        switch (mIntersLoadName) {
            case NETWORKNAME_EXCHANGE:
                adPlatConfig.platId = 248;
                break;
            case NETWORKNAME:
                adPlatConfig.platId = 242;
                break;
        }
    }

    @Override
    public boolean isCacheRequest() {
        // Bidding requests are treated as cache requests.
        return isBidding();
    }

    private void log(String log) {

    }

    @Override
    public int getAdPlatId() {
        // Always reports the C2S id, whatever platId the config holds.
        return ADPLAT_C2S_ID;
    }


}
