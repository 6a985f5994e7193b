// Stand-in for the HyBid (PubNative) SDK content-info icon action (passed through only).
package net.pubnative.lite.sdk.models;

public class ContentInfoIconAction {
}
