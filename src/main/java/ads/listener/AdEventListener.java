/*
 * Callbacks a splash adapter raises toward its controller for load result, show, click, close and
 * bid price, each passing that adapter.
 */
package ads.listener;

import ads.adapter.AbstractSplashAdapter;

/**
 * Splash adapter events reported to its controller.
 */
public interface AdEventListener {
    void onReceiveAdSuccess(AbstractSplashAdapter adapter);

    void onReceiveAdFailed(AbstractSplashAdapter adapter, String error);

    void onShowAd(AbstractSplashAdapter adapter);

    void onClickAd(AbstractSplashAdapter adapter);

    void onCloseAd(AbstractSplashAdapter adapter);

    void onBidPrice(AbstractSplashAdapter adapter);
}
