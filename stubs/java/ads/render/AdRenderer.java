package ads.render;

import ads.bid.BidResult;
import ads.listener.AppLeavingListener;

/*
 * Stand-in for the ad renderer type of the relocated PubMatic OpenWrap SDK copy (not served; missing from the tree):
 * what ads.openwrap.RenderViewFactory builds for HTML ads (the SDK's MRAID renderer). It renders a bid and tells its
 * listeners: render results, video events and the user leaving the app.
 */
public abstract class AdRenderer implements AdRendererControl {

    public AdRenderListener renderListener;

    public VideoTrackingListener eventListener;

    public AppLeavingListener stateListener;

    public abstract void renderAd(BidResult bid);
}
