// Stand-in for the Mintegral SDK bidding native handler: loads from a bid payload, then acts as the plain handler.
package com.mbridge.msdk.out;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import adstub.Placeholder;

public class MBBidNativeHandler extends MBNativeHandler {

    public MBBidNativeHandler(Map<String, Object> properties, Context context) {
        super(properties, context);
    }

    public void bidLoad(String payload) {
        if (TextUtils.isEmpty(payload)) {
            Placeholder.post(() -> {
                if (listener != null) {
                    listener.onAdLoadError("empty bid payload");
                }
            });
        } else {
            load();
        }
    }

    public void bidRelease() {
        release();
    }
}
