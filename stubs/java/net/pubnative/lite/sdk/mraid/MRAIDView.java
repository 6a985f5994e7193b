// Stand-in for the HyBid (PubNative) SDK MRAID view; UhGv and BJK are scrambled internal hooks that do nothing here.
package net.pubnative.lite.sdk.mraid;

public class MRAIDView {

    public interface OnExpandCreativeFailListener {
        void onExpandFailed();
    }

    public static void UhGv(MRAIDView view) {
    }

    public static void BJK(MRAIDView view) {
    }
}
