/*
 * Gson TypeToken subclass capturing PayQryRefundProductOut so Gson can be handed its Type.
 */
package com.common.pay;

import com.common.pay.response.PayQryRefundProductOut;
import com.google.gson.reflect.TypeToken;

class RefundProductOutType extends TypeToken<PayQryRefundProductOut> {
    public RefundProductOutType() {
    }
}
