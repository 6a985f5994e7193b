package com.common.route.pay.callback;

import java.util.List;
import java.util.Map;

public interface GetFailedOrdersByPlatCallback {
    /**
     * The unfinished orders, one map of order fields each; empty when there are none.
     */
    void getFailedOrdersByPlatCallback(List<Map<String, String>> orders);
}
