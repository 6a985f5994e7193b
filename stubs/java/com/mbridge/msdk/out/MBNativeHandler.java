// Stand-in for the Mintegral SDK native handler: one placeholder campaign when the unit id is non-empty.
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import adstub.Placeholder;

public class MBNativeHandler {

    final Map<String, Object> properties;
    NativeListener.NativeAdListener listener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
        Placeholder.remember(context);
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("placement_id", placementId);
        map.put("unit_id", unitId);
        return map;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * No network fetch here; success yields one placeholder Campaign, template 0.
     */
    public void load() {
        Object unitId = properties == null ? null : properties.get("unit_id");
        Placeholder.load(unitId == null ? null : unitId.toString(), () -> {
            if (listener != null) {
                listener.onAdLoaded(Collections.singletonList(new Campaign()), 0);
            }
        }, () -> {
            if (listener != null) {
                listener.onAdLoadError("empty unit id");
            }
        });
    }

    /**
     * Logs the impression at once with source type 0, not when the view is shown.
     */
    public void registerView(View view, final Campaign campaign) {
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick(campaign);
            }
        });
        if (listener != null) {
            listener.onLoggingImpression(0);
        }
    }

    public void release() {
        listener = null;
    }
}
