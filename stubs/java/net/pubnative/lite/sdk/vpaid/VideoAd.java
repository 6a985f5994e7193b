// Stand-in for the HyBid (PubNative) SDK class net.pubnative.lite.sdk.vpaid.VideoAd (no network; placeholder behaviour).
package net.pubnative.lite.sdk.vpaid;

public class VideoAd {
}
