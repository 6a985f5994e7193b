// Stand-in for the HyBid (PubNative) SDK class net.pubnative.lite.sdk.contentinfo.AdFeedbackActivity (no network; placeholder behaviour).
package net.pubnative.lite.sdk.contentinfo;

public class AdFeedbackActivity {
}
