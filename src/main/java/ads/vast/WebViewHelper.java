/*
 * Builds a JavaScript-enabled WebView whose events reach a ViewListener. A touch listener marks
 * each finger lift in a shared flag. The WebViewClient reports the first finished page as the show
 * and a navigation that follows a lift as the click. loadHtml feeds the markup in as text.
 */
package ads.vast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view for ad markup (S2S web banners): the page's first finished load is the show, a link the
 * user follows out of the markup is the click and opens in the browser.
 */
public class WebViewHelper {

    public interface ViewListener {
        void onViewClick();

        void onViewShow();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static WebView createWebView(final Context context, final ViewListener listener) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // A one-element array, so both anonymous listeners can share and change the flag.
        final boolean[] touched = {false};
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    touched[0] = true;
                }
                // Returning false leaves the touch to the WebView itself.
                return false;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            private boolean shown;

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!shown) {
                    shown = true;
                    listener.onViewShow();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A navigation with no finger lift before it is blocked and not counted as a
                // click.
                if (!touched[0]) {
                    return true;
                }
                // Cleared so that one tap yields one click.
                touched[0] = false;
                listener.onViewClick();
                try {
                    // NEW_TASK lets a non-activity context start the viewing activity.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                    // no browser on this device
                }
                // Always true, so no link ever loads inside the ad view.
                return true;
            }
        });
        return webView;
    }

    public static void loadHtml(WebView webView, String html) {
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
