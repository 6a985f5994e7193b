package com.common.pay;

/**
 * One fix order from the server: the game is to apply action to the product.
 */
public class PayQryFixOrder {
    private String orderNo;
    private String prodId;
    private String action;
    private int prodNum;

    public String getOrderNo() {
        return orderNo;
    }

    public String getProdId() {
        return prodId;
    }

    public String getAction() {
        return action;
    }

    public int getProdNum() {
        return prodNum;
    }
}
