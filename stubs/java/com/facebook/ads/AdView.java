// Stand-in for the Audience Network SDK's com.facebook.ads.AdView: a plain placeholder banner that loads on the main
// thread (for a non-empty placement id; an error otherwise). withBid_2/build_2 keep the names the callers use.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import stubs.ads.AdPlaceholder;

public class AdView extends FrameLayout implements Ad {
    public static class AdViewLoadConfig {
        final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static class AdViewLoadConfigBuilder implements Ad.LoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The bid payload is dropped, unlike the Audience Network SDK, which loads the ad that bid
         * names.
         */
        public AdViewLoadConfigBuilder withBid_2(String bidPayload) {
            return this;
        }

        public AdViewLoadConfig build_2() {
            return new AdViewLoadConfig(listener);
        }
    }

    private final String placementId;
    private AdListener listener;

    /**
     * bidPayload is ignored in this stub as well, so no load ever uses it.
     */
    public AdView(Context context, String placementId, String bidPayload) {
        super(context);
        this.placementId = placementId;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        listener = config.listener;
        AdPlaceholder.post(new Runnable() {
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!AdPlaceholder.hasId(placementId)) {
                    listener.onError(AdView.this, new AdError(1001, "empty placement id"));
                    return;
                }
                removeAllViews();
                View banner = AdPlaceholder.banner(getContext(), "AN " + placementId);
                banner.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClicked(AdView.this);
                        }
                    }
                });
                addView(banner);
                listener.onAdLoaded(AdView.this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && getChildCount() > 0) {
            listener.onLoggingImpression(this);
        }
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
