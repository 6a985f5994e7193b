/*
 * Serves Vungle rewarded video through server-side bidding. preLoadBid reads the app id and
 * placement id from the config. Once the SDK is initialised and a bid token is ready, it returns a
 * bid request carrying that token. onBidResult keeps the parsed response, stores its payload as
 * adMarkup and reports the bid price. startRequestAd does no network load: it reports success or
 * failure at once, based on whether Vungle can play that placement with the stored markup.
 * startShowAd plays the ad and maps SDK callbacks for the same placement to start, reward, click
 * and close notifications.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;

import com.vungle.warren.AdConfig;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.Map;

import ads.adapter.AbstractVideoAd;
import ads.adapter.VungleSdkManager;
import bidding.BidRequestBuilder;
import bidding.BidResponseParser;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;
import app.core.AppHelper;
import app.core.StoreConfig;
import ads.listener.AdAdapterListener;
import app.ads.PriceFormatter;

public class VungleBidRewardAdapter extends AbstractVideoAd{

    public final static int ADPLAT_S2S_ID=790;
    private BidResponseParser resultBidder;
    private String adMarkup;
    private String placementId = null;

    public VungleBidRewardAdapter(Context ctx, VideoInterConfig videoConfig, AdPlatDistribConfig platDistribConfig, AdAdapterListener videoAdListener) {
        super(ctx, videoConfig, platDistribConfig, videoAdListener);
    }

    private void log(String msg) {
        // Only the platform id is read; the message is not written out.
        int platId = adPlatConfig.platId;
    }


    @Override
    public boolean isLoaded() {
        boolean isLoad;
        // placementId stays null, and adMarkup unset, until preLoadBid and onBidResult have run.
        isLoad = Vungle.canPlayAd(placementId, adMarkup);
        log(" isLoad:" + isLoad);
        return isLoad;

    }

    @Override
    public void onBidResult(BidResponseParser bidder) {
        log(" onBidResult");
        this.resultBidder = bidder;
        // The payload becomes the markup later passed to canPlayAd and playAd.
        this.adMarkup = bidder.getPayLoad();
        notifyBidPrice(bidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public BidRequestBuilder preLoadBid() {
        log(" preLoadBid");
        // adIdVals is read as "appId,placement": "app1,plc1" gives app id "app1" and placementId
        // "plc1". Fewer than two parts returns null.
        String[] adsdks = adPlatConfig.adIdVals.split(",");
        if (adsdks.length < 2) {
            return null;
        }
        placementId = adsdks[1];
        // If the SDK is not initialised, init starts with no listener and this round produces no
        // request.
        if (!VungleSdkManager.getInstance().isInit()) {
            VungleSdkManager.getInstance().initSDK(ctx, adsdks[0], null);
            log(" vungle s2s not init");
            return null;
        }
        // Without a ready token for this placement, no bid request is built.
        if (!VungleSdkManager.getInstance().isTokenReady(placementId)) {
            log(" vungle token is not ready:" + placementId);
            return null;
        }
        String availableBidTokens = Vungle.getAvailableBidTokens(AppHelper.getApplication().getApplicationContext(), placementId, 0);
        // The same 7 goes into the bidding server id and the request's plat id, while the adz tag
        // carries this adapter's own platId.
        setBiddingServerId("7");
        return new BidRequestBuilder().setAppId(adsdks[0]).setPlacementId(placementId).setPlatId(PriceFormatter.format(7))
                .setAdzTag(PriceFormatter.format(adPlatConfig.platId)).setInstl(0).setToken(availableBidTokens)
                .setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);
    }

    @Override
    public void receiveBidResult(boolean isWinBid, double price, String bidId, Map<String, Object> extra) {
        super.receiveBidResult(isWinBid, price, bidId, extra);
        // With no stored bid response there are no win or loss URLs, so only the base class
        // handles the result.
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWinBid, resultBidder.getNurl(), resultBidder.getLurl(), price, bidId);
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut ");
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        AdConfig adConfig = new AdConfig();
        adConfig.setMuted(true);
        // Playability decides the outcome synchronously, and the method returns true in both
        // cases.
        if (Vungle.canPlayAd(placementId, adMarkup)) {
            log(" onAdLoad ");
            notifyRequestAdSuccess();
        } else {
            log(" onAdFail ");
            notifyRequestAdFail(" onAdFail ");
        }
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Vungle.canPlayAd(placementId, adMarkup)) {
                        // The used token is dropped from the manager before playing, so the next
                        // preLoadBid checks token readiness again.
                        VungleSdkManager.getInstance().removeToken(placementId);
                        AdConfig adConfig = new AdConfig();
                        adConfig.setMuted(true);
                        Vungle.playAd(placementId, adMarkup, adConfig, new PlayAdCallback() {
                            @Override
                            public void creativeId(String creativeId) {

                            }

                            @Override
                            public void onAdStart(String placementReferenceId) {
                                // Callbacks are matched on placementId, so events for other
                                // placements are ignored.
                                if (placementId.equals(placementReferenceId)) {
                                    log("onAdStart 开始播放广告");
                                    notifyVideoStarted();
                                }
                            }

                            @Override
                            public void onAdEnd(String placementReferenceId) {
                                if (placementId.equals(placementReferenceId)) {
                                    log("onAdEnd 关闭广告:" + placementReferenceId);
                                    notifyCloseVideoAd();
                                }
                            }

                            @Override
                            public void onAdEnd(String placement, boolean isCompletedView, boolean isCTAClicked) {
                                log("onAdEnd:" + placement + " wasSuccessfulView:" + isCompletedView
                                        + " wasCallToActionClicked:" + isCTAClicked);
                            }

                            @Override
                            public void onAdClick(String id) {
                                log("onAdClick:" + id);
                                notifyClickAd();
                            }

                            @Override
                            public void onAdRewarded(String id) {
                                if (placementId.equals(id)) {
                                    log("onAdRewarded 播放完成:" + id);
                                    notifyVideoCompleted();
                                    // Completion is reported before the reward, with an empty
                                    // reward string.
                                    notifyVideoRewarded("");
                                }
                            }

                            @Override
                            public void onAdLeftApplication(String id) {
                                log("onAdLeftApplication:" + id);
                            }

                            @Override
                            public void onError(String placementReferenceId, VungleException exception) {
                                if (placementId.equals(placementReferenceId)) {
                                    log("onError 播放失败："+exception.getLocalizedMessage());
                                    // A playback error is reported as a close, not as a failure.
                                    notifyCloseVideoAd();
                                }
                            }

                            @Override
                            public void onAdViewed(String id) {
                                log("onAdViewed:" + id);
                            }
                        });
                    } else {
                        // If the ad can no longer be played at show time, a close is reported
                        // instead.
                        notifyCloseVideoAd();
                    }
                }
            });
        }
    }
}
