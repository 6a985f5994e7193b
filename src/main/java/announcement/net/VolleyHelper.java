/*
 * Joins base domains with paths to form request URLs, and provides a string request that sends a
 * supplied map as form parameters.
 */
package announcement.net;

import app.ads.dispatch.TextHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class VolleyHelper {

    public static String buildUrl(String domain, String path) {
        return TextHelper.joinStrings(domain, path);
    }

    public static class ParamsStringRequest extends StringRequest {
        public HashMap<String, String> params;

        public ParamsStringRequest(int method, String url, HashMap<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            this.params = params;
            // Each request waits up to 10 seconds with zero retries, so the backoff multiplier of
            // 1.0 never comes into play.
            int timeout = 10 * 1000;
            int maxRetries = 0;
            float backoffMultiplier = 1.0f;
            setRetryPolicy(new DefaultRetryPolicy(timeout, maxRetries, backoffMultiplier));
        }

        @Override
        public Map<String, String> getParams() throws AuthFailureError {
            // A null map falls back to Volley's default parameters from StringRequest.
            if (this.params != null) {
                return this.params;
            } else {
                return super.getParams();
            }
        }

    }

}
