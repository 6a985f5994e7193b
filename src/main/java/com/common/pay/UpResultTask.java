/*
 * When run, posts the stored PayUpResultIn to the upPayResultNew endpoint on the base URL through
 * the shared RetryNetUtil with the value 10. Replies are parsed as NetResultBean and handed to the
 * listener.
 */
package com.common.pay;

import com.google.gson.reflect.TypeToken;

//得到结果后，上报至服务器
public class UpResultTask implements Runnable {
    public final PayUpResultIn payUpResultIn;
    public final NetCallback listener;

    public UpResultTask(PayUpResultIn payUpResultIn, NetCallback listener) {
        this.payUpResultIn = payUpResultIn;
        this.listener = listener;
    }


    @Override
    public void run() {
        RetryNetUtil.instance.postWithRetry(payUpResultIn, PayUtil.getBaseUrl(), "/PayServer/pay/upPayResultNew.do",
                new TypeToken<NetResultBean>() {
                }.getType(), 10, listener);
    }
}
