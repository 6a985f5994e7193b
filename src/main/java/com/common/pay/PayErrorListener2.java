/*
 * Holds a helper, an order status listener, a URL and a tag in final fields set once by the
 * constructor, and declares no callback methods.
 */
package com.common.pay;

public class PayErrorListener2 implements ResultCallback2<NetResultBean> {
    public final String encodedUrl;
    public final PayCallbacks.OrderStatusListener request;
    public final PayCallbacks helper;
    public final String tag;

    public PayErrorListener2(PayCallbacks helper, PayCallbacks.OrderStatusListener request, String encodedUrl, String tag) {
        this.helper = helper;
        this.request = request;
        this.encodedUrl = encodedUrl;
        this.tag = tag;
    }
}
