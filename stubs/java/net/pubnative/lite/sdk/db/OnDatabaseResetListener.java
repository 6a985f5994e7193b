// Stand-in for the HyBid (PubNative) SDK database reset callback.
package net.pubnative.lite.sdk.db;

public interface OnDatabaseResetListener {
    void onDatabaseReset();
}
