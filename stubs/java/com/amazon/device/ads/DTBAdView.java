// Stand-in for the Amazon Publisher Services (APS) ad SDK, which no public registry serves: banner view rendered from
// a bid. No network: bid info gets a placeholder strip, none a failure.
package com.amazon.device.ads;

import android.content.Context;
import android.widget.FrameLayout;

import stubs.ads.AdPlaceholder;

public class DTBAdView extends FrameLayout {
    private DTBAdInterstitialListener listener;
    private boolean destroyed;

    public DTBAdView(Context context) {
        super(context);
    }

    public DTBAdView(Context context, DTBAdInterstitialListener listener) {
        super(context);
        this.listener = listener;
    }

    public void fetchAd(final String bidInfo) {
        AdPlaceholder.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (!AdPlaceholder.hasId(bidInfo)) {
                listener.onAdFailed(this);
                return;
            }
            removeAllViews();
            addView(AdPlaceholder.banner(getContext(), "APS " + bidInfo));
            setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(this);
                    listener.onAdLeftApplication(this);
                }
            });
            listener.onAdLoaded(this);
            post(() -> {
                if (!destroyed && listener != null) {
                    listener.onImpressionFired(this);
                }
            });
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
