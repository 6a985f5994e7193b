// Stand-in for the HyBid (PubNative) SDK class net.pubnative.lite.sdk.rewarded.HyBidRewardedAd (no network; placeholder behaviour).
package net.pubnative.lite.sdk.rewarded;

public class HyBidRewardedAd {
}
