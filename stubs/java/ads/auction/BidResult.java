package ads.auction;

/*
 * Stand-in for the auction outcome that an auction response of the relocated PubMatic OpenWrap SDK copy carries (not
 * served; missing from the tree); its only reader copies it from one response to another.
 */
public interface BidResult {
}
