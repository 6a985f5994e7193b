// Stand-in for the Pangle SDK's com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener.
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
