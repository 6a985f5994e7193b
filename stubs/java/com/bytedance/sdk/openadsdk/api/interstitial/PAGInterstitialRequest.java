// Stand-in for the Pangle SDK's com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest.
package com.bytedance.sdk.openadsdk.api.interstitial;

import java.util.Map;

public class PAGInterstitialRequest {
    private Map<String, Object> extraInfo;

    public void setExtraInfo(Map<String, Object> extraInfo) {
        this.extraInfo = extraInfo;
    }
}
