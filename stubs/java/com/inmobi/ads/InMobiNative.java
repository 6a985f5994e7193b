// Stand-in for the InMobi SDK's com.inmobi.ads.InMobiNative: a placeholder native ad that loads on the main thread
// (for a positive placement id; a failure otherwise). Its assets are plain text and a plain view. No network.
package com.inmobi.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.ads.listeners.NativeAdEventListener;

import stubs.ads.AdPlaceholder;

public class InMobiNative {
    private final Context context;
    private final long placementId;
    private NativeAdEventListener listener;
    private boolean loaded;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        AdPlaceholder.post(new Runnable() {
            public void run() {
                if (listener == null) {
                    return;
                }
                if (placementId <= 0) {
                    listener.onAdLoadFailed(InMobiNative.this, new InMobiAdRequestStatus(
                            InMobiAdRequestStatus.StatusCode.REQUEST_INVALID, "invalid placement id " + placementId));
                    return;
                }
                loaded = true;
                AdMetaInfo info = new AdMetaInfo(0.0);
                listener.onAdFetchSuccessful(InMobiNative.this, info);
                listener.onAdLoadSucceeded(InMobiNative.this, info);
            }
        });
    }

    /**
     * Fixed placeholder text once loaded, rather than the SDK's ad assets; null before load or
     * after destroy.
     */
    public String getAdTitle() {
        return loaded ? "InMobi ad" : null;
    }

    public String getAdDescription() {
        return loaded ? "Placeholder ad " + placementId : null;
    }

    public String getAdCtaText() {
        return loaded ? "Open" : null;
    }

    /**
     * Always null here; the SDK gives the loaded ad's icon URL.
     */
    public String getAdIconUrl() {
        return null;
    }

    public View getPrimaryViewOfWidth(Context ctx, View convertView, ViewGroup parent, int width) {
        if (!loaded) {
            return null;
        }
        if (listener != null) {
            AdPlaceholder.post(new Runnable() {
                public void run() {
                    if (listener != null) {
                        listener.onAdImpression(InMobiNative.this);
                    }
                }
            });
        }
        return AdPlaceholder.banner(ctx, "InMobi " + placementId);
    }

    public void reportAdClickAndOpenLandingPage() {
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
