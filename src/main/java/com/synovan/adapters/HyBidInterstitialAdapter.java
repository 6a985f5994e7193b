/*
 * Wraps a HyBid interstitial for the InterstitialAdBase framework, in either plain or bidding
 * mode. startRequestAd checks the two ID fields and initializes the SDK through HybidInitManager.
 * Once that succeeds, it replaces any previous ad with a new HyBidInterstitialAd bound to
 * adListener and loads it. adListener maps load, impression, click and dismiss events to the base
 * class's notify methods and reports a price when bidding. isLoaded and startShowAd both depend on
 * the SDK's isReady.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd;

import ads.adapter.HybidInitManager;
import ads.adapter.InterstitialAdBase;
import ads.config.AdPlatDistribConfig;
import ads.config.InterstitialConfig;
import ads.listener.AdCallback3;

public class HyBidInterstitialAdapter extends InterstitialAdBase {
    public final static int ADPLAT_ID = 814;
    public final static int ADPLAT_C2S_ID = 851;//c2s平台id 表示网盟竞价的id
    private HyBidInterstitialAd interstitialAd;

    public HyBidInterstitialAdapter(Context ctx, InterstitialConfig interParams, AdPlatDistribConfig adPlatConfig, AdCallback3 adListener) {
        super(ctx,interParams, adPlatConfig, adListener);
    }

    @Override
    public boolean isLoaded() {
        log("interstitialAd isReady " + (interstitialAd != null && interstitialAd.isReady()));
        // Ready means an ad object exists and the SDK says it can be shown; this is false after
        // onFinishClearCache destroys the ad.
        return interstitialAd != null && interstitialAd.isReady();
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void receiveBidResult(boolean isWin, double losPrice, String lossNotifyUrl, Map<String, Object> costParams) {
        super.receiveBidResult(isWin, losPrice, lossNotifyUrl, costParams);
    }
    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        // A timed-out request is ended through the base class's finish.
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log(" startRequestAd 广告开始");
        // adIdVals needs at least two comma-separated values, app token then zone ID; the whole
        // string is handed to the init manager.
        String[] arr = this.adPlatConfig.adIdVals.split(",");
        if (arr.length < 2) {
            return false;
        }
        String appToken = arr[0];
        String zoneId = arr[1];
        log("zoneId : " + zoneId);
        if (TextUtils.isEmpty(appToken) || TextUtils.isEmpty(zoneId)) {
            return false;
        }
        // Returns true right away; the load outcome is reported later through the init listener
        // and adListener.
        HybidInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                log("start request");

                // Any previous ad is destroyed before a new one is made, so at most one
                // interstitial is held.
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
                interstitialAd = new HyBidInterstitialAd(ctx, zoneId, adListener);
                interstitialAd.load();
            }

            @Override
            public void onInitFail(Object o) {
                log("onInitFail");
                notifyRequestAdFail(" onInitFail");
            }
        });

        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (this.ctx == null || ((Activity) this.ctx).isFinishing()) {
            return;
        }
        ((Activity)this.ctx).runOnUiThread(new Runnable() {
            public void run() {
                // Readiness is checked again inside the posted run, because the ad may have been
                // cleared between startShowAd and the UI thread running it.
                if (interstitialAd != null && interstitialAd.isReady()) {
                    interstitialAd.show();
                }
            }
        });
    }

    public HyBidInterstitialAd.Listener adListener = new HyBidInterstitialAd.Listener() {

        public void onInterstitialLoaded() {
            log("onInterstitialLoaded");
            if (isBidding()) {
                // The bid points are converted to a price by dividing their integer value by one
                // million; for example 2500000 gives 2.5. intValue drops any fraction first.
                double ecpm = interstitialAd.getBidPoints().intValue() / 1000000.0;
                notifyRequestAdSuccess(ecpm);
            } else {
                notifyRequestAdSuccess();
            }

        }

        public void onInterstitialLoadFailed(Throwable throwable) {
            log("onInterstitialLoadFailed error: " + throwable.getMessage());
            notifyRequestAdFail(" onInterstitialLoadFailed");
        }

        public void onInterstitialDismissed() {
            log("onInterstitialDismissed");
            notifyCloseAd();
        }

        public void onInterstitialImpression() {
            log("onInterstitialImpression");
            notifyShowAd();
        }

        public void onInterstitialClick() {
            log("onInterstitialClick");
            notifyClickAd();
        }
    };

    private void log(String msg) {
        if (isBidding()) {
        } else {
        }
    }
}
