// Stand-in for the state of the NetMarvel ad SDK, whose internals were renamed into package ads.network
// (the SDK is not served and this part of it is not in the tree): whether it is initialised, its app id, channel and debug switch.
package ads.network;

public final class AdSdk {

    private static final AdSdk INSTANCE = new AdSdk();

    public boolean inited;
    public String appId;
    public String channel;
    public boolean adDebug;

    public static AdSdk getInstance() {
        return INSTANCE;
    }
}
