// Stand-in for the AppLovin MAX SDK (an ad service, not served): a rewarded ad, one object per ad unit id, see
// MaxFullscreenStandIn. Closing it earns the reward first.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends MaxFullscreenStandIn {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null || ad.context != activity) {
            ad = new MaxRewardedAd(adUnitId, activity);
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showAd() {
        show("Rewarded ad");
    }

    @Override
    void onShown(MaxAd ad) {
        if (listener != null) {
            ((MaxRewardedAdListener) listener).onRewardedVideoStarted(ad);
        }
    }

    /**
     * Every close here completes the video and pays a fixed reward of 1; the SDK rewards only a
     * finished view, with the amount configured for the unit.
     */
    @Override
    void onClosing(MaxAd ad) {
        if (listener != null) {
            ((MaxRewardedAdListener) listener).onRewardedVideoCompleted(ad);
            ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward("reward", 1));
        }
    }
}
