// Stand-in for the one click-redirect listener of the NetMarvel ad SDK, whose internals were renamed into
// package ads.network (the SDK is not served and this part of it is not in the tree). Its callers only cast to it.
package ads.network;

public class RedirectListenerImpl implements RedirectListener {
}
