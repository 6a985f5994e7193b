/*
 * Turns rendering, playback and view events into state changes and listener callbacks on the
 * owning InterstitialAd, reached by casting adCallback to InterstitialAd.Marker. openCount pairs
 * onAdShown with onAdDismissed. Opened fires on the first show, and closed fires only when the
 * count returns to zero, after destroy. This instance's hashCode keys the full-screen activity,
 * its back-button state and the DebugLog registration, so the same presenter must be used from
 * show to close. When adCallback is null, most events are dropped.
 */
package app.interstitial;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.POBDataType$POBAdState;
import com.pubmatic.sdk.common.POBDataType$POBVideoAdEventType;
import com.pubmatic.sdk.common.log.POBLog;
import com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity;

import ads.bid.BidResult;
import ads.listener.ActivityAware;
import ads.listener.AdController;
import ads.listener.AdMarkerB;
import ads.listener.AdMarkerC;
import ads.listener.MainThreadAdMarker;
import ads.openwrap.Bid;
import app.ads3.MraidListener;
import app.ads3.ViewabilityConfig;
import app.adsize.AdError2;
import app.adsize.DebugLog;
import app.bid.AdViewListener;
import app.playback.AdPlaybackListener;
import app.response.BidLookup;
import interstitial.InterstitialAd;

public class InterstitialPresenter implements AdMarkerB, AdPlaybackListener, AdViewListener {

    @NonNull
    public final Context context;

    @NonNull public final Host host;

    @Nullable public BidResult ad;
    @Nullable public com.pubmatic.sdk.webrendering.mraid.UhGv_2 mraidView;
    @Nullable public AdController adRenderer;
    @Nullable public MraidListener overlay;
    @Nullable public AdMarkerC adCallback;
    @Nullable public MainThreadAdMarker videoListener;
    @Nullable public View renderedView;
    /**
     * Raised on every show and lowered on every dismiss; zero means nothing is on screen.
     */
    public int openCount;
    @Nullable public ActivityAware viewHolder;
    @Nullable public ViewabilityConfig adOptions;

    @Override
    public void onAdCompleted() {
    }

    @Override
    public void onVideoEvent(@NonNull POBDataType$POBVideoAdEventType type) {
        // Video events are only logged, and only when a video listener is set; no callback
        // receives them.
        if (videoListener != null) { POBLog.debug("POBInterstitial", "Interstitial Video Ad event: " + type); }
    }

    @Override
    public void onAppLeaving() {
        if (adCallback != null) {
            // adCallback must be an InterstitialAd.Marker; this cast and the ones below depend on
            // it.
            InterstitialAd ad = ((InterstitialAd.Marker) adCallback).ad;
            if (ad.listener != null) ad.listener.onAppLeaving(ad);
        }
    }

    @Override
    public void updateBackButton(boolean canGoBack) {
        POBFullScreenActivity.updateBackButtonState(context, hashCode(), canGoBack);
    }

    @Override
    public void onAdProgress(int progress) {
    }

    public InterstitialPresenter(@NonNull Context context, @NonNull Host host) {
        this.context = context;
        this.host    = host;
    }

    @Override
    public void onAdRendered(@NonNull View view, @Nullable BidResult ad) {
        this.renderedView = view;

        if (adCallback != null) {
            InterstitialAd.Marker marker = (InterstitialAd.Marker) adCallback;
            POBLog.info("POBInterstitial", marker.hashCode() + " : ******** onAdRender() ********");
            InterstitialAd interstitial = marker.ad;
            // A state already at AD_SERVER_READY is kept; any other state becomes READY before the
            // listener hears onAdReceived.
            if (interstitial.state != POBDataType$POBAdState.AD_SERVER_READY) {
                interstitial.state = POBDataType$POBAdState.READY;
            }
            InterstitialAd.Listener listener = interstitial.listener;
            if (listener != null) {
                listener.onAdReceived(interstitial);
            }
            BidLookup.findBid(marker.ad.response);
        }
    }

