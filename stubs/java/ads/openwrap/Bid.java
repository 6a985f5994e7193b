package ads.openwrap;

/*
 * Stand-in for the OpenWrap bid of the relocated PubMatic SDK copy (not served; its own class is
 * missing from the tree): one bid of a partner with its price, creative type and expiry.
 */
public class Bid implements bidding.BidResult {

    /** CPM in the bid's currency. */
    public double price;
    /** Creative type: 0 banner, 1 video. */
    public int type;
    /** Time (ms since the epoch) after which the bid may no longer be shown; 0 = no limit. */
    public long expiresAt;

    public boolean isValid() {
        return expiresAt == 0 || System.currentTimeMillis() < expiresAt;
    }
}
