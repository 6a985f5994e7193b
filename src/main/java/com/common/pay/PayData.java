package com.common.pay;

import java.util.Locale;

/**
 * One row of table PayInfo. The text columns that are NOT NULL default to "" and the quantity to
 * 1, so an order without a platform number or description can still be stored.
 */
public class PayData {
    public String orderNum = "";
    public String pltOrderNum = "";
    public String productId = "";
    public float productPrice;
    public String productDesc = "";
    public int status;
    public int serverStatus;
    public String createTime = "";
    public String statusMsg = "";
    public int quantity = 1;
    public String orderSign = "";
    public String receiptId = "";

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH,
                "{orderNum:%s,pltOrderNum:%s,productId:%s,productPrice:%s,productDesc:%s,status:%d,serverStatus:%d,createTime:%s,statusMsg:%s,quantity:%d,orderSign:%s,receiptId:%s}",
                orderNum, pltOrderNum, productId, productPrice, productDesc, status, serverStatus, createTime, statusMsg, quantity, orderSign, receiptId);
    }
}
