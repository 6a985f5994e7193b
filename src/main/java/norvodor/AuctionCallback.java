/*
 * Receives the parsed bids from a remote auction; NorvoDorAction passes null on failure or
 * timeout.
 */
package norvodor;


import java.util.List;

public interface AuctionCallback {
    void onAuctionBack(List<bidding.BidResponseParser> resultList);

}
