// Stand-in for the NetMarvel SDK's banner callbacks.
package com.net.api;

public interface NetBannerAdListener {
    void onAdLoaded(String placementId);

    void onError(NetAdError error);

    void adImpression();

    void adClicked();
}
