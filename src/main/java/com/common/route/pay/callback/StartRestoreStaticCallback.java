package com.common.route.pay.callback;

import java.util.List;
import java.util.Map;

public interface StartRestoreStaticCallback {
    /**
     * The restored purchases, one map of order fields each; empty when there are none.
     */
    void startRestoreStaticCallback(List<Map<String, String>> orders);
}
