/*
 * Posts an order-verification bean to the pay server and turns the outcome into a call on a
 * PayErrorListener2's request: onOrderSucceed, onOrderVerifyFail or onOrderFailed. retryVerify
 * serializes the bean to JSON, flattens it into key=value pairs, passes them through UserAppEnv's
 * jniCall and sends the result as ENCODE_DATA with apiVer 2.3 in a PayJsonRequest. Failures with
 * the NET_ERR code are retried every 6 seconds through VerifyRetryHandler messages, which carry
 * the type and callback in msg.obj and the rest in a Bundle; other failures end at once. The
 * handler is created on the first call and holds the shared instance weakly.
 */
package com.common.pay;

import app.ads.DebugLog;
import app.ads.PriceFormatter;
import app.ads.ToastHelper;
import app.ads.dispatch.TextHelper;
import app.config.NetworkUtil;
import app.core.AppHelper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.VolleySingleton;
import com.common.common.UserAppEnv;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Description: 订单校验重试</p>
 *
 */
public class VerifyRetryNetUtil {

    /**
     * The callback of the latest retryVerify call. Retries take their own callback from the
     * retry message, not from this field.
     */
    public ResultCallback2<NetResultBean> callback;
    public static final VerifyRetryNetUtil instance = new VerifyRetryNetUtil();
    /**
     * Created on the first retryVerify with Handler's no-argument constructor, so that call needs
     * a Looper thread, and every retry runs on that thread.
     */
    public VerifyRetryHandler handler;
    public static class VerifyRetryHandler extends Handler {
        public WeakReference<VerifyRetryNetUtil> instanceRef;
        public VerifyRetryHandler(VerifyRetryNetUtil instance){
            instanceRef = new WeakReference<>(instance);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 2748 marks a verify retry; the count in the Bundle is already decremented.
            if(msg.what == 2748){
                // obj carries the response type and the callback of this verify, so concurrent
                // verifies each retry with their own callback.
                Object[] args = (Object[]) msg.obj;
                Type clazz = (Type) args[0];
                Bundle bundle = msg.getData();
                Serializable bean = bundle.getSerializable("bean");
                String baseUrl = bundle.getString("baseUrl");
                String action = bundle.getString("action");
                int delayTimes = bundle.getInt("delayTimes");
                VerifyRetryNetUtil instance = instanceRef.get();
                if (instance == null) {
                    DebugLog.log("PayModule-Net", "COMVerifyRetryNetUtil---instance is null", 0);
                    return;
                }
                instance.retryVerify(bean, baseUrl, action, clazz, delayTimes, (ResultCallback2<NetResultBean>) args[1]);
            }
        }
    }

