// Stand-in for the HyBid (PubNative) SDK content-info view; the stand-in has no layout to close.
package net.pubnative.lite.sdk.views;

public class PNAPIContentInfoView {

    public void closeLayout() {
    }
}
