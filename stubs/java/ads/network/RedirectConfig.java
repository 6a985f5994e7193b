// Stand-in for the click-redirect request of the NetMarvel ad SDK, whose internals were renamed into package
// ads.network (the SDK is not served and this part of it is not in the tree): the URL to follow, its key and the user agent.
package ads.network;

public final class RedirectConfig {

    public String url;
    public String key;
    public String userAgent;
}
