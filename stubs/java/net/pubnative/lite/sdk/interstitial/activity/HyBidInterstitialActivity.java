// Stand-in for the HyBid (PubNative) SDK class net.pubnative.lite.sdk.interstitial.activity.HyBidInterstitialActivity (no network; placeholder behaviour).
package net.pubnative.lite.sdk.interstitial.activity;

public class HyBidInterstitialActivity {
}
