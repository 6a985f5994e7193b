package ads.openwrap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.bidding.AuctionEventBroker;
import ads.bidding.BidderResult;
import ads.model.AdResponse;
import app.adsize.AdError2;
import app.netmonitor.NetworkListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports auction outcomes for each bidder through that bidder's own event broker.
 */
public class AuctionResponseHandler {

    /**
     * This method will send auction results to the event brokers of all bidders. The winning bid is removed
     * from each bid list before its events are sent.
     *
     * @param networkClient Network handler instance.
     * @param winningBid    Winning {@link Bid} object.
     * @param auctionId     Auction ID.
     * @param errorStatus   Status used when a bidder result has none of its own.
     */
    public static void sendAuctionResults(@NonNull com.pubmatic.sdk.common.network.UhGv_2 networkClient,
                                          @Nullable Bid winningBid,
                                          @NonNull String auctionId,
                                          @NonNull AdError2 errorStatus,
                                          @NonNull Map<String, BidderResult<Bid>> virtualAuctionBidObjects,
                                          @NonNull Map<String, AuctionEventBroker<Bid>> virtualAuctionBrokerObjects) {

        // A null bidder result has no error and no bids, so that bidder is skipped.
        for (Map.Entry<String, BidderResult<Bid>> auctionEntry : virtualAuctionBidObjects.entrySet()) {
            String key = auctionEntry.getKey();
            BidderResult<Bid> pobAdResponse = auctionEntry.getValue();
            AdError2 pobError = null;
            List<Bid> bidList = null;
            if (pobAdResponse != null) {
                pobError = pobAdResponse.error;
                AdResponse pobBidResponse = pobAdResponse.response;
                if (pobBidResponse != null) {
                    bidList = pobBidResponse.ads;
                }
            }
            if (bidList != null && bidList.size() > 0) {
                // Removes the winner from the bidder's list in place, so the caller's list no
                // longer holds it after this call.
                bidList.remove(winningBid);
            }
            // A bidder is reported only if it still has losing bids or has its own error. A bidder
            // whose only bid won is skipped.
            if ((bidList != null && bidList.size() > 0) || pobError != null) {
                // When the bidder has no error, the shared errorStatus is used, and its macros
                // stay changed for later bidders.
                AdError2 fromEnum = (pobError != null) ? pobError : errorStatus;
                if (fromEnum.macros == null) {
                    fromEnum.macros = new HashMap<>();
                }
                fromEnum.macros.put("AUCTION_ID", auctionId);
                if (winningBid != null) {
                    Double valueOf = winningBid.price;
                    if (fromEnum.macros == null) {
                        fromEnum.macros = new HashMap<>();
                    }
                    fromEnum.macros.put("AUCTION_PRICE", valueOf);
                }

                AuctionEventBroker bidBroker = virtualAuctionBrokerObjects.get(key);
                // An error alone is not sent when the bidder has no bid list, since the broker
                // builds its request from a list.
                if (bidBroker != null && bidList != null) {
                    NetworkListener returnedRequest = bidBroker.createEventRequest(networkClient, bidList);
                    if (returnedRequest != null) {
                        returnedRequest.onStateChanged(fromEnum);
                    }
                }
            }
        }
        // Clearing the map means a repeated call with the same map sends nothing.
        virtualAuctionBidObjects.clear();
    }


    /**
     * This method will send the auction event of the selected bid instance.
     *
     * @param networkClient            Network handler instance.
     * @param pobBid                   selected {@link Bid} instance.
     * @param auctionEventBrokerObject {@link AuctionEventBroker} corresponding to the selected {@link Bid}.
     */
    public static void requestSingleBid(@NonNull com.pubmatic.sdk.common.network.UhGv_2 networkClient,
                                        @NonNull Bid pobBid, @NonNull AuctionEventBroker<Bid> auctionEventBrokerObject) {
        // The single bid is wrapped in a list because the broker builds requests from a list.
        ArrayList<Bid> bidRequestList = new ArrayList<>();
        bidRequestList.add(pobBid);
        NetworkListener returnedRequest = auctionEventBrokerObject.createEventRequest(networkClient, bidRequestList);
        if (returnedRequest != null) {
            returnedRequest.onNetworkLost();
        }
    }


}
