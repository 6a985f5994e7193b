package com.common.pay.response;

/**
 * One refunded order: the game takes back prodNum of the product.
 */
public class RefundProduct {
    private String orderNo;
    private String prodId;
    private int prodNum;

    public String getOrderNo() {
        return orderNo;
    }

    public String getProdId() {
        return prodId;
    }

    public int getProdNum() {
        return prodNum;
    }
}
