// Stand-in for the Amazon Publisher Services (APS) ad SDK, which no public registry serves: reads a bid response.
package com.amazon.device.ads;

public class SDKUtilities {
    /** The bid's price point; empty, as no bidder is reached. */
    public static String getPricePoint(DTBAdResponse response) {
        return response.pricePoint;
    }

    /** What fetchAd renders the bid from: here the slot the bid was made for. */
    public static String getBidInfo(DTBAdResponse response) {
        return response.bidInfo;
    }
}
