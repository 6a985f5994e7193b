/*
 * Receives the outcome of a partner bid for a banner and applies it through the listener, which it
 * casts to POBBannerView.qs to reach the owning view through this$0. A bid with status 1 becomes
 * the primary ad of a rebuilt AdResponse on the view and is then rendered. A null bid, or a bid
 * with any other status, becomes an error with code 1002 that is handed to the view. onComplete
 * clears the listener, after which every later onBidReady call returns at once. The constructor
 * stores the bidders array, but nothing here reads it.
 */
package app.banner;

import app.ads.dispatch.TextBuilders;
import app.adsize.AdError2;
import app.adsize.AdSize2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.log.POBLog;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;

import ads.auction.BidResult;
import ads.auction.PartnerResponse;
import ads.model.AdResponse;
import ads.openwrap.Bid;
import ads.openwrap.BidHelper;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BidResponseHandler extends BannerAdapterBase {

    /**
     * Must be a POBBannerView.qs at runtime, because onBidReady casts it without checking and
     * would throw ClassCastException otherwise; null means the handler is finished.
     */
    @Nullable
    public MainThreadCallback listener;

    @Nullable
    public AdSize2[] bidders;

    public BidResponseHandler(@NonNull AdSize2... adSize2Array) {
        super();
        this.bidders = adSize2Array;
    }

    @Override
    public void onComplete() {
        this.listener = null;
    }

    /**
     * Renders a won partner bid on the banner view, otherwise reports the failure to it.
     */
    @Override
    public void onBidReady(@Nullable Bid bid) {
        MainThreadCallback listener = this.listener;
        if (listener == null) {
            return;
        }
        String errorText = null;
        // Status 1 is the only value treated as a win; a null bid or any other status falls
        // through to the failure path below.
        if (bid != null && bid.status == 1) {
            String bidId = bid.id;
            POBBannerView.qs bannerListener = (POBBannerView.qs) listener;
            AdResponse<Bid> response = bannerListener.this$0.VS;
            // If the view has no response yet, or the id matches no ad in it, the response is not
            // rebuilt and the view's current winning bid is rendered instead.
            if (response != null) {
                Bid partnerBid = (Bid) response.findAdById(bidId);
                if (partnerBid != null) {
                    AdResponse<Bid> current = bannerListener.this$0.VS;
                    List<Bid> bids = current.ads;
                    List<Bid> serverBids = current.serverBids;
                    List<Bid> clientBids = current.clientBids;
                    String requestId = current.requestId;
                    String impressionId = current.impressionId;
                    int refreshInterval = current.refreshInterval;
                    JSONObject customData = current.customData;
                    boolean serverSideAuction = current.serverSideAuction;
                    BidResult bidResult = current.bidResult;
                    // move the partner's bid to the end of each list
                    if (bids.remove(partnerBid)) {
                        bids.add(partnerBid);
                    }
                    // remove() returns false when the bid is absent, so a list is reordered only
                    // if it held the bid; the null checks cover responses that have no server or
                    // client split.
                    if (serverBids != null && serverBids.remove(partnerBid)) {
                        serverBids.add(partnerBid);
                    }
                    if (clientBids != null && clientBids.remove(partnerBid)) {
                        clientBids.add(partnerBid);
                    }
                    POBBannerView targetView = bannerListener.this$0;
                    // The new response copies every field of the current one and sets primaryAd to
                    // the partner's bid; its lists are the same reordered list objects, not
                    // copies.
                    AdResponse<Bid> updated = new AdResponse<>();
                    updated.ads = bids;
                    updated.serverBids = serverBids;
                    updated.clientBids = clientBids;
                    updated.primaryAd = partnerBid;
                    updated.requestId = requestId;
                    updated.impressionId = impressionId;
                    updated.refreshInterval = refreshInterval;
                    updated.customData = customData;
                    updated.serverSideAuction = serverSideAuction;
                    updated.bidResult = bidResult;
                    targetView.VS = updated;
                } else {
                    POBLog.debug("POBBannerView",
                            "bidId is invalid in onOpenWrapPartnerWin(), rendering the client-side winning bid");
                }
            }
            POBLog.debug("POBBannerView", "PartnerBidWin");
            Bid winningBid = BidHelper.getWinningBid(bannerListener.this$0.VS);
            if (winningBid != null) {
                winningBid.won = true;
                com.pubmatic.sdk.common.utility.UhGv_2.SlJ(true, winningBid.partnerName);
                String partnerName = winningBid.partnerName;
                POBBannerView winView = bannerListener.this$0;
                // When RwLIt is set and the winner has a partner name, the cached qVy is dropped
                // so that the next step rebuilds it from this bid.
                if (winView.RwLIt != null && partnerName != null) {
                    winView.qVy = null;
                }
                if (winView.qVy == null) {
                    winView.qVy = POBBannerView.UhGv(winView, winningBid);
                }
                POBBannerView renderView = bannerListener.this$0;
                POBBannerView.ZZ(renderView, renderView.qVy, winningBid);
            }
            POBBannerView bannerView = bannerListener.this$0;
            AdResponse<Bid> latest = bannerView.VS;
            // Under a server-side auction with partner responses present but no bidResult, the
            // view is also told of a loss with code 3002.
            if (latest != null && latest.serverSideAuction && bannerView.DZ != null && latest.bidResult == null) {
                bannerView.zL(new AdError2(3002, "Bid loss due to server side auction."), bannerListener.this$0.DZ);
            }
            return;
        }
        // Only the first entry of the bid's error list is used; for example, code 400 with message
        // "bad" yields "OpenWrap error code 400 - bad".
        if (bid != null) {
            List<Bid.ErrorInfo> errors = bid.errors;
            if (errors != null && errors.size() > 0) {
                Bid.ErrorInfo error = errors.get(0);
                if (error != null) {
                    errorText = TextBuilders.newBuilder("OpenWrap error code ").append(error.code).append(" - ").append(error.message).toString();
                }
            }
        }
        // With no usable error entry, a null bid or a losing bid gets the generic no-ads text.
        String message = errorText == null ? "No Ads available for this request" : errorText;
        AdError2 erR = new AdError2(1002, message);
        POBBannerView.qs bannerListener = (POBBannerView.qs) listener;
        POBBannerView view = bannerListener.this$0;
        if (view.Xh) {
            view.BJK();
        }
        // The 1010 error goes both to the server-side partner notice and to the Mq call on the
        // current winning bid, while the 1002 error is passed to rhiU last.
        AdError2 notifiedError = new AdError2(1010, "Ad server notified failure.");
        POBBannerView bannerView = bannerListener.this$0;
        AdResponse<Bid> response = bannerView.VS;
        if (response != null && response.serverSideAuction) {
            Map<String, PartnerResponse<Bid>> partnerResponses = bannerView.DZ;
            if (partnerResponses != null) {
                bannerView.zL(notifiedError, partnerResponses);
            }
        }
        Bid winningBid = BidHelper.getWinningBid(bannerListener.this$0.VS);
        if (winningBid != null) {
            bannerListener.this$0.Mq(winningBid, notifiedError);
        }
        POBBannerView.rhiU(bannerListener.this$0, erR);
    }
}
