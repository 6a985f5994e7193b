// Stand-in for the BidMachine SDK class io.bidmachine.unified.UnifiedNativeAd (no network; placeholder behaviour).
package io.bidmachine.unified;

public class UnifiedNativeAd {
}
