package com.common.route.pay.callback;

import java.util.List;
import java.util.Map;

public interface GetFixOrdersByPlatCallback {
    /**
     * The orders to deliver again, one map of order fields each; empty when there are none.
     */
    void getFixOrdersByPlatCallback(List<Map<String, String>> orders);
}
