// Stand-in for the BidMachine SDK class io.bidmachine.AdProcessCallback (no network; placeholder behaviour).
package io.bidmachine;

public class AdProcessCallback {
}
