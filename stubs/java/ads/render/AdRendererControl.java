package ads.render;

/*
 * Stand-in for the ad renderer type that the relocated PubMatic OpenWrap SDK copy's rewarded renderer drives (not
 * served; missing from the tree); ads.render.WatchProviderHolder is one.
 */
public interface AdRendererControl {
}
