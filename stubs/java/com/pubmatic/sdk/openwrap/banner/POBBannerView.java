// Stand-in for the PubMatic SDK's banner view (the SDK is not served; scrambled names as the callers spell them):
// zP is the partner profile, nZbM tells that partner data is still loading, Bu continues the load. fuXIt sets the
// view up (app id, profile id, unit id, bid handler RwLIt), GK loads, gOgtZ pauses auto refresh (none here), RwLIt()
// destroys. What the bid handler (app.banner.BidResponseHandler) reads and calls: VS the auction response, DZ the
// partners' responses, qVy the renderer of the winning bid (UhGv makes it, ZZ renders the bid), Xh a load in
// progress (BJK ends it), zL/Mq the loss and error notices, rhiU the load failure. No network: a unit id gets a
// placeholder banner, an empty one a load failure; notices are logged.
package com.pubmatic.sdk.openwrap.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.pubmatic.sdk.common.log.POBLog;
import com.pubmatic.sdk.common.models.POBProfileInfo;

import java.util.Map;

import ads.auction.PartnerResponse;
import ads.model.AdResponse;
import ads.openwrap.Bid;
import ads.openwrap.BidCallback;
import ads.openwrap.RenderViewFactory;
import ads.render.AdRenderer;
import app.adsize.AdError2;
import app.banner.MainThreadCallback;
import stubs.ads.AdPlaceholder;

public class POBBannerView extends FrameLayout {

    /** Code of a load without a unit id. */
    public static final int NO_ADS_AVAILABLE = 1002;

    public static boolean gMBuF;

    public POBProfileInfo zP;

    public boolean nZbM;

    public int loads;

    public String unitId;

    public BidCallback RwLIt;

    public AdResponse<Bid> VS;

    public Map<String, PartnerResponse<Bid>> DZ;

    public AdRenderer qVy;

    public boolean Xh;

    public boolean autoRefreshPaused;

    public boolean destroyed;

    private UhGv_2 listener;

    public POBBannerView(Context context) {
        super(context);
    }

    public void Bu() {
        if (!nZbM) {
            loads++;
        }
    }

    public void fuXIt(String publisherId, int profileId, String unitId, BidCallback bidHandler) {
        this.unitId = unitId;
        this.RwLIt = bidHandler;
    }

    public void setListener(UhGv_2 listener) {
        this.listener = listener;
    }

    public void GK() {
        loads++;
        Xh = true;
        AdPlaceholder.post(() -> {
            Xh = false;
            if (destroyed || listener == null) {
                return;
            }
            if (!AdPlaceholder.hasId(unitId)) {
                listener.onAdFailed(this, new AdError2(NO_ADS_AVAILABLE, "No ads available"));
                return;
            }
            removeAllViews();
            addView(AdPlaceholder.banner(getContext(), "OpenWrap banner " + unitId));
            listener.onAdReceived(this);
        });
    }

    public void gOgtZ() {
        autoRefreshPaused = true;
    }

    public void RwLIt() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }

    public void BJK() {
        Xh = false;
    }

    // The renderer for a bid: its markup in an MRAID view.
    public static AdRenderer UhGv(POBBannerView view, Bid bid) {
        String markup = bid.getRawBid() != null ? bid.getRawBid().optString("adm") : "";
        return RenderViewFactory.createMraidView(view.getContext(), markup, 0, 0);
    }

    // Renders the bid: a placeholder banner for it (no markup is run), then the view has an ad.
    public static void ZZ(POBBannerView view, AdRenderer renderer, Bid bid) {
        view.removeAllViews();
        view.addView(AdPlaceholder.banner(view.getContext(), "OpenWrap bid " + bid.getId()));
        if (view.listener != null) {
            view.listener.onAdReceived(view);
        }
    }

    // Tells the partners of their responses' outcome (no tracker server here: it is logged).
    public void zL(AdError2 error, Map<String, PartnerResponse<Bid>> partners) {
        POBLog.debug("POBBannerView", "Partners " + partners.keySet() + " notified: " + error);
    }

    // Tells the bid's tracker of an error (no tracker server here: it is logged).
    public void Mq(Bid bid, AdError2 error) {
        POBLog.debug("POBBannerView", "Bid " + bid.getId() + " notified: " + error);
    }

    // The load failed.
    public static void rhiU(POBBannerView view, AdError2 error) {
        if (view.listener != null) {
            view.listener.onAdFailed(view, error);
        }
    }

    /** The bid handler's callback into the view. */
    public static class qs implements MainThreadCallback {

        public POBBannerView this$0;
    }

    /** Events of a banner view. */
    public interface UhGv_2 {
        void onAdReceived(POBBannerView banner);

        void onAdFailed(POBBannerView banner, AdError2 error);

        void onAdClicked(POBBannerView banner);

        void onAdOpened(POBBannerView banner);

        void onAdClosed(POBBannerView banner);

        void onAppLeaving(POBBannerView banner);
    }
}
