package app.ads3;

import android.content.Context;
import android.webkit.WebView;

/*
 * Stand-in for the ad web view of the relocated PubMatic OpenWrap SDK copy (not served; missing from the tree): a
 * plain web view, or none where the device has no web view.
 */
public class AdWebView extends WebView {

    public AdWebView(Context context) {
        super(context);
    }

    public static AdWebView create(Context context) {
        try {
            return new AdWebView(context);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
