package ads.auction;

/*
 * Stand-in for a bidding partner's response in the relocated PubMatic OpenWrap SDK copy (not served; missing from the
 * tree): the partner's bid, if any.
 */
public class PartnerResponse<T> {

    public T bid;
}
