package ads.listener;

/*
 * Stand-in for the owner listener type of the relocated PubMatic OpenWrap SDK copy's rewarded renderer (not served;
 * missing from the tree); the rewarded ad's callback (POBRewardedAd.ZZ_2) and com.pubmatic.sdk.rewardedad.UhGv_2.ZZ_2 are.
 */
public interface OpenAdWatchListener extends MainThreadAdMarkerB {
}
