// Stand-in for the holder of the Facebook id of the NetMarvel ad SDK, whose internals were renamed into
// package ads.network (the SDK is not served and this part of it is not in the tree): no id is known.
package ads.network;

public final class FacebookIdHolder {

    public static final FacebookIdHolder instance = new FacebookIdHolder();

    public String id;
}
