// Stand-in for the AppLovin MAX SDK (an ad service, not served): the assets of a loaded native ad.
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {
    private final String title;

    public MaxNativeAd(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** Width over height of the media; the placeholder media is a square. */
    public float getMediaContentAspectRatio() {
        return 1f;
    }
}
