/*
 * Static helpers that take a rewarded interstitial ad API object and return its own load config
 * builder or show config builder, adding no settings of their own.
 */
package ads.config3;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.RewardedInterstitialAdApi;

public final class RewardedInterstitialAdConfigs {
    public static Ad.LoadConfigBuilder createLoadConfig(RewardedInterstitialAdApi interstitialAd) {
        return interstitialAd.buildLoadAdConfig();
    }

    public static FullScreenAd.ShowConfigBuilder createShowConfig(RewardedInterstitialAdApi interstitialAd) {
        return interstitialAd.buildShowAdConfig();
    }
}
