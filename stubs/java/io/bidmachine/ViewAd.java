// Stand-in for the BidMachine SDK class io.bidmachine.ViewAd (no network; placeholder behaviour).
package io.bidmachine;

public class ViewAd {
}
