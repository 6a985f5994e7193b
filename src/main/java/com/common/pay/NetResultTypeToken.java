/*
 * Captures the NetResultBean type as a Gson TypeToken subclass for deserialization.
 */
package com.common.pay;

import com.google.gson.reflect.TypeToken;

class NetResultTypeToken extends TypeToken<NetResultBean> {
    public NetResultTypeToken() {
    }
}
