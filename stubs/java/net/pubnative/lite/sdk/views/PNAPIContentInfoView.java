// Stand-in for the HyBid (PubNative) SDK class net.pubnative.lite.sdk.views.PNAPIContentInfoView (no network; placeholder behaviour).
package net.pubnative.lite.sdk.views;

public class PNAPIContentInfoView {
}
