/*
 * Serializable request to verify a purchase, with eleven fields set one by one. quantity and
 * orderType are the only ints and default to 0; the rest are strings that stay null until set.
 */
package com.common.pay;

import java.io.Serializable;

/**
 * Body of an order verification (payAuth/OrderToVerify): the order, the platform's
 * purchase token and the app's client credentials for the platform.
 */
public class VerifyOrderIn implements Serializable {
    private String orderNo;
    private String platOrderNo;
    private String productId;
    /**
     * Starts at 0 here, unlike PayData.quantity, which starts at 1, so it must be set explicitly
     * for a one-item order.
     */
    private int quantity;
    private int orderType;
    /**
     * credentials is a separate field from clientId and clientSecret; all three are stored exactly
     * as given.
     */
    private String credentials;
    private String chnl;
    private String pkgName;
    private String group;
    private String clientId;
    private String clientSecret;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPlatOrderNo(String platOrderNo) {
        this.platOrderNo = platOrderNo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }

    public void setChnl(String chnl) {
        this.chnl = chnl;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }
}
