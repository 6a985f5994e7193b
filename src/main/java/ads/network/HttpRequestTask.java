/*
 * Performs one HTTP request as an AsyncTaskBase job. Before running, the caller sets fields on the
 * task: params supplies key/value pairs, which method 2 sends as a URL-encoded form body and other
 * methods append to the query string. execute opens an HttpURLConnection and reads the whole body,
 * passing it to ResponseCallback.onSuccess. A status outside 200–399 makes execute throw an
 * IllegalStateException carrying the status and the error body; onError hands the stored
 * responseCode and the throwable to the callback. onFinally closes the reader, the stream and the
 * connection. callOnMainThread routes both callbacks through AdLoader2.runOnMainThread.
 */
package ads.network;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class HttpRequestTask extends AsyncTaskBase {
    public HttpURLConnection connection;
    public String contentType = "application/x-www-form-urlencoded";
    public ResponseCallback callback;
    public String encodedBody;
    public InputStream inputStream;
    public int method;
    public ReportRequest params;
    public BufferedReader reader;
    public int responseCode;
    public String url;
    /**
     * Defaults to the http.agent system property and is sent as the User-Agent header.
     */
    public String userAgent = System.getProperty("http.agent");
    public boolean callOnMainThread;

    public HttpRequestTask(String url, int method) {
        // Normalized only here, so assigning url directly later skips normalizeUrl.
        this.url = normalizeUrl(url);
        this.method = method;
    }

    // Removes spaces and upgrades http to https.
    public final String normalizeUrl(String url) {
        url = url.replaceAll(" ", "");
        return url.replaceFirst("http://", "https://");
    }

    @Override
    public final void execute() throws IOException {
        String url = this.url;
        // Method 2 sends the params as a form body; other methods append them to the query.
        if (params != null && method != 2) {
            Uri.Builder uri = Uri.parse(url).buildUpon();
            uri.build().getEncodedQuery();
            // Entries are appended after any query the URL already has; String.valueOf turns a
            // null value into the text "null".
            Map<String, Object> param = params.buildParams();
            for (Map.Entry<String, Object> entry : param.entrySet()) {
                uri.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
            url = uri.toString();
        }

        // Kept in a field so onFinally() can disconnect it.
        connection = (HttpURLConnection) new URL(url).openConnection();
        // HttpMethodMapper turns the integer method code into the verb name that setRequestMethod
        // expects.
        String name = HttpMethodMapper.toName(method);
        connection.setRequestMethod(name);
        connection.setUseCaches(false);
        // The connect timeout is 60 s and the read timeout is 180 s.
        connection.setConnectTimeout(60000);
        connection.setReadTimeout(60000 * 3);
        connection.setRequestProperty("Connection", "close");
        connection.setRequestProperty("Charset", "UTF-8");
        connection.setRequestProperty("User-Agent", userAgent);
        // The default form encoding matches the body built for method 2; setting contentType to
        // null leaves the header out.
        if (contentType != null) {
            connection.setRequestProperty("Content-Type", contentType);
        }
        if (method == 2) {
            connection.setDoOutput(true);

            if (params != null) {
                Uri.Builder builder = new Uri.Builder();
                for (Map.Entry<String, Object> entry : params.buildParams().entrySet()) {
                    builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
                // When params are present they replace any encodedBody the caller set; for example
                // {a=1, b=x y} becomes a=1&b=x%20y, in the map's iteration order.
                encodedBody = builder.build().getEncodedQuery();
            }
            if (encodedBody != null) {
                // Write failures are swallowed, so the request still goes on to getResponseCode.
                try {
                    OutputStream output = connection.getOutputStream();
                    output.write(encodedBody.getBytes("UTF-8"));
                    output.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        // getResponseCode sends the request if it has not been sent yet and blocks until the
        // status line arrives.
        responseCode = connection.getResponseCode();
        if (responseCode >= 200 && responseCode < 400) {
            inputStream = connection.getInputStream();
            // Uses a 1 MiB buffer; readLine drops line terminators, so a multi-line body comes
            // back joined with no newlines.
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 1024 * 1024);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            final String body = sb.toString();
            if (callback != null) {
                if (callOnMainThread) {
                    AdLoader2.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } else {
                    callback.onSuccess(body);
                }
            }
        } else {
            try {
                // For error statuses getInputStream normally throws, so the error stream is read
                // instead; getErrorStream can return null, which leaves the message body empty.
                inputStream = connection.getInputStream();
            } catch (Exception e) {
                inputStream = connection.getErrorStream();
            }

            StringBuilder sb = new StringBuilder();
            if (inputStream != null) {
                reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            }
            // The error body goes into the message, and responseCode stays set for onError.
            throw new IllegalStateException(
                    "scCode must (mSC >= 200 && mSC < 400) current sc="
                            + responseCode + ",errorMsg = " + sb);
        }
    }

    @Override
    public final void onError(final Throwable throwable) {
        // responseCode holds the last value execute stored; it stays 0 if the failure came before
        // getResponseCode.
        if (callback != null) {
            if (callOnMainThread) {
                AdLoader2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(responseCode, throwable);
                    }
                });
            } else {
                callback.onError(responseCode, throwable);
            }
        }
    }

    @Override
    public final void onFinally() {
        // The reader is closed before the stream it wraps; either can be null if execute failed
        // early, and closeQuietly accepts that.
        closeQuietly(reader);
        closeQuietly(inputStream);
        if (connection != null) {
            connection.disconnect();
        }
    }

    public final void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            Objects.requireNonNull(SdkLog.getInstance());
        }
    }

    public interface ResponseCallback {
        void onSuccess(String response);

        void onError(int responseCode, Throwable throwable);
    }
}
