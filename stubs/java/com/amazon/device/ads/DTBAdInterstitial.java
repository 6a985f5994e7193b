// Stand-in for the Amazon Publisher Services (APS) ad SDK, which no public registry serves: full-screen ad rendered
// from a bid. No network: bid info gets a placeholder, none a failure; closing it ends the video, then closes.
package com.amazon.device.ads;

import android.content.Context;
import android.view.View;

import stubs.ads.AdPlaceholder;

public class DTBAdInterstitial {
    private final Context context;
    private final DTBAdInterstitialListener listener;
    private String loadedBid;

    public DTBAdInterstitial(Context context, DTBAdInterstitialListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchAd(final String bidInfo) {
        AdPlaceholder.post(() -> {
            if (!AdPlaceholder.hasId(bidInfo)) {
                listener.onAdFailed(null);
                return;
            }
            loadedBid = bidInfo;
            listener.onAdLoaded(null);
        });
    }

    public void show() {
        if (loadedBid == null) {
            return;
        }
        final View none = null;
        if (AdPlaceholder.showFullScreen(context, "APS " + loadedBid, () -> {
            listener.onVideoCompleted(none);
            listener.onAdClosed(none);
        })) {
            listener.onAdOpen(none);
            listener.onImpressionFired(none);
        }
        loadedBid = null;
    }
}
