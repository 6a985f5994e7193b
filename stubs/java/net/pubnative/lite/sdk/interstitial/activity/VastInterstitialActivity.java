// Stand-in for the HyBid (PubNative) SDK class net.pubnative.lite.sdk.interstitial.activity.VastInterstitialActivity (no network; placeholder behaviour).
package net.pubnative.lite.sdk.interstitial.activity;

public class VastInterstitialActivity {
}
