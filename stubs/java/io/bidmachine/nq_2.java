// Stand-in for the BidMachine SDK class io.bidmachine.nq_2 (no network; placeholder behaviour).
package io.bidmachine;

public class nq_2 {
}
