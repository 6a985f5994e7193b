/*
 * Loads and shows a myTarget interstitial ad. startRequestAd reads the slot id from config and
 * starts init through MyTargetInitManager; on success it destroys any earlier InterstitialAd,
 * creates a new one with interstitialListener and loads it. isLoaded needs both a live ad and the
 * adLoaded flag, which is cleared before each load and set in onLoad; startShowAd checks it again
 * on the UI thread before showing. The listener reports load, no-ad, display, click and dismiss.
 * onFinishClearCache destroys the ad and drops the listener reference.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.my.target.ads.InterstitialAd;
import com.my.target.common.models.IAdLoadingError;

import ads.adapter.InterstitialAdBase;
import ads.adapter.MyTargetInitManager;
import ads.config.AdPlatDistribConfig;
import ads.config.InterstitialConfig;
import ads.listener.AdCallback3;
import app.ads.dispatch.TextBuilders;

public class MyTargetInterstitialAdapter extends InterstitialAdBase {
    public static final int ADPLAT_ID = 726; // 平台id
    private InterstitialAd interstitialAd;
    /**
     * False from each new load until onLoad fires.
     */
    private boolean adLoaded;

    public MyTargetInterstitialAdapter(Context context, InterstitialConfig interstitialConfig, AdPlatDistribConfig adPlatConfig, AdCallback3 interstitialListener) {
        super(context, interstitialConfig, adPlatConfig, interstitialListener);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // The second entry is the slot id; fewer than two entries fail the request.
        String idAry[] = adPlatConfig.adIdVals.split(",");
        if (idAry.length < 2) {
            return false;
        }
        final String mpid = idAry[1];
        // ctx is cast to Activity, so a non-Activity context throws ClassCastException.
        if (TextUtils.isEmpty(mpid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        MyTargetInitManager.getInstance().initSDK(ctx, "", new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                // The activity may have finished while init was running, so it is checked again
                // here.
                if(ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                // Any earlier ad is destroyed first so each request keeps one live instance.
                if(interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
                log(TextBuilders.newBuilder("mpid：").append(mpid).toString());
                // The slot id must parse as an int: "12345" works, while "abc" throws
                // NumberFormatException, which this callback does not catch.
                interstitialAd = new InterstitialAd(Integer.parseInt(mpid), ctx);
                interstitialAd.setListener(interstitialListener);
                adLoaded = false;
                interstitialAd.load();
            }

            @Override
            public void onInitFail(Object o) {
                notifyRequestAdFail("onInitFail");
            }
        });

        // True only means init was started; the load result arrives through the listener.
        return true;
    }

    @Override
    public boolean isLoaded() {
        return interstitialAd != null && adLoaded;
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
                // Rechecked on the UI thread, since the ad may have been cleared after the caller
                // checked it.
                if (isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        // On timeout the base class finish() is called.
        finish();
    }


    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        if (interstitialListener != null) {
            interstitialListener = null;
        }
    }


    public InterstitialAd.InterstitialAdListener interstitialListener = new InterstitialAd.InterstitialAdListener() {
        @Override
        public void onLoad(@NonNull InterstitialAd ad) {
            log("onLoad");
            adLoaded = true;
            notifyRequestAdSuccess();
        }

        @Override
        public void onNoAd(@NonNull IAdLoadingError reason, @NonNull InterstitialAd ad) {
            log(TextBuilders.newBuilder("onNoAd:").append(reason.getMessage()).toString());
            // The failure text is the fixed "onNoAd:"; the SDK reason goes only to log.
            notifyRequestAdFail("onNoAd:");
        }

        @Override
        public void onDisplay(@NonNull InterstitialAd ad) {
            log("onDisplay");
            notifyShowAd();
        }

        @Override
        public void onVideoCompleted(@NonNull InterstitialAd ad) {
            // Video completion is only logged; an interstitial has no completion or reward
            // notification.
            log("onVideoCompleted");
        }

        @Override
        public void onClick(@NonNull InterstitialAd ad) {
            log("onClick");
            notifyClickAd();
        }

        @Override
        public void onDismiss(@NonNull InterstitialAd ad) {
            log("onDismiss");
            // Dismissal is reported as the ad closing.
            notifyCloseAd();
        }
    };

    private void log(String msg) {
        int adPlatId = adPlatConfig.platId;
    }
}
