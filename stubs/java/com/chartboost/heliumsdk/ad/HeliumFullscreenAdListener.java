// Stand-in for the Chartboost Mediation (Helium) full-screen ad callback.
package com.chartboost.heliumsdk.ad;

import java.util.Map;

import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;

public interface HeliumFullscreenAdListener {
    void onAdCached(String placementName, String loadId, Map<String, String> winningBidInfo,
            ChartboostMediationAdException error);

    void onAdShown(String placementName, ChartboostMediationAdException error);

    void onAdClicked(String placementName);

    void onAdRewarded(String placementName);

    void onAdImpressionRecorded(String placementName);

    void onAdClosed(String placementName, ChartboostMediationAdException error);
}
