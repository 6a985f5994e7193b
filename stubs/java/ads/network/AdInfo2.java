// Stand-in for one offer of the NetMarvel ad SDK's answer, whose internals were renamed into package
// ads.network (the SDK is not served and this part of it is not in the tree): its creatives, price and third-party tracking URLs.
package ads.network;

import java.util.List;

public final class AdInfo2 {

    public final HtmlCreative html;
    public final NativeOffer nativeOffer;
    public final AppInfo app;
    public final LandingPage landingPage;
    public final ChoiceCreative choice;
    public final String vastContent;
    public final String bundleId;
    public final double ecpm;
    public final List impressionUrls;
    public final List clickUrls;
    public final String deepLinkUrl;
    public final List deepLinkUrls;
    public final List deepLinkFailUrls;
    public final List errorUrls;

    public AdInfo2(HtmlCreative html, NativeOffer nativeOffer, AppInfo app, LandingPage landingPage,
                   ChoiceCreative choice, String vastContent, String bundleId, double ecpm, List impressionUrls,
                   List clickUrls, String deepLinkUrl, List deepLinkUrls, List deepLinkFailUrls, List errorUrls) {
        this.html = html;
        this.nativeOffer = nativeOffer;
        this.app = app;
        this.landingPage = landingPage;
        this.choice = choice;
        this.vastContent = vastContent;
        this.bundleId = bundleId;
        this.ecpm = ecpm;
        this.impressionUrls = impressionUrls;
        this.clickUrls = clickUrls;
        this.deepLinkUrl = deepLinkUrl;
        this.deepLinkUrls = deepLinkUrls;
        this.deepLinkFailUrls = deepLinkFailUrls;
        this.errorUrls = errorUrls;
    }
}
