/*
 * Carries the outcome of applying one fix order back to the server: dbtId, appId, order number, a
 * result string and a failure message, all set through setters.
 */
package com.common.pay;

/**
 * Body of a fix order result upload (upResendResult.do).
 */
public class UpPayResultIn {
    private String dbtId;
    private String appId;
    private String orderNo;
    private String result;
    private String failMsg;

    public void setDbtId(String dbtId) {
        this.dbtId = dbtId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }
}
