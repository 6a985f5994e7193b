/*
 * Handles a Volley string response tied to a request URL. It logs the raw body, AES-decrypts it
 * and logs the URL and decrypted JSON, then parses the JSON with Gson into the given type. Success
 * is code "0" or "0000", one more code than TypedResponseListener accepts. Any other parsed code
 * goes to onFailed with the bean's own message, while an empty body or a null parse reports
 * SERVER_ERR.
 */
package com.common.pay;

import android.text.TextUtils;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import app.ads.AesCipher;

public class UrlResponseListener implements Response.Listener<String> {
    /**
     * Used only in the log line that pairs the response with its request.
     */
    public final String url;
    public final NetCallback listener;
    public final Type responseType;

    public UrlResponseListener(String url, NetCallback listener, Type responseType) {
        this.url = url;
        this.listener = listener;
        this.responseType = responseType;
    }

    @Override
    public void onResponse(String response) {
        NetUtil.log(" 出参response:" + response);
        response = AesCipher.decrypt(response,
                "REPLACE_WITH_AES_KEY", "0000000000000000");
        NetUtil.log(" 出参url：" + url);
        NetUtil.log(" 出参json：" + response);
        if (listener != null) {
            if (!TextUtils.isEmpty(response)) {
                NetResultBean bean = new Gson().fromJson(response, responseType);
                if (bean == null || !(("0".equals(bean.getCode())||("0000".equals(bean.getCode())) ))) {
                    if (bean != null) {
                        listener.onFailed(bean.getCode(), bean.getMsg());
                    } else {
                        listener.onFailed(ErrorCode.SERVER_ERR.code, ErrorCode.SERVER_ERR.msg);
                    }
                } else {
                    listener.onSuccess(bean);
                }
            } else {
                listener.onFailed(ErrorCode.SERVER_ERR.code, ErrorCode.SERVER_ERR.msg);
            }
        }
    }
}
