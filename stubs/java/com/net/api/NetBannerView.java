// Stand-in for the NetMarvel SDK's banner view: a load answers on the main thread (a placeholder banner for a
// non-empty placement once the SDK is initialised, an error otherwise); the impression fires when the loaded view
// is attached, a tap reports a click.
package com.net.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import stubs.ads.AdPlaceholder;

public class NetBannerView extends FrameLayout {
    private String placementId;
    private NetBannerAdListener listener;
    private boolean ready;
    private boolean impressed;

    public NetBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(NetBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdPlaceholder.post(new Runnable() {
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!NetAdSDK.getInstance().isInitialized()) {
                    listener.onError(new NetAdError(2, "sdk not initialised"));
                } else if (!AdPlaceholder.hasId(placementId)) {
                    listener.onError(new NetAdError(3, "empty placement id"));
                } else {
                    removeAllViews();
                    View banner = AdPlaceholder.banner(getContext(), "NetMarvel " + placementId);
                    banner.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.adClicked();
                            }
                        }
                    });
                    addView(banner);
                    ready = true;
                    listener.onAdLoaded(placementId);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** The stand-in bids nothing. */
    public double getEcpm() {
        return 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ready && !impressed && listener != null) {
            impressed = true;
            listener.adImpression();
        }
    }

    public void destroy() {
        ready = false;
        listener = null;
        removeAllViews();
    }
}
