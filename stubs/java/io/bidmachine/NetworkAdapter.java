// Stand-in for the BidMachine SDK network adapter base: a network without banners (the stand-in has none).
package io.bidmachine;

import io.bidmachine.unified.UnifiedBannerAd;

public class NetworkAdapter {

    public UnifiedBannerAd createBanner() {
        return null;
    }
}
