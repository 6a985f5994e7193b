// Stand-in for the HyBid (PubNative) SDK class net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd (no network; placeholder behaviour).
package net.pubnative.lite.sdk.interstitial;

public class HyBidInterstitialAd {
}
