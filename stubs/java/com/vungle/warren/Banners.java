// Stand-in for the Vungle SDK's com.vungle.warren.Banners: a bid markup stands for a ready placeholder banner.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

import stubs.ads.AdPlaceholder;

public final class Banners {
    public static boolean canPlayAd(String placementId, String markup, AdConfig.AdSize size) {
        return AdPlaceholder.hasId(placementId) && AdPlaceholder.hasId(markup);
    }

    /**
     * The config is ignored in this stub, so size and mute settings have no effect, unlike Vungle,
     * which applies them to the banner.
     */
    public static VungleBanner getBanner(final String placementId, String markup, BannerAdConfig config,
                                         final PlayAdCallback callback) {
        if (!canPlayAd(placementId, markup, AdConfig.AdSize.BANNER)) {
            AdPlaceholder.post(new Runnable() {
                public void run() {
                    callback.onError(placementId, new VungleException("no banner for " + placementId));
                }
            });
            return null;
        }
        VungleBanner banner = new VungleBanner(AdPlaceholder.context(null), placementId);
        AdPlaceholder.post(new Runnable() {
            public void run() {
                callback.onAdStart(placementId);
                callback.onAdViewed(placementId);
            }
        });
        return banner;
    }
}
