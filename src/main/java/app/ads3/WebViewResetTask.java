/*
 * Runnable that resets the host's WebView and should run on the UI thread, as WebView calls
 * require.
 */
package app.ads3;

/* WebView 초기화 작업 클래스 */
public class WebViewResetTask implements Runnable {
    public final AdEventReporter host;

    public WebViewResetTask(AdEventReporter host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Dropping the client first keeps it from receiving callbacks for the blank load.
        host.webView.setWebViewClient(null);
        host.webView.stopLoading();
        host.webView.loadUrl("about:blank");
        host.webView.clearHistory();
    }
}
