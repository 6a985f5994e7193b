// Stand-in for the BidMachine SDK class io.bidmachine.models.AdObjectParams (no network; placeholder behaviour).
package io.bidmachine.models;

public class AdObjectParams {
}
