package com.pubmatic.sdk.common.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * {@link qs} performs an HTTP string request, taking its body and headers from a {@link POBHttpRequest}.
 */
public class qs extends StringRequest {

    @NonNull
    public final POBHttpRequest Mq;

    /**
     * Constructs a new {@link qs} instance by initializing the request parameters.
     *
     * @param method        The HTTP method to be used for the request.
     * @param url           The URL to which the request should be made.
     * @param listener      The callback for successful requests.
     * @param errorListener The callback for error responses.
     * @param request       Object responsible for holding other details of the request to be sent such as headers, body, etc.
     */
    public qs(
            int method,
            String url,
            Response.Listener<String> listener,
            Response.ErrorListener errorListener,
            @NonNull POBHttpRequest request) {
        super(method, url, listener, errorListener);

        // Kept for the request's lifetime; getBody and getHeaders read it on every call instead of
        // caching values.
        this.Mq = request;
    }

    /**
     * Returns the body of the request.
     *
     * @return The body of the request.
     */
    @Nullable
    @Override
    public byte[] getBody() {
        String body = Mq.qfYT;
        // A null body stays null rather than becoming an empty array. Encoding is UTF-8, so "é"
        // takes two bytes and the byte length can exceed the string length.
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * the headers associated with the HTTP request.
     *
     * @return headers for the HTTP request.
     */
    @Nullable
    @Override
    public Map<String, String> getHeaders() {
        // The map is returned without copying, so changes made before sending are included.
        return Mq.iC;
    }
}
