// Stand-in for the PubMatic OpenWrap SDK's interstitial, which the tree keeps under the flattened package
// `interstitial` (the SDK is not served): only the members the PubMatic interstitial adapter calls. No network: a unit
// id gets a full-screen placeholder, an empty one a load failure; closing the placeholder closes the ad.
package interstitial;

import android.content.Context;

import app.adsize.AdError2;
import stubs.ads.AdPlaceholder;

public class InterstitialAd {

    /** Code of a load without a unit id. */
    public static final int NO_ADS_AVAILABLE = 1002;

    public InterstitialListener listener;

    private final Context context;
    private final String unitId;
    private boolean ready;

    public InterstitialAd(Context context, String publisherId, int profileId, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void load() {
        AdPlaceholder.post(() -> {
            if (listener == null) {
                return;
            }
            if (!AdPlaceholder.hasId(unitId)) {
                listener.onAdFailedToLoad(this, new AdError2(NO_ADS_AVAILABLE, "No ads available"));
                return;
            }
            ready = true;
            listener.onAdReceived(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready || listener == null) {
            return;
        }
        ready = false;
        final InterstitialListener shown = listener;
        if (AdPlaceholder.showFullScreen(context, "OpenWrap interstitial " + unitId, () -> shown.onAdClosed(this))) {
            shown.onAdOpened(this);
        }
    }

    public void destroy() {
        ready = false;
        listener = null;
    }

    /** Events of an interstitial. */
    public interface InterstitialListener {
        void onAdReceived(InterstitialAd ad);

        void onAdFailedToLoad(InterstitialAd ad, AdError2 error);

        void onAdFailedToShow(InterstitialAd ad, AdError2 error);

        void onAdOpened(InterstitialAd ad);

        void onAdClicked(InterstitialAd ad);

        void onAdClosed(InterstitialAd ad);

        void onAdExpired(InterstitialAd ad);

        void onAppLeaving(InterstitialAd ad);
    }
}
