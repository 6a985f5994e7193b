/*
 * Groups the pay callback contracts: a no-argument completion hook, and a listener for order
 * success, failure, verification in progress and failed verification.
 */
package com.common.pay;

public class PayCallbacks {

    public interface ActionCallback {
        void onComplete();
    }

    public interface OrderStatusListener{
        void onOrderSucceed(String prodId,String paySource,String extStr);
        void onOrderFailed(String prodId,String paySource,String extStr);
        void onOrderVerifying(String orderNo, String orderKey);
        void onOrderVerifyFail(String orderNo, String orderKey);
    }

    public static PayCallbacks instance;


}
