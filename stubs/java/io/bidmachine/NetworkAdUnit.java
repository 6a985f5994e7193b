// Stand-in for the BidMachine SDK class io.bidmachine.NetworkAdUnit (no network; placeholder behaviour).
package io.bidmachine;

public class NetworkAdUnit {
}
