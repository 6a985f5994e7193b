package http;

import java.util.Map;

/**
 * One HTTP request: url, extra headers (may be null), content type and body (null for a GET).
 */
public class HttpRequest {
    public final String url;
    public final Map<String, String> headers;
    public final String contentType;
    public final byte[] content;

    public HttpRequest(String url, Map<String, String> headers, String contentType, byte[] content) {
        this.url = url;
        this.headers = headers;
        this.contentType = contentType;
        this.content = content;
    }
}
