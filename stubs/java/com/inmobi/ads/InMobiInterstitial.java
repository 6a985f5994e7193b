// Stand-in for the InMobi SDK's com.inmobi.ads.InMobiInterstitial: loads answer on the main thread (an ad for a
// positive placement id, a failure otherwise); show puts up a full-screen placeholder, and closing it unlocks the
// reward before the dismiss. No network.
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.HashMap;

import stubs.ads.AdPlaceholder;

public class InMobiInterstitial {
    /** Two-step load: preload fetches the bid, load then readies the fetched ad. */
    public class PreloadManager {
        public void preload() {
            AdPlaceholder.post(new Runnable() {
                public void run() {
                    if (placementId <= 0) {
                        listener.onAdFetchFailed(InMobiInterstitial.this, invalid());
                    } else {
                        // The bid is always 0.0 here; the SDK reports the fetched ad's bid.
                        fetched = new AdMetaInfo(0.0);
                        listener.onAdFetchSuccessful(InMobiInterstitial.this, fetched);
                    }
                }
            });
        }

        public void load() {
            AdPlaceholder.post(new Runnable() {
                public void run() {
                    if (fetched == null) {
                        listener.onAdLoadFailed(InMobiInterstitial.this, invalid());
                    } else {
                        ready = fetched;
                        listener.onAdLoadSucceeded(InMobiInterstitial.this, ready);
                    }
                }
            });
        }
    }

    private final Context context;
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private final PreloadManager preloadManager = new PreloadManager();
    private AdMetaInfo fetched;
    private AdMetaInfo ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
        AdPlaceholder.track(context);
    }

    private InMobiAdRequestStatus invalid() {
        return new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.REQUEST_INVALID,
                "invalid placement id " + placementId);
    }

    public PreloadManager getPreloadManager() {
        return preloadManager;
    }

    /**
     * Skips the fetch the SDK would make: the ad is faked from the placement id alone, then
     * readied on the main thread.
     */
    public void load() {
        fetched = placementId > 0 ? new AdMetaInfo(0.0) : null;
        preloadManager.load();
    }

    public boolean isReady() {
        return ready != null;
    }

    public void show() {
        final AdMetaInfo info = ready;
        ready = null;
        AdPlaceholder.post(new Runnable() {
            public void run() {
                if (info == null) {
                    listener.onAdDisplayFailed(InMobiInterstitial.this);
                    return;
                }
                listener.onAdWillDisplay(InMobiInterstitial.this);
                listener.onAdDisplayed(InMobiInterstitial.this, info);
                AdPlaceholder.showFullScreen(context, "InMobi " + placementId, new Runnable() {
                    public void run() {
                        listener.onRewardsUnlocked(InMobiInterstitial.this, new HashMap<Object, Object>());
                        listener.onAdDismissed(InMobiInterstitial.this);
                    }
                });
            }
        });
    }
}
