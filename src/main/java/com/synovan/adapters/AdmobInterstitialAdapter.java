/*
 * Loads and shows a Google Mobile Ads interstitial for one ad slot. startRequestAd takes the first
 * comma-separated id, initializes the SDK through AdmobInitManager, then calls InterstitialAd.load
 * on the UI thread with mInterAdLoadListener. On load, that callback stores the ad, records which
 * mediation adapter served it, decides whether request reporting applies, and attaches paid-event
 * and full-screen callbacks that forward revenue, clicks, shows and closes to the base class.
 * isLoaded joins the loaded flag with a one-hour freshness check on the load time. startShowAd
 * shows the stored ad on the UI thread, and onFinishClearCache drops the ad and the load callback.
 */
package com.synovan.adapters;

import app.ads.PriceFormatter;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.ads.ReportManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ads.adapter.AdmobInitManager;
import ads.adapter.AdmobRequestHelper;
import ads.adapter.InterstitialAdBase;
import ads.listener.AdCallback3;
import ads.config.AdPlatDistribConfig;
import ads.config.InterstitialConfig;
import app.ads2.AdRevenueTracker;
import app.ads2.ErrorMsgManager;

public class AdmobInterstitialAdapter extends InterstitialAdBase {
    public static final int ADPLAT_ID = 108;
    private boolean interstialLoaded = false;
    private boolean isShow = false;
    private boolean isClick = false;
    private String mIntersLoadName = "";
    private InterstitialAd mInterstitialAd;
    private String mPid;
    /**
     * Load time in seconds since the epoch; 0 means no time was recorded, which isReadyShow treats
     * as always fresh.
     */
    private long mInterLoadedTime = 0;
    /**
     * Kept in seconds to match mInterLoadedTime, which is derived from currentTimeMillis() / 1000.
     */
    private static long ONE_HOUR_TIME = 3600;

    public AdmobInterstitialAdapter(Context context, InterstitialConfig adzConfig,
            AdPlatDistribConfig adPlatConfig, AdCallback3 listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }

    private com.google.android.gms.ads.AdRequest getRequest() {
        return AdmobRequestHelper.getInstance().getInterRequestWithBundle(this.ctx, null, this.adzConfig);
    }

    /**
     * An ad loaded at second 1000 is ready through second 4600 (difference 3600 ≤ 3600) and stale
     * from 4601 on; ads served through mediation keep time 0 and never go stale here.
     */
    private boolean isReadyShow() {
        long currentTime = System.currentTimeMillis() / 1000;
        long timeInter = currentTime - mInterLoadedTime;
        if (mInterLoadedTime == 0 || timeInter <= ONE_HOUR_TIME) {
            return true;
        }
        return false;
    }

    private void log(String msg) {
        TextUtils.equals("INTERSTITAL3", adzConfig.adzCode);
        int platId = adPlatConfig.platId;
    }

