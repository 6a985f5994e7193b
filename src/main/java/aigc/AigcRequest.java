/*
 * Builds the Volley request for one AIGC question. Volley calls getHeaders, getBodyContentType and
 * getBody when it sends the request, so the values set in the constructor are read only at send
 * time, with nulls becoming empty strings.
 */
package aigc;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * POSTs a question to the AIGC service as JSON {"appId", "question", "sessionId"}; the app id
 * also goes in the "appId" header.
 */
public class AigcRequest extends StringRequest {
    /**
     * The header's app id is stored separately from the one in the body, and the two may differ.
     */
    private final String headerAppId;
    private final String appId;
    private final String question;
    private final String sessionId;

    public AigcRequest(int method, String url, String headerAppId, Response.Listener<String> listener,
                       Response.ErrorListener errorListener, String appId, String question, String sessionId) {
        super(method, url, listener, errorListener);
        this.headerAppId = headerAppId;
        this.appId = appId;
        this.question = question;
        this.sessionId = sessionId;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A fresh map is returned, so "appId" is the only header this request adds.
        Map<String, String> headers = new HashMap<>();
        headers.put("appId", headerAppId == null ? "" : headerAppId);
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        JSONObject body = new JSONObject();
        try {
            body.put("appId", appId == null ? "" : appId);
            body.put("question", question == null ? "" : question);
            body.put("sessionId", sessionId == null ? "" : sessionId);
        } catch (Exception e) {
            // JSONObject.put fails only for non-finite numbers
        }
        // The bytes are encoded as UTF-8 to match the charset declared in getBodyContentType.
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }
}
