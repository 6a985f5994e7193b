// Stand-in for the Chartboost Mediation (Helium) banner callback.
package com.chartboost.heliumsdk.ad;

import java.util.Map;

import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;

public interface HeliumBannerAdListener {
    void onAdCached(String placementName, String loadId, Map<String, String> winningBidInfo,
            ChartboostMediationAdException error);

    void onAdClicked(String placementName);

    void onAdImpressionRecorded(String placementName);
}
