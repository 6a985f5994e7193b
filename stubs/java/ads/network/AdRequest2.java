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
}
