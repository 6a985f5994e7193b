// Stand-in for the HyBid (PubNative) SDK closeable container: its close listener type.
package net.pubnative.lite.sdk.views;

public class CloseableContainer {

    public interface OnCloseListener {
        void onClose();
    }
}
