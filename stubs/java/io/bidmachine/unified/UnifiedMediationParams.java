// Stand-in for the BidMachine SDK class io.bidmachine.unified.UnifiedMediationParams (no network; placeholder behaviour).
package io.bidmachine.unified;

public class UnifiedMediationParams {
}
