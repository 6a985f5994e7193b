// Stand-in for the Pangle SDK's com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd: loads answer on the main thread
// (an ad for a non-empty ad unit id, an error for an empty one); show puts up a full-screen placeholder, and closing it
// earns the reward before the dismiss. No network; the ad carries no price.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import stubs.ads.AdPlaceholder;

public class PAGRewardedAd {
    private final String adUnitId;
    private PAGRewardedAdInteractionListener listener;
    private boolean shown;

    private PAGRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void loadAd(final String adUnitId, PAGRewardedRequest request,
                              final PAGRewardedAdLoadListener listener) {
        AdPlaceholder.post(new Runnable() {
            public void run() {
                if (AdPlaceholder.hasId(adUnitId)) {
                    listener.onAdLoaded(new PAGRewardedAd(adUnitId));
                } else {
                    listener.onError(40006, "empty ad unit id");
                }
            }
        });
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
        this.listener = listener;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", 0.0);
        return info;
    }

    public void win(Double price) {
    }

    public void loss(Double price, String reason, String winner) {
    }

    public void show(final Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        AdPlaceholder.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onAdShowed();
                }
                AdPlaceholder.showFullScreen(activity, "Pangle " + adUnitId, new Runnable() {
                    public void run() {
                        if (listener != null) {
                            listener.onUserEarnedReward(new PAGRewardItem(1, "reward"));
                            listener.onAdDismissed();
                        }
                    }
                });
            }
        });
    }
}
