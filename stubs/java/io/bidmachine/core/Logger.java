// Stand-in for the BidMachine SDK class io.bidmachine.core.Logger (no network; placeholder behaviour).
package io.bidmachine.core;

public class Logger {
}
