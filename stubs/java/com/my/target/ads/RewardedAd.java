// Stand-in for the myTarget SDK rewarded ad: a full-screen placeholder that rewards on close, loaded when the
// slot id is positive.
package com.my.target.ads;

import android.content.Context;

import adstub.Placeholder;
import com.my.target.common.models.AdLoadingError;
import com.my.target.common.models.IAdLoadingError;

public class RewardedAd extends BaseInterstitialAd {

    private final int slotId;
    private final Context context;
    private RewardedAdListener listener;
    private boolean loaded;

    public RewardedAd(int slotId, Context context) {
        this.slotId = slotId;
        this.context = context;
    }

    public void setListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        // Answers without any network, loading only for a positive slot id, whereas the real SDK
        // requests an ad from its server.
        Placeholder.load(slotId > 0 ? String.valueOf(slotId) : "", () -> {
            loaded = true;
            if (listener != null) {
                listener.onLoad(this);
            }
        }, () -> {
            if (listener != null) {
                listener.onNoAd(new AdLoadingError("no slot id"), this);
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Placeholder.fullScreen(context, "myTarget rewarded", () -> {
            if (listener != null) {
                listener.onDisplay(this);
            }
        }, () -> {
            if (listener != null) {
                // Grants the reward on every close here, whereas the real SDK grants it only once
                // the user has earned it.
                listener.onReward(new Reward("default"), this);
                listener.onDismiss(this);
            }
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }

    public interface RewardedAdListener {
        void onLoad(RewardedAd ad);

        void onNoAd(IAdLoadingError error, RewardedAd ad);

        void onClick(RewardedAd ad);

        void onDisplay(RewardedAd ad);

        void onDismiss(RewardedAd ad);

        void onReward(Reward reward, RewardedAd ad);
    }
}
