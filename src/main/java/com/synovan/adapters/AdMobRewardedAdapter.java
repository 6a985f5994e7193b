/*
 * Loads and shows a Google Mobile Ads rewarded ad for a video slot and passes load, show, click,
 * reward and paid events to the base class notify methods. startRequestAd takes the ad unit id
 * from adIdVals, initializes the SDK through AdmobInitManager, then loads on the UI thread with
 * the shared mRewardedAdLoadCallback. That callback stores the ad, sets loaded, and attaches the
 * paid-event and full-screen callbacks. isLoaded combines the loaded flag with a one-hour
 * freshness check. The fields loaded, isClick, mVideoAd and mVideoLoadedTime are shared by the
 * request, callback and show paths, and startRequestAd resets loaded and isClick before each load.
 */
package com.synovan.adapters;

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
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ads.adapter.AbstractVideoAd;
import ads.adapter.AdmobInitManager;
import ads.adapter.AdmobRequestHelper;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;
import ads.listener.AdAdapterListener;
import app.ads.PriceFormatter;
import app.ads2.AdRevenueTracker;
import app.ads2.ErrorMsgManager;

public class AdMobRewardedAdapter extends AbstractVideoAd {
    public static final int ADPLAT_ID = 108;
    private RewardedAd mVideoAd = null;
    private boolean loaded = false;
    /**
     * First comma-separated entry of adIdVals, used as the ad unit id for RewardedAd.load.
     */
    private String mPid;
    /**
     * Load time in epoch seconds. It stays 0 when a mediated adapter other than AdMob filled the
     * ad, which makes isReadyShow skip the expiry check.
     */
    private long mVideoLoadedTime = 0;
    /**
     * Mediation adapter class name of the loaded ad. It is compared with ADMOB_ADAPTER_NAME to
     * choose how revenue and close time are reported.
     */
    private String mVideoLoadName = "";
    /**
     * Ensures notifyClickAd fires at most once per load, because startRequestAd clears it.
     */
    private boolean isClick = false;
    /**
     * Value is in seconds (3600), to match the seconds-based arithmetic in isReadyShow.
     */
    private static long ONE_HOUR_TIME = 1 * 60 * 60;
    private RewardItem item;

    public AdMobRewardedAdapter(Context ctx, VideoInterConfig adzConfig, AdPlatDistribConfig adPlatConfig, AdAdapterListener adapterListener) {
        super(ctx, adzConfig, adPlatConfig, adapterListener);
    }

    private void log(String msg) {
        int platId = adPlatConfig.platId;
    }

    /**
     * Ready when no load time was recorded or at most an hour has passed. Example: an ad loaded at
     * 1000 s is ready at 4600 s (elapsed 3600), but stale at 4601 s.
     */
    private boolean isReadyShow() {
        boolean isReadyShow = false;
        long timeMis = System.currentTimeMillis() / 1000 - mVideoLoadedTime;
        if (mVideoLoadedTime == 0 || timeMis <= ONE_HOUR_TIME) {
            isReadyShow = true;
        }
        return isReadyShow;

    }

