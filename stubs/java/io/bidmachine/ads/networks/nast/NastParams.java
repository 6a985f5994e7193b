// Stand-in for the BidMachine SDK class io.bidmachine.ads.networks.nast.NastParams (no network; placeholder behaviour).
package io.bidmachine.ads.networks.nast;

public class NastParams {
}
