/*
 * Holds the pay module's network log helper and a Volley string request whose form parameters come
 * from a map the caller supplies; VerifyRetryNetUtil sends its encrypted verify calls through this
 * request.
 */
package com.common.pay;

import app.ads.DebugLog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class NetUtil {
    public static void log(String value) {
        DebugLog.log("COM-Net", value, 0);
    }

    public static class PayJsonRequest extends StringRequest {
        public HashMap<String, String> params;

        public PayJsonRequest(int method, String url, HashMap<String, String> params,
                       Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            this.params = params;
            // A 10000 ms timeout, zero Volley retries and a backoff multiplier of 1 mean one
            // timed-out attempt goes straight to the error listener, and any retrying is left to
            // callers.
            this.setRetryPolicy(new DefaultRetryPolicy(10000, 0,
                    1.0f));
        }

        @Override
        public Map<String, String> getParams() throws AuthFailureError {
            // A null map falls back to Volley's default parameters.
            if (params != null) {
                return params;
            }
            return super.getParams();
        }

        public boolean useFrameworkEncryption() {
            return true;
        }
    }
}
