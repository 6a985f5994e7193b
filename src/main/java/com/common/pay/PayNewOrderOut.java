package com.common.pay;

/**
 * Answer of newOrder.do: the order number and its signature.
 */
public class PayNewOrderOut extends NetResultBean {
    private String orderNo;
    private String orderSign;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderSign() {
        return orderSign;
    }
}
