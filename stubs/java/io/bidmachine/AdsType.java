// Stand-in for the BidMachine SDK class io.bidmachine.AdsType (no network; placeholder behaviour).
package io.bidmachine;

public class AdsType {
}
