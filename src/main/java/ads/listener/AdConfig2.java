/*
 * Callbacks a hot splash adapter raises toward its controller for load result, show, click, close
 * and bid price, each naming the adapter.
 */
package ads.listener;

import ads.adapter.BaseHotSplashAd;

/**
 * Hot splash adapter events reported to its controller.
 */
public interface AdConfig2 {
    void onReceiveAdSuccess(BaseHotSplashAd adapter);

    void onReceiveAdFailed(BaseHotSplashAd adapter, String error);

    void onShowAd(BaseHotSplashAd adapter);

    void onClickAd(BaseHotSplashAd adapter);

    void onCloseAd(BaseHotSplashAd adapter);

    void onBidPrice(BaseHotSplashAd adapter);
}
