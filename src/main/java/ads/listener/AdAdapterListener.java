/*
 * Callbacks a video adapter raises toward its controller, from bid price and load result through
 * start, click, completion and reward to close, each passing the adapter that raised it.
 */
package ads.listener;

import ads.adapter.AbstractVideoAd;

/**
 * Video adapter events reported to its controller.
 */
public interface AdAdapterListener {
    void onBidPrice(AbstractVideoAd adapter);

    void onVideoAdLoaded(AbstractVideoAd adapter);

    void onVideoAdFailedToLoad(AbstractVideoAd adapter, String error);

    void onVideoStarted(AbstractVideoAd adapter);

    void onVideoAdClicked(AbstractVideoAd adapter);

    void onVideoCompleted(AbstractVideoAd adapter);

    void onVideoRewarded(AbstractVideoAd adapter, String rewardType);

    void onVideoAdClosed(AbstractVideoAd adapter);
}
