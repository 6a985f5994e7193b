// Stand-in for the BidMachine SDK class io.bidmachine.nativead.NativeNetworkAdapter (no network; placeholder behaviour).
package io.bidmachine.nativead;

public class NativeNetworkAdapter {
}
