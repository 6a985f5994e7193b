// Stand-in for the AppLovin SDK (an ad service, not served): the interstitial dialog of the SDK's own (non-MAX) API.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

public interface AppLovinInterstitialAdDialog {
    void setAdClickListener(AppLovinAdClickListener listener);

    void setAdDisplayListener(AppLovinAdDisplayListener listener);

    /** Shows a loaded ad full screen: displayed when it is up, hidden when it is closed. */
    void showAndRender(AppLovinAd ad);
}
