// Stand-in for the AppLovin MAX SDK (an ad service, not served): loads native ads of a unit. No network: a unit id
// gets a placeholder ad on the main thread, an empty one a "no fill" error; a tap on a rendered view is a click.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import stubs.ads.AdPlaceholder;

public class MaxNativeAdLoader {
    public static final int ERROR_CODE_NO_FILL = 204;
    private static final String NETWORK = "AppLovin";

    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdPlaceholder.post(() -> {
            if (listener == null) {
                return;
            }
            if (!AdPlaceholder.hasId(adUnitId)) {
                listener.onNativeAdLoadFailed(adUnitId, new MaxError() {
                    @Override
                    public int getCode() {
                        return ERROR_CODE_NO_FILL;
                    }

                    @Override
                    public String getMessage() {
                        return "No fill";
                    }
                });
                return;
            }
            final MaxNativeAd nativeAd = new MaxNativeAd("Ad " + adUnitId);
            listener.onNativeAdLoaded(null, new MaxAd() {
                @Override
                public String getAdUnitId() {
                    return adUnitId;
                }

                @Override
                public String getNetworkName() {
                    return NETWORK;
                }

                @Override
                public String getRevenuePrecision() {
                    return "undefined";
                }

                @Override
                public MaxNativeAd getNativeAd() {
                    return nativeAd;
                }
            });
        });
    }

    /** Binds a loaded ad to the view. */
    public boolean render(MaxNativeAdView view, final MaxAd ad) {
        if (ad.getNativeAd() == null) {
            return false;
        }
        view.bind(ad.getNativeAd());
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNativeAdClicked(ad);
            }
        });
        return true;
    }

    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        listener = null;
    }
}
