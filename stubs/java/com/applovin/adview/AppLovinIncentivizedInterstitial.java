// Stand-in for the AppLovin SDK (an ad service, not served): rewarded ad of a zone, of the SDK's own (non-MAX) API.
// No network: a zone id gets a placeholder, an empty one a load failure; closing the placeholder ends playback
// (watched fully), then hides the ad.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {
    private final String zoneId;
    private final AppLovinSdk sdk;
    private AppLovinAd ad;

    private AppLovinIncentivizedInterstitial(String zoneId, AppLovinSdk sdk) {
        this.zoneId = zoneId;
        this.sdk = sdk;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId, sdk);
    }

    public void preload(final AppLovinAdLoadListener listener) {
        sdk.getAdService().loadNextAdForZoneId(zoneId, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd received) {
                ad = received;
                if (listener != null) {
                    listener.adReceived(received);
                }
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (listener != null) {
                    listener.failedToReceiveAd(errorCode);
                }
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    /**
     * The click listener is never called here, unlike in the SDK.
     */
    public void show(Context context, final AppLovinAdRewardListener reward, final AppLovinAdVideoPlaybackListener playback,
                     final AppLovinAdDisplayListener display, AppLovinAdClickListener click) {
        final AppLovinAd shown = ad;
        if (shown == null) {
            return;
        }
        ad = null;
        if (!stubs.ads.AdPlaceholder.showFullScreen(context, "AppLovin rewarded " + zoneId, () -> {
            if (reward != null) {
                // The reward response is always an empty map here; the SDK passes what its server
                // returned.
                reward.userRewardVerified(shown, new HashMap<>());
            }
            if (playback != null) {
                // Playback always ends at 100 percent, fully watched, however soon the placeholder
                // closes; the SDK reports the share actually viewed.
                playback.videoPlaybackEnded(shown, 100, true);
            }
            if (display != null) {
                display.adHidden(shown);
            }
        })) {
            return;
        }
        if (display != null) {
            display.adDisplayed(shown);
        }
        if (playback != null) {
            playback.videoPlaybackBegan(shown);
        }
    }
}
