package com.common.ad;

import com.common.pay.PayManagerCom;

/**
 * The app's pay manager: one instance for the process, which PayManagerCom.getInstance looks up,
 * so the context, callbacks and order state set on it are kept between calls. This app has no
 * billing platform, so it adds nothing to the common module.
 */
public class PayManager extends PayManagerCom {
    private static volatile PayManager instance;

    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }
}
