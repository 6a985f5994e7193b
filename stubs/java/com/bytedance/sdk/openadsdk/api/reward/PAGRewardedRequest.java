// Stand-in for the Pangle SDK's com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest {
}
