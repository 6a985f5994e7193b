package ads.openwrap;

import ads.model.AdResponse;

/*
 * Stand-in for the bid helper of the relocated PubMatic OpenWrap SDK copy (not served; missing from the tree): the
 * winning bid of an auction response is its primary ad.
 */
public class BidHelper {

    public static Bid getWinningBid(AdResponse<Bid> response) {
        return response != null ? response.primaryAd : null;
    }
}
