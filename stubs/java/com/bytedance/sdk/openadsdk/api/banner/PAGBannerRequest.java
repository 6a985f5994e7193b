// Stand-in for the Pangle SDK's com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest.
package com.bytedance.sdk.openadsdk.api.banner;

public class PAGBannerRequest {
    private final PAGBannerSize size;

    public PAGBannerRequest(PAGBannerSize size) {
        this.size = size;
    }
}
