package ads.bidding;

import ads.bid.BidResult;
import ads.model.AdResponse;
import app.adsize.AdError2;

/*
 * Stand-in for one bidder's auction outcome in the relocated PubMatic OpenWrap SDK copy (not
 * served; missing from the tree): its response, or the error it failed with.
 */
public class BidderResult<T extends BidResult> {
    public AdError2 error;
    public AdResponse<T> response;
}
