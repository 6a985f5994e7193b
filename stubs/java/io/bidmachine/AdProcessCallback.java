// Stand-in for the BidMachine SDK ad process callback type.
package io.bidmachine;

public interface AdProcessCallback {
}
