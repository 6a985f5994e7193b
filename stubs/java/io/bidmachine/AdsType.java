// Stand-in for the BidMachine SDK ad kinds.
package io.bidmachine;

public enum AdsType {
    Banner
}
