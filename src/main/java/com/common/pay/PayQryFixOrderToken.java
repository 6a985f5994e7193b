/*
 * Subclasses Gson's TypeToken to capture PayQryFixOrderOut as a reflected Type for parsing.
 */
package com.common.pay;

import com.google.gson.reflect.TypeToken;

class PayQryFixOrderToken extends TypeToken<PayQryFixOrderOut> {
    public PayQryFixOrderToken() {
    }
}
