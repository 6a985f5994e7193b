// Stand-in for the BidMachine SDK UhGv_2: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package io.bidmachine.ads.networks.notsy;

public class UhGv_2 {
}
