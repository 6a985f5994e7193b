// Stand-in for the Audience Network SDK's com.facebook.ads.InterstitialAd: loads answer on the main thread (an ad for a
// non-empty placement id, an error otherwise); show puts up a full-screen placeholder. No network.
package com.facebook.ads;

import android.content.Context;

import stubs.ads.AdPlaceholder;

public class InterstitialAd implements FullScreenAd {
    public static class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public static class InterstitialAdLoadConfigBuilder implements Ad.LoadConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The bid payload is dropped, unlike the SDK, which loads the ad that bid names.
         */
        public InterstitialAdLoadConfigBuilder withBid(String bidPayload) {
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }

    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean shown;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        AdPlaceholder.post(new Runnable() {
            public void run() {
                // In this stub a load without a listener does nothing, so isAdLoaded stays false;
                // the SDK loads without one.
                if (listener == null) {
                    return;
                }
                if (AdPlaceholder.hasId(placementId)) {
                    loaded = true;
                    listener.onAdLoaded(InterstitialAd.this);
                } else {
                    listener.onError(InterstitialAd.this, new AdError(1001, "empty placement id"));
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** A shown ad is used up. */
    public boolean isAdInvalidated() {
        // Only a shown ad counts here; the SDK also invalidates a loaded ad once it expires.
        return shown;
    }

    public boolean show() {
        if (!loaded || shown) {
            return false;
        }
        shown = true;
        AdPlaceholder.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onInterstitialDisplayed(InterstitialAd.this);
                    listener.onLoggingImpression(InterstitialAd.this);
                }
                AdPlaceholder.showFullScreen(context, "AN " + placementId, new Runnable() {
                    public void run() {
                        if (listener != null) {
                            listener.onInterstitialDismissed(InterstitialAd.this);
                        }
                    }
                });
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
