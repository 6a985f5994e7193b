/*
 * Receives either a parsed result or a failure code and message for a request.
 */
package com.common.pay;

/**
 * <p>Description: 网络请求回调</p>
 *
 */
public interface NetCallback<T> {
    void onSuccess(T t);

    void onFailed(String code, String msg);
}
