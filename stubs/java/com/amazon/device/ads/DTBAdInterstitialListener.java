// Stand-in for the Amazon Publisher Services (APS) ad SDK, which no public registry serves: events of an ad fetched
// from a bid (banner view or interstitial).
package com.amazon.device.ads;

import android.view.View;

public interface DTBAdInterstitialListener {
    void onAdLoaded(View view);

    void onAdFailed(View view);

    void onAdClicked(View view);

    void onAdClosed(View view);

    void onAdOpen(View view);

    void onAdLeftApplication(View view);

    void onImpressionFired(View view);

    /** Only a video interstitial calls this. */
    default void onVideoCompleted(View view) {
    }
}
