// Stand-in for the BidMachine SDK network banner type.
package io.bidmachine.unified;

public class UnifiedBannerAd {
}