    @Override
    public boolean isLoaded() {
        // Both must hold, so an ad older than an hour reports not loaded even though
        // mInterstitialAd is still set.
        return interstialLoaded && isReadyShow();
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Resets state so isLoaded returns false until a new load succeeds.
        interstialLoaded = false;
        if (mInterAdLoadListener != null) {
            mInterAdLoadListener = null;
        }
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Clearing isShow and isClick lets the show and click notifications fire once again for
        // the new request.
        interstialLoaded = false;
        isShow = false;
        isClick = false;
        // An empty adIdVals still splits into one empty string, so the length check passes and the
        // empty check below returns false.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 1) {
            return false;
        }
        this.mPid = ids[0];
        if (TextUtils.isEmpty(this.mPid)) {
            return false;
        }
        // The load runs only inside the success callback, so returning true below means the
        // request started, not that an ad arrived.
        AdmobInitManager.getInstance().initSDK(this.ctx, "", new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                log("loadInters mInterstitialAd : " + mInterstitialAd);
                // ctx is cast to Activity, and the load is skipped if that Activity is finishing.
                if ((ctx == null) || ((Activity) ctx).isFinishing()) {
                    return;
                }
                AmazonAdapter.getInstance(AdmobInterstitialAdapter.this.ctx).initAdmob(adzConfig);
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    public void run() {
                        // The request and load are built on the UI thread after init succeeds.
                        AdRequest adRequest = getRequest();
                        InterstitialAd.load(ctx, mPid, adRequest, mInterAdLoadListener);
                        setRotaRequestTime();
                    }
                });
            }

            @Override
            public void onInitFail(Object o) {
                notifyRequestAdFail("onInitFail");

            }
        });

        return true;
    }

    private InterstitialAdLoadCallback mInterAdLoadListener = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            // Ignores a repeated onAdLoaded while the previous one is still counted as loaded;
            // startRequestAd clears the flag.
            if (interstialLoaded) {
                return;
            }
            interstialLoaded = true;
            log(" Loaded");
            mInterstitialAd = interstitialAd;

            if (mInterstitialAd.getResponseInfo() != null) {
                mIntersLoadName = mInterstitialAd.getResponseInfo()
                        .getMediationAdapterClassName();
            }

            log("  Loaded name : " + mIntersLoadName);

            // When another network served the ad through mediation, reporting is turned off and no
            // load time is kept, so the one-hour limit does not apply.
            if (!TextUtils.equals(mIntersLoadName, AdmobRequestHelper.ADMOB_ADAPTER_NAME)) {
                canReportData = false;
                mInterLoadedTime = 0;
            } else {
                canReportData = true;
                mInterLoadedTime = System.currentTimeMillis() / 1000;
                reportRequestAd();
                reportRequest();
            }

            // Success is notified for both AdMob-served and mediated ads.
            notifyRequestAdSuccess();

            ErrorMsgManager.getInstance().reportAdSuccess();

            mInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {

                    adValue.getValueMicros();
                    // Only positive revenue is tracked; 2,500,000 micros is reported as 2.5.
                    if (adValue.getValueMicros() > 0) {
                        AdRevenueTracker.PurchaseData purchaseData = new AdRevenueTracker.PurchaseData(adValue.getValueMicros() / 1E6, adPlatConfig.platId, adzConfig.adzCode, mIntersLoadName);
                        purchaseData.setPrecisionType(adValue.getPrecisionType());
                        AdRevenueTracker.getInstance().reportAdmobAppPurchase(purchaseData);
                        String price = PriceFormatter.formatPrice(adValue.getValueMicros());
                        // AdMob-served prices go to reportAdvPrice; mediated prices go to
                        // ReportManager under the current show id, or are saved against adzId when
                        // no show id exists yet.
                        if (TextUtils.equals(mIntersLoadName, AdmobRequestHelper.ADMOB_ADAPTER_NAME)) {
                            reportAdvPrice(price, 1);
                        } else {
                            String showId = ReportManager.getInstance().getShowIdValue(adzConfig.adzId);
                            if (!TextUtils.isEmpty(showId)) {
                                ReportManager.getInstance().reportPrice(showId, price);
                            } else {
                                ReportManager.getInstance().saveShowPrice(adzConfig.adzId, price);
                            }
                        }
                    }
                }
            });

            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdClicked() {

                    log(" onAdClicked");
                    // isClick limits notifyClickAd to one call per request even if the SDK reports
                    // several clicks.
                    if (!isClick) {
                        notifyClickAd();
                        isClick = true;
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    log(" Closed");
                    notifyCloseAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {

                    log(" onAdFailedToShowFullScreenContent");
                    // Show failures are passed on with the SDK's error code and message.
                    notifyShowAdError(adError.getCode(), adError.getMessage());

                }

                @Override
                public void onAdImpression() {
                    log(" onAdImpression");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    log(" Opened");
                    // isShow limits notifyShowAd to one call per request.
                    if (!isShow) {
                        notifyShowAd();
                        isShow = true;
                    }
                }
            });
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
            // Failed loads are counted with reportRequestAd, and the error is also sent to
            // ErrorMsgManager.
            interstialLoaded = false;
            reportRequestAd();
            log("FailedToLoad = " + adError.getCode());
            notifyRequestAdFail("FailedToLoad = " + adError.getCode());

            ErrorMsgManager.getInstance().reportErrorMsg(new ErrorMsgManager.ErrorInfo(adError.getCode(), adError.getMessage()));

        }
    };

    @Override
    public void startShowAd() {

        log(" startShowAd  ");
        // Returns without notifying anything when there is no usable Activity.
        if ((ctx == null) || (((Activity) ctx).isFinishing())) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            public void run() {
                // Reads the ad on the UI thread; if it has been cleared, nothing is shown.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show((Activity) ctx);
                }

            }
        });
    }

}
