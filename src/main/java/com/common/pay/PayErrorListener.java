/*
 * Volley error listener: on any request failure it reports ErrorCode.NET_ERR's code and message to
 * the callback, if one was given, then logs the error's message when an error object exists.
 */
package com.common.pay;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PayErrorListener implements Response.ErrorListener {

    public final NetCallback callback;

    public PayErrorListener(NetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null) {
            callback.onFailed(ErrorCode.NET_ERR.code, ErrorCode.NET_ERR.msg);
        }
        if (error != null) {
            NetUtil.log("请求错误：" + error.getMessage());
        }
    }
}
