package ads.openwrap;

import com.pubmatic.sdk.common.log.POBLog;

import ads.model.AdResponse;

/*
 * Stand-in for the impression tracker of the relocated PubMatic OpenWrap SDK copy (not served; missing from the tree):
 * the winning bid of an auction response is found and its open is
 * tracked (no tracker server here: it is logged).
 */
public class DeviceInfo3 {

    // The winning bid of an auction response: its primary ad.
    public static Bid findWinningBid(AdResponse<Bid> response) {
        return response != null ? response.primaryAd : null;
    }

    public static void trackOpen(AdResponse<Bid> response) {
        Bid bid = response != null ? response.primaryAd : null;
        if (bid != null) {
            POBLog.debug("POBTracker", "Open tracked for bid " + bid.getId());
        }
    }
}
