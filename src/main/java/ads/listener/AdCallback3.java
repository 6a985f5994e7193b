/*
 * Callbacks an interstitial adapter raises toward its controller for load result, show, click,
 * close and bid price, each naming the adapter.
 */
package ads.listener;

import ads.adapter.InterstitialAdBase;

/**
 * Interstitial adapter events reported to its controller.
 */
public interface AdCallback3 {
    void onReceiveAdSuccess(InterstitialAdBase adapter);

    void onReceiveAdFailed(InterstitialAdBase adapter, String error);

    void onShowAd(InterstitialAdBase adapter);

    void onClickAd(InterstitialAdBase adapter);

    void onCloseAd(InterstitialAdBase adapter);

    void onBidPrice(InterstitialAdBase adapter);
}
