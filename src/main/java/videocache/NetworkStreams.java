/*
 * Opens a read stream for a URL, using one timeout for both connecting and reading, and wraps the
 * socket factory of HTTPS connections in NoSSLv3SocketFactory. If the first attempt fails and the
 * address is not https, the same address is tried once more with its scheme set to http.
 */
package videocache;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.core.Logger;
import io.bidmachine.nativead.utils.NoSSLv3SocketFactory;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class NetworkStreams {

    public static InputStream getInputStream(@NonNull String url,
                                             int timeOut) throws Exception {
        try {
            URLConnection urlConnection = new URL(url)
                    .openConnection();
            // The timeout is in milliseconds, and 0 means waiting without limit.
            urlConnection.setConnectTimeout(timeOut);
            urlConnection.setReadTimeout(timeOut);
            setupNoSSLv3(urlConnection);
            urlConnection.connect();
            return urlConnection.getInputStream();
        } catch (Exception exception) {
            Uri parsedUri = Uri.parse(url);
            // An https failure is rethrown unchanged. Any other scheme, including http or a
            // missing one, gets one more plain attempt, and exceptions from that attempt propagate
            // to the caller.
            if ("https".equalsIgnoreCase(parsedUri.getScheme())) {
                throw exception;
            }
            // retry the same address over plain http
            Uri.Builder uri = parsedUri
                    .buildUpon();
            uri.scheme("http");
            URLConnection urlConnection = new URL(uri.build()
                    .toString()).openConnection();
            urlConnection.setConnectTimeout(timeOut);
            urlConnection.setReadTimeout(timeOut);
            urlConnection.connect();
            return urlConnection.getInputStream();
        }
    }

    private static void setupNoSSLv3(@Nullable URLConnection connection) {
        try {
            if (connection instanceof HttpsURLConnection) {
                HttpsURLConnection secureConnection = (HttpsURLConnection) connection;
                SSLSocketFactory socketFactory = secureConnection.getSSLSocketFactory();
                secureConnection.setSSLSocketFactory(new NoSSLv3SocketFactory(socketFactory));
            }
        } catch (Exception e) {
            // A failure to swap the factory is only logged, so the connection goes ahead with its
            // existing factory.
            Logger.log(e);
        }
    }
}