    /**
     * APP调支付渠道支付成功->向服务器端验证
     */
    public void retryVerify(Object bean, String baseUrl, String action, Type clazz, int delayTimes, ResultCallback2<NetResultBean> callback) {
        if(handler==null){
            handler = new VerifyRetryHandler(instance);
        }
        DebugLog.log("PayModule-Net", "COMVerifyRetryNetUtil---postDelay---baseUrl:" + baseUrl + ",action:" + action+",delayTimes:"+delayTimes, 0);
        this.callback = callback;
        NetCallback netCallback=new NetCallback() {
            @Override
            public void onFailed(String code, String errorMsg) {
                DebugLog.log("PayModule-Net", "COMVerifyRetryNetUtil---postDelay---onFailed---baseUrl:" + baseUrl + ",action:" + action +",delayTimes:"+delayTimes+",code:"+code+",errorMsg:"+errorMsg, 0);
                // Only NET_ERR failures are retried; any other code goes straight to onOrderFailed
                // with that code and message.
                if(ErrorCode.NET_ERR.code.equals(code)){//请求不到网络
                    String netWork = NetworkUtil.getNetworkExtraInfo(AppHelper.getApplication());
                    // With an empty network info string, a network-error toast is shown on each
                    // failure, and retries continue every 6000 ms while the count is above 0.
                    if(netWork.equals("")){
                        ToastHelper.getInstance().showToastOnUiThread(AppHelper.getCurrentActivity(), AppHelper.getApplication().getString(com.common.common.R.string.base_pay_network_error), true);
                        if (delayTimes > 0) {
                            Message msg = Message.obtain();
                            msg.what = 2748;
                            msg.obj = new Object[]{clazz, callback};
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", (Serializable) bean);
                            bundle.putString("baseUrl", baseUrl);
                            bundle.putString("action", action);
                            bundle.putInt("delayTimes", delayTimes - 1);
                            msg.setData(bundle);
                            handler.sendMessageDelayed(msg, 6000);
                        } else {
                            if (callback != null) {
                                // The callback must be a PayErrorListener2. Any other
                                // ResultCallback2 throws ClassCastException here.
                                PayErrorListener2 verifyCallback = (PayErrorListener2) callback;
                                verifyCallback.request.onOrderVerifyFail(verifyCallback.encodedUrl, verifyCallback.tag);
                            }
                        }

                    }else{
                        // With a non-empty network info string, retries continue only while the
                        // count is above 7. Starting from 10, for example, the attempts with 10, 9
                        // and 8 schedule retries and the attempt with 7 reports onOrderVerifyFail,
                        // four attempts in all.
                        if (delayTimes > 7) {
                            Message msg = Message.obtain();
                            msg.what = 2748;
                            msg.obj = new Object[]{clazz, callback};
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", (Serializable) bean);
                            bundle.putString("baseUrl", baseUrl);
                            bundle.putString("action", action);
                            bundle.putInt("delayTimes", delayTimes - 1);
                            msg.setData(bundle);
                            handler.sendMessageDelayed(msg, 6000);
                        } else {
                            if (callback != null) {
                                // Both retry branches end the same way: the listener's request
                                // gets onOrderVerifyFail with its encodedUrl and tag, never the
                                // failing code.
                                PayErrorListener2 verifyCallback = (PayErrorListener2) callback;
                                verifyCallback.request.onOrderVerifyFail(verifyCallback.encodedUrl, verifyCallback.tag);
                            }
                        }
                    }

                } else {
                    if (callback != null) {
                        PayErrorListener2 verifyCallback = (PayErrorListener2) callback;
                        DebugLog.log("PayModule-PayManagerCom", "verifyOrder---onOrderFailed---code:" + code + ",errorMsg:" + errorMsg, 0);
                        verifyCallback.request.onOrderFailed(verifyCallback.encodedUrl, code, errorMsg);
                    }
                }
            }
            @Override
            public void onSuccess(Object t) {
                NetResultBean bean = (NetResultBean) t;
                DebugLog.log("PayModule-Net", "COMVerifyRetryNetUtil---postDelay---success---baseUrl:" + baseUrl + ",action:" + action +",delayTimes:"+delayTimes, 0);
                if (callback != null) {
                    PayErrorListener2 verifyCallback = (PayErrorListener2) callback;
                    // A null parsed result is reported as a local verification, and anything else
                    // as a server verification.
                    String verify = (bean == null) ? "local":"server";
                    DebugLog.log("PayModule-PayManagerCom", "verifyOrder---onOrderSuccess---verify:" + verify, 0);
                    verifyCallback.request.onOrderSucceed(verifyCallback.encodedUrl, verifyCallback.tag, verify);
                }
            }
        };
        String url = TextHelper.joinStrings(baseUrl, action);
        Gson gson = new Gson();
        // Gson serializes the bean, and the JSON is read back as a Map with the Crypto adapter
        // registered for Map and List, so the values that reach the pair string pass through that
        // adapter.
        String json = gson.toJson(bean);
        NetUtil.log("getParams---str:" + json);
        Gson gsonPar;
        Crypto crypto = new Crypto();
        gsonPar = new GsonBuilder()
                .registerTypeAdapter(Map.class, crypto)
                .registerTypeAdapter(List.class, crypto)
                .create();
        String params = null;
        // Any '&' anywhere in the JSON stops the call with IllegalArgumentException, because it
        // would break the key=value&key=value format; when this is thrown during a handler retry,
        // it surfaces in handleMessage instead of reaching the callback.
        if (!json.contains("&")) {
            StringBuffer buffer = new StringBuffer();
            Map map = gsonPar.fromJson(json, Map.class);
            // Example: a map with keys a and b holding 1 and 2 gives "a=1&b=2&", which is trimmed
            // below to "a=1&b=2"; an empty map gives an empty string, which the isEmpty check
            // leaves as it is. Pair order follows the map's key order.
            for (Object key : map.keySet()) {
                buffer.append(key);
                buffer.append("=");
                buffer.append(map.get(key));
                buffer.append("&");
            }
            params = buffer.toString();
            if (!params.isEmpty() && params.endsWith("&")) {
                params = params.substring(0, params.length() - 1);
            }
        } else {
            throw new IllegalArgumentException("请求测试不能包含&字符");
        }
        NetUtil.log("入参json：" + params);
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("apiVer", "2.3");
        // The pair string goes through jniCall with "3" and then PriceFormatter.encodeData; only
        // that result and apiVer are sent, so no parameter goes out in plain form.
        String encryStr = PriceFormatter.encodeData(UserAppEnv.getAppEnv().jniCall("3",
                params));
        requestParams.put("ENCODE_DATA", encryStr);
        NetUtil.log("加密后：" + requestParams.toString());
        // TypedResponseListener receives clazz and PayErrorListener handles errors, both feeding
        // netCallback above; the request is queued on the app-wide VolleySingleton queue, not on
        // PayNetwork's.
        NetUtil.PayJsonRequest stringRequest = new NetUtil.PayJsonRequest(Request.Method.POST, url, requestParams,
                new TypedResponseListener(netCallback, clazz),
                new PayErrorListener(netCallback));
        VolleySingleton.getInstance(AppHelper.getApplication()).getRequestQueue().add(stringRequest);
    }
}
