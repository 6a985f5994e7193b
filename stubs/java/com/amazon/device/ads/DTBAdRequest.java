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
}
