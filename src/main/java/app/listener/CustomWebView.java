package app.listener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The in-app web page's WebView: JavaScript and DOM storage on (the pages call the "FeedBackAct"
 * bridge), no file URL access across origins.
 */
public class CustomWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public CustomWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        getViewTreeObserver().addOnPreDrawListener(new RemoveOnPreDrawListener(this));
    }
}
