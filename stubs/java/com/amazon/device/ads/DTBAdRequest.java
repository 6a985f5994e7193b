// Stand-in for the Amazon Publisher Services (APS) ad SDK, which no public registry serves: only the members this project calls.
package com.amazon.device.ads;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DTBAdRequest {
    protected final List<DTBAdSize> sizes = new ArrayList<>();
    protected String slotGroup;

    public DTBAdRequest() {
    }

    /** A new request for the same sizes as the given one, under the given key. */
    public DTBAdRequest(DTBAdRequest original, String key) {
        if (original != null) {
            sizes.addAll(original.sizes);
        }
        this.slotGroup = key;
    }

    public void setSizes(DTBAdSize... adSizes) {
        sizes.clear();
        sizes.addAll(Arrays.asList(adSizes));
    }

    /**
     * Asks for a bid on the main thread. No bidder is reached: a request whose slots all have an id answers with a
     * response that can request the same slots again; a request without a slot id fails.
     */
    public void loadAd(final DTBAdCallback callback) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            boolean ok = !sizes.isEmpty();
            for (DTBAdSize size : sizes) {
                ok &= size.getSlotUUID() != null && !size.getSlotUUID().isEmpty();
            }
            if (!ok) {
                callback.onFailure(new AdError(1, "No slot id"));
                return;
            }
            DTBAdResponse response = new DTBAdResponse();
            response.refreshLoader = this;
            response.bidInfo = sizes.get(0).getSlotUUID();
            callback.onSuccess(response);
        });
    }
}
