/*
 * Callback with two outcomes: a result string, or a failure code and message.
 */
package com.common.route.redeem;

public interface RedeemCallback {
    void onSuccess(String result);
    void onFail(String code, String message);
}
