// Stand-in for the Chartboost SDK banner: a view holding a plain placeholder once cached and shown.
package com.chartboost.sdk.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adstub.Placeholder;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

public class Banner extends FrameLayout implements Ad {

    private final String location;
    private final BannerCallback callback;
    private boolean cached;

    /**
     * size and mediation go unused in this stub, while the Chartboost SDK lays the banner out at
     * the given size.
     */
    public Banner(Context context, String location, BannerSize size, BannerCallback callback, Object mediation) {
        super(context);
        this.location = location;
        this.callback = callback;
    }

    public boolean isCached() {
        return cached;
    }

    public void cache() {
        Placeholder.load(location, () -> {
            cached = true;
            callback.onAdLoaded(new CacheEvent(this), null);
        }, () -> callback.onAdLoaded(new CacheEvent(this),
                new CacheError(CacheError.Code.NO_AD_FOUND, new Exception("empty location"))));
    }

    public void show() {
        callback.onAdRequestedToShow(new ShowEvent(this));
        if (!cached) {
            callback.onAdShown(new ShowEvent(this),
                    new ShowError(ShowError.Code.NO_CACHED_AD, new Exception("no cached ad")));
            return;
        }
        removeAllViews();
        addView(Placeholder.banner(getContext(), "Chartboost banner"));
        setOnClickListener(v -> callback.onAdClicked(new ClickEvent(this), null));
        callback.onAdShown(new ShowEvent(this), null);
        callback.onImpressionRecorded(new ImpressionEvent(this));
    }

    public void detach() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void clearCache() {
        cached = false;
        removeAllViews();
    }

    /**
     * Only STANDARD exists in this stub; the Chartboost SDK also offers MEDIUM and LEADERBOARD.
     */
    public enum BannerSize {
        STANDARD
    }
}
