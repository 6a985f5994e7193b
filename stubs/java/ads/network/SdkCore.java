// Stand-in for the core object of the NetMarvel ad SDK, whose internals were renamed into package ads.network
// (the SDK is not served and this part of it is not in the tree): the instance and its channel code.
package ads.network;

public final class SdkCore {

    private static final SdkCore INSTANCE = new SdkCore();

    public String channel = "";

    public static SdkCore getInstance() {
        return INSTANCE;
    }
}
