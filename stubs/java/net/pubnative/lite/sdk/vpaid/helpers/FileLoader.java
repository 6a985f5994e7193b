// Stand-in for the HyBid (PubNative) SDK class net.pubnative.lite.sdk.vpaid.helpers.FileLoader (no network; placeholder behaviour).
package net.pubnative.lite.sdk.vpaid.helpers;

public class FileLoader {
}
