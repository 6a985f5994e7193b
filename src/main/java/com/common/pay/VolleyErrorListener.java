/*
 * Turns any Volley error into NET_ERR on the callback, then logs the URL and the error message.
 */
package com.common.pay;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class VolleyErrorListener implements Response.ErrorListener {
    public final NetCallback callback;
    public final String url;

    public VolleyErrorListener(NetCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (callback != null) {
            // The cause is not passed on: timeouts, HTTP errors and lost connections all arrive as
            // the same code and message, and a null error only skips the logging.
            callback.onFailed(ErrorCode.NET_ERR.code, ErrorCode.NET_ERR.msg);
        }
        if (volleyError != null) {
            PayNetwork.logNet("请求错误url："+url);
            PayNetwork.logNet("请求错误：" + volleyError.getMessage());
        }
    }
}
