package http;

/**
 * Answer of an HttpRequest: status code and raw body.
 */
public class HttpResponse {
    public final int code;
    public final byte[] body;

    public HttpResponse(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }
}
