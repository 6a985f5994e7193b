package ads.listener;

/**
 * Rewarded / insert / custom video results handed to the game side by the ad managers.
 */
public interface VideoAdCallback {
    void onVideoAdLoaded();

    void onVideoAdFailedToLoad(String error);

    void onVideoStarted();

    void onVideoAdClick();

    void onVideoCompleted();

    void onVideoRewarded(String rewardType);

    void onVideoAdClosed();
}
