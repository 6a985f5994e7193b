// Stand-in for the HyBid (PubNative) SDK VPAID video ad; Mq is a scrambled internal hook that does nothing here.
package net.pubnative.lite.sdk.vpaid;

public class VideoAd {

    public static void Mq(VideoAd ad) {
    }
}
