package ads.listener;

/**
 * Splash (cold and hot) results handed to the game side by the ad managers.
 */
public interface SplashAdListener {
    void onReceiveAdSuccess();

    void onReceiveAdFailed(String error);

    void onShowAd();

    void onClickAd();

    void onCloseAd();
}
