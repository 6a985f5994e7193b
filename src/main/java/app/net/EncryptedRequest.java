/*
 * Volley string request that hands the method, URL and both listeners straight to StringRequest
 * and answers true from useFrameworkEncryption.
 */
package app.net;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class EncryptedRequest extends StringRequest {
    public EncryptedRequest(RemoteConfigManager remoteConfigManager, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
    public boolean useFrameworkEncryption() {
        return true;
    }
}
