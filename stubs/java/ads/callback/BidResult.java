package ads.callback;

/*
 * Stand-in for the load listener of an ad renderer in the relocated PubMatic OpenWrap SDK copy (not served; missing
 * from the tree). Its only caller, ads.listener.AdController, calls none of its members.
 */
public interface BidResult {
}
