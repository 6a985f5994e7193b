// Stand-in for the NetMarvel ad SDK's web view host callback (internals renamed into package ads.network; the SDK
// is not served and this part of it is not in the tree): the events SafeWebView sends. A host overrides the ones it
// needs; a url the page navigates to (onUrlLoading) is a click on the host's content (onHostClick).
package ads.network;

public interface WebViewHost {

    default void onLoadStart() {
    }

    default void onLoadFinished() {
    }

    default void onLoadError(String error) {
    }

    default void onProgressChanged() {
    }

    default void onTitleReceived() {
    }

    default void onUrlLoading(String url) {
        onHostClick(url);
    }

    default void onHostClick(String url) {
    }
}
