package ads.bidding;

import java.util.List;

import app.netmonitor.NetworkListener;

/*
 * Stand-in for the bid-event sender of a bidder in the relocated PubMatic OpenWrap SDK copy (not
 * served; missing from the tree): makes the tracker request that reports the given bids' outcome.
 */
public interface AuctionEventBroker<T> {

    /** The request reporting the bids' outcome over the client, or null when there is none. */
    NetworkListener createEventRequest(com.pubmatic.sdk.common.network.UhGv_2 networkClient, List<T> bids);
}
