// Stand-in for the Pangle SDK's com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem.
package com.bytedance.sdk.openadsdk.api.reward;

/**
 * Lacks the SDK's reward amount and name getters.
 */
public class PAGRewardItem {
    private final int rewardAmount;
    private final String rewardName;

    public PAGRewardItem(int rewardAmount, String rewardName) {
        this.rewardAmount = rewardAmount;
        this.rewardName = rewardName;
    }
}
