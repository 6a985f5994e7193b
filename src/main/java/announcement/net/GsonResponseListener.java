/*
 * Decrypts a raw Volley string response, parses it with Gson into the given type and reports
 * success or failure to the callback.
 */
package announcement.net;

import android.text.TextUtils;

import com.android.volley.Response;
import com.common.common.announcement.net.NetResultBean;
import com.common.pay.ErrorCode;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import app.ads.AesCipher;

public class GsonResponseListener implements Response.Listener {
    public final ResultCallback callback;
    public final Type type;

    public GsonResponseListener(String url, ResultCallback callback, Type type) {
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void onResponse(Object response) {
        String content;
        // The response must be a String because it is cast before decryption; an empty decrypted
        // result is reported as SERVER_ERR.
        content = AesCipher.decrypt((String) response, "AES_KEY_16_BYTES", "0000000000000000");
        if (callback != null) {
            if (!TextUtils.isEmpty(content)) {
                Gson gson = new Gson();
                NetResultBean resultBean = gson.fromJson(content, type);
                // The codes "200", "0" and "0000" all count as success. Any other code is passed
                // through unchanged with the server's message, and a null parse result becomes
                // SERVER_ERR.
                if (resultBean != null && ("200".equals(resultBean.getCode()) || "0".equals(resultBean.getCode()) || "0000".equals(resultBean.getCode()))) {
                    callback.onSuccess(resultBean);
                } else {
                    if (resultBean != null) {
                        callback.onFailed(resultBean.getCode(), resultBean.getMsg());
                    } else {
                        callback.onFailed(ErrorCode.SERVER_ERR.code, ErrorCode.SERVER_ERR.msg);
                    }
                }
            } else {
                callback.onFailed(ErrorCode.SERVER_ERR.code, ErrorCode.SERVER_ERR.msg);
            }
        }

    }
}
