// Stand-in for the BidMachine SDK ad object parameters (passed through only).
package io.bidmachine.models;

public class AdObjectParams {
}
