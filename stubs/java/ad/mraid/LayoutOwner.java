/*
 * Stand-in for the MRAID layout of the explorestack IAB library (Appodeal SDK, not served), under the name the
 * project's ad.mraid listeners use: the ad's web view and the MRAID values handed to the page (no MRAID script runs
 * here, so they are kept on the layout).
 */
package ad.mraid;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LayoutOwner {

    public final MraidWebView view;
    public String placement;
    public String[] features;
    public String state;

    public LayoutOwner(Context context) {
        view = new MraidWebView(context);
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setFeatures(String[] features) {
        this.features = features;
    }

    public void applyState(String state) {
        this.state = state;
    }

    /**
     * The ad's web view: tells its callback when a page has finished or failed and when it is shown or hidden.
     */
    public static class MraidWebView extends WebView {

        public String initialState = "default";
        public ProgressController.MraidWebViewClient callback;

        public MraidWebView(Context context) {
            super(context);
            setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String url) {
                    if (callback != null) {
                        callback.onPageFinished(url);
                    }
                }

                @Override
                public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                    if (callback != null) {
                        callback.onError(failingUrl);
                    }
                }
            });
        }

        public void setCallback(ProgressController.MraidWebViewClient callback) {
            this.callback = callback;
        }

        @Override
        protected void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            if (callback != null) {
                callback.onVisibilityChanged(visibility == VISIBLE);
            }
        }
    }
}