    @Override
    public boolean isLoaded() {
        // The loaded flag is cleared when the ad opens, so an ad that has been shown is not
        // reported as loaded again.
        return loaded && isReadyShow();
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (mVideoAd != null) {
            mVideoAd = null;
        }
        if (mRewardedAdLoadCallback != null) {
            mRewardedAdLoadCallback = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // A value made only of commas splits to an empty array, because trailing empty strings are
        // dropped, and the length check rejects it. An empty value gives one empty entry, which
        // the isEmpty check below rejects.
        String[] adidValues = adPlatConfig.adIdVals.split(",");
        if (adidValues.length < 1) {
            return false;
        }
        loaded = false;
        isClick = false;
        mPid = adidValues[0];
        log("pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        // ctx is cast to Activity for runOnUiThread and for show, so it must be a live activity.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        AdmobInitManager.getInstance().initSDK(ctx, "", new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object val) {
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        log("loadVideo");
                        // Checked again because the activity may finish between the init callback
                        // and this UI-thread run.
                        if (ctx != null && !((Activity) ctx).isFinishing()) {
                            RewardedAd.load(ctx, mPid, getRequest(), mRewardedAdLoadCallback);
                            setRotaRequestTime();
                        }
                    }
                });
            }

            @Override
            public void onInitFail(Object val) {
                notifyRequestAdFail("init fail");
            }
        });
        return true;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }


    @Override
    public void startShowAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        log("startShowAd");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoAd != null) {
                    mVideoAd.show((Activity) ctx, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            log("onUserEarnedReward:" + rewardItem.getType() + rewardItem.getAmount());
                            //给激励
                            notifyVideoRewarded("");
                            notifyVideoCompleted();
                        }
                    });
                }
            }
        });
    }


    /**
     * Shared by every RewardedAd.load call that startRequestAd makes.
     */
    private RewardedAdLoadCallback mRewardedAdLoadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(LoadAdError errorCode) {
            loaded = false;
            reportRequestAd();
            log("RewardedVideoAdFailedToLoad = " + errorCode.getCode());
            notifyRequestAdFail("RewardedVideoAdFailedToLoad = " + errorCode.getCode());
            ErrorMsgManager.getInstance().reportErrorMsg(new ErrorMsgManager.ErrorInfo(errorCode.getCode(), errorCode.getMessage()));
        }

        @Override
        public void onAdLoaded(@NonNull RewardedAd videoAd) {
            log("RewardedVideoLoaded");
            loaded = true;
            mVideoAd = videoAd;
            if (mVideoAd.getResponseInfo() != null) {
                mVideoLoadName = mVideoAd.getResponseInfo().getMediationAdapterClassName();
            }
            log(" Loaded name : " + mVideoLoadName);
            // For an AdMob-filled ad, canReportData is set, the load time is recorded for expiry,
            // and request reports are sent. For any other network, reporting is off and the load
            // time stays 0, so the ad never expires.
            if (!TextUtils.equals(mVideoLoadName, AdmobRequestHelper.ADMOB_ADAPTER_NAME)) { // 不是admob
                canReportData = false;
                mVideoLoadedTime = 0;
            } else {
                canReportData = true;
                mVideoLoadedTime = System.currentTimeMillis() / 1000;
                reportRequestAd();
                reportRequest();
            }
            notifyRequestAdSuccess();
            ErrorMsgManager.getInstance().reportAdSuccess();
            // Micros are converted to currency units (1,500,000 micros becomes 1.5), and only
            // positive values are reported. An AdMob-filled price goes to reportAdvPrice.
            // Otherwise the price is attached to the current show id, or saved against adzId when
            // no show id exists yet.
            mVideoAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    adValue.getValueMicros();
                    if (adValue.getValueMicros() > 0) {
                        AdRevenueTracker.PurchaseData gv_ = new AdRevenueTracker.PurchaseData(adValue.getValueMicros() / 1000000.0, adPlatConfig.platId, adzConfig.adzCode, mVideoLoadName);
                        gv_.setPrecisionType(adValue.getPrecisionType());
                        AdRevenueTracker.getInstance().reportAdmobAppPurchase(gv_);
                        String price = PriceFormatter.formatMicros(adValue.getValueMicros());
                        if(TextUtils.equals(mVideoLoadName,AdmobRequestHelper.ADMOB_ADAPTER_NAME)){
                            reportAdvPrice(price,1);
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
            item = mVideoAd.getRewardItem();
            mVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    log("onAdClicked");
                    if (!isClick) {
                        notifyClickAd();
                        isClick = true;
                    }

                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    log("onRewardedAdClosed");
                    // Close time goes to ReportManager only for ads that a network other than
                    // AdMob filled.
                    if (!canReportData) {
                        ReportManager.getInstance().reportVideoCloseTime();
                    }
                    notifyCloseVideoAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    log("onRewardedAdFailedToShow:" + adError.getCode());
                    // A show failure is reported as a close followed by the error code and
                    // message.
                    notifyCloseVideoAd();
                    notifyShowAdError(adError.getCode(), adError.getMessage());
                }

                @Override
                public void onAdImpression() {
                    log("onAdImpression");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    log("onRewardedAdOpened");
                    // Cleared on open so that isLoaded returns false for the rest of this ad's
                    // life.
                    loaded = false;
                    notifyVideoStarted();
                }
            });

        }
    };

    /**
     * 获取admob的Request
     */

    private AdRequest getRequest() {
        // The request is built by AdmobRequestHelper with null as its second argument.
        return AdmobRequestHelper.getInstance().getRequest(ctx, null);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
