/*
 * Takes the result of a client-side bid for a rewarded ad and either reports a no-fill error or
 * renders the winning bid. adCallback must be the rewarded ad's rhiU callback, whose this$0 gives
 * the ad whose fields are read and rewritten. The ad response in fuXIt is rebuilt with the winning
 * bid as primary, a RewardedSkipController is put in BJK, and its renderer is created and started.
 * onComplete clears the fields so a later bid starts from an empty state.
 */
package galveto;

import app.ads.dispatch.TextBuilders;
import app.adsize.AdError2;
import app.banner.BannerAdapterBase;
import bidding.RandomUtils;
import ads.bid.BidResult;
import ads.listener.AdMarkerA;
import ads.listener.MainThreadAdMarkerB;
import ads.model.AdResponse;
import ads.openwrap.Bid;
import ads.openwrap.DeviceInfo3;
import ads.openwrap.RenderViewFactory;
import ads.render.AdRenderer;
import reward.skip.RewardedSkipController;
import reward.skip.SkipAlertStrings;

import android.content.Context;

import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.log.POBLog;
import com.pubmatic.sdk.rewardedad.R;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Handles the bid result of a rewarded ad and starts rendering the winning bid.
 */
public class RewardedBidRenderer extends BannerAdapterBase {

    /**
     * Must be null or the rhiU callback of a rewarded ad, since it is cast to that type; while it
     * is null, onBidReady does nothing.
     */
    @Nullable
    public RenderCallback adCallback;
    /**
     * Cleared on every bid result and on completion; nothing in this class fills it.
     */
    @Nullable
    public Map<String, Object> extras;
    /**
     * Holds the last bid that reached the rendering path; it is reset to null on a failed bid and
     * on completion.
     */
    @Nullable
    public Bid currentDescriptor;

    @Override
    
