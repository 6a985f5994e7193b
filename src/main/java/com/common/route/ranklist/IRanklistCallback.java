/*
 * Callback with two outcomes: a result string, or a failure code and message.
 */
package com.common.route.ranklist;

public interface IRanklistCallback {
    void onSuccess(String result);
    void onFail(String code, String message);
}
