package com.common.pay;

import com.google.gson.reflect.TypeToken;

public class VerifyOrderTask implements Runnable {
    public final VerifyOrderIn verifyOrderIn;
    public final VerifyOrderCallback listener;

    public VerifyOrderTask(VerifyOrderIn verifyOrderIn, VerifyOrderCallback listener) {
        this.verifyOrderIn = verifyOrderIn;
        this.listener = listener;
    }
    @Override
    public void run() {
        VerifyRetryNetUtil.instance.retryVerify(verifyOrderIn, CPayUtil.getBaseUrl(), "/PayServer/payAuth/OrderToVerify",
                new TypeToken<NetResultBean>() {
                }.getType(), 10, listener);
    }
}
