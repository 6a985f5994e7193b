/*
 * Picks the highest-priced bid in one pass over the list; among equal prices the earlier bid stays
 * unless a tie-break prefers the later one.
 */
package ads.openwrap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ads.bid.BidResult;

public class BidSelector {

    @Nullable
    public BidResult selectBest(@NonNull final List<Bid> bids) {
        // An empty list gives null; a null first entry is replaced by the next non-null bid.
        Bid bestBid = bids.isEmpty() ? null : bids.get(0);

        for (int i = 1; i < bids.size(); i++) {
            Bid currentBid = bids.get(i);

            if (currentBid != null) {
                // Higher price wins; equal prices are decided by validity and type.
                boolean isOverriding = (bestBid == null)
                        || (bestBid.price == currentBid.price ?
                        (currentBid.isValid() && bestBid.price > 0 && !bestBid.isValid()) ||
                                (currentBid.type == 1 && bestBid.type == 0 && bestBid.price == 0)
                        : bestBid.price < currentBid.price);

                // Example: prices 3, 5, 5 keep the first 5 unless it is invalid and the later one
                // is valid.
                if (isOverriding) {
                    bestBid = currentBid;
                }

            }
        }

        return bestBid;
    }
}
