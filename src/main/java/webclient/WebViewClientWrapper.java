package webclient;

import app.webjs.WebJsBridge;
import app.webview.EmptyMarker;
import support.MarkerInterface;

/**
 * The feedback page's JS bridge: the common bridge, plus the feedback activity's holder.
 */
public class WebViewClientWrapper extends WebJsBridge {
    public final MarkerInterface feedbackHolder;

    public WebViewClientWrapper(EmptyMarker host, MarkerInterface feedbackHolder) {
        super(host);
        this.feedbackHolder = feedbackHolder;
    }
}
