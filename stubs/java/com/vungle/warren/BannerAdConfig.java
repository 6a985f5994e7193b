// Stand-in for the Vungle SDK's com.vungle.warren.BannerAdConfig.
package com.vungle.warren;

public class BannerAdConfig extends AdConfig {
    private AdConfig.AdSize adSize = AdConfig.AdSize.BANNER;

    public void setAdSize(AdConfig.AdSize adSize) {
        this.adSize = adSize;
    }
}
