// Stand-in base of the Chartboost SDK ads: a placeholder cached for a non-empty location, shown full screen.
package com.chartboost.sdk.ads;

import adstub.Placeholder;
import com.chartboost.sdk.callbacks.AdCallback;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.RewardEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

abstract class ChartboostAd implements Ad {

    final String location;
    final AdCallback callback;
    boolean cached;

    ChartboostAd(String location, AdCallback callback) {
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

    /** Full-screen show: a rewarded ad earns its reward before the dismiss. */
    public void show() {
        callback.onAdRequestedToShow(new ShowEvent(this));
        if (!cached) {
            callback.onAdShown(new ShowEvent(this),
                    new ShowError(ShowError.Code.NO_CACHED_AD, new Exception("no cached ad")));
            return;
        }
        cached = false;
        boolean up = Placeholder.fullScreen(null, "Chartboost " + location, () -> {
            callback.onAdShown(new ShowEvent(this), null);
            callback.onImpressionRecorded(new ImpressionEvent(this));
        }, () -> {
            // On close this stub always grants a fixed reward of 1 to a rewarded callback, whereas
            // the real Chartboost SDK grants the reward only after the user completes the rewarded
            // ad.
            if (callback instanceof RewardedCallback) {
                ((RewardedCallback) callback).onRewardEarned(new RewardEvent(this, 1));
                ((RewardedCallback) callback).onAdDismiss(new DismissEvent(this));
            } else if (callback instanceof InterstitialCallback) {
                ((InterstitialCallback) callback).onAdDismiss(new DismissEvent(this));
            }
        });
        if (!up) {
            callback.onAdShown(new ShowEvent(this),
                    new ShowError(ShowError.Code.INTERNAL, new Exception("no activity to show in")));
        }
    }
}
