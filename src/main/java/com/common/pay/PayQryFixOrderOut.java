package com.common.pay;

import java.util.List;

/**
 * Answer of qryFixOrder.do: the orders the game has to fix.
 */
public class PayQryFixOrderOut extends NetResultBean {
    private List<PayQryFixOrder> listFixOrder;

    public List<PayQryFixOrder> getListFixOrder() {
        return listFixOrder;
    }
}
