// Stand-in for the Bigo Ads SDK interstitial ad: shows a full-screen placeholder.
package sg.bigo.ads.api;

public class InterstitialAd extends Ad {

    public void show() {
        showFullScreen("Bigo interstitial");
    }
}
