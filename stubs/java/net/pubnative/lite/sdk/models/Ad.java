// Stand-in for the HyBid (PubNative) SDK class net.pubnative.lite.sdk.models.Ad (no network; placeholder behaviour).
package net.pubnative.lite.sdk.models;

public class Ad {
}
