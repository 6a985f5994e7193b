// Stand-in for the BidMachine SDK class io.bidmachine.ads.networks.notsy.UhGv_2 (no network; placeholder behaviour).
package io.bidmachine.ads.networks.notsy;

public class UhGv_2 {
}
