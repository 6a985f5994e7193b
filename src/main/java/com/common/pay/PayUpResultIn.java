/*
 * Serializable body reporting a payment result, with eleven fields set through individual setters.
 * All fields are strings except amount (float) and prodNum (int), which default to 0 when never
 * set.
 */
package com.common.pay;

import java.io.Serializable;

/**
 * Body of a payment result upload (upPayResultNew.do).
 */
public class PayUpResultIn implements Serializable {
    private String dbtId;
    private String orderNo;
    private String payStatus;
    private String payDate;
    private String platOrderNo;
    private String resMsg;
    private String receipt;
    /**
     * A float keeps about seven significant digits; for example, 12345.678 is stored as
     * 12345.677734375.
     */
    private float amount;
    private String currency;
    private int prodNum;
    /**
     * orderType is a String here, while VerifyOrderIn holds its orderType as an int.
     */
    private String orderType;

    public void setDbtId(String dbtId) {
        this.dbtId = dbtId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public void setPlatOrderNo(String platOrderNo) {
        this.platOrderNo = platOrderNo;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setProdNum(int prodNum) {
        this.prodNum = prodNum;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
