/*
 * A marker interface with a type parameter and no methods to implement.
 */
package com.common.pay;

public interface ResultCallback2<T> {
}
