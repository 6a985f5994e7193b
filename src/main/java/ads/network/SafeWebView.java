/*
 * WebView that configures itself at construction and reports the page lifecycle to a WebViewHost.
 * The inner PageClient and ChromeClient forward load start, progress, title, errors, link clicks
 * and completion to the host, and they share the pageFinished and hasError flags with the outer
 * view. hasError is reset when a load starts and set by main-frame errors or a title reading like
 * a 404 error. onPageFinished checks it to report either one completion or an error. Downloads are
 * handed to the system as ACTION_VIEW intents.
 */
package ads.network;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.safedk.android.utils.Logger;

public final class SafeWebView extends WebView implements DownloadListener {
    /**
     * Limits onLoadFinished to one report per page; reset in onPageStarted.
     */
    public boolean pageFinished = false;
    /**
     * Set by load errors and by a title containing both "404" and "error"; cleared by loadUrl,
     * reload and onPageStarted.
     */
    public boolean hasError;

    public SafeWebView(Context context) {
        super(context);
        configureSettings();
    }

    @Override
    public final void loadUrl(String url) {
        // Null or empty urls are ignored entirely, with no host callback.
        if (!TextUtils.isEmpty(url)) {
            hasError = false;
            if (webViewHost != null) {
                webViewHost.onLoadStart();
            }
            AdLog.getInstance();
            super.loadUrl(url);
        }
    }

    @Override
    public final void reload() {
        super.reload();
        hasError = false;
        AdLog.getInstance();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureSettings() {
        WebSettings settings = getSettings();
        // The later setLoadWithOverviewMode(true) call overrides this, so overview mode ends up
        // enabled.
        settings.setLoadWithOverviewMode(false);
        settings.setDomStorageEnabled(true);

        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);

        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // A cached copy is used whenever one exists, even if stale, before going to the network.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);

        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLoadsImagesAutomatically(true);

        this.setWebViewClient(new PageClient());
        this.setWebChromeClient(new ChromeClient());
        this.setDownloadListener(this);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);

        // An Activity context that implements WebViewHost is picked up automatically;
        // setWebViewHost can replace it later.
        if (getContext() instanceof WebViewHost) {
            webViewHost = (WebViewHost) getContext();
        }
    }

    public final void loadHtml(String html) {
        try {
            if (!TextUtils.isEmpty(html)) {
                // With a null base URL the content loads as about:blank.
                this.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            }
        } catch (Exception e) {
            String error = e.getMessage();
            hasError = true;
            stopLoading();
            if (webViewHost != null) {
                webViewHost.onLoadError(error);
            }

            AdLog.getInstance();
        }
    }

    public WebViewHost webViewHost;

    public void setWebViewHost(WebViewHost webViewHost) {
        this.webViewHost = webViewHost;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Any download link becomes an ACTION_VIEW intent for another app to handle; a missing
        // handler's exception is caught below.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Context mContext = getContext();
        try {
            startActivityWithLogging(mContext, intent);
        } catch (Exception e) {
            AdLog.getInstance();
        }
    }

    /**
     * Logs a fixed trace line, then starts the intent; a null intent is dropped after the log.
     */
    public static void startActivityWithLogging(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        context.startActivity(intent);
    }


    public final class PageClient extends WebViewClient {

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning true cancels the WebView's own navigation because the host takes the url;
            // see handleUrl.
            return handleUrl(url);
        }

        @SuppressLint("NewApi")
        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            String url = webResourceRequest.getUrl().toString();
            return handleUrl(url);
        }


        @Override
        public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            // Network images are blocked while the page loads and unblocked in onPageFinished.
            webView.getSettings().setBlockNetworkImage(true);
            AdLog.getInstance();
            pageFinished = false;
            hasError = false;
        }

        @Override
        public final void onPageFinished(WebView webView, String url) {
            webView.getSettings().setBlockNetworkImage(false);
            // pageFinished keeps success to one report even if this callback fires again, and an
            // error seen during the load turns the finish into an error report instead.
            if (!pageFinished && !hasError) {
                pageFinished = true;
                if (webViewHost != null) {
                    webViewHost.onLoadFinished();
                }
                AdLog.getInstance();
            } else if (hasError) {
                hasError = true;
                stopLoading();
                if (webViewHost != null) {
                    webViewHost.onLoadError("PageFinshed，but mHasError = true");
                }
            }
            AdLog.getInstance();
        }

        @Override
        public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            setErrorAndStop(description);
            AdLog.getInstance();
        }

        @Override
        @SuppressLint("NewApi")
        public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);

            try {
                // 只处理主框架的错误
                if (webResourceRequest.isForMainFrame()) {
                    setErrorAndStop(webResourceError.getDescription().toString());
                }

                AdLog.getInstance();
            } catch (Exception e) {
                AdLog.getInstance();
            }
        }

        @Override
        public final void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
        }
    }

    public final class ChromeClient extends WebChromeClient {
        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (webViewHost != null) {
                webViewHost.onProgressChanged();
            }
        }

        @Override
        public final void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles that are empty or contained in the current url are not reported to the host.
            if (webViewHost != null && !view.getUrl().contains(title) && !TextUtils.isEmpty(title)) {
                webViewHost.onTitleReceived();
            }
            if (title != null) {
                title = title.toLowerCase();
                // A title such as "404 Not Found - Error" marks the page as failed; the
                // lowercasing above makes the check case-insensitive.
                if (title.contains("404") && title.toLowerCase().contains("error")) {
                    hasError = true;
                }
            }
        }

        @Override
        public final boolean onJsAlert(WebView webview, String s, String s1, JsResult jsresult) {
            AdLog.getInstance();
            if (jsresult != null) {
                jsresult.cancel();
            }
            return true;
        }
    }

    /**
     * Passes the url to the host and claims it, unless the host Activity is finishing or no host
     * is set, in which case the WebView loads it itself.
     */
    private boolean handleUrl(String url) {
        if ((!(getContext() instanceof Activity) || !((Activity) getContext()).isFinishing())) {
            AdLog.getInstance();
            if (webViewHost != null) {
                webViewHost.onUrlLoading(url);
                return true;
            }
        }
        return false;
    }

    /**
     * Shared by both onReceivedError overloads.
     */
    private void setErrorAndStop(String description) {
        hasError = true;
        stopLoading();
        if (webViewHost != null) {
            webViewHost.onLoadError(description);
        }
    }
}
