// Stand-in for the Vungle SDK's com.vungle.warren.Vungle: loads answer on the main thread (an ad for a non-empty
// placement, an error for an empty one); play shows a full-screen placeholder. A bid markup stands for a loaded ad.
package com.vungle.warren;

import android.content.Context;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

import stubs.ads.AdPlaceholder;

public final class Vungle {
    private static final Set<String> loaded = new HashSet<>();
    private static final Set<String> playedMarkups = new HashSet<>();

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        AdPlaceholder.post(new Runnable() {
            public void run() {
                if (AdPlaceholder.hasId(placementId)) {
                    loaded.add(placementId);
                    callback.onAdLoad(placementId);
                } else {
                    callback.onError(placementId, new VungleException("empty placement id"));
                }
            }
        });
    }

    // Init answers on the main thread: success for a non-empty app id, an error for an empty one.
    public static void init(final String appId, Context context, final InitCallback callback) {
        AdPlaceholder.track(context);
        AdPlaceholder.post(new Runnable() {
            public void run() {
                if (AdPlaceholder.hasId(appId)) {
                    callback.onSuccess();
                } else {
                    callback.onError(new VungleException("empty app id"));
                }
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    public static boolean canPlayAd(String placementId, String markup) {
        if (markup == null) {
            return canPlayAd(placementId);
        }
        return AdPlaceholder.hasId(placementId) && AdPlaceholder.hasId(markup) && !playedMarkups.contains(markup);
    }

    /**
     * Returns a readable token built from the placement id for any non-empty id, not an opaque bid
     * token as Vungle gives, and the size is ignored.
     */
    public static String getAvailableBidTokens(Context context, String placementId, int size) {
        AdPlaceholder.track(context);
        return AdPlaceholder.hasId(placementId) ? "token:" + placementId : null;
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        playAd(placementId, null, config, callback);
    }

    public static void playAd(final String placementId, final String markup, AdConfig config,
                              final PlayAdCallback callback) {
        final boolean ready = canPlayAd(placementId, markup);
        AdPlaceholder.post(new Runnable() {
            public void run() {
                if (!ready) {
                    callback.onError(placementId, new VungleException("ad not loaded: " + placementId));
                    return;
                }
                loaded.remove(placementId);
                if (markup != null) {
                    playedMarkups.add(markup);
                }
                callback.onAdStart(placementId);
                callback.onAdViewed(placementId);
                AdPlaceholder.showFullScreen(null, "Vungle " + placementId, new Runnable() {
                    public void run() {
                        // Every finished play in this stub fires onAdRewarded and reports
                        // completed with no click, whereas Vungle rewards only rewarded placements
                        // and reports the real outcome.
                        callback.onAdRewarded(placementId);
                        callback.onAdEnd(placementId, true, false);
                        callback.onAdEnd(placementId);
                    }
                });
            }
        });
    }
}
