package com.common.route.pay.callback;

import java.util.List;
import java.util.Map;

public interface GetRefundProductCallback {
    /**
     * The refunded products, one map of order fields each; empty when there are none.
     */
    void onRefundProductCallback(List<Map<String, String>> orders);
}
