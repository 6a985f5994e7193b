/*
 * Volley string request that posts a parameter map built by the caller, returned unchanged as its
 * form parameters. StatisticsManager fills that map with apiVer, the encrypted payload and its
 * signature.
 */
package com.common.common.statistic;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class MapStringRequest extends StringRequest {
    public final Map params;
    public final boolean plain;

    public MapStringRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Map map, boolean plain) {
        super(method, url, listener, errorListener);
        params = map;
        this.plain = plain;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    /**
     * This is the inverse of plain; StatisticsManager passes its test-server switch as plain.
     */
    public boolean useFrameworkEncryption() {
        return !plain;
    }
}
