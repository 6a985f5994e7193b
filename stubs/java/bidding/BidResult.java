package bidding;

/*
 * Stand-in for the result type of the relocated PubMatic OpenWrap bid selection (ads.openwrap
 * BidSelector returns its Bid as this type); no member is called.
 */
public interface BidResult {
}
