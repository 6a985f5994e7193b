package ads.openwrap;

import com.pubmatic.sdk.common.log.POBLog;

import ads.model.AdResponse;

/*
 * Stand-in for the impression tracker of the relocated PubMatic OpenWrap SDK copy (not served; missing from the tree):
 * the open of an ad is tracked for the winning bid of its auction response (no tracker server here: it is logged).
 */
public class DeviceInfo3 {

    public static void trackOpen(AdResponse<Bid> response) {
        Bid bid = response != null ? response.primaryAd : null;
        if (bid != null) {
            POBLog.debug("POBTracker", "Open tracked for bid " + bid.getId());
        }
    }
}
