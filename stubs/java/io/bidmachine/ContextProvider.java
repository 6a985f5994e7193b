// Stand-in for the BidMachine SDK class io.bidmachine.ContextProvider (no network; placeholder behaviour).
package io.bidmachine;

public class ContextProvider {
}
