// Stand-in for the InMobi SDK's com.inmobi.ads.InMobiBanner: a plain placeholder banner that loads on the main thread
// (loaded for a positive placement id, failed otherwise). No network.
package com.inmobi.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

import stubs.ads.AdPlaceholder;

public class InMobiBanner extends FrameLayout {
    public enum AnimationType {
        ANIMATION_OFF
    }

    private final long placementId;
    private BannerAdEventListener listener;
    /**
     * Never read: the banner never auto-refreshes, unlike the SDK's.
     */
    private boolean autoRefresh = true;
    private AnimationType animationType;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setEnableAutoRefresh(boolean enabled) {
        autoRefresh = enabled;
    }

    public void setAnimationType(AnimationType type) {
        animationType = type;
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * No network request, unlike the SDK: ids of zero or less fail, and any other id shows a
     * placeholder.
     */
    public void load() {
        AdPlaceholder.post(new Runnable() {
            public void run() {
                if (listener == null) {
                    return;
                }
                if (placementId <= 0) {
                    listener.onAdLoadFailed(InMobiBanner.this, new InMobiAdRequestStatus(
                            InMobiAdRequestStatus.StatusCode.REQUEST_INVALID, "invalid placement id " + placementId));
                    return;
                }
                removeAllViews();
                addView(AdPlaceholder.banner(getContext(), "InMobi " + placementId));
                listener.onAdLoadSucceeded(InMobiBanner.this, new AdMetaInfo(0.0));
                listener.onAdImpression(InMobiBanner.this);
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
