/*
 * Static JavaScript-bridge entry points that look up the single registered PrivacyBaseProvider
 * route on every call and forward to it. Page navigation and the occasion check are therefore
 * decided entirely by that provider.
 */
package app.privacy.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.common.route.privacy.PrivacyBaseProvider;

import router.core.RouterManager;

public class PrivacyJsBridge {

    /**
     * This method is not exposed to JavaScript. It returns the provider's occasion-limitation
     * answer unchanged.
     */
    public static boolean isOccasionLimited() {
        return RouterManager.getInstance().getSingleRoute(PrivacyBaseProvider.class)
                .getOccasionLimitation();
    }

    @JavascriptInterface
    public static void gotoPrivacyForeignStatic(Activity activity) {
        RouterManager.getInstance().getSingleRoute(PrivacyBaseProvider.class)
                .gotoPrivacyForeign(activity);
    }

    @JavascriptInterface
    public static void gotoPrivacyPolicyStatic(Activity activity) {
        RouterManager.getInstance().getSingleRoute(PrivacyBaseProvider.class)
                .gotoPrivacyPolicy(activity);
    }

    @JavascriptInterface
    public static void gotoTermsServiceForeignStatic(Activity activity) {
        RouterManager.getInstance().getSingleRoute(PrivacyBaseProvider.class)
                .gotoTermsServiceForeign(activity);
    }

    @JavascriptInterface
    public static void gotoTermsServiceStatic(Activity activity) {
        RouterManager.getInstance().getSingleRoute(PrivacyBaseProvider.class)
                .gotoTermsService(activity);
    }
}
