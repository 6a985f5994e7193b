package ads.event;

/*
 * Stand-in for the ad event type of the relocated PubMatic OpenWrap SDK copy (not served; missing from the tree); the
 * rewarded one is ads.rewarded.RewardedAdEvent.
 */
public interface AdEvent {
}
