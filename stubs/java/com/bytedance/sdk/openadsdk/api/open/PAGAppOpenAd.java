// Stand-in for the Pangle SDK's com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd: loads answer on the main thread (an
// ad for a non-empty ad unit id, an error for an empty one); show puts up a full-screen placeholder. No network.
package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;

import stubs.ads.AdPlaceholder;

public class PAGAppOpenAd {
    private final String adUnitId;
    private PAGAppOpenAdInteractionListener listener;
    private boolean shown;

    private PAGAppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void loadAd(final String adUnitId, PAGAppOpenRequest request, final PAGAppOpenAdLoadListener listener) {
        AdPlaceholder.post(new Runnable() {
            public void run() {
                if (AdPlaceholder.hasId(adUnitId)) {
                    listener.onAdLoaded(new PAGAppOpenAd(adUnitId));
                } else {
                    listener.onError(40006, "empty ad unit id");
                }
            }
        });
    }

    public void setAdInteractionListener(PAGAppOpenAdInteractionListener listener) {
        this.listener = listener;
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
                            listener.onAdDismissed();
                        }
                    }
                });
            }
        });
    }
}
