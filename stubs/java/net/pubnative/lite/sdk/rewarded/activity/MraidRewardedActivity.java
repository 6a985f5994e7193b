// Stand-in for the HyBid (PubNative) SDK MRAID rewarded screen (the stand-in shows its own placeholder instead).
package net.pubnative.lite.sdk.rewarded.activity;

public class MraidRewardedActivity {

    public void handleBackClickability() {
    }
}
