// Stand-in for the HTTP method table of the NetMarvel ad SDK, whose internals were renamed into package
// ads.network (the SDK is not served and this part of it is not in the tree): code 2 is POST (the code that sends a body), every other code GET.
package ads.network;

public final class HttpMethodMapper {

    private HttpMethodMapper() {
    }

    public static String toName(int method) {
        return method == 2 ? "POST" : "GET";
    }
}
