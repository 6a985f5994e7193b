package com.common.pay.response;

import java.util.List;

/**
 * The refunded orders of the user.
 */
public class RefundProductData {
    private List<RefundProduct> refundOrderList;

    public List<RefundProduct> getRefundOrderList() {
        return refundOrderList;
    }
}
