// Stand-in for the BidMachine SDK class io.bidmachine.ViewAdObject (no network; placeholder behaviour).
package io.bidmachine;

public class ViewAdObject {
}
