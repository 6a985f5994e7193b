// Stand-in for the AppLovin SDK (an ad service, not served): banner view of the SDK's own (non-MAX) API. No network:
// a zone id gets a placeholder strip, an empty one a load failure.
package com.applovin.adview;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinAdSize;

import stubs.ads.AdPlaceholder;

public class AppLovinAdView extends FrameLayout {
    private final String zoneId;
    private AppLovinAdClickListener clickListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdLoadListener loadListener;
    private boolean destroyed;

    public AppLovinAdView(AppLovinAdSize size, String zoneId, Context context) {
        super(context);
        this.zoneId = zoneId;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    /** Loads on the main thread; the placeholder is displayed once it is in the view. */
    public void loadNextAd() {
        AdPlaceholder.post(() -> {
            if (destroyed || loadListener == null) {
                return;
            }
            if (!AdPlaceholder.hasId(zoneId)) {
                loadListener.failedToReceiveAd(AppLovinAdService.NO_FILL);
                return;
            }
            final AppLovinAd ad = () -> zoneId;
            removeAllViews();
            addView(AdPlaceholder.banner(getContext(), "AppLovin zone " + zoneId));
            setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.adClicked(ad);
                }
            });
            loadListener.adReceived(ad);
            if (displayListener != null) {
                displayListener.adDisplayed(ad);
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
