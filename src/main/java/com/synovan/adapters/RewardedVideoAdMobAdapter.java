/*
 * Wraps a Google Mobile Ads RewardedAd for the AbstractVideoAd lifecycle. startRequestAd takes the
 * unit id from the config and initializes through AdmobInitManager. It then loads on the UI thread
 * with a request from AdmobRequestHelper. The shared mRewardedAdLoadCallback stores the ad, the
 * load time in seconds and the loaded flag, and attaches a FullScreenContentCallback. isLoaded
 * combines that flag with a one-hour freshness window. startShowAd turns the earned-reward
 * callback into rewarded and completed notifications, while the full-screen callbacks become
 * start, click, close and show-error notifications. Load outcomes are also reported to
 * ErrorMsgManager.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.ads.dispatch.TextBuilders;
import app.ads2.ErrorMsgManager;
import ads.adapter.AbstractVideoAd;
import ads.adapter.AdmobInitManager;
import ads.adapter.AdmobRequestHelper;
import ads.listener.AdAdapterListener;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;

public class RewardedVideoAdMobAdapter extends AbstractVideoAd {
    public static final int ADPLAT_ID = 807;

    public static final int ADPLAT_ID2 = 881;
    /**
     * In seconds, matching mVideoLoadedTime and the clock in isReadyShow, which are both divided
     * down from milliseconds.
     */
    private static long ONE_HOUR_TIME = 3600;

    private RewardedAd mVideoAd = null;
    private RewardItem item;

    private boolean loaded = false;
    private String mPid;
    /**
     * Epoch seconds of the last successful load; 0 means no load has happened yet, which
     * isReadyShow treats as fresh.
     */
    private long mVideoLoadedTime = 0;
    /**
     * Limits the click notification to one per request; reset in startRequestAd.
     */
    private boolean isClick = false;

    public RewardedVideoAdMobAdapter(Context context, VideoInterConfig adsConfig,
                                     AdPlatDistribConfig adPlatConfig, AdAdapterListener rootLoader) {
        super(context, adsConfig, adPlatConfig, rootLoader);

    }

    private void log(String msg) {
        int platId = adPlatConfig.platId;
    }

    private AdRequest getRequest() {
        AdmobRequestHelper manager = AdmobRequestHelper.getInstance();
        return manager.getRequest(ctx, null);
    }

    private boolean isReadyShow() {
        // With a load at 1000 s, a check at 4600 s gives sub 3600, which is still ready; at 4601 s
        // sub is 3601 and the ad counts as expired.
        long now = (System.currentTimeMillis() / 1000);
        long sub = now - mVideoLoadedTime;
        return mVideoLoadedTime == 0 || sub <= ONE_HOUR_TIME;
    }

    @Override
    public boolean isLoaded() {
        // The flag is cleared again when the ad starts showing, so a shown ad is not reported as
        // loaded.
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

        String adId = adPlatConfig.adIdVals;
        // adIdVals needs at least two comma-separated parts, or no request is started. The second
        // is the unit id, so "a,b,c" gives pid "b".
        String[] ss = adId.split(",");
        if (ss.length < 2) {
            return false;
        }
        // Reset before the unit id is validated, so even a rejected request clears the previous
        // loaded state.
        loaded = false;
        isClick = false;

        mPid = ss[1];
        log(TextBuilders.newBuilder("pid : ").append(mPid).toString());

        if (TextUtils.isEmpty(mPid)) {
            return false;
        }

        // The load is posted to the UI thread only after init succeeds and the activity is still
        // alive.
        AdmobInitManager.getInstance().initSDK(ctx, "", new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object data) {

                if (ctx == null || ((Activity)ctx).isFinishing()) {
                    return;
                }

                log("loadVideo");
                ((Activity)ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RewardedAd.load(ctx, mPid, getRequest(), mRewardedAdLoadCallback);
                    }
                });
            }

            @Override
            public void onInitFail(Object data) {
                notifyRequestAdFail("init fail");
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {


        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return;
        }
        log("startShowAd");

        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the stored ad object is checked here; the flag and the freshness window are
                // left to callers of isLoaded.
                if (mVideoAd != null) {
                    mVideoAd.show((Activity) ctx, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            log(TextBuilders.newBuilder("onUserEarnedReward:")
                                    .append(rewardItem.getType())
                                    .append(rewardItem.getAmount())
                                    .toString());
                            // Both notifications come from the earned-reward callback, reward
                            // first and then completion, with an empty reward string.
                            notifyVideoRewarded("");
                            notifyVideoCompleted();
                        }
                    });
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

    private RewardedAdLoadCallback mRewardedAdLoadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            loaded = false;
            log(TextBuilders.newBuilder("RewardedVideoAdFailedToLoad = ")
                    .append(adError.getCode())
                    .append(" ").append(adError.getMessage())
                    .toString());
            // The failure text passed on holds only the error code; the message goes to the log
            // and to ErrorMsgManager.
            notifyRequestAdFail(TextBuilders.newBuilder("RewardedVideoAdFailedToLoad = ")
                    .append(adError.getCode()).toString());

            ErrorMsgManager.getInstance().reportErrorMsg(new ErrorMsgManager.ErrorInfo(adError.getCode(), adError.getMessage()));
        }

        @Override
        public void onAdLoaded(RewardedAd rewardedAd) {
            log("RewardedVideoLoaded");
            // The flag, ad and timestamp are set before notifyRequestAdSuccess, so a listener that
            // calls isLoaded during the notification sees true.
            loaded = true;
            mVideoAd = rewardedAd;
            mVideoLoadedTime = System.currentTimeMillis() / 1000;
            notifyRequestAdSuccess();

            ErrorMsgManager.getInstance().reportAdSuccess();

            item = mVideoAd.getRewardItem();

            // Attached right after loading, so every later show of this ad reports through these
            // callbacks.
            mVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {


                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    log(TextBuilders.newBuilder("onRewardedAdFailedToShow:")
                            .append(adError.getCode())
                            .toString());
                    // A failed show is reported as a close first and then as a show error carrying
                    // the SDK code and message.
                    notifyCloseVideoAd();
                    notifyShowAdError(adError.getCode(), adError.getMessage());
                }


                @Override
                public void onAdShowedFullScreenContent() {
                    log("onRewardedAdOpened");
                    // Clearing the flag on open keeps the same ad from counting as loaded for a
                    // second show.
                    loaded = false;
                    notifyVideoStarted();

                }

                @Override
                public void onAdImpression() {
                    log("onAdImpression");

                }

                @Override
                public void onAdClicked() {
                    log("onAdClicked");
                    // The SDK may report several clicks; only the first per request is forwarded.
                    if (!isClick) {
                        notifyClickAd();
                        isClick = true;
                    }
                }


                @Override
                public void onAdDismissedFullScreenContent() {
                    log("onRewardedAdClosed");
                    notifyCloseVideoAd();
                }
            });
        }


    };

}
