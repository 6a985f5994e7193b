package ads.listener;

/**
 * Interstitial results handed to the game side by the ad managers.
 */
public interface AdListener3 {
    void onReceiveAdSuccess();

    void onReceiveAdFailed(String error);

    void onShowAd();

    void onClickAd();

    void onCloseAd();
}
