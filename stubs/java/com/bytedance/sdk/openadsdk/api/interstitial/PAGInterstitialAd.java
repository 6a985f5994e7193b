// Stand-in for the Pangle SDK's com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd: loads answer on the main
// thread (an ad for a non-empty ad unit id, an error for an empty one); show puts up a full-screen placeholder. No
// network; the ad carries no price.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import stubs.ads.AdPlaceholder;

public class PAGInterstitialAd {
    private final String adUnitId;
    private PAGInterstitialAdInteractionListener listener;
    private boolean shown;

    private PAGInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void loadAd(final String adUnitId, PAGInterstitialRequest request,
                              final PAGInterstitialAdLoadListener listener) {
        AdPlaceholder.post(new Runnable() {
            public void run() {
                if (AdPlaceholder.hasId(adUnitId)) {
                    listener.onAdLoaded(new PAGInterstitialAd(adUnitId));
                } else {
                    listener.onError(40006, "empty ad unit id");
                }
            }
        });
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", 0.0);
        return info;
    }

    /**
     * win and loss do nothing in this stub, unlike Pangle, which reports the bidding outcome.
     */
    public void win(Double price) {
    }

    public void loss(Double price, String reason, String winner) {
    }

    /**
     * Clicks never reach the listener in this stub; only showed and dismissed are reported.
     */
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
                            listener.onAdDismissed();
                        }
                    }
                });
            }
        });
    }
}
