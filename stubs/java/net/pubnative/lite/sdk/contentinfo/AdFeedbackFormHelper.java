// Stand-in for the HyBid (PubNative) SDK ad feedback form helper (passed through only).
package net.pubnative.lite.sdk.contentinfo;

public class AdFeedbackFormHelper {
}
