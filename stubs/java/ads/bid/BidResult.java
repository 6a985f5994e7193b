package ads.bid;

import org.json.JSONObject;

/*
 * Stand-in for the ad descriptor type of the relocated PubMatic OpenWrap SDK copy (not served; its
 * own class is missing from the tree), which the copy also imports as bidding.BidResult and
 * ads.bidding.BidResult: an ad of an auction response with an id and an expiry.
 */
public interface BidResult {

    String getId();

    /** Package name of the advertised app. */
    String getBundle();

    /** The bid as the auction response holds it. */
    JSONObject getRawBid();

    int getWidth();

    int getHeight();

    /** Whether the ad may be kept longer than the short inline expiry. */
    boolean isLongLived();

    /** This ad expiring expiryMs from now, or null when the response's ad limit is used up. */
    BidResult withExpiry(int adLimit, int expiryMs);
}
