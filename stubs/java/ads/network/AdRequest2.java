// Stand-in for the ad request of the NetMarvel ad SDK, whose internals were renamed into package ads.network
// (the SDK is not served and this part of it is not in the tree): the app and device fields its report header reads.
package ads.network;

public final class AdRequest2 {

    public String appKey;
    public String channel;
    public String deviceName;
    public String source;
    public String productName;
    public boolean devMode;
    public int videoType;
    public String placementId;
    public int versionCode;
    public String versionName;
    public int adType;

    public AdRequest2(AdRequestBuilder builder) {
        appKey = builder.appId;
        channel = builder.channel;
        placementId = builder.placementId;
        versionCode = builder.versionCode;
        versionName = builder.versionName;
        devMode = builder.debug;
        adType = builder.adType;
    }

    public static final class AdRequestBuilder {
        public String appId;
        public String channel;
        public String placementId;
        public int versionCode;
        public String versionName;
        public boolean debug;
        public int adType;
    }
}
