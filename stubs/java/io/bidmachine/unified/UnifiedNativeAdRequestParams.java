// Stand-in for the BidMachine SDK class io.bidmachine.unified.UnifiedNativeAdRequestParams (no network; placeholder behaviour).
package io.bidmachine.unified;

public class UnifiedNativeAdRequestParams {
}
