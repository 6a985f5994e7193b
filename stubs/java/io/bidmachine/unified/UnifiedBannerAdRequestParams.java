// Stand-in for the BidMachine SDK banner request parameters (passed through only).
package io.bidmachine.unified;

public class UnifiedBannerAdRequestParams {
}
