/*
 * Vungle splash adapter driven by server-side bidding. preLoadBid reads "appId,placementId" from
 * adIdVals, gets a Vungle bid token and builds the bid request. onBidResult keeps the bid
 * response, uses its payload as ad markup and passes its price to notifyBidPrice. startRequestAd
 * checks with canPlayAd whether the placement and markup can play, then reports success and shows
 * the ad immediately, or reports "no ad". showAd plays on the UI thread and maps Vungle playback
 * callbacks to notifyShowAd, notifyClickAd, notifyCloseAd and notifyShowAdError.
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.vungle.warren.AdConfig;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.Map;

import ads.config.AdPlatDistribConfig;
import ads.config.SplashConfig;
import ads.listener.AdEventListener;
import app.core.AppHelper;
import bidding.BidRequestBuilder;
import bidding.BidResponseParser;
import app.ads.PriceFormatter;
import app.ads.dispatch.TextBuilders;

/**
 * Vungle S2S 开屏广告Adapter
 */
public class VungleSplashAdapter2 extends AbstractSplashAdapter {

    private static final String TAG = "------"+"Vungle S2S SplashAdapter";
    public static final int ADPLAT_S2S_ID = 790;
    /**
     * Stays null until preLoadBid reads a placement id.
     */
    private String placementId = null;
    private String adMarkup;
    private BidResponseParser resultBidder;

    public VungleSplashAdapter2(ViewGroup parentView, Context cxt, SplashConfig adzConfig, AdPlatDistribConfig adPlatConfig, AdEventListener cl) {
        super(parentView, cxt, adzConfig, adPlatConfig, cl);
    }

    private void log(String msg) {
        int platId = adPlatConfig.platId;
    }

    @Override
    public boolean isLoaded() {
        // Loaded means Vungle can play this placement with the current bid markup.
        boolean isLoaded = Vungle.canPlayAd(placementId,adMarkup);
        log(" isLoad:" + isLoaded);
        return isLoaded;
    }

    @Override
    public void onBidResult(BidResponseParser request) {
        log(" onBidResult");
        // Kept so receiveBidResult can pass its win and loss URLs.
        resultBidder = request;
        adMarkup = request.getPayLoad();
        notifyBidPrice(request.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
    }

    @Override
    public BidRequestBuilder preLoadBid() {
        log(TextBuilders.newBuilder(" preLoadBid:").append(adPlatConfig.adIdVals).toString());

        // Example: "abc,123" gives app id "abc" and placement "123". A single value returns null,
        // so no bid request is sent.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) return null;
        placementId = ids[1];
        
        String token = Vungle.getAvailableBidTokens(AppHelper.getApplication().getApplicationContext(),placementId, 0);
        BidRequestBuilder builder = new BidRequestBuilder();

        setBiddingServerId("7");

        return builder.setAppId(ids[0])
                .setPlacementId(ids[1])
                .setPlatId(PriceFormatter.formatId(7))
                .setAdzTag(PriceFormatter.formatId(adPlatConfig.platId))
                .setInstl(1)
                .setToken(token)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
    }

    @Override
    public void receiveBidResult(boolean isWinner, double price, String currency, Map<String, Object> extraParams) {
        super.receiveBidResult(isWinner, price, currency, extraParams);
        // Without a bid response, no win or loss notice is sent.
        if (resultBidder == null) return;
        this.notifyDisplayWinner(isWinner,resultBidder.getNurl(),resultBidder.getLurl(), price,currency);
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
    }

    public void showAd() {
        log(" startShowAd");

        // ctx must be an Activity; after finish() it is null and nothing is shown.
        if (ctx == null || ((Activity) ctx).isFinishing()) return;
        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                boolean isLoaded = Vungle.canPlayAd(placementId,adMarkup);

                if (isLoaded){
                    // Calls removeToken for this placement before starting playback.
                    VungleSdkManager.getInstance().removeToken(placementId);

                    AdConfig adConfig = new AdConfig();
                    adConfig.setMuted(true);

                    Vungle.playAd(placementId,adMarkup, adConfig, new PlayAdCallback() {

                        @Override
                        public void creativeId(String creativeId) {

                        }

                        @Override
                        public void onAdStart(String placementId) {
                            log("onAdStart 展示广告:"+placementId);
                            notifyShowAd();
                        }

                        @Override
                        public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {

                        }

                        @Override
                        public void onAdEnd(String placementId) {
                            log("onAdEnd 关闭广告:"+placementId);
                            notifyCloseAd();
                        }

                        @Override
                        public void onAdClick(String placementId) {
                            log("onAdClick 点击广告:"+placementId);
                            notifyClickAd();
                        }

                        @Override
                        public void onAdRewarded(String placementId) {
                            log("onAdRewarded:"+placementId);
                        }

                        @Override
                        public void onAdLeftApplication(String placementId) {
                            log("onAdLeftApplication:"+placementId);
                        }

                        @Override
                        public void onAdViewed(String placementId) {
                            log("onAdViewed:"+placementId);
                        }

                        @Override
                        public void onError(String placementId, VungleException exception) {
                            // A playback error is reported with code 0 and the placement id as the
                            // message, then the ad is treated as closed.
                            log("onError:"+placementId);
                            notifyShowAdError(0,placementId);
                            notifyCloseAd();
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean startRequestAd() {
        log(TextBuilders.newBuilder("广告开始  placementId:").append(placementId).toString());

        boolean isLoaded = Vungle.canPlayAd(placementId,adMarkup);
        if (isLoaded){
            notifyRequestAdSuccess();
            showAd();
        }else {
            notifyRequestAdFail("no ad");
        }

        // Always returns true, because a missing ad is reported through notifyRequestAdFail
        // instead. As a result, starLoadSplash's false branch never runs for this adapter.
        return true;
    }
}
