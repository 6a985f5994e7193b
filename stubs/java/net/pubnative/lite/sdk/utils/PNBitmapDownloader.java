// Stand-in for the HyBid (PubNative) SDK class net.pubnative.lite.sdk.utils.PNBitmapDownloader (no network; placeholder behaviour).
package net.pubnative.lite.sdk.utils;

public class PNBitmapDownloader {
}
