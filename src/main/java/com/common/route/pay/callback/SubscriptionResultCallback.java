/*
 * Receives one subscription's product id, order id, an int status and its expiry date as text.
 */
package com.common.route.pay.callback;

public interface SubscriptionResultCallback {
    void getSubscriptionResultCallBack(String productId, String orderId, int status, String expiresDate);
}
