package com.common.pay;

import java.util.List;

/**
 * Answer of qryOrderStatus.do: the server's state of each order asked for.
 */
public class PayQryStatusOut extends NetResultBean {
    private List<PayQryStatus> result;

    public List<PayQryStatus> getResult() {
        return result;
    }
}
