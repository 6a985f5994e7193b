// Stand-in for the Audience Network SDK's com.facebook.ads.NativeAdBase: a placeholder native ad that loads on the main
// thread (for a non-empty placement id; an error otherwise) and reports clicks and the impression of the views it is
// registered with. No network.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import stubs.ads.AdPlaceholder;

public abstract class NativeAdBase implements Ad {
    public static class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }

    public class NativeAdLoadConfigBuilder implements Ad.LoadConfigBuilder {
        private NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The bid payload is dropped, unlike the SDK, which loads the ad that bid names.
         */
        public NativeAdLoadConfigBuilder withBid(String bidPayload) {
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }

    protected final Context context;
    protected final String placementId;
    private NativeAdListener listener;
    private boolean loaded;
    private View registered;

    protected NativeAdBase(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        listener = config.listener;
        AdPlaceholder.post(new Runnable() {
            public void run() {
                if (listener == null) {
                    return;
                }
                if (AdPlaceholder.hasId(placementId)) {
                    loaded = true;
                    listener.onAdLoaded(NativeAdBase.this);
                    listener.onMediaDownloaded(NativeAdBase.this);
                } else {
                    listener.onError(NativeAdBase.this, new AdError(1001, "empty placement id"));
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public String getAdvertiserName() {
        // These three getters give fixed text once loaded and null before; the SDK returns the
        // served ad's own fields.
        return loaded ? "Audience Network ad" : null;
    }

    public String getAdSocialContext() {
        return loaded ? "Placeholder ad " + placementId : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Open" : null;
    }

    /** Binds the ad to its shown views: the media view gets the placeholder, a click on the container is reported. */
    protected void register(View container, MediaView mediaView) {
        unregisterView();
        registered = container;
        if (mediaView != null) {
            mediaView.removeAllViews();
            mediaView.addView(AdPlaceholder.banner(mediaView.getContext(), "AN " + placementId));
        }
        container.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(NativeAdBase.this);
                }
            }
        });
        // The impression is reported at once on registration, unlike the SDK, which logs it when
        // the ad is seen on screen.
        if (listener != null) {
            listener.onLoggingImpression(this);
        }
    }

    public void unregisterView() {
        if (registered != null) {
            registered.setOnClickListener(null);
            registered = null;
        }
    }

    public void destroy() {
        unregisterView();
        listener = null;
        loaded = false;
    }
}
