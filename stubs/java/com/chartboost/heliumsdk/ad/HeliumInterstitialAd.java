// Stand-in for the Chartboost Mediation (Helium) interstitial: a full-screen placeholder, cached for a
// non-empty placement (the stand-in holds no auction: price 0).
package com.chartboost.heliumsdk.ad;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import adstub.Placeholder;
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;

public class HeliumInterstitialAd {

    private final Context context;
    private final String placement;
    private HeliumFullscreenAdListener listener;
    private boolean cached;

    public HeliumInterstitialAd(Context context, String placement, HeliumFullscreenAdListener listener) {
        this.context = context;
        this.placement = placement;
        this.listener = listener;
    }

    public void load() {
        final String loadId = UUID.randomUUID().toString();
        // This stub answers without any network request or auction, and every cached ad reports a
        // winning bid price of "0", whereas the real Chartboost Mediation SDK fills the bid info
        // from its auction.
        Placeholder.load(placement, () -> {
            if (listener != null) {
                cached = true;
                Map<String, String> bid = new HashMap<>();
                bid.put("price", "0");
                listener.onAdCached(placement, loadId, bid, null);
            }
        }, () -> {
            if (listener != null) {
                listener.onAdCached(placement, loadId, Collections.emptyMap(),
                        new ChartboostMediationAdException("empty placement"));
            }
        });
    }

    public void show() {
        final HeliumFullscreenAdListener l = listener;
        if (l == null) {
            return;
        }
        if (!cached) {
            l.onAdShown(placement, new ChartboostMediationAdException("no cached ad"));
            return;
        }
        cached = false;
        boolean up = Placeholder.fullScreen(context, "Chartboost Mediation interstitial", () -> {
            l.onAdShown(placement, null);
            l.onAdImpressionRecorded(placement);
        }, () -> l.onAdClosed(placement, null));
        if (!up) {
            l.onAdShown(placement, new ChartboostMediationAdException("no activity to show in"));
        }
    }

    public void destroy() {
        listener = null;
        cached = false;
    }
}
