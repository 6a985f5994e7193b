package com.common.pay.response;

import com.common.pay.NetResultBean;

/**
 * Answer of the refund order list.
 */
public class PayQryRefundProductOut extends NetResultBean {
    private RefundProductData data;

    public RefundProductData getData() {
        return data;
    }
}
