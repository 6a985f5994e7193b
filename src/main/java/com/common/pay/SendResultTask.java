/*
 * When run, sends a PaySendResultIn to the pay server's upSendResultNew.do action through
 * RetryNetUtil, with up to 10 retries.
 */
package com.common.pay;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * <p>Description: 发送支付成功的请求</p>
 *
 */
public class SendResultTask implements Runnable {
    public final NetCallback callback;
    public final PaySendResultIn sendResultIn;

    public SendResultTask(PaySendResultIn sendResultIn, NetCallback callback) {
        this.sendResultIn = sendResultIn;
        this.callback = callback;
    }

    @Override
    public void run() {
        Type clazz;
        clazz = new TypeToken<NetResultBean>() {
        }.getType();
        // If RetryNetUtil's handler does not exist yet, this must run on a Looper thread; the bean
        // must be Serializable for retries to work.
        RetryNetUtil.instance.postWithRetry(sendResultIn, PayUtil.getBaseUrl(), "/PayServer/pay/upSendResultNew.do", clazz, 10, callback);
    }
}
