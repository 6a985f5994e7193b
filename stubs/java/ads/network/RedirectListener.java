// Stand-in for the click-redirect listener type of the NetMarvel ad SDK, whose internals were renamed into
// package ads.network (the SDK is not served and this part of it is not in the tree). Its callers only hold and cast it.
package ads.network;

public interface RedirectListener {
}
