/*
 * Wraps an AppLovin incentivized interstitial. startRequestAd takes the zone id (mPid) from the
 * config and initializes the SDK through ApplovinSdkManager. loadAd then creates the rewarded ad
 * once and preloads it with the shared load listener. Readiness is read from the SDK object itself
 * rather than from a local flag. startShowAd shows the ad on the Activity's UI thread with reward,
 * playback, display and click listeners, each acting only on events whose zone id matches mPid.
 * Completion and reward come from the end of playback when the video was fully watched, and
 * display, hide and click map to start, close and click notifications.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.Map;

import ads.adapter.AbstractVideoAd;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;
import ads.listener.AdAdapterListener;

public class ApplovinRewardedAdapter extends AbstractVideoAd {
    public static final int ADPLAT_ID = 657;
    public static final int ADPLAT_ID2 = 658;
    public static final int ADPLAT_ID3 = 659;

    /**
     * Created lazily in loadAd and reused by later preloads; once onFinishClearCache drops it, the
     * next loadAd creates a fresh one.
     */
    private AppLovinIncentivizedInterstitial rewardedAd;
    /**
     * Zone id from the first config entry. Every listener compares incoming zone ids against it,
     * so startRequestAd must set it before any load or show.
     */
    private String mPid;

    public ApplovinRewardedAdapter(Context ctx, VideoInterConfig adPlatConfig, AdPlatDistribConfig adPlatConfigDistrib,
                                   AdAdapterListener adapterListener) {
        super(ctx, adPlatConfig, adPlatConfigDistrib, adapterListener);
    }

    private void loadAd() {
        log("广告请求 ");
        if (rewardedAd == null){
            rewardedAd = AppLovinIncentivizedInterstitial.create(mPid, ApplovinSdkManager.getInstance().getApplovinSdk(ctx));
        }
        // onFinishClearCache nulls listener, so before each preload it is restored from
        // loadListener, which holds the same instance.
        if (listener == null){
            listener = loadListener;
        }
        rewardedAd.preload(listener);
    }

    private void log(String msg) {
        int platId = adPlatConfig.platId;
    }

    @Override
    public boolean isLoaded() {
        // Ready only when the SDK reports a displayable ad, so an ad that is cleared or not yet
        // preloaded reads as not loaded.
        return rewardedAd!=null && rewardedAd.isAdReadyToDisplay();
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
                // Checked again inside the posted runnable, because the ad may be cleared or no
                // longer ready by the time it runs.
                if (rewardedAd == null || !rewardedAd.isAdReadyToDisplay()) {
                    return;
                }
                rewardedAd.show(ctx, new AppLovinAdRewardListener() {
                    @Override
                    public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
                        // The four reward-validation callbacks only log, and only for ads from
                        // this adapter's zone.
                        if (mPid.equals(appLovinAd.getZoneId())){
                            log("userRewardVerified");
                        }
                    }

                    @Override
                    public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {
                        if (mPid.equals(appLovinAd.getZoneId())){
                            log("userOverQuota");

                        }
                    }

                    @Override
                    public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {
                        if (mPid.equals(appLovinAd.getZoneId())){
                            log("userRewardRejected");

                        }
                    }

                    @Override
                    public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
                        if (mPid.equals(appLovinAd.getZoneId())){
                            log("validationRequestFailed");

                        }
                    }
                }, new AppLovinAdVideoPlaybackListener() {
                    @Override
                    public void videoPlaybackBegan(AppLovinAd appLovinAd) {
                        // Playback start only logs; the start notification is sent from
                        // adDisplayed below.
                        if (mPid.equals(appLovinAd.getZoneId())){
                            log(new StringBuilder("videoPlaybackBegan:").append(appLovinAd.getZoneId()).toString());

                        }
                    }

                    @Override
                    public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
                        // Completion and reward are reported only when playback ends with the
                        // video fully watched. The reward validation callbacks above only log.
                        if (mPid.equals(appLovinAd.getZoneId())){
                            log(new StringBuilder("videoPlaybackEnded:").append(appLovinAd.getZoneId()).toString());
                            if (b) {
                                notifyVideoCompleted();
                                notifyVideoRewarded("");
                            }
                        }
                    }
                }, new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed(AppLovinAd appLovinAd) {
                        if (mPid.equals(appLovinAd.getZoneId())){
                            log(new StringBuilder("adDisplayed:").append(appLovinAd.getZoneId()).toString());

                            // Video start is reported on display, not on the start of playback.
                            notifyVideoStarted();
                        }
                    }

                    @Override
                    public void adHidden(AppLovinAd appLovinAd) {
                        if (mPid.equals(appLovinAd.getZoneId())){
                            log(new StringBuilder("adHidden:").append(appLovinAd.getZoneId()).toString());

                            // Close is reported for every hide of this zone, whether or not the
                            // video was watched to the end.
                            notifyCloseVideoAd();
                        }
                    }
                }, new AppLovinAdClickListener() {
                    @Override
                    public void adClicked(AppLovinAd appLovinAd) {
                        if (mPid.equals(appLovinAd.getZoneId())){
                            log(new StringBuilder("adClicked:").append(appLovinAd.getZoneId()).toString());

                            notifyClickAd();
                        }
                    }
                });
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
        log(" onFinishClearCache");
        // Both references are dropped; loadListener still holds the listener instance, so loadAd
        // can restore it.
        if (listener!=null){
            listener = null;
        }

        if (rewardedAd!=null){
            rewardedAd = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");

        finish();
    }

    @Override
    public boolean startRequestAd() {
        String adIdVal = adPlatConfig.adIdVals;
        // For example, "abc,def" uses "abc". A value of "," splits to an empty array and returns
        // false, and ",abc" gives an empty first entry that fails the check below.
        String[] ids = adIdVal.split(",");
        if (ids.length < 1) {
            return false;
        }
        // mPid is assigned before the empty check, so even a rejected empty id replaces the
        // previous one.
        mPid = ids[0];
        log(new StringBuilder("广告开始 pid : ").append(mPid).toString());
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        // onInitSucceed loads only while the Activity is alive, and an init failure is reported as
        // a request failure.
        ApplovinSdkManager.getInstance().initSDK(ctx, "", new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                log(" onInitSucceed");

                loadAd();
            }

            @Override
            public void onInitFail(Object o) {
                log(" onInitFail");
                notifyRequestAdFail("init fail");
            }
        });
        return true;
    }

    /**
     * Shared load listener. Success is reported only for ads from mPid's zone, while failure
     * carries no zone and is always reported with its error code.
     */
    private AppLovinAdLoadListener listener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(AppLovinAd ad) {
            if (mPid.equals(ad.getZoneId())){
                log(new StringBuilder("adReceived:").append(ad.getZoneId()).toString());
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void failedToReceiveAd(int i) {
            log("failedToReceiveAd");
            notifyRequestAdFail(String.valueOf(i));
        }
    };

    /**
     * Field initializers run in textual order, so this captures the same instance as listener
     * above and keeps a copy that survives onFinishClearCache.
     */
    private final AppLovinAdLoadListener loadListener = listener;
}
