/*
 * Captures the PayQryStatusOut type as a Gson TypeToken so responses can be parsed into it.
 */
package com.common.pay;

import com.google.gson.reflect.TypeToken;

class QryStatusTypeToken extends TypeToken<PayQryStatusOut> {
    public QryStatusTypeToken() {
    }
}
