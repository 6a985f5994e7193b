// Stand-in for the HyBid (PubNative) SDK class net.pubnative.lite.sdk.views.CloseableContainer (no network; placeholder behaviour).
package net.pubnative.lite.sdk.views;

public interface CloseableContainer {
}
