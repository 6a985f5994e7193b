// Stand-in for the BidMachine SDK class io.bidmachine.core.Utils (no network; placeholder behaviour).
package io.bidmachine.core;

public class Utils {
}
