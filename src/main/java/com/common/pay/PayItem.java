/*
 * Holds one product entry; toString prints all four fields on one line in braces.
 */
package com.common.pay;

/**
 * One product of the asset payConfig.json.
 */
public class PayItem {
    private String productId;
    private String productName;
    private String productDesc;
    private float productPrice;

    @Override
    public String toString() {
        return "{productId:" + productId + ",productName:" + productName + ",productDesc:" + productDesc
                + ",productPrice:" + productPrice + "}";
    }
}
