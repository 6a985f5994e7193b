package ads.render;

/*
 * Stand-in for the ad renderer type of the relocated PubMatic OpenWrap SDK copy (not served; missing from the tree):
 * what ads.openwrap.RenderViewFactory builds for HTML ads (the SDK's MRAID renderer).
 */
public interface AdRenderer {
}
