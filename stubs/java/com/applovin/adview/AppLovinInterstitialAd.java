// Stand-in for the AppLovin SDK (an ad service, not served): makes the interstitial dialog of an SDK instance.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

import stubs.ads.AdPlaceholder;

public class AppLovinInterstitialAd {
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, final Context context) {
        return new AppLovinInterstitialAdDialog() {
            private AppLovinAdClickListener clickListener;
            private AppLovinAdDisplayListener displayListener;

            @Override
            public void setAdClickListener(AppLovinAdClickListener listener) {
                // The click listener is kept but never called here, unlike in the SDK, which
                // reports taps through it.
                clickListener = listener;
            }

            @Override
            public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
                displayListener = listener;
            }

            @Override
            public void showAndRender(final AppLovinAd ad) {
                final AppLovinAdDisplayListener shown = displayListener;
                if (AdPlaceholder.showFullScreen(context, "AppLovin zone " + ad.getZoneId(), () -> {
                    if (shown != null) {
                        shown.adHidden(ad);
                    }
                }) && shown != null) {
                    shown.adDisplayed(ad);
                }
            }
        };
    }
}
