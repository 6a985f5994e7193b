/*
 * Each execute call makes one blocking request. It opens a connection, sets the timeouts, applies
 * three layers of headers, writes the body as a POST when there is one, and reads the whole
 * response into memory. A later layer overwrites an earlier header of the same name, because
 * setRequestProperty replaces the value.
 */
package http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Settings of a blocking HTTP call (timeout, default and per-call headers) and its execution:
 * a POST when the request has a body, else a GET. Call it off the main thread.
 */
public class HttpRequestConfig {
    /**
     * The timeout applies separately to connecting and to each read, so a slow call can take
     * longer than this in total.
     */
    public int timeoutMs = 30000;
    /** Headers sent with every request, limited to headerKeys when that is set. */
    public Map<String, String> headerDefaults;
    public Set<String> headerKeys;
    public Map<String, String> headers = new HashMap<>();

    public HttpResponse execute(HttpRequest request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            // Layer order is filtered defaults, then headers, then the request's own headers; a
            // key present in both defaults and the request is sent with the request's value.
            if (headerDefaults != null) {
                for (Map.Entry<String, String> e : headerDefaults.entrySet()) {
                    if (headerKeys == null || headerKeys.contains(e.getKey())) {
                        conn.setRequestProperty(e.getKey(), e.getValue());
                    }
                }
            }
            for (Map.Entry<String, String> e : headers.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
            if (request.headers != null) {
                for (Map.Entry<String, String> e : request.headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            if (request.content != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                if (request.contentType != null) {
                    // This is set after all header layers, so it replaces any Content-Type they
                    // gave.
                    conn.setRequestProperty("Content-Type", request.contentType);
                }
                OutputStream out = conn.getOutputStream();
                out.write(request.content);
                out.close();
            }
            int code = conn.getResponseCode();
            // For status 400 or higher the error stream is read, so a failure returns its body
            // instead of throwing. That stream can be null, which gives an empty body.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    body.write(buf, 0, n);
                }
                in.close();
            }
            return new HttpResponse(code, body.toByteArray());
        } finally {
            // Disconnecting in finally releases the connection even when the write or the read
            // throws.
            conn.disconnect();
        }
    }
}
