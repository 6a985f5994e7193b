// Stand-in for the BidMachine SDK class io.bidmachine.ads.networks.notsy.InternalNotsyAd (no network; placeholder behaviour).
package io.bidmachine.ads.networks.notsy;

public class InternalNotsyAd {
}
