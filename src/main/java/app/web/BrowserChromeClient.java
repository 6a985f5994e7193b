/*
 * Forwards page titles, file chooser requests and JS alert text from a WebView to a stored
 * WebViewCallback. Each call is skipped when no callback is set.
 */
package app.web;

import app.webview.WebViewCallback;

import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 将标题、JS弹窗和文件选择转交给回调处理
 */
public class BrowserChromeClient extends WebChromeClient {

    public WebViewCallback listener;

    public BrowserChromeClient(WebViewCallback pListener) {
        this.listener = pListener;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (listener != null) {
            listener.updateTitle(title);
        }
    }


    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

        if (listener != null) {
            listener.showFileChooserCallback(filePathCallback);
        }
        // Returning true tells the WebView that the request is handled here, so filePathCallback
        // belongs to the listener.
        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

        if (message != null && listener != null) {
            listener.showAlert(message);
        }
        // The JsResult is cancelled at once, so the page's alert returns without waiting.
        // Returning true keeps the WebView from showing its own dialog.
        result.cancel();
        return true;
    }

}
