/*
 * Serves Vungle interstitials won through server-to-server bidding. preLoadBid reads
 * "appId,placementId" from the config, waits for SDK init and a ready bid token, then builds a bid
 * request. onBidResult keeps the returned markup, which every later playability check and play
 * uses together with the placement id. startRequestAd does no load of its own: it asks the SDK
 * whether that placement and markup can play and reports success or failure at once. startShowAd
 * plays the ad muted on the UI thread and maps the SDK's play callbacks to show, click, close and
 * error notifications.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;

import com.vungle.warren.AdConfig;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.Map;

import ads.adapter.InterstitialAdBase;
import ads.adapter.VungleSdkManager;
import bidding.BidRequestBuilder;
import bidding.BidResponseParser;
import app.ads.PriceFormatter;
import ads.config.AdPlatDistribConfig;
import ads.config.InterstitialConfig;
import app.core.AppHelper;
import ads.listener.AdCallback3;
import app.ads.dispatch.TextBuilders;

public class VungleAdapter extends InterstitialAdBase {

    public static final int                  ADPLAT_S2S_ID  = 790;

    /**
     * Bid payload from onBidResult; null until a bid result arrives, and used together with
     * placementId for canPlayAd and playAd.
     */
    private String                           adMarkup;
    private BidResponseParser                resultBidder;
    /**
     * Second comma-separated config value, set on each preLoadBid that finds at least two values.
     */
    private String                           placementId    = null;

    public VungleAdapter(Context context, InterstitialConfig adzConfig, AdPlatDistribConfig adPlatConfig,
                         AdCallback3 listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }

    @Override
    public boolean isLoaded() {
        // 判断广告是否加载好
        boolean isLoad = Vungle.canPlayAd(placementId, adMarkup);
        log(" isLoad:" + isLoad );
        return isLoad;
    }

    @Override
    public void onBidResult(BidResponseParser bidResult) {
        log(" onBidResult");
        resultBidder = bidResult;
        // Replaces any earlier markup, so the next start or show uses the latest bid.
        adMarkup = bidResult.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
    }

    @Override
    public BidRequestBuilder preLoadBid() {
        log(TextBuilders.newBuilder(" preLoadBid:").append(adPlatConfig.adIdVals).toString());
        String adIdVals = adPlatConfig.adIdVals;
        String[] split = adIdVals.split(",");
        // E.g. "app1,place1" gives app id "app1" and placement "place1"; a value without a comma
        // produces no bid.
        if (split.length < 2) {
            return null;
        }
        placementId = split[1];
        if (!VungleSdkManager.getInstance().isInit()) { // sdk没有初始化时，不进行请求
            // Starts init with the app id and skips this round; bidding resumes on a later
            // preLoadBid after init completes.
            VungleSdkManager.getInstance().initSDK(ctx, split[0], null);
            log(" vungle s2s not init");
            return null;
        }

        // 判断其token 是否准备好，如果没准备号的话，就不竞价
        boolean tokenReady = VungleSdkManager.getInstance().isTokenReady(placementId);
        if (!tokenReady) {
            log(TextBuilders.newBuilder(" vungle token is not ready:").append(placementId).toString());
            return null;
        }   // vungle token 没有准备好的话，就不竞价

        String bidToken = Vungle.getAvailableBidTokens(
                AppHelper.getApplication().getApplicationContext(), placementId, 0);
        setBiddingServerId("7"); // 设置其上报到哪里去
        return new BidRequestBuilder()
                .setAppId(split[0])
                .setPlacementId(placementId)
                .setPlatId(PriceFormatter.format(7))
                .setAdzTag(PriceFormatter.format(adPlatConfig.platId))
                .setInstl(1)
                .setToken(bidToken)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);

    }

    @Override
    public void receiveBidResult(boolean isWinner, double winPrice, String winChannel, Map<String, Object> extraInfo) {
        super.receiveBidResult(isWinner, winPrice, winChannel, extraInfo);
        // Without a stored bid result there are no win or loss URLs to report, so only the base
        // class handles the outcome.
        if(resultBidder == null){
            return;
        }
        notifyDisplayWinner(isWinner, resultBidder.getNurl(), resultBidder.getLurl(),winPrice,winChannel);
    }

    @Override
    public boolean startRequestAd() {
        log(TextBuilders.newBuilder("广告开始 adMarkup：").append(adMarkup).append(" placementId:").append(placementId).toString());
        // 判断广告是否加载好
        if (Vungle.canPlayAd(placementId, adMarkup)) {
            notifyRequestAdSuccess();
        } else {
            notifyRequestAdFail("no ad");
        }
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        // With no Activity, or one that is finishing, nothing is played and no show, error or
        // close callback is raised.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // 展示广告，需要在ui线程中操作
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Vungle.canPlayAd(placementId, adMarkup)) {
                    // The manager's bid token for this placement is dropped just before the ad
                    // plays.
                    VungleSdkManager.getInstance().removeToken(placementId);

                    AdConfig adConfig = new AdConfig();
                    adConfig.setMuted(true); // 静音
                    // Close is reported from the single-argument onAdEnd; the three-argument
                    // onAdEnd only logs.
                    Vungle.playAd(placementId, adMarkup, adConfig, new PlayAdCallback() {
                        @Override
                        public void onAdEnd(String placementReferenceId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
                            log("onAdEnd:" + placementReferenceId + " wasSuccessfulView:" + wasSuccessfulView + " wasCallToActionClicked:" + wasCallToActionClicked);
                            // Called when an ad ends.
                        }

                        @Override
                        public void onAdEnd(String placementReferenceId) {
                            // Called when the video ad's end card is dismissed, or if the video doesn't have an end card.
                            log("onAdEnd 关闭广告:" + placementReferenceId);
                            notifyCloseAd();
                        }

                        @Override
                        public void creativeId(String creativeId) {
                            // Returns the creative id associated with the ad
                        }

                        @Override
                        public void onAdStart(String placementReferenceId) {
                            // Called when an ad starts.
                            log("onAdStart 展示广告:" + placementReferenceId);
                            notifyShowAd();
                        }

                        @Override
                        public void onAdViewed(String placementReferenceId) {
                            // Called the first time each ad is viewed.
                            log("onAdViewed:" + placementReferenceId);

                        }

                        @Override
                        public void onAdClick(String placementReferenceId) {
                            log("onAdClick 点击广告:" + placementReferenceId);
                            notifyClickAd();
                        }

                        @Override
                        public void onAdRewarded(String placementReferenceId) {
                            // For rewarded video ads, this is called when a viewer is eligible for a reward.
                            log("onAdRewarded:" + placementReferenceId);
                        }

                        @Override
                        public void onAdLeftApplication(String placementReferenceId) {
                            // Called when the viewer departed the application while viewing the ad.
                            log("onAdLeftApplication:" + placementReferenceId);
                        }

                        @Override
                        public void onError(String placementReferenceId, VungleException exception) {
                            // Called when a full screen ad could not render for some reason
                            // but the Activity was displayed on screen.
                            log("onError:" + placementReferenceId);
                            // A render failure is reported as a show error followed by a close, so
                            // the caller sees the ad as finished.
                            notifyShowAdError(0, placementReferenceId);
                            notifyCloseAd();
                        }

                    }); //此广告已加载，因此应立即播放。

                    return;
                }
                // Reached when the ad is not playable at show time; it is reported like a render
                // failure, using the config placement id.
                notifyShowAdError(0, placementId);
                notifyCloseAd();
            }
        });
    }

    private void log(String log) {
        int platId = adPlatConfig.platId;
    }

    @Override
    public void requestTimeOut(){
        // A timeout only logs; the stored markup and placement are kept.
        log(" requestTimeOut");
    }
}
