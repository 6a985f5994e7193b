package com.common.route.pay.callback;

public interface NewOrderInfoCallback {
    /**
     * The order was created (empty id when it could not be).
     */
    void startNewOrderCallback(String orderId);
    void payFailedCallback(String orderId, String error);
    void platSucceedCallback(String orderId, String json);
}
