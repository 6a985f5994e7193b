/*
 * Serves a Vungle banner won through server-to-server bidding. preLoadBid parses the app id and
 * placement id, makes sure the SDK is initialized and a bid token is ready, and builds the bid
 * request. onBidResult stores the response and its ad markup, and receiveBidResult later forwards
 * the win or loss through notifyDisplayWinner. startRequestAd has to follow a bid, because it
 * plays the banner with the placementId and adMarkup set by those steps. View work runs on the UI
 * thread through the Activity cast of ctx, and vungleBanner is the single banner kept, destroyed
 * before each new request and on cleanup.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ads.adapter.BannerAd2;
import ads.adapter.VungleSdkManager;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import ads.listener.AdListener2;
import app.ads.AppUtils;
import app.ads.PriceFormatter;
import app.core.AppHelper;
import app.core.StoreConfig;
import bidding.BidRequestBuilder;
import bidding.BidResponseParser;

import com.common.common.UserApp;
import com.vungle.warren.AdConfig;
import com.vungle.warren.BannerAdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.error.VungleException;

import java.util.Map;

public class VungleBannerAdapter extends BannerAd2 {

    public VungleBannerAdapter(ViewGroup adsContainer, Context context, BannerConfig adzConfig, AdPlatDistribConfig adPlatConfig,  AdListener2 adsListener) {
        super(adsContainer,context, adzConfig,adPlatConfig, adsListener);
    }

    public static final int ADPLAT_S2S_ID=790;

    /**
     * Stays null until onBidResult; while null, receiveBidResult sends no win or loss notice.
     */
    private BidResponseParser resultBidder;
    private String adMarkup;
    /**
     * Null until preLoadBid parses a config with at least two fields.
     */
    private String placementId = null;

    private void log(String msg) {
        int platId = adPlatConfig.platId;
    }

    /**
     * 请求广告条
     * @return true 已开始请求，false:上下文不可用
     */
    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // Returns false only when the context is missing or the activity is finishing. Otherwise
        // it returns true at once, and the banner's result is reported later from the UI thread.
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return false;
        }
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The container and any previous banner are cleared first, so at most one banner
                // is attached and live at a time.
                if (rootView != null) {
                    rootView.removeAllViews();
                }
                if (vungleBanner != null) {
                    vungleBanner.destroyAd();
                    vungleBanner = null;
                }
                // Playability is checked against the bid's markup at BANNER size. If the banner
                // cannot play, the request fails immediately and getBanner is never called.
                if (Banners.canPlayAd(placementId,adMarkup,AdConfig.AdSize.BANNER)){
                    log(" onAdLoad ");
                    showBanner();
                } else {
                    log(" onAdFail ");
                    notifyRequestAdFail(" onAdFail ");
                }
            }
        });
        return true;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    private VungleBanner vungleBanner;

    private void showBanner(){
        BannerAdConfig adConfig = new BannerAdConfig();//定义您广告的配置
        // The size must match the BANNER size passed to canPlayAd in startRequestAd.
        adConfig.setAdSize(AdConfig.AdSize.BANNER);//设置广告尺寸

        // onError logs and reports the failure from this callback.
        vungleBanner = Banners.getBanner(placementId, adMarkup, adConfig, new PlayAdCallback() {
            @Override
            public void creativeId(String creativeId) {

            }

            @Override
            public void onAdStart(String placementReferenceId) {
                log("onAdStart");
            }

            @Override
            public void onAdEnd(String placementReferenceId) {

            }

            @Override
            public void onAdEnd(String placementReferenceId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {

            }

            @Override
            public void onAdClick(String placementReferenceId) {
                log("onAdClick");
                notifyClickAd();
            }

            @Override
            public void onAdRewarded(String placementReferenceId) {

            }

            @Override
            public void onAdLeftApplication(String placementReferenceId) {

            }

            @Override
            public void onAdViewed(String placementReferenceId) {
                log("onAdViewed");
                // Request success is reported only when the banner is viewed, together with the
                // show notification, not when getBanner returns.
                notifyRequestAdSuccess();
                notifyShowAd();
            }

            @Override
            public void onError(String placementReferenceId, VungleException exception) {
                log("onError " + exception.getLocalizedMessage());
                notifyRequestAdFail("onError " + exception.getLocalizedMessage());
            }
        });
        // When getBanner returns null, nothing is attached and removeToken is not called.
        if (vungleBanner != null){
            // The banner is wrap-content wide and 56dp high, converted to pixels, and centered in
            // its parent.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    AppUtils.dpToPx(UserApp.curApp(),56.0f));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
            vungleBanner.setLayoutParams(layoutParams);

            log(" rootView 11" + rootView);
            if(rootView != null) {
                rootView.addView(vungleBanner);
            }

            // removeToken runs for this placement only after a banner object has been created and
            // attached.
            VungleSdkManager.getInstance().removeToken(placementId);
        }
    }

    //token竞价
    @Override
    public BidRequestBuilder preLoadBid(){
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        // adIdVals is read as "appId,placementId"; with fewer than two fields, no bid request is
        // built.
        String[] configs = adPlatConfig.adIdVals.split(",");
        if(configs.length < 2){
            return null;
        }
        placementId = configs[1];
        // If the SDK is not initialized, init is started and this round returns null, so the
        // adapter does not bid until a later call finds the SDK ready.
        if(!VungleSdkManager.getInstance().isInit()){
            VungleSdkManager.getInstance().initSDK(ctx,configs[0],null);
            log(" vungle s2s not init");
            return null;
        }
        if(!VungleSdkManager.getInstance().isTokenReady(placementId)){
            log(" vungle token is not ready:" + placementId);
            return null;
        }
        // The token is fetched with the application context and the placement id, with 0 as the
        // last argument.
        String token = Vungle.getAvailableBidTokens(AppHelper.getApplication().getApplicationContext(), placementId, 0);
        // The same 7 is used as the bidding server id and, through PriceFormatter.formatId, as
        // platId; adzTag carries the configured platId instead.
        setBiddingServerId("7");
        BidRequestBuilder builder = new BidRequestBuilder()
                .setAppId(configs[0])
                .setPlacementId(placementId)
                .setPlatId(PriceFormatter.formatId(7))
                .setAdzTag(PriceFormatter.formatId(adPlatConfig.platId))
                .setInstl(0)
                .setToken(token)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
        return builder;
    }

    @Override
    public void onBidResult(BidResponseParser resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        // The payload becomes adMarkup, which startRequestAd later plays; the bid price is
        // reported through notifyBidPrice.
        adMarkup = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public void receiveBidResult(boolean success, double price, String key, Map<String, Object> extrasMap) {
        // The base class is called first. The winner notice with the stored nurl and lurl is sent
        // only when a bid result exists.
        super.receiveBidResult(success, price, key, extrasMap);
        if(resultBidder == null){
            return;
        }
        notifyDisplayWinner(success, resultBidder.getNurl(), resultBidder.getLurl(), price, key);
    }


    // 释放广告资源
    @Override
    public void onFinishClearCache(){
        log(" onFinishClearCache");
        // Only a null ctx skips cleanup; unlike startRequestAd, cleanup still runs while the
        // activity is finishing.
        if (ctx == null) {
            return;
        }
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log(" rootView:" + rootView);
                if(rootView != null){
                    // The banner is detached from the container before destroyAd releases it, and
                    // the field is then cleared so a later request starts fresh.
                    rootView.removeView(vungleBanner);
                }

                if (vungleBanner != null){
                    vungleBanner.destroyAd();
                    vungleBanner = null;
                }
            }
        });
    }
}
