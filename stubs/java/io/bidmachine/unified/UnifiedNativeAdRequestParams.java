// Stand-in for the BidMachine SDK native request parameters (passed through only).
package io.bidmachine.unified;

public class UnifiedNativeAdRequestParams {
}
