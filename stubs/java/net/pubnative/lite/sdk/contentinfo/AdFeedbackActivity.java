// Stand-in for the HyBid (PubNative) SDK ad feedback screen; nq is a scrambled internal hook that does nothing here.
package net.pubnative.lite.sdk.contentinfo;

public class AdFeedbackActivity {

    public static void nq(AdFeedbackActivity activity) {
    }
}
