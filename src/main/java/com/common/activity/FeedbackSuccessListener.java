/*
 * Passes a successful feedback response to the page's feedbackCompleted JavaScript function, after
 * re-serializing it as a string-to-string JSON map.
 */
package com.common.activity;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.Map;

public class FeedbackSuccessListener implements Response.Listener {
    public final FeedBackActivity.ActivityHolder host;

    public FeedbackSuccessListener(FeedBackActivity.ActivityHolder holder) {
        this.host = holder;
    }

    @Override
    public void onResponse(Object o) {
        Gson gson = new Gson();
        // The response must be a String holding a JSON object; Gson throws JsonSyntaxException on
        // malformed text.
        Map<String, String> map = gson.fromJson((String) o, new StringMapTypeToken(this).getType());
        String token = gson.toJson(map);
        host.activity.webView.loadUrl("javascript:feedbackCompleted('"+token+"')");
    }
}
