// Stand-in for the HyBid (PubNative) SDK class net.pubnative.lite.sdk.HyBid (no network; placeholder behaviour).
package net.pubnative.lite.sdk;

public interface HyBid {
}
