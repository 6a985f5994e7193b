/*
 * Serializable body reporting how delivery of an order went. It holds eight string fields: dbtId,
 * appId, order and platform order numbers, status, finish date, message and receipt. Each field is
 * set through its own setter, and any left unset stays null.
 */
package com.common.pay;

import java.io.Serializable;

/**
 * Body of a delivery result upload (upSendResultNew.do).
 */
public class PaySendResultIn implements Serializable {
    private String dbtId;
    private String appId;
    private String orderNo;
    /**
     * The status is a String, so whatever text the caller sets is sent exactly as given.
     */
    private String status;
    private String platOrderNo;
    /**
     * The finish date is free text; no format is checked here.
     */
    private String finishDate;
    private String resMsg;
    private String receipt;

    public void setDbtId(String dbtId) {
        this.dbtId = dbtId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPlatOrderNo(String platOrderNo) {
        this.platOrderNo = platOrderNo;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }
}
