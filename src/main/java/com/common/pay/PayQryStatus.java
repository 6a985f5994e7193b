/*
 * Carries one order's status record: order and platform order numbers, product id and count,
 * platform and client status strings, and the platform status timestamp. String fields start as
 * empty strings rather than null, the date as 0 and prodNum as 1, so a fresh instance reads as
 * blank but non-null. The setters can still store null. toString labels the output COMPayQryStatus
 * rather than with the class name.
 */
package com.common.pay;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PayQryStatus implements Serializable {
    private String orderNo = "";
    private String prodId = "";
    //平台状态
    private String platStatus = "";
    //客户端状态
    private String clientStatus = "";
    //客户端支付状态
    private String clientPayStatus = "";
    private String platOrderNo = "";
    /**
     * This is a boxed Long. It defaults to 0, but after setPlatStatusDate(null) the getter returns
     * null, and unboxing that result into a long would throw.
     */
    private Long platStatusDate = 0L;
    /**
     * Starts at 1, so a record whose count is never set counts as a single item.
     */
    private int prodNum = 1;

    public String getClientPayStatus() {
        return clientPayStatus;
    }

    public String getClientStatus() {
        return clientStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPlatOrderNo() {
        return platOrderNo;
    }

    public String getPlatStatus() {
        return platStatus;
    }

    public Long getPlatStatusDate() {
        return platStatusDate;
    }

    public String getProdId() {
        return prodId;
    }

    public int getProdNum() {
        return prodNum;
    }

    public void setClientPayStatus(String clientPayStatus) {
        this.clientPayStatus = clientPayStatus;
    }

    public void setClientStatus(String clientStatus) {
        this.clientStatus = clientStatus;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPlatOrderNo(String platOrderNo) {
        this.platOrderNo = platOrderNo;
    }

    public void setPlatStatus(String platStatus) {
        this.platStatus = platStatus;
    }

    public void setPlatStatusDate(Long platStatusDate) {
        this.platStatusDate = platStatusDate;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setProdNum(int prodNum) {
        this.prodNum = prodNum;
    }

    @Override
    public String toString() {
        return "COMPayQryStatus{" +
                "orderNo='" + orderNo + '\'' +
                ", prodId='" + prodId + '\'' +
                ", clientStatus='" + clientStatus + '\'' +
                ", platStatus='" + platStatus + '\'' +
                ", clientPayStatus='" + clientPayStatus + '\'' +
                ", platOrderNo='" + platOrderNo + '\'' +
                ", platStatusDate=" + platStatusDate +
                ", prodNum=" + prodNum +
                '}';
    }
}
