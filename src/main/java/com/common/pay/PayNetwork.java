/*
 * Sends payment API calls as POST requests through a shared Volley request queue. request joins
 * the base URL and action and builds form parameters with buildParams. buildParams serialises the
 * bean to JSON, can flatten it into key=value pairs, and stores the result, passed through jniCall
 * and PriceFormatter.encode, under ENCODE_DATA next to one extra entry. request then wraps the
 * parameters in an EncryptedParamsRequest whose response and error listeners both get the caller's
 * callback. Both request classes return their params map from getParams and make a single
 * ten-second attempt.
 */
package com.common.pay;

import app.ads.DebugLog;
import app.ads.PriceFormatter;
import app.ads.dispatch.TextHelper;
import app.core.AppHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.UserAppEnv;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 统一处理网络请求
 */
public class PayNetwork {

    public static RequestQueue requestQueue() {
        return VolleySingleton.getInstance(AppHelper.getApplication()).getRequestQueue();
    }

    public static void logNet(String message) {
        DebugLog.log("PayModule-Net", message, 0);
    }

    public static String encodeParam(String baseUrl, String action) {
        return TextHelper.joinStrings(baseUrl, action);
    }

    /**
     * z chooses flattening, and str is stored under key str2; request passes "2.1" under "pver".
     */
    public static HashMap<String, String> buildParams(boolean z, Object obj, String str, String str2) {
        String jsonStr = new Gson().toJson(obj);
        logNet("getParams---str:" + jsonStr);
        if (z) {
            // A literal & inside a value would be mistaken for a pair separator, so such input is
            // rejected before flattening.
            if (jsonStr.contains("&")) {
                throw new IllegalArgumentException("请求测试不能包含&字符");
            }

            StringBuffer pairs = new StringBuffer();
            Type mapType = new TypeToken<Map<String, String>>() {
            }.getType();
            // Flattening expects a flat JSON object; for example {"a":"1","b":"2"} becomes
            // a=1&b=2&, then loses its trailing &.
            Map map = new Gson().fromJson(jsonStr, mapType);
            for (Object key : map.keySet()) {
                pairs.append(key);
                pairs.append("=");
                pairs.append((String) map.get(key));
                pairs.append("&");

            }
            jsonStr = pairs.toString();
            // Drops the trailing & left by the loop; an empty object yields an empty string.
            if (!jsonStr.isEmpty() && jsonStr.endsWith("&")) {
                jsonStr = jsonStr.substring(0, jsonStr.length() - 1);
            }
        }
        logNet("入参json：" + jsonStr);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(str2, str);
        // Either the raw JSON or the flattened pairs go through jniCall and then
        // PriceFormatter.encode before being stored.
        hashMap.put("ENCODE_DATA", PriceFormatter.encode(UserAppEnv.getAppEnv().jniCall("3", jsonStr)));
        logNet("加密后：" + hashMap.toString());
        return hashMap;
    }

    public static <T extends NetResultBean> void request(Object bean, String baseUrl, String action, Type type, NetCallback<T> callback) {
        String url = encodeParam(baseUrl, action);
        HashMap<String, String> params = buildParams(true, bean, "2.1", "pver");
        String responseUrl = encodeParam(baseUrl, action);
        EncryptedParamsRequest request = new EncryptedParamsRequest(Request.Method.POST, url, params, new UrlResponseListener(responseUrl, callback, type),
                new VolleyErrorListener(callback, encodeParam(baseUrl, action)));
        addToQueue(request);
    }

    public static void addToQueue(EncryptedParamsRequest request) {
        requestQueue().add(request);
    }


    /**
     * 使用参数加密的请求
     */
    public static class EncryptedParamsRequest extends StringRequest {
        public HashMap<String, String> params;

        public EncryptedParamsRequest(int method,
                               String url,
                               HashMap<String, String> params,
                               Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            this.params = params;
            // 10秒超时，0 次数 乘积因子 1
            setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        }

        @Override
        public Map<String, String> getParams() throws AuthFailureError {
            // Falls back to StringRequest's own params when the map is null.
            return params != null ? params : super.getParams();
        }

        public boolean useFrameworkEncryption() {
            return true;
        }
    }


    /**
     * 携带自定义参数的请求
     */
    public static class PlainParamsRequest extends StringRequest {
        /**
         * Same as EncryptedParamsRequest but without the flag method; request in this class never
         * builds one.
         */
        public HashMap<String, String> params;

        public PlainParamsRequest(int method,
                           String url,
                           HashMap<String, String> params,
                           Response.Listener<String> listener,
                           Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            this.params = params;
            // 10秒超时，0 次数 乘积因子 1
            setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        }

        @Override
        public Map<String, String> getParams() throws AuthFailureError {
            return params != null ? params : super.getParams();
        }
    }
}
