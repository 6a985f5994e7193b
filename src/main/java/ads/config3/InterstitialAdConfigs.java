/*
 * Static helpers that return the load and show config builders produced by a given interstitial ad
 * API object, passing each call straight through unchanged.
 */
package ads.config3;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.InterstitialAdApi;

public final class InterstitialAdConfigs {
    public static Ad.LoadConfigBuilder createLoadConfig(InterstitialAdApi interstitialAd) {
        return interstitialAd.buildLoadAdConfig();
    }

    public static FullScreenAd.ShowConfigBuilder createShowConfig(InterstitialAdApi interstitialAd) {
        return interstitialAd.buildShowAdConfig();
    }
}
