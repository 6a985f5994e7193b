// Stand-in for the PubMatic OpenWrap SDK's interstitial, which the tree keeps under the flattened package
// `interstitial` (the SDK is not served): only the members the PubMatic interstitial adapter calls. No network: a unit
// id gets a full-screen placeholder, an empty one a load failure; closing the placeholder closes the ad. Also the
// state, response, renderer and renderer callback (Marker) that the SDK's own renderer (app.interstitial) uses.
package interstitial;

import android.content.Context;

import com.pubmatic.sdk.common.POBDataType$POBAdState;
import com.pubmatic.sdk.common.log.POBLog;

import ads.listener.AdMarkerB;
import ads.listener.AdMarkerC;
import ads.model.AdResponse;
import ads.openwrap.Bid;
import app.adsize.AdError2;
import stubs.ads.AdPlaceholder;

public class InterstitialAd {

    /** Code of a load without a unit id. */
    public static final int NO_ADS_AVAILABLE = 1002;

    public InterstitialListener listener;

    public POBDataType$POBAdState state;

    /** The auction response whose winning bid is shown. */
    public AdResponse<Bid> response;

    /** The renderer showing the ad. */
    public AdMarkerB renderer;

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

    /** Reports a render error of the partner's bid (no bid tracker here: it is logged). */
    public void reportBidError(Bid bid, AdError2 error) {
        POBLog.error("POBInterstitial", "Bid " + bid.getId() + " failed: " + error);
    }

    /** The renderer's callback into this interstitial. */
    public static class Marker implements AdMarkerC {

        public final InterstitialAd ad;

        public Marker(InterstitialAd ad) {
            this.ad = ad;
        }

        // A render error fails the show of a shown ad, the load of any other.
        public void onError(AdError2 error) {
            InterstitialListener listener = ad.listener;
            if (listener == null) {
                return;
            }
            if (ad.state == POBDataType$POBAdState.SHOWN) {
                listener.onAdFailedToShow(ad, error);
            } else {
                listener.onAdFailedToLoad(ad, error);
            }
        }
    }

    /** Events of an interstitial. */
    public interface InterstitialListener extends Listener {
        void onAdFailedToLoad(InterstitialAd ad, AdError2 error);

        void onAdFailedToShow(InterstitialAd ad, AdError2 error);
    }

    /** Events of an interstitial that its renderer reports. */
    public interface Listener {
        void onAdReceived(InterstitialAd ad);

        void onAdOpened(InterstitialAd ad);

        void onAdClicked(InterstitialAd ad);

        void onAdClosed(InterstitialAd ad);

        void onAdExpired(InterstitialAd ad);

        void onAppLeaving(InterstitialAd ad);
    }
}
