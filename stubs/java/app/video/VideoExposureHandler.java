package app.video;

import com.pubmatic.sdk.video.player.POBVastPlayer;

import app.ads3.ViewExposureTracker;

/*
 * Stand-in for the exposure listener of the relocated PubMatic OpenWrap SDK copy's VAST player (not served; missing
 * from the tree): the player that app.ads3.ViewExposureTracker plays and pauses as the view's exposure changes.
 */
public class VideoExposureHandler implements ViewExposureTracker.ExposureListener {

    public POBVastPlayer vastPlayer;
}
