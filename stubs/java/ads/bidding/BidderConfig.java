package ads.bidding;

/*
 * Stand-in for a bidder's settings in the relocated PubMatic OpenWrap SDK copy (not served;
 * missing from the tree): the bidder's name and where its client-side partner profile comes from.
 */
public class BidderConfig {
    public String bidderName;
    public ProfileInfoProvider profileInfoProvider;

    public interface ProfileInfoProvider {
    }
}
