// Stand-in for the BidMachine SDK network ad unit (passed through only).
package io.bidmachine;

public class NetworkAdUnit {
}
