// Stand-in for the HyBid (PubNative) SDK rewarded screen; UhGv is a scrambled internal hook that does nothing here.
package net.pubnative.lite.sdk.rewarded.activity;

public class HyBidRewardedActivity {

    public static void UhGv(HyBidRewardedActivity activity, String url, boolean valid) {
    }
}
