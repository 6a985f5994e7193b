// Stand-in for the BidMachine SDK class io.bidmachine.unified.UnifiedBannerAdRequestParams (no network; placeholder behaviour).
package io.bidmachine.unified;

public class UnifiedBannerAdRequestParams {
}
