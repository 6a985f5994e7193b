// Stand-in for the myTarget SDK interstitial: a full-screen placeholder, loaded when the slot id is positive.
package com.my.target.ads;

import android.content.Context;

import adstub.Placeholder;
import com.my.target.common.models.AdLoadingError;
import com.my.target.common.models.IAdLoadingError;

public class InterstitialAd extends BaseInterstitialAd {

    private final int slotId;
    private final Context context;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(int slotId, Context context) {
        this.slotId = slotId;
        this.context = context;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        // Answers without any network, loading only for a positive slot id, whereas the real SDK
        // requests an ad from its server.
        Placeholder.load(slotId > 0 ? String.valueOf(slotId) : "", () -> {
            loaded = true;
            if (listener != null) {
                listener.onLoad(this);
            }
        }, () -> {
            if (listener != null) {
                listener.onNoAd(new AdLoadingError("no slot id"), this);
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Placeholder.fullScreen(context, "myTarget interstitial", () -> {
            if (listener != null) {
                listener.onDisplay(this);
            }
        }, () -> {
            if (listener != null) {
                // Fires together with onDismiss here, not only when a video ends as in the real
                // SDK.
                listener.onVideoCompleted(this);
                listener.onDismiss(this);
            }
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }

    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(IAdLoadingError error, InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);
    }
}
