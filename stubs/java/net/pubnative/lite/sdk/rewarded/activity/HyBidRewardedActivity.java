// Stand-in for the HyBid (PubNative) SDK class net.pubnative.lite.sdk.rewarded.activity.HyBidRewardedActivity (no network; placeholder behaviour).
package net.pubnative.lite.sdk.rewarded.activity;

public class HyBidRewardedActivity {
}
