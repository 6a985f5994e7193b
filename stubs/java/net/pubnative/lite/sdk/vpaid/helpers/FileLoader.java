// Stand-in for the HyBid (PubNative) SDK video file loader; UhGv is a scrambled internal hook that does nothing here (no network).
package net.pubnative.lite.sdk.vpaid.helpers;

public class FileLoader {

    public static void UhGv(FileLoader loader) {
    }
}
