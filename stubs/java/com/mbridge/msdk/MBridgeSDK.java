// Stand-in for the Mintegral SDK object: keeps the privacy settings, init completes at once on the main thread.
package com.mbridge.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import adstub.Placeholder;
import com.mbridge.msdk.foundation.controller.b_2;
import com.mbridge.msdk.out.SDKInitStatusListener;

public class MBridgeSDK {

    private final Map<String, Integer> privateInfo = new HashMap<>();
    private int consent = -1;
    private boolean coppa;

    public void setUserPrivateInfoType(Context context, String key, int value) {
        privateInfo.put(key, value);
    }

    public void setConsentStatus(Context context, int status) {
        consent = status;
    }

    public void setCoppaStatus(Context context, boolean childDirected) {
        coppa = childDirected;
    }

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> config, Context context, final SDKInitStatusListener listener) {
        Placeholder.remember(context);
        b_2.d().setAppId(config == null ? null : config.get("appId"));
        if (listener != null) {
            // This stub always reports success without contacting any server, whereas the real SDK
            // initializes asynchronously and can report a failure instead.
            Placeholder.post(listener::onInitSuccess);
        }
    }
}
