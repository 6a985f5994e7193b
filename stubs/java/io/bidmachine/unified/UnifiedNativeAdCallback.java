// Stand-in for the BidMachine SDK class io.bidmachine.unified.UnifiedNativeAdCallback (no network; placeholder behaviour).
package io.bidmachine.unified;

public class UnifiedNativeAdCallback {
}
