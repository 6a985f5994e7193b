// Stand-in for the Chartboost Mediation (Helium) banner: a view holding a plain placeholder, cached for a
// non-empty placement (the stand-in holds no auction: price 0).
package com.chartboost.heliumsdk.ad;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import adstub.Placeholder;
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;

public class HeliumBannerAd extends FrameLayout {

    private final String placement;
    private HeliumBannerAdListener listener;

    /**
     * The size argument is ignored in this stub, unlike Chartboost Mediation, which sizes the
     * banner from it.
     */
    public HeliumBannerAd(Context context, String placement, HeliumBannerSize size, HeliumBannerAdListener listener) {
        super(context);
        this.placement = placement;
        this.listener = listener;
    }

    public void load() {
        final String loadId = UUID.randomUUID().toString();
        Placeholder.load(placement, () -> {
            if (listener == null) {
                return;
            }
            removeAllViews();
            addView(Placeholder.banner(getContext(), "Chartboost Mediation banner"));
            setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(placement);
                }
            });
            Map<String, String> bid = new HashMap<>();
            bid.put("price", "0");
            listener.onAdCached(placement, loadId, bid, null);
            post(() -> {
                if (listener != null) {
                    listener.onAdImpressionRecorded(placement);
                }
            });
        }, () -> {
            if (listener != null) {
                listener.onAdCached(placement, loadId, Collections.emptyMap(),
                        new ChartboostMediationAdException("empty placement"));
            }
        });
    }

    public void clearAd() {
        removeAllViews();
    }

    public void destroy() {
        clearAd();
        listener = null;
    }

    public enum HeliumBannerSize {
        STANDARD
    }
}
