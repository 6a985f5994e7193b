// Stand-in for an offer's landing page of the NetMarvel ad SDK, whose internals were renamed into package
// ads.network (the SDK is not served and this part of it is not in the tree).
package ads.network;

public final class LandingPage {

    public final String html;

    public LandingPage(String html) {
        this.html = html;
    }
}