    public void onBidReady(@Nullable Bid bidDescriptor) {
        extras = null;
        if (adCallback != null) {
            // Only a non-null bid with status 1 is rendered; a null bid or any other status goes
            // to the error branch and clears currentDescriptor.
            if (bidDescriptor != null && bidDescriptor.status == 1) {
                currentDescriptor = bidDescriptor;

                String bidId = bidDescriptor.id;
                // make the client-side winning bid the primary bid of the ad response
                com.pubmatic.sdk.rewardedad.UhGv_2.rhiU
                        castCallback = (com.pubmatic.sdk.rewardedad.UhGv_2.rhiU) adCallback;
                // The cast above assumes adCallback is an rhiU instance; any other type fails with
                // ClassCastException.
                com.pubmatic.sdk.rewardedad.UhGv_2 rewardedAd = castCallback.this$0;

                AdResponse
                        <Bid>
                        adResponse = rewardedAd.fuXIt;
                // With no stored response the rebuild is skipped, and the winning bid is still
                // looked up from fuXIt below.
                if (adResponse != null) {
                    Bid
                            winningBid = (Bid) adResponse.findAdById(
                            bidId);
                    // The id from the partner must match a bid in the stored response; if it does
                    // not, the response is left as it was and only a debug line is logged.
                    if (winningBid != null) {
                        // create new AdResponse with winning bid
                        List
                                <Bid>
                                ads = adResponse.ads;
                        List
                                <Bid>
                                interstitialAds = adResponse.interstitialAds;
                        List
                                <Bid>
                                bannerAds = adResponse.bannerAds;
                        String
                                errorString = adResponse.errorMessage;
                        String requestId
                                = adResponse.requestId;
                        int adLimit
                                = adResponse.adLimit;
                        JSONObject json
                                = adResponse.json;
                        boolean isExpired
                                = adResponse.expired;
                        Bid
                                topBid =
                                adResponse
                                        .topBid;

                        // move the winning bid to the end of each list
                        if (ads.remove(winningBid)) {
                            // Removing and then re-adding puts the winning bid last: for [A, W, B]
                            // the list becomes [A, B, W]. If W is absent, remove returns false and
                            // the list is unchanged.
                            ads.add(winningBid);
                        }
                        // The interstitial and banner lists may be null, so they are reordered
                        // only when present.
                        if (interstitialAds != null) {
                            if (interstitialAds.remove(winningBid)) {
                                interstitialAds.add(winningBid);
                            }
                        }
                        if (bannerAds != null) {
                            if (bannerAds.remove(winningBid)) {
                                bannerAds.add(winningBid);
                            }
                        }

                        // The new response holds the same list objects as the old one, already
                        // reordered, and takes the winning bid as primaryAd; every other field set
                        // here is copied unchanged.
                        AdResponse
                                <Bid>
                                newResponse = new AdResponse<>();
                        newResponse.ads = ads;
                        newResponse.interstitialAds = interstitialAds;
                        newResponse.bannerAds = bannerAds;
                        newResponse.primaryAd = winningBid;
                        newResponse.errorMessage = errorString;
                        newResponse.requestId = requestId;
                        newResponse.adLimit = adLimit;
                        newResponse.json = json;
                        newResponse.expired = isExpired;
                        newResponse.topBid = topBid;

                        // Replacing fuXIt means the winning-bid lookup below reads the rebuilt
                        // response.
                        rewardedAd.fuXIt = newResponse;
                    } else {
                        POBLog.debug("POBRewardedAd",
                                "bidId is invalid in onOpenWrapPartnerWin(), " +
                                        "rendering the client-side winning bid");
                    }
                }

                // Load the ad which is set as winning bid in internal Ad response
                POBLog.debug("POBRewardedAd", "PartnerBidWin");
                Bid
                        internalDescriptor = DeviceInfo3.findWinningBid(
                        rewardedAd.fuXIt);
                // Rendering only starts when a winning bid is found and zL is set; otherwise the
                // method ends without reporting an error.
                if (internalDescriptor != null && rewardedAd.zL != null) {
                    internalDescriptor.won = true;
                    boolean isreportImpOnPrebidWin = true;
                    com.pubmatic.sdk.common.utility.UhGv_2.SlJ(
                            isreportImpOnPrebidWin, internalDescriptor.markup);
                    // a bid with markup drops the previous renderer
                    if (internalDescriptor.markup != null) {
                        Objects.requireNonNull(rewardedAd.zL);
                        rewardedAd.BJK = null;
                    }

                    // The renderer comes from the partner factory for this bid's partnerKey when
                    // one exists. If none does, or it is not a skip controller, the skip
                    // controller below is used.
                    if (rewardedAd.BJK == null) {
                        // When Mq is null no factory lookup happens and BJK stays null, so the
                        // skip controller is created below.
                        if (rewardedAd.Mq != null) {
                            RandomUtils<Bid>
                                    vastRendererProviding = rewardedAd.Mq.getFactory(
                                    internalDescriptor.partnerName);
                            if (vastRendererProviding != null) {
                                rewardedAd.BJK = vastRendererProviding
                                                .create(internalDescriptor);
                            }
                        }
                    }

                    if (!(rewardedAd.BJK instanceof RewardedSkipController)) {
                        // Default skip dialog strings come from the SDK's string resources and are
                        // stored in gOgtZ, so later bids reuse them.
                        if (rewardedAd.gOgtZ == null) {
                            POBLog.info("POBRewardedAd",
                                    "Invalid value for skip alert." +
                                            " SDK will use default skip alert.");
                            rewardedAd.gOgtZ = new SkipAlertStrings(
                                    rewardedAd.iC.getString(
                                            R.string.openwrap_skip_dialog_title),
                                    rewardedAd.iC.getString(
                                            R.string.openwrap_skip_dialog_message),
                                    rewardedAd.iC.getString(
                                            R.string.openwrap_skip_dialog_resume_btn),
                                    rewardedAd.iC.getString(
                                            R.string.openwrap_skip_dialog_close_btn));
                        }
                        Context context = rewardedAd.iC.getApplicationContext();
                        // A new controller is built from this bid's skip offset and the stored
                        // alert strings.
                        rewardedAd.BJK
                                = new RewardedSkipController(
                                context, internalDescriptor
                                .skipOffset(), rewardedAd.gOgtZ);
                    }
                    AdMarkerA renderer = rewardedAd.BJK;
                    com.pubmatic.sdk.rewardedad.UhGv_2.ZZ_2 renderListener = rewardedAd.new ZZ_2(null);
                    // This cast cannot fail, because the steps above leave BJK holding a
                    // RewardedSkipController.
                    RewardedSkipController controller = (RewardedSkipController) renderer;
                    controller.ownerListener = renderListener;
                    POBLog.debug("POBRewardedAdRenderer", "Rendering onStart");
                    controller.adCallback = internalDescriptor;
                    // The renderer is built for an interstitial placement from the controller's
                    // context and slot index. When content exists, the result is cast to
                    // AdRenderer below, so the factory must return that type.
                    controller.adRenderer = RenderViewFactory.createRenderer(
                            controller.context, internalDescriptor, "interstitial", controller.slotIndex, true);
                    if (internalDescriptor.getRenderableContent() != null) {
                        AdRenderer adRenderer = (AdRenderer) controller.adRenderer;
                        // All listener fields point at the controller before renderAd runs, so
                        // events raised during rendering go to it.
                        adRenderer.renderListener = controller;
                        adRenderer.eventListener = controller;
                        adRenderer.eventListener = controller;
                        adRenderer.stateListener = controller;
                        adRenderer.renderAd(internalDescriptor);
                    } else {
                        // Without renderable content no rendering is attempted, and error 1009 is
                        // passed to the ZZ_2 listener through UhGv instead.
                        MainThreadAdMarkerB ownerListener = controller.ownerListener;
                        if (ownerListener != null) {
                            AdError2 renderError = new AdError2(1009,
                                    "Rendering failed for descriptor: " + internalDescriptor);
                            ((com.pubmatic.sdk.rewardedad.UhGv_2.ZZ_2) ownerListener).UhGv(renderError);
                        }
                    }
                }

            } else {
                currentDescriptor = null;
                // Uses the first error attached to the bid, or the generic no-ads text when there
                // is none.
                String errorMessage = getInternalErrorMsg(bidDescriptor);
                if (errorMessage == null) {
                    errorMessage = "No Ads available for this request";
                }
                AdError2 adError2 = new AdError2(
                        1002, errorMessage);
                // Reported with code 1002 whether the bid was null or carried a status other than
                // 1.
                callback(adError2);
            }
        }
    }

