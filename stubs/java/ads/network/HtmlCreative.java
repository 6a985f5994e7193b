// Stand-in for an offer's HTML creative of the NetMarvel ad SDK, whose internals were renamed into package
// ads.network (the SDK is not served and this part of it is not in the tree).
package ads.network;

public final class HtmlCreative {

    public final String html;
    public int countdown;
    public int allowCookie;

    public HtmlCreative(String html) {
        this.html = html;
    }
}
