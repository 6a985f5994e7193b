// Stand-in for the Google Mobile Ads SDK (an ad service, not served): a rewarded ad, see FullScreenStandIn. Closing it
// earns the reward first.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenStandIn;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenStandIn {
    protected RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        answerLoad(adUnitId, callback, RewardedAd::new);
    }

    public RewardItem getRewardItem() {
        return new RewardItem("reward", 1);
    }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        showPlaceholder(activity, "Rewarded ad", () -> {
            if (listener != null) {
                listener.onUserEarnedReward(getRewardItem());
            }
        });
    }
}
