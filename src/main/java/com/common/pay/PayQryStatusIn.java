package com.common.pay;

/**
 * Body of the order status query (qryOrderStatus.do): order numbers joined by commas.
 */
public class PayQryStatusIn {
    private String dbtId;
    private String appId;
    private String orderNos;

    public void setDbtId(String dbtId) {
        this.dbtId = dbtId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOrderNos(String orderNos) {
        this.orderNos = orderNos;
    }
}
