/*
 * Relays WebView page events to a single WebViewCallback and inherits renderer-crash handling from
 * RenderGoneWebViewClient. Page start and finish go to the listener first, then to the base class.
 * Both error variants and SSL errors go only to the listener, so the superclass defaults are not
 * run for them. Link navigation is always claimed, and the WebView never loads a clicked URL
 * itself. Every method tolerates a null listener.
 */
package webbridge;

import app.webview.WebViewCallback;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import webclient.RenderGoneWebViewClient;

public class ForwardingWebViewClient extends RenderGoneWebViewClient {
    /**
     * Public and mutable, so it may change or become null at any time; each callback reads it once
     * into a local before using it.
     */
    public WebViewCallback listener;

    public ForwardingWebViewClient(WebViewCallback webViewClientListener) {
        this.listener = webViewClientListener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        WebViewCallback webViewClientListener = this.listener;
        if (webViewClientListener != null) {
            webViewClientListener.onPageFinished(url);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        WebViewCallback webViewClientListener = this.listener;
        if (webViewClientListener != null) {
            webViewClientListener.onPageStarted(url);
        }
        super.onPageStarted(view, url, bitmap);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        WebViewCallback webViewClientListener = this.listener;
        if (webViewClientListener != null) {
            webViewClientListener.onError();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        WebViewCallback webViewClientListener = this.listener;
        if (webViewClientListener != null) {
            webViewClientListener.onError();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        WebViewCallback webViewClientListener = this.listener;
        if (webViewClientListener != null) {
            // The listener receives the SslErrorHandler and decides between proceed and cancel on
            // it; the base method is never called.
            webViewClientListener.onSslError(handler);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        WebViewCallback webViewClientListener = this.listener;
        if (webViewClientListener == null) {
            // Returning true means the WebView does not load the URL, even when no listener is
            // set.
            return true;
        }
        webViewClientListener.overrideUrlLoading(webView, url);
        return true;
    }
}
