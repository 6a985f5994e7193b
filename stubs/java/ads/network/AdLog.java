// Stand-in for a logger of the NetMarvel ad SDK, whose internals were renamed into package ads.network
// (the SDK is not served and this part of it is not in the tree). Its callers only fetch the instance.
package ads.network;

public final class AdLog {

    private static final AdLog INSTANCE = new AdLog();

    public static AdLog getInstance() {
        return INSTANCE;
    }
}
