package ads.vast;

/*
 * Stand-in for the VAST player configuration of the relocated PubMatic OpenWrap SDK copy (not served; missing from the
 * tree): the video settings of a bid, whether the placement is an interstitial, and a third part the only caller
 * leaves null.
 */
public class VastConfig {

    public final Settings settings;

    public final boolean isInterstitial;

    public final Object extra;

    public VastConfig(Settings settings, boolean isInterstitial, Object extra) {
        this.settings = settings;
        this.isInterstitial = isInterstitial;
        this.extra = extra;
    }

    public static class Settings {

        public final int minDuration;
        public final int maxDuration;
        public int skip;
        public int skipMin;
        public boolean fscEnabled;
        public int skipAfter;
        public boolean muted;
        public boolean enableHardwareBackButton;
        public int wrapperTagUriTimeout;
        public int mediaFileUriTimeout;
        public int companionSkipAfter;

        public Settings(int minDuration, int maxDuration) {
            this.minDuration = minDuration;
            this.maxDuration = maxDuration;
        }
    }
}
