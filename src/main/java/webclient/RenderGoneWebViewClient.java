/*
 * Handles renderer death for every subclass. On API 26 and later it reports the event as handled,
 * and if the renderer crashed it detaches and destroys the WebView. Below API 26 it returns false.
 * The method is final, so subclasses cannot change this.
 */
package webclient;

import android.os.Build;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class RenderGoneWebViewClient extends WebViewClient {
    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        super.onRenderProcessGone(view, detail);
        if (Build.VERSION.SDK_INT < 26) {
            return false;
        }
        // Drop the crashed WebView so the app itself survives the renderer crash.
        if (detail.didCrash()) {
            ((ViewGroup) view.getParent()).removeView(view);
            view.destroy();
        }
        return true;
    }
}
