// Stand-in for the app-info helper of the NetMarvel ad SDK, whose internals were renamed into package
// ads.network (the SDK is not served and this part of it is not in the tree). Its callers only lock on the class.
package ads.network;

public final class AppInfoUtil {

    private AppInfoUtil() {
    }
}
