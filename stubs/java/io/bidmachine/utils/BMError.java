// Stand-in for the BidMachine SDK class io.bidmachine.utils.BMError (no network; placeholder behaviour).
package io.bidmachine.utils;

public class BMError {
}
