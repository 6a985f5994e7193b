/*
 * Requests a Facebook Audience Network banner through a server-side bid and places it in the host
 * view. preLoadBid builds the bid request from the configured placement id and the SDK's bidder
 * token, onBidResult stores the returned payload and reports the price, and startRequestAd then
 * creates and loads an AdView with that payload. The shared adListener reports load, error, click
 * and impression events and attaches the loaded banner to rootView. onFinishClearCache removes and
 * destroys the banner on the UI thread. The calls depend on this order, since startRequestAd reads
 * mPlacementId and bidPayLoad set by the two earlier steps.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

import ads.adapter.BannerAd2;
import ads.adapter.FacebookSdkManager;
import bidding.BidRequestBuilder;
import bidding.BidResponseParser;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import ad.video.AdUtils;
import ads.listener.AdListener2;
import app.ads.dispatch.TextBuilders;
import app.ads.PriceFormatter;

public class FacebookBannerAdapter extends BannerAd2 {
    /**
     * Last bid response, kept so its payload and price can be read after onBidResult.
     */
    private BidResponseParser resultBidder;
    /**
     * Starts empty, so startRequestAd passes an empty string rather than null if no bid result has
     * arrived.
     */
    private String bidPayLoad = "";
    /**
     * Set only in preLoadBid from the first configured id; startRequestAd reuses it.
     */
    private String mPlacementId;

    public static final int ADPLAT_BKS_ID = 737;// 平台id
    private AdView mFacebookBanner;

    public FacebookBannerAdapter(ViewGroup viewGroup, Context context, BannerConfig adzConf, AdPlatDistribConfig adPlatConf, AdListener2 adListener) {
        super(viewGroup, context, adzConf, adPlatConf, adListener);
    }

    @Override
    public BidRequestBuilder preLoadBid() {
        log(" preLoadBid");
        // ctx is cast to Activity, so a non-Activity context throws ClassCastException here.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            // adIdVals is comma-separated and needs at least two entries, though only the first is
            // read: "123_456,x" gives placement "123_456".
            String idAry[] = adPlatConfig.adIdVals.split(",");
            if (idAry.length < 2) {
                return null;
            }
            // If the SDK is not initialised yet, init is started and null is returned, so no bid
            // is made on this call.
            if (!FacebookSdkManager.getInstance().isInit()) {
                log(" sdk no Init");
                FacebookSdkManager.getInstance().initSDK(ctx, "", null);
                return null;
            }
            mPlacementId = idAry[0];
            // The app id is the placement id up to the first underscore: "123_456" gives "123".
            String appId = mPlacementId.split("_")[0];
            String faceBookToken = FacebookSdkManager.getInstance().getFaceBookToken(ctx);
            // The bidder token is required for the bid, so a missing token means no bid request.
            if (TextUtils.isEmpty(faceBookToken)) {
                log(" no Token");
                return null;
            }

            // The bid name joins "facebook_" with the config platId, e.g. platId 12 gives
            // "facebook_12".
            String bidName = TextBuilders.newBuilder("facebook_").append(adPlatConfig.platId).toString();
            return new BidRequestBuilder()
                    .setBidName(bidName)
                    .setPlatId(PriceFormatter.formatPlatId(adPlatConfig.platId))
                    .setAppId(appId)
                    .setPlacementId(mPlacementId)
                    .setToken(faceBookToken)
                    .setInstl(0)
                    .setAdzType(adzConfig.adzType)
                    .setImpressionId("FB Ad Impression");
        }
        return null;
    }


    @Override
    public void onBidResult(BidResponseParser resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        // The payload is kept for startRequestAd, and the price goes to the base class right away.
        bidPayLoad = this.resultBidder.getPayLoad();
        notifyBidPrice(this.resultBidder.getPrice());
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        try {
            // If creating or loading the view throws, the method returns false. Otherwise any
            // outcome reaches the caller only through adListener.
            mFacebookBanner = new AdView(ctx, mPlacementId, bidPayLoad);
            // The same bid payload is passed both to the AdView constructor and to its load
            // config.
            AdView.AdViewLoadConfig loadConfig = mFacebookBanner.buildLoadAdConfig()
                    .withAdListener(adListener)
                    .withBid_2(bidPayLoad)
                    .build_2();
            mFacebookBanner.loadAd(loadConfig);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    @Override
    public void onPause() {
        log(" onPause");
    }

    @Override
    public void onResume() {
        log(" onResume");
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rootView != null) {
                    rootView.removeView(mFacebookBanner);
                }
                if (mFacebookBanner != null) {
                    mFacebookBanner.destroy();
                    mFacebookBanner = null;
                }
            }
        });
    }


    private AdListener adListener = new AdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            // isTimeOut comes from the base class; after a timeout, late load and error callbacks
            // report nothing.
            if (isTimeOut) {
                return;
            }
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                log(TextBuilders.newBuilder("onError:").append(adError.getErrorMessage()).toString());
                notifyRequestAdFail(adError.getErrorMessage());
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            if (isTimeOut) {
                return;
            }
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                log("onAdLoaded");
                // Success is reported before the view is attached, and only while the activity is
                // still running.
                notifyRequestAdSuccess();
                if (rootView != null) {
                    RelativeLayout.LayoutParams layoutParams = AdUtils.createLayoutParamsWithRules(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    // Any earlier banner is removed first, then the new one is added full width,
                    // wrap height, centred in its parent.
                    rootView.removeAllViews();
                    rootView.addView(mFacebookBanner, layoutParams);
                }
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            // Clicks and impressions are reported without the timeout or activity checks the load
            // callbacks use.
            log(" onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            log(" onLoggingImpression");
            notifyShowAd();
        }
    };

    private void log(String msg) {
        int adPlatId = adPlatConfig.platId;
    }

}
