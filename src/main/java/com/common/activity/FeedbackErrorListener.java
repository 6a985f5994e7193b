/*
 * Turns a failed feedback request into a JSON object with code and msg fields and passes it to the
 * page's feedbackCompleted JavaScript function.
 */
package com.common.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class FeedbackErrorListener implements Response.ErrorListener {
    public final FeedBackActivity.ActivityHolder host;

    public FeedbackErrorListener(FeedBackActivity.ActivityHolder holder) {
        this.host = holder;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Map<String, String> map = new HashMap<>();
        // With no network response the code is "9000"; otherwise it is the HTTP status, e.g. 500
        // gives {"code":"500","msg":"error"}.
        if (volleyError.networkResponse == null) {
            map.put("code", "9000");
        } else {
            map.put("code", String.valueOf(volleyError.networkResponse.statusCode));
        }

        map.put("msg", "error");
        String token = new Gson().toJson(map);
        // The JSON is placed inside a single-quoted JavaScript string literal.
        host.activity.webView.loadUrl("javascript:feedbackCompleted('"+token+"')");
    }
}
