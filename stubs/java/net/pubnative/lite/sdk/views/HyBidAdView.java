// Stand-in for the HyBid (PubNative) SDK class net.pubnative.lite.sdk.views.HyBidAdView (no network; placeholder behaviour).
package net.pubnative.lite.sdk.views;

public class HyBidAdView {
}
