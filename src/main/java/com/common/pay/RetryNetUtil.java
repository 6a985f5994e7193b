/*
 * Posts a bean with baseUrl and action through PayNetwork.request and, on failure, posts the same
 * bean again after 60 seconds until the retry count runs out, then reports the last failure.
 * Retries travel as Handler messages: the type and callback go in msg.obj, and the bean, URL parts
 * and remaining count go in a Bundle. The shared instance creates its handler on the first
 * postWithRetry, and the handler holds the instance only through a weak reference.
 */
package com.common.pay;

import app.ads.DebugLog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

/**
 * <p>Description: 重试机制</p>
 *
 */
public class RetryNetUtil {

    /**
     * This is the single shared instance, and RetryHandler is always built around it, so retries
     * run on it whichever instance started the post.
     */
    public static final RetryNetUtil instance = new RetryNetUtil();
    /**
     * Created on the first postWithRetry with Handler's no-argument constructor, so that first
     * call must run on a thread with a Looper; every later retry is delivered on that thread.
     */
    public RetryHandler handler;

    public static class RetryHandler extends Handler {
        public WeakReference<RetryNetUtil> instanceRef;

        public RetryHandler(RetryNetUtil instance) {
            instanceRef = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 2748 marks a retry message; any other what value is ignored.
            if (msg.what == 2748) {//postWithRetry
                // obj carries the response type and the caller's callback, so a retry reports to
                // the same callback as the first attempt.
                Object[] args = (Object[]) msg.obj;
                Type clazz = (Type) args[0];
                Bundle bundle = msg.getData();
                Serializable bean = bundle.getSerializable("bean");
                String baseUrl = bundle.getString("baseUrl");
                String action = bundle.getString("action");
                int delayTimes = bundle.getInt("delayTimes");
                RetryNetUtil instance = instanceRef.get();
                if (instance == null) {
                    DebugLog.log("COM-Net", "COMRetryNetUtil---instance is null", 0);
                    return;
                }
                // Passes on the count that was already decremented, so the chain ends when a
                // failure arrives with a count of 0.
                instance.postWithRetry(bean, baseUrl, action, clazz, delayTimes, (NetCallback) args[1]);
            }
        }

    }

    /**
     * @param baseUrl   String
     * @param action    String
     * @param bean      Object
     * @param clazz     Type
     * @param callback  NetCallback
     * @param delayTimes int
     *
     */
    public <T extends NetResultBean> void postWithRetry(Object bean, String baseUrl, String action, Type clazz, int delayTimes, NetCallback<T> callback) {
        DebugLog.log("PayModule-Net", "COMRetryNetUtil---handler:"+handler, 0);
        if(handler==null){
            handler = new RetryHandler(instance);
        }
        DebugLog.log("PayModule-Net", "COMRetryNetUtil---postDelay---baseUrl:" + baseUrl + ",action:" + action+",delayTimes:"+delayTimes, 0);
        PayNetwork.request(bean, baseUrl, action, clazz, new NetCallback<T>() {
            @Override
            public void onSuccess(T t) {
                DebugLog.log("PayModule-Net", "COMRetryNetUtil---postDelay---success---baseUrl:" + baseUrl + ",action:" + action +",delayTimes:"+delayTimes, 0);
                if (callback != null)
                    callback.onSuccess(t);
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                DebugLog.log("PayModule-Net", "COMRetryNetUtil---postDelay---onFailed---code:" + code +",errorMsg:"+errorMsg+",delayTimes:"+delayTimes, 0);
                // Worked case: SendResultTask starts with 10, so failures schedule retries with 9,
                // 8 and so on down to 0; the attempt made with 0 calls onFailed, giving 11
                // attempts spaced 60000 ms apart.
                if (delayTimes > 0) {
                    Message msg = Message.obtain();
                    msg.what = 2748;
                    msg.obj = new Object[]{clazz, callback};
                    Bundle bundle = new Bundle();
                    // The bean must implement Serializable, or this cast throws ClassCastException
                    // on the first failure.
                    bundle.putSerializable("bean", (Serializable) bean);
                    bundle.putString("baseUrl", baseUrl);
                    bundle.putString("action", action);
                    bundle.putInt("delayTimes", delayTimes - 1);
                    msg.setData(bundle);
                    handler.sendMessageDelayed(msg,60000);
                } else {
                    if (callback != null) {
                        callback.onFailed(code, errorMsg);
                    }
                }
            }
        });
    }
}
