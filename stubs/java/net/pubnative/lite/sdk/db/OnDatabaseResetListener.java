// Stand-in for the HyBid (PubNative) SDK class net.pubnative.lite.sdk.db.OnDatabaseResetListener (no network; placeholder behaviour).
package net.pubnative.lite.sdk.db;

public interface OnDatabaseResetListener {
}
