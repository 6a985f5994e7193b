// Stand-in for the BidMachine SDK class io.bidmachine.NetworkAdapter (no network; placeholder behaviour).
package io.bidmachine;

public class NetworkAdapter {
}
