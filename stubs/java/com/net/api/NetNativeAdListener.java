// Stand-in for the NetMarvel ad SDK's native-ad listener (the SDK is not served; this part is not in the tree).
package com.net.api;

public interface NetNativeAdListener {
    void onAdLoaded(String placementId);

    void onAdLoadFailed(String placementId, NetAdError error);
}
