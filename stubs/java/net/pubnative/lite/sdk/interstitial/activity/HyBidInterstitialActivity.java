// Stand-in for the HyBid (PubNative) SDK interstitial screen (the stand-in shows its own placeholder instead).
package net.pubnative.lite.sdk.interstitial.activity;

public class HyBidInterstitialActivity {

    public void dismiss() {
    }
}
