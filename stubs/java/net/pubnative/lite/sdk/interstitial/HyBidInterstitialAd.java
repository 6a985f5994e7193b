// Stand-in for the HyBid (PubNative) interstitial: a full-screen placeholder, loaded for a non-empty zone id
// (the stand-in holds no auction: 0 bid points).
package net.pubnative.lite.sdk.interstitial;

import android.content.Context;

import adstub.Placeholder;

public class HyBidInterstitialAd {

    private final Context context;
    private final String zoneId;
    private Listener listener;
    private boolean ready;

    public HyBidInterstitialAd(Context context, String zoneId, Listener listener) {
        this.context = context;
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public void load() {
        Placeholder.load(zoneId, () -> {
            ready = true;
            if (listener != null) {
                listener.onInterstitialLoaded();
            }
        }, () -> {
            if (listener != null) {
                listener.onInterstitialLoadFailed(new Exception("empty zone id"));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Fixed at 0 here; HyBid reports the loaded ad's bid points.
     */
    public Integer getBidPoints() {
        return 0;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        Placeholder.fullScreen(context, "HyBid interstitial", () -> {
            if (listener != null) {
                listener.onInterstitialImpression();
            }
        }, () -> {
            if (listener != null) {
                listener.onInterstitialDismissed();
            }
        });
    }

    public void destroy() {
        listener = null;
        ready = false;
    }

    public interface Listener {
        void onInterstitialLoaded();

        void onInterstitialLoadFailed(Throwable error);

        void onInterstitialImpression();

        void onInterstitialDismissed();

        /**
         * This stub never calls it; HyBid reports taps on the ad.
         */
        void onInterstitialClick();
    }
}
