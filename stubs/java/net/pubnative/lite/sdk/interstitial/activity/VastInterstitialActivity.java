// Stand-in for the HyBid (PubNative) SDK VAST interstitial screen; nq is a scrambled internal hook that does nothing here.
package net.pubnative.lite.sdk.interstitial.activity;

public class VastInterstitialActivity {

    public static void nq(VastInterstitialActivity activity) {
    }
}
