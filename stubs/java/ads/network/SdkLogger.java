// Stand-in for a logger of the NetMarvel ad SDK, whose internals were renamed into package ads.network
// (the SDK is not served and this part of it is not in the tree). Its callers only fetch the instance.
package ads.network;

public final class SdkLogger {

    private static final SdkLogger INSTANCE = new SdkLogger();

    public static SdkLogger getInstance() {
        return INSTANCE;
    }
}
