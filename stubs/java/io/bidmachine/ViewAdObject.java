// Stand-in for the BidMachine SDK view ad object: the network ad and its size.
package io.bidmachine;

import io.bidmachine.models.AdObjectParams;

public class ViewAdObject<AdRequestType, UnifiedAdType, UnifiedAdRequestParamsType> {

    private final UnifiedAdType unifiedAd;
    private int width;
    private int height;

    public ViewAdObject(ContextProvider contextProvider, AdProcessCallback callback, AdRequestType adRequest,
            AdObjectParams adObjectParams, UnifiedAdType unifiedAd) {
        this.unifiedAd = unifiedAd;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
