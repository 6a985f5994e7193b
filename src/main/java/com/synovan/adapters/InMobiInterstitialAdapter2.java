/*
 * Wraps the InMobi interstitial SDK as a video ad adapter for the ads framework. startRequestAd
 * reads the account id and placement id from the platform config and asks InMobiSdkManager to
 * initialise. Only after init succeeds does it create and load the interstitial. Load, display,
 * reward, click and close events come back through the adListener field and are turned into the
 * base class notify calls. The isShow flag is shared by the show path and those callbacks, so
 * startShowAd does nothing while an ad is on screen.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.util.Map;

import ads.adapter.AbstractVideoAd;
import ads.adapter.InMobiSdkManager;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;
import ads.listener.AdAdapterListener;

public class InMobiInterstitialAdapter2 extends AbstractVideoAd {

    public static final int ADPLAT_ID = 106;
    private InMobiInterstitial mVideoAd = null;
    private Long mPid;
    private boolean isShow = false;

    public InMobiInterstitialAdapter2(Context ctx, VideoInterConfig videoConfig, AdPlatDistribConfig platDistribConfig, AdAdapterListener videoAdListener) {
        super(ctx, videoConfig, platDistribConfig, videoAdListener);

    }

    private void log(String msg) {
        // Only the platform id is read; the message is not written out.
        int platId = adPlatConfig.platId;
    }

    @Override
    public boolean isLoaded() {
        // Ready only when an interstitial exists and the SDK reports it ready. After
        // onFinishClearCache drops the reference, this returns false.
        return mVideoAd != null && mVideoAd.isReady();
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if(mVideoAd != null){
            mVideoAd = null;
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        // Reset here so a show can go ahead after a new request, even if the previous ad never
        // sent a dismiss callback.
        isShow = false;
        log("广告开始");
        // adIdVals is read as "account,placement". Split drops trailing empty parts, so "acct,"
        // gives one element and fails here. ",123" passes, with an empty account id.
        String[] adsdks = adPlatConfig.adIdVals.split(",");
        if (adsdks.length < 2) {
            return false;
        }
        String accountid = adsdks[0];
        try {
            // For "acct,12345", mPid becomes 12345. A non-numeric placement such as "acct,abc"
            // ends the request with false.
            mPid = Long.parseLong(adsdks[1]);
        } catch (NumberFormatException e) {
            return false;
        }
        log("pid : "+mPid);
        // Init is requested on every request. If init fails, no load starts and the failure is
        // reported.
        InMobiSdkManager.getInstance().initSDK(ctx, accountid, new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {

                log("start request");
                // adListener is a field initialiser, so it is set at construction.
                mVideoAd = new InMobiInterstitial(ctx, mPid, adListener);
                mVideoAd.load();
            }

            @Override
            public void onInitFail(Object o) {
                log("onInitFail");
                notifyRequestAdFail("onInitFail");
            }
        });

        // True only means init was requested. The load outcome arrives later, through adListener
        // or onInitFail.
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        // ctx is cast to Activity, so this adapter must be built with an Activity context.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            // onAdDisplayed sets isShow, so repeated show calls while the ad is on screen are
            // ignored.
            if (isShow) {
                return;
            }
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the UI thread because the ad may have been cleared between
                    // scheduling and running.
                    if (isLoaded()) {
                        mVideoAd.show();
                    }
                }
            });
        }
    }

    /**
     * Load results are forwarded only while the base class isTimeOut flag is false and the
     * activity is not finishing.
     */
    private com.inmobi.ads.listeners.InterstitialAdEventListener adListener = new com.inmobi.ads.listeners.InterstitialAdEventListener() {
        @Override
        public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                log("onAdLoadSucceeded");
                notifyRequestAdSuccess();
            }
        }


        @Override
        public void onAdWillDisplay(InMobiInterstitial ad) {
            log("onAdWillDisplay");
        }

        @Override
        public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
            isShow = true;
            log("onAdDisplayed");
            notifyVideoStarted();
        }

        @Override
        public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            log("onRewardsUnlocked");
            notifyVideoCompleted();
            // Completion is reported before the reward, with an empty reward string.
            notifyVideoRewarded("");
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial ad) {
            log("onAdDisplayFailed");
            // A display failure is reported through the request-failure path, not as a close.
            notifyRequestAdFail("onAdDisplayFailed");
        }

        @Override
        public void onAdDismissed(InMobiInterstitial ad) {
            // Clearing the flag lets the next startShowAd proceed.
            isShow = false;
            log("onAdDismissed");
            notifyCloseVideoAd();
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus requestStatus) {
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                log("onAdLoadFailed");
                notifyRequestAdFail(requestStatus.getMessage());
            }
        }

        @Override
        public void onAdClicked(InMobiInterstitial ad, Map<Object, Object> map) {
            log("onAdClickeds");
            notifyClickAd();
        }

        @Override
        public void onUserLeftApplication(InMobiInterstitial ad) {
            isShow = false;
            log("onUserLeftApplication");
        }
    };


}
