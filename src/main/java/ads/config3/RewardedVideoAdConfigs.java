/*
 * Static helpers that hand back the load and show config builders created by a rewarded video ad
 * API object; each method is a single delegating call.
 */
package ads.config3;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.RewardedVideoAdApi;

public final class RewardedVideoAdConfigs {
    public static Ad.LoadConfigBuilder createLoadConfig(RewardedVideoAdApi rewardedVideoAd) {
        return rewardedVideoAd.buildLoadAdConfig();
    }

    public static FullScreenAd.ShowConfigBuilder createShowConfig(RewardedVideoAdApi rewardedVideoAd) {
        return rewardedVideoAd.buildShowAdConfig();
    }
}
