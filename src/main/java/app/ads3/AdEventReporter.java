package app.ads3;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.listener.AdViewCallback;
import app.core2.TimeoutHandler;

/**
 * Renders a creative in a web view and reports an error to the view callback when it does not
 * render within timeoutSeconds.
 */
public class AdEventReporter {
    @NonNull
    public final WebView webView;

    public final int timeoutSeconds;

    @Nullable
    public AdViewCallback viewCallback;

    @NonNull
    public final TimeoutHandler timeoutHandler;

    public AdEventReporter(@NonNull WebView webView, int timeoutSeconds) {
        this.webView = webView;
        this.timeoutSeconds = timeoutSeconds;
        timeoutHandler = new TimeoutHandler(new RenderTimeoutHandler(this));
    }

    public void startTimeout() {
        timeoutHandler.startTimer(timeoutSeconds * 1000L);
    }

    public void cancelTimeout() {
        timeoutHandler.cancelTimer();
    }
}
