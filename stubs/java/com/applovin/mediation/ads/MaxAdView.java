// Stand-in for the AppLovin MAX SDK (an ad service, not served): a banner view. loadAd answers on the main thread: a
// plain placeholder banner for a non-empty unit id (tapping it is a click), a no-fill error for an empty one. Auto
// refresh reloads every 30 s while it is on.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {
    private static final long REFRESH_MS = 30000;

    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private final Map<String, Object> extras = new HashMap<>();
    private boolean autoRefresh = true;
    private final Runnable refresh = this::loadAd;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    /**
     * Extras are stored but never read in this stub, while the SDK acts on some keys.
     */
    public void setExtraParameter(String key, String value) {
        extras.put(key, value);
    }

    public void setLocalExtraParameter(String key, Object value) {
        extras.put(key, value);
    }

    /**
     * Restarting refresh queues no load here, unlike the SDK, which resumes refreshing.
     */
    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        MaxFullscreenStandIn.MAIN.removeCallbacks(refresh);
    }

    public void loadAd() {
        MaxFullscreenStandIn.MAIN.post(() -> {
            // Without a listener nothing is loaded or shown here, whereas the SDK still loads and
            // displays the banner.
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(adUnitId)) {
                listener.onAdLoadFailed(adUnitId, MaxFullscreenStandIn.error(MaxFullscreenStandIn.ERROR_CODE_NO_FILL, "No fill: empty ad unit id"));
                return;
            }
            final MaxAd ad = MaxFullscreenStandIn.ad(adUnitId);
            removeAllViews();
            TextView view = new TextView(getContext());
            view.setText("Banner ad");
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(20, 90, 60));
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(ad);
                }
            });
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onAdLoaded(ad);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
            MaxFullscreenStandIn.MAIN.removeCallbacks(refresh);
            if (autoRefresh) {
                MaxFullscreenStandIn.MAIN.postDelayed(refresh, REFRESH_MS);
            }
        });
    }

    public void destroy() {
        stopAutoRefresh();
        listener = null;
        removeAllViews();
    }
}
