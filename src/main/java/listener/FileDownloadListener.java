/*
 * When the page starts a download, opens the URL with a view intent from the WebView's context;
 * user agent, MIME type and length are not used.
 */
package listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebView;

/**
 * Hands a download started in the web page to whichever app views the url.
 */
public class FileDownloadListener implements DownloadListener {
    public final WebView webView;

    public FileDownloadListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Context context = webView.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // If no activity handles the URL, nothing happens, instead of startActivity throwing.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
