package ads.rewarded;

import java.util.Map;

import ads.event.AdEvent;
import ads.openwrap.Bid;

/*
 * Stand-in for the rewarded ad event of the relocated PubMatic OpenWrap SDK copy (not served; missing from the tree):
 * the shown bid and the extras that may name the selected reward ("selected_reward").
 */
public class RewardedAdEvent implements AdEvent {

    public Bid bid;

    public Map<String, Object> extras;
}
