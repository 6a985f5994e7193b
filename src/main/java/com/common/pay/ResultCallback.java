/*
 * Generic single-method callback that hands one result of type T to its receiver.
 */
package com.common.pay;

public interface ResultCallback<T> {
    void result(T callback);
}
