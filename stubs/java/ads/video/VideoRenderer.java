package ads.video;

/*
 * Stand-in for the video renderer type of the relocated PubMatic OpenWrap SDK copy (not served; missing from the
 * tree): what ads.openwrap.RenderViewFactory builds for video ads.
 */
public interface VideoRenderer extends ads.render.AdRendererControl {
}
