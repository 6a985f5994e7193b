// Stand-in for the Pangle SDK's com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd: loads answer on the main thread (a
// placeholder banner for a non-empty ad unit id, an error for an empty one). No network; the ad carries no price.
package com.bytedance.sdk.openadsdk.api.banner;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import stubs.ads.AdPlaceholder;

public class PAGBannerAd {
    private final String adUnitId;
    private View bannerView;
    private PAGBannerAdInteractionListener listener;

    private PAGBannerAd(String adUnitId) {
        this.adUnitId = adUnitId;
        bannerView = AdPlaceholder.banner(null, "Pangle " + adUnitId);
        bannerView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
        bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShowed();
                }
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * The request, and so its banner size, is ignored in this stub, unlike Pangle, which sizes the
     * banner from it.
     */
    public static void loadAd(final String adUnitId, PAGBannerRequest request, final PAGBannerAdLoadListener listener) {
        AdPlaceholder.post(new Runnable() {
            public void run() {
                if (AdPlaceholder.hasId(adUnitId)) {
                    listener.onAdLoaded(new PAGBannerAd(adUnitId));
                } else {
                    listener.onError(40006, "empty ad unit id");
                }
            }
        });
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {
        this.listener = listener;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", 0.0);
        return info;
    }

    public View getBannerView() {
        return bannerView;
    }

    public void destroy() {
        listener = null;
        bannerView = null;
    }
}
