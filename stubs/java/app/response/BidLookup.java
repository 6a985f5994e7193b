package app.response;

import androidx.annotation.Nullable;

import ads.model.AdResponse;
import ads.openwrap.Bid;

/*
 * Stand-in for the bid lookup of the relocated PubMatic OpenWrap SDK copy (not served; missing from the tree): the
 * winning partner bid of an auction response is its primary ad.
 */
public class BidLookup {

    @Nullable
    public static Bid findBid(@Nullable AdResponse<Bid> response) {
        return response != null ? response.primaryAd : null;
    }
}
