/*
 * Volley string request whose form parameters come from a single payload string. When Volley asks
 * for the parameters, CryptoUtil encrypts the payload into ENCODE_DATA and signs it into sign.
 */
package com.common.common.statistic;

import app.ads.CryptoUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class EncryptedStringRequest extends StringRequest {
    public final String payload;
    public final boolean plain;

    public EncryptedStringRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String payload, boolean plain) {
        super(method, url, listener, errorListener);
        this.payload = payload;
        this.plain = plain;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        String content = payload;
        Map<String, String> map = new HashMap<>();
        map.put("ENCODE_DATA", CryptoUtil.encrypt(content));
        try {
            // If signing throws, the exception is printed and the map is sent with only
            // ENCODE_DATA and no sign entry.
            map.put("sign", CryptoUtil.sign(content));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * This is the inverse of plain.
     */
    public boolean useFrameworkEncryption() {
        return !plain;
    }
}
