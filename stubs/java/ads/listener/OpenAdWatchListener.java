package ads.listener;

/*
 * Stand-in for the owner listener type of the relocated PubMatic OpenWrap SDK copy's rewarded renderer (not served;
 * missing from the tree); the rewarded ad's callback (POBRewardedAd.ZZ_2) is one.
 */
public interface OpenAdWatchListener {
}
