// Stand-in for the Google Mobile Ads SDK (an ad service, not served): a rewarded interstitial, see FullScreenStandIn.
// Closing it earns the reward first.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenStandIn;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardedInterstitialAd extends FullScreenStandIn {
    protected RewardedInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback callback) {
        answerLoad(adUnitId, callback, RewardedInterstitialAd::new);
    }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        showPlaceholder(activity, "Rewarded interstitial ad", () -> {
            if (listener != null) {
                listener.onUserEarnedReward(new RewardItem("reward", 1));
            }
        });
    }
}
