// Stand-in for the Bigo Ads SDK rewarded ad event callback.
package sg.bigo.ads.api;

public interface RewardAdInteractionListener extends AdInteractionListener {
    void onAdRewarded();
}