    @Override
    public void onComplete() {
        // Drops the bid, callback and extras, so a later onBidReady does nothing until adCallback
        // is set again.
        currentDescriptor = null;
        adCallback = null;
        extras = null;
    }

    /**
     * Builds text from the first error only: code 5 with message "timeout" gives "OpenWrap error
     * code 5 - timeout". Returns null for a null bid, a null or empty error list, or a null first
     * entry.
     */
    private String getInternalErrorMsg(Bid descriptor) {
        String errorMsg = null;
        if (descriptor != null) {
            List<Bid.ErrorInfo> bidErrors = descriptor.errors;
            if (bidErrors != null && bidErrors.size() > 0) {
                Bid.ErrorInfo errorDetail = bidErrors.get(0);
                if (errorDetail != null) {
                    errorMsg = TextBuilders
                            .newBuilder("OpenWrap error code ")
                            .append(errorDetail.code)
                            .append(" - ")
                            .append(errorDetail.message)
                            .toString();
                }
            }
        }
        return errorMsg;
    }

    /**
     * Only called from the error branch of onBidReady, where adCallback is already known to be
     * non-null; it is cast to rhiU as on the success path.
     */
    private void callback(AdError2 adError) {
        // report the failure to the rewarded ad
        com.pubmatic.sdk.rewardedad.UhGv_2.UhGv(
                ((com.pubmatic.sdk.rewardedad.UhGv_2.rhiU) adCallback).this$0, adError);
    }
}
