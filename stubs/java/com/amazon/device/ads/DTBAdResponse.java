// Stand-in for the Amazon Publisher Services (APS) ad SDK, which no public registry serves: only the members this project calls.
package com.amazon.device.ads;

public class DTBAdResponse {
    /** The request that produced this response, used to request the same slot again. */
    protected DTBAdRequest refreshLoader;
    String pricePoint = "";
    String bidInfo;

    public DTBAdRequest getAdLoader() {
        return refreshLoader;
    }
}
