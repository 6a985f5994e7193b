package com.applovin.mediation;

/* Stand-in for an AppLovin MAX ad as the project's callbacks receive it: its unit, network and revenue. */
public interface MaxAd {
    default String getAdUnitId() {
        return "";
    }

    default String getNetworkName() {
        return "";
    }

    default String getNetworkPlacement() {
        return "";
    }

    default double getRevenue() {
        return 0;
    }

    default String getRevenuePrecision() {
        return "";
    }

    /** The assets of a native ad; null for other formats. */
    default com.applovin.mediation.nativeAds.MaxNativeAd getNativeAd() {
        return null;
    }
}
