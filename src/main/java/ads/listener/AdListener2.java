/*
 * Callbacks a banner adapter raises for load result, show, click, close and bid price, each naming
 * the adapter.
 */
package ads.listener;

import ads.adapter.BannerAd2;

/**
 * Banner adapter events reported to its controller.
 */
public interface AdListener2 {
    void onReceiveAdSuccess(BannerAd2 adapter);

    void onReceiveAdFailed(BannerAd2 adapter, String error);

    void onShowAd(BannerAd2 adapter);

    void onClickAd(BannerAd2 adapter);

    void onCloseAd(BannerAd2 adapter);

    void onBidPrice(BannerAd2 adapter);
}
