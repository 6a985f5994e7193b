// Stand-in for the BidMachine SDK native network-ad callback.
package io.bidmachine.unified;

import io.bidmachine.nativead.NativeNetworkAdapter;

public interface UnifiedNativeAdCallback {
    void onAdLoaded(NativeNetworkAdapter adapter);
}
