// Stand-in for the BidMachine SDK ad listener type.
package io.bidmachine;

public interface AdListener<AdType> {
}
