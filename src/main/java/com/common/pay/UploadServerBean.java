/*
 * Mutable holder pairing an order ID with an order type; @Keep stops the code shrinker from
 * removing or renaming the class.
 */
package com.common.pay;

import androidx.annotation.Keep;

@Keep
public class UploadServerBean {
    private String orderID;
    private String orderType;

    public UploadServerBean(String orderID, String orderType) {
        this.orderID = orderID;
        this.orderType = orderType;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    @Override
    public String toString() {
        // Null fields print as null inside the quotes; for example a null orderID with type "sub"
        // gives UploadServerBean{orderID='null', orderType='sub'}.
        StringBuilder stringbui = new StringBuilder();
        stringbui.append("UploadServerBean{");
        stringbui.append("orderID='").append(orderID).append('\'');
        stringbui.append(", orderType='").append(orderType).append('\'');
        stringbui.append('}');
        return stringbui.toString();
    }
}
