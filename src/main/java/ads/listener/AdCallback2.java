package ads.listener;

/**
 * Banner results handed to the game side by the ad managers.
 */
public interface AdCallback2 {
    void onReceiveAdSuccess();

    void onReceiveAdFailed(String error);

    void onShowAd();

    void onClickAd();

    void onCloseAd();
}