    @Override
    public void onAdExpired() {
        if (adCallback != null) {
            InterstitialAd.Marker marker = (InterstitialAd.Marker) adCallback;
            // Code 1011 is reported against the bid found in the response, and only when findBid
            // returns one.
            AdError2 error = new AdError2(1011, "Ad Expired");
            InterstitialAd interstitial = marker.ad;
            Bid bid = BidLookup.findBid(interstitial.response);
            if (bid != null) {
                interstitial.reportBidError(bid, error);
            }
            // The state is set to EXPIRED before the renderer is torn down and the listener is
            // told, so the listener sees EXPIRED.
            interstitial.state = POBDataType$POBAdState.EXPIRED;
            AdMarkerB renderer = interstitial.renderer;
            if (renderer != null) {
                ((InterstitialPresenter) renderer).destroy();
                interstitial.renderer = null;
            }
            InterstitialAd.Listener listener = interstitial.listener;
            if (listener != null) {
                listener.onAdExpired(interstitial);
            }
        }
    }

    @Override
    public void onAdError(@NonNull AdError2 error) {
        if (adCallback != null) {
            ((InterstitialAd.Marker) adCallback).onError(error);
        }
    }

    @Override
    public void onAdShown() {
        // Only the first show reports the ad as opened.
        if (adCallback != null && openCount == 0) {
            // Example: the first onAdShown sees openCount 0, shows the renderer, sets SHOWN and
            // fires onAdOpened, leaving the count at 1. A second show while open only raises the
            // count to 2.
            if (adRenderer != null) {
                adRenderer.show();
            }
            InterstitialAd.Marker marker = (InterstitialAd.Marker) adCallback;
            InterstitialAd interstitial = marker.ad;
            interstitial.state = POBDataType$POBAdState.SHOWN;
            InterstitialAd.Listener listener = interstitial.listener;
            if (listener != null) {
                listener.onAdOpened(interstitial);
            }
            BidLookup.findBid(marker.ad.response);
        }
        // The count rises even without adCallback, so it stays paired with later dismissals.
        openCount += 1;
    }

    @Override
    public void onAdDismissed() {
        // Example: after two shows the count is 2. The first dismiss leaves 1 and does nothing;
        // the second reaches 0, destroys the presenter and fires onAdClosed. A dismiss with no
        // prior show drops the count to -1, and no close fires.
        openCount -= 1;
        // The ad counts as closed once every show has been dismissed.
        if (adCallback != null && openCount == 0) {
            // destroy runs before onAdClosed, so the full-screen activity is already closed when
            // the listener runs.
            destroy();
            InterstitialAd interstitial = ((InterstitialAd.Marker) adCallback).ad;
            InterstitialAd.Listener listener = interstitial.listener;
            if (listener != null) {
                listener.onAdClosed(interstitial);
            }
        }
    }

    @Override
    public void onAdClicked() {
        if (adCallback != null) {
            InterstitialAd interstitial = ((InterstitialAd.Marker) adCallback).ad;
            InterstitialAd.Listener listener = interstitial.listener;
            if (listener != null) {
                listener.onAdClicked(interstitial);
            }
        }
        // The overlay is notified after the listener, whether or not adCallback is set.
        if (overlay != null) {
            overlay.onClick();
        }
    }

    /**
     * An empty interface; the presenter only stores the host it is given.
     */
    public interface Host {
    }

/**
 * Destroys the renderer if present, removes this instance from the DebugLog registry by hashCode,
 * drops the view holder, and closes the full-screen activity under the same hashCode key used
 * while showing.
 */
public void destroy() {
        if (adRenderer != null) {
        adRenderer.destroy();
        }

        final DebugLog log = DebugLog.getInstance();
        log.unregister(this.hashCode());

        viewHolder = null;
        POBFullScreenActivity.closeActivity(context, hashCode());
        }
}
