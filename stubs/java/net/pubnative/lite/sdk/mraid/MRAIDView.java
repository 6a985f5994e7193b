// Stand-in for the HyBid (PubNative) SDK class net.pubnative.lite.sdk.mraid.MRAIDView (no network; placeholder behaviour).
package net.pubnative.lite.sdk.mraid;

public interface MRAIDView {
}
