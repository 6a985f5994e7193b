// Stand-in for the BidMachine SDK class io.bidmachine.AdListener (no network; placeholder behaviour).
package io.bidmachine;

public class AdListener {
}
