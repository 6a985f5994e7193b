// Stand-in for the BidMachine SDK class io.bidmachine.unified.UnifiedBannerAd (no network; placeholder behaviour).
package io.bidmachine.unified;

public class UnifiedBannerAd {
}
