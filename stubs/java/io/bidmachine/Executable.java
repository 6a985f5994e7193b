// Stand-in for the BidMachine SDK class io.bidmachine.Executable (no network; placeholder behaviour).
package io.bidmachine;

public interface Executable {
}
