// Stand-in for the HyBid (PubNative) SDK bitmap downloader; UhGv is a scrambled internal hook that does nothing here (no network).
package net.pubnative.lite.sdk.utils;

import android.graphics.Bitmap;

public class PNBitmapDownloader {

    public static void UhGv(PNBitmapDownloader downloader, Bitmap bitmap) {
    }
}
