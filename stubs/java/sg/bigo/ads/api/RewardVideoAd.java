// Stand-in for the Bigo Ads SDK rewarded video ad: shows a full-screen placeholder, rewards on close.
package sg.bigo.ads.api;

public class RewardVideoAd extends Ad {

    public void show() {
        showFullScreen("Bigo rewarded video");
    }
}
