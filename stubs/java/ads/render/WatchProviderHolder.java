package ads.render;

import ads.core.SkipAlertListener;
import reward.skip.RewardedSkipController;

/*
 * Stand-in for the rewarded ad renderer of the relocated PubMatic OpenWrap SDK copy (not served; missing from the
 * tree; nothing is drawn): it is told when the ad opens and is destroyed, holds the skip-alert listener and the
 * controller that shows the skip alert.
 */
public class WatchProviderHolder implements AdRendererControl {

    public SkipAlertListener skipListener;

    public RewardedSkipController control;

    public boolean opened;

    public boolean destroyed;

    public void onOpen() {
        opened = true;
    }

    public void destroy() {
        destroyed = true;
        skipListener = null;
        control = null;
    }
}
