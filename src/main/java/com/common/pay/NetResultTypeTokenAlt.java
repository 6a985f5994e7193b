/*
 * A second TypeToken subclass capturing NetResultBean, the same type as NetResultTypeToken.
 */
package com.common.pay;

import com.google.gson.reflect.TypeToken;

class NetResultTypeTokenAlt extends TypeToken<NetResultBean> {
    public NetResultTypeTokenAlt() {
    }
}
