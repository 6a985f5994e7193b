/*
 * When run, hands the VerifyOrderIn to the shared VerifyRetryNetUtil for the OrderToVerify
 * endpoint on the base URL, with the value 10. Replies are parsed as NetResultBean, and the
 * PayErrorListener2 is passed through.
 */
package com.common.pay;

import com.google.gson.reflect.TypeToken;

public class VerifyOrderTask implements Runnable {
    public final VerifyOrderIn verifyOrderIn;
    public final PayErrorListener2 listener;

    public VerifyOrderTask(VerifyOrderIn verifyOrderIn, PayErrorListener2 listener) {
        this.verifyOrderIn = verifyOrderIn;
        this.listener = listener;
    }
    @Override
    public void run() {
        VerifyRetryNetUtil.instance.retryVerify(verifyOrderIn, PayUtil.getBaseUrl(), "/PayServer/payAuth/OrderToVerify",
                new TypeToken<NetResultBean>() {
                }.getType(), 10, listener);
    }
}
