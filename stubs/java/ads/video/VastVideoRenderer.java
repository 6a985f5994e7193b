package ads.video;

import com.pubmatic.sdk.common.viewability.POBVideoMeasurementProvider;
import com.pubmatic.sdk.video.player.POBVastPlayer;

import app.ads3.ViewExposureTracker;

/*
 * Stand-in for the VAST video renderer of the relocated PubMatic OpenWrap SDK copy (not served; missing from the
 * tree): holds the player, its exposure tracker and placement, the measurement provider and the reward settings.
 */
public class VastVideoRenderer implements VideoRenderer {

    public final POBVastPlayer player;

    public final ViewExposureTracker exposureTracker;

    public final String placementType;

    public POBVideoMeasurementProvider measurementProvider;

    public int rewardValue;

    public boolean isInterstitial;

    public VastVideoRenderer(POBVastPlayer player, ViewExposureTracker exposureTracker, String placementType) {
        this.player = player;
        this.exposureTracker = exposureTracker;
        this.placementType = placementType;
    }
}
