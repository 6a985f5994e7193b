// Stand-in for the HyBid (PubNative) SDK class net.pubnative.lite.sdk.contentinfo.AdFeedbackFormHelper (no network; placeholder behaviour).
package net.pubnative.lite.sdk.contentinfo;

public class AdFeedbackFormHelper {
}
