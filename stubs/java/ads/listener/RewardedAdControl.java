package ads.listener;

/*
 * Stand-in for the renderer control type of the relocated PubMatic OpenWrap SDK copy's rewarded ad (not served;
 * missing from the tree); reward.skip.RewardedSkipController is one.
 */
public interface RewardedAdControl extends AdMarkerA {
}
