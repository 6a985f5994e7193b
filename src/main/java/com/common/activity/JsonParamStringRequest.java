/*
 * Volley string request whose form parameters come from a JSON object string given at
 * construction.
 */
package com.common.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class JsonParamStringRequest extends StringRequest {

    public final String body;

    public JsonParamStringRequest(FeedBackActivity.ActivityHolder holder, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String body) {
        super(method, url, listener, errorListener);
        this.body = body;
    }

    @Override
    public Map<String, String> getParams() {
        // Volley builds the form-encoded body from this map, and the JSON is reparsed on each
        // call; e.g. {"a":"1","b":"x y"} becomes a=1&b=x+y.
        Map<String, String> map = new Gson().fromJson(body, new TypeToken<Map<String, String>>() {
        }.getType());
        return map;
    }

    public boolean useFrameworkEncryption() {
        return true;
    }

}
