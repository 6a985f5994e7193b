/*
 * Wraps Volley's StringRequest unchanged, adding only a flag method that returns true for every
 * instance.
 */
package com.common.pay;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class EncryptedStringRequest extends StringRequest {

    public EncryptedStringRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public boolean useFrameworkEncryption(){
        return true;
    }
}
