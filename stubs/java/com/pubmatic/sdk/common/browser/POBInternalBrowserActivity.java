// Stand-in for the PubMatic SDK's in-app browser activity (the SDK is not served; scrambled names as the callers spell
// them): Ak_3 is its web view, qfYT the hash of the listener it belongs to, RwLIt the registered listeners.
package com.pubmatic.sdk.common.browser;

import android.app.Activity;
import android.webkit.WebView;

import java.util.List;

public class POBInternalBrowserActivity extends Activity {

    public static List<UhGv_2> RwLIt;

    public WebView Ak_3;

    public int qfYT;

    // Back: goes back in the page history, or closes the browser when there is none.
    public static void qs(POBInternalBrowserActivity activity) {
        if (activity.Ak_3 != null && activity.Ak_3.canGoBack()) {
            activity.Ak_3.goBack();
        } else {
            activity.finish();
        }
    }

    public interface UhGv_2 {

        // Opens the given URL in an external browser.
        void UhGv(String url);
    }
}
