// Stand-in for the BidMachine SDK banner request: its size.
package io.bidmachine.banner;

public class BannerRequest {

    private final BannerSize size;

    public BannerRequest(BannerSize size) {
        this.size = size;
    }

    public BannerSize getSize() {
        return size;
    }
}
