/*
 * Checks on a background thread whether a URL serves an HTML content type, and reports a boolean
 * to a listener. The result is handed to runnables posted on a main-looper handler, and the public
 * report methods expose the private notifiers.
 */
package net.pubnative.lite.sdk.utils;

import app.ads.dispatch.FullscreenCleanupRunnable;

import android.os.Handler;
import android.os.Looper;

import androidx.constraintlayout.helper.widget.UhGv_2;

import com.applovin.impl.adview.activity.b.zL_2;
import com.applovin.impl.mediation.ads.nq_2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

public class URLValidator {

    /**
     * Base type matched against the lowercased header, either alone or with one of two suffixes.
     */
    private static final String PARSED_HTML_CONTENT = "text/html";

    /**
     * Returns at once; work posted through this handler runs on the main thread.
     */
    public static void isValidURL(String urlString, URLValidatorListener listener) {

        // Runs on a background thread with a handler bound to the main looper
        new Thread(new nq_2(
                urlString,
                new Handler(Looper.getMainLooper()),
                listener, 6)).start();
    }

    private static void notifyValid(URLValidatorListener listener) {
        listener.isValidURL(true);
    }

    /**
     * Invalid, unreachable and bad-content cases all report false, so the listener cannot tell
     * them apart.
     */
    private static void notifyInvalidUrl(URLValidatorListener listener) {
        listener.isValidURL(false);
    }

    private static void notifyUnreachable(URLValidatorListener listener) {
        listener.isValidURL(false);
    }

    private static void notifyInvalidContent(URLValidatorListener listener) {
        listener.isValidURL(false);
    }

    /**
     * Does blocking network I/O, so call it off the main thread; each branch posts one zero-delay
     * runnable to the handler.
     */
    private static void checkContentType(String urlString, Handler handler, URLValidatorListener listener) {

        URLConnection conn = null;
        try {

            URL url = new URL(urlString);
            conn = url.openConnection();
            String contentType = conn.getContentType();

            if (contentType == null) {
                handler.postDelayed(new zL_2(listener, 14),
                        0L);
            } else {

                // Locale.ENGLISH keeps lowercasing independent of the device locale: "Text/HTML"
                // becomes "text/html".
                contentType = contentType.toLowerCase(Locale.ENGLISH);

                // Matching is exact, so "text/html;charset=utf-8" without the space takes the
                // non-HTML branch.
                if (!contentType.equals(PARSED_HTML_CONTENT + "; charset=utf-8") &&
                        !contentType.equals(PARSED_HTML_CONTENT + ";") &&
                        !contentType.equals(PARSED_HTML_CONTENT)) {
                    handler.postDelayed(new FullscreenCleanupRunnable(listener, 10),
                            0L);
                } else {
                    handler.postDelayed(new UhGv_2(listener, 11),
                            0L);
                }
            }
        } catch (IOException exception) {
            // Also catches malformed URLs, since MalformedURLException is an IOException.
            handler.postDelayed(new androidx.core.app.UhGv_2(listener, 11),
                    0L);
        } finally {
            // HTTPS connections are released too, as HttpsURLConnection extends HttpURLConnection.
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
        }
    }

    public interface URLValidatorListener {
        public void isValidURL(boolean valid);
    }

    public static void validateUrlContent(String url, Handler handler, URLValidatorListener listener) {
        checkContentType(url, handler, listener);
    }

    public static void reportInvalidUrl(URLValidatorListener listener) {
        notifyInvalidUrl(listener);
    }

    public static void reportInvalidContent(URLValidatorListener listener) {
        notifyInvalidContent(listener);
    }

    public static void reportValidUrl(URLValidatorListener listener) {
        notifyValid(listener);
    }

    public static void reportUnreachableUrl(URLValidatorListener listener) {
        notifyUnreachable(listener);
    }
}
