// Stand-in for the NetMarvel ad SDK's web view host callback (internals renamed into package ads.network; the SDK
// is not served and this part of it is not in the tree): the events SafeWebView sends.
package ads.network;

public interface WebViewHost {

    void onLoadStart();

    void onLoadFinished();

    void onLoadError(String error);

    void onProgressChanged();

    void onTitleReceived();

    void onUrlLoading(String url);
}
