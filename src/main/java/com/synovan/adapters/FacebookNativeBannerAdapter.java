/*
 * Shows a Facebook native banner bought through header bidding, rendered into the host's root
 * view. preLoadBid builds a bid request from the placement id and an SDK token and records the
 * placement; onBidResult keeps the winning payload. startRequestAd then loads a NativeBannerAd
 * with that payload on the UI thread. adListener's onAdLoaded builds the banner via
 * initBannerView, which reports success once rendering finishes and swaps the banner into
 * rootView. Impression and click callbacks from the SDK become show and click notifications, and
 * onFinishClearCache removes the view and destroys the ad.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import ads.adapter.BannerAd2;
import ads.adapter.FacebookSdkManager;
import bidding.BidRequestBuilder;
import bidding.BidResponseParser;
import app.ads.AppUtils;
import app.ads.PriceFormatter;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import ads.listener.AdListener2;
import app.ads.dispatch.TextBuilders;
import app.ui.NativeBannerView;

public class FacebookNativeBannerAdapter extends BannerAd2 {
    public static final int ADPLAT_BKS_ID = 854;

    /**
     * Bid payload from onBidResult; empty until a bid result arrives, and passed to withBid on
     * each load.
     */
    private String                           bidPayLoad = "";
    private NativeBannerView                 bannerView;
    private NativeAdLayout                   bannerContainer;
    private NativeBannerAd                   nativeBannerAd;
    /**
     * Set only by preLoadBid, so a request started before a successful preLoadBid loads with a
     * null placement.
     */
    private String                           mPlacementId;
    private BidResponseParser                resultBidder;

    public FacebookNativeBannerAdapter(ViewGroup viewGroup, Context context, BannerConfig bannerConfig,
            AdPlatDistribConfig adPlatDistribConfig, AdListener2 adListener) {
        super(viewGroup, context, bannerConfig, adPlatDistribConfig, adListener);
    }

    private void initBannerView() {
        // Clears any earlier registration before the ad is bound again to the new container.
        nativeBannerAd.unregisterView();
        bannerContainer = new NativeAdLayout(ctx);
        MediaView mediaView = new MediaView(ctx);

        // The options view needs both the ad and the container it will sit in, so the container is
        // created first.
        AdOptionsView adOptionsView = new AdOptionsView(ctx, nativeBannerAd, bannerContainer);

        NativeBannerView.NativeBannerBuilder builder = new NativeBannerView.NativeBannerBuilder()
                .setRenderType(1)
                .setNativeAdLayout(bannerContainer)
                .setMediaView(mediaView)
                .setTitle(nativeBannerAd.getAdvertiserName())
                .setDesc(nativeBannerAd.getAdSocialContext())
                .setCtaText(nativeBannerAd.getAdCallToAction())
                .setAdOptionsView(adOptionsView)
                .setMediaLayoutType(1)
                .setMediaW(AppUtils.dpToPx(ctx, 30.0f))
                .setMediaH(AppUtils.dpToPx(ctx, 30.0f));
        NativeBannerView nativeBannerView = builder.build(ctx);
        nativeBannerView.render(new NativeBannerView.NativeBannerRenderListener() {
            @Override
            public void onRenderSuccess(NativeBannerView nativeBannerView) {
                log(" onRenderSuccess");
                // Interaction is registered only after rendering succeeds, on the container that
                // now holds the rendered views.
                nativeBannerAd.registerViewForInteraction(bannerContainer, mediaView);
                bannerView = nativeBannerView;
                // Success is reported before the view is attached; if rootView is null, the ad
                // counts as loaded but nothing is displayed.
                notifyRequestAdSuccess();
                log(TextBuilders.newBuilder(" rootView:").append(rootView).append(" bannerView:").append(bannerView).toString());
                if (rootView != null && bannerView != null) {
                    // Any previous banner is cleared so that only this one sits in the root view,
                    // full width and centered.
                    rootView.removeAllViews();
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    rootView.addView(bannerView, layoutParams);
                }
            }

            @Override
            public void onRenderFail(String msg) {
                notifyRequestAdFail("render fail");
            }
        });
    }

    public NativeAdListener adListener = new NativeAdListener() {
        @Override
        public void onMediaDownloaded(Ad ad) {
            // Native ad finished downloading all assets
            log(" onMediaDownloaded ");
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // Native ad failed to load
            log(TextBuilders.newBuilder(" onError ").append(adError.getErrorMessage()).toString());
            notifyRequestAdFail(adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(final Ad ad) {
            log(" onAdLoaded ");
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Callbacks for an ad other than the current one, e.g. from a request replaced
                    // by a newer startRequestAd or destroyed by onFinishClearCache, are reported
                    // as failures rather than rendered.
                    if (nativeBannerAd == null || nativeBannerAd != ad || !nativeBannerAd.isAdLoaded()) {
                        notifyRequestAdFail("load null");
                    } else {
                        initBannerView();
                    }
                }
            });
        }

        @Override
        public void onAdClicked(Ad ad) {
            // Native ad clicked
            log(" onAdClick ");
            notifyClickAd();
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // Native ad impression
            log(" onLoggingImpression");
            // Show is reported on the SDK's impression log, not when the view is attached.
            notifyShowAd();
        }
    };

    @Override
    public void onBidResult(BidResponseParser bidResult) {
        log(" onBidResult");
        resultBidder = bidResult;
        bidPayLoad = resultBidder.getPayLoad();
        notifyBidPrice(bidResult.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log( "onFinishClearCache");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread because it touches the view hierarchy; nulling the ad
                // makes any late onAdLoaded fail the current-ad check.
                if (rootView != null) {
                    rootView.removeView(bannerView);
                }
                if (nativeBannerAd != null) {
                    nativeBannerAd.destroy();
                    nativeBannerAd = null;
                }
            }
        });
    }

    @Override
    public BidRequestBuilder preLoadBid() {
        log(" preLoadBid");
        if (ctx == null) {
            return null;
        }
        String pid = adPlatConfig.adIdVals;
        String[] split = pid.split(",");
        // At least two comma-separated values are required, although only the first is used, e.g.
        // "123_456,x" gives placement "123_456".
        if (split.length < 2) {
            return null;
        }
        if (!FacebookSdkManager.getInstance().isInit()) {
            log(" sdk no Init");
            // Starts SDK init without a listener and skips this bidding round; a later preLoadBid
            // can bid once init is done.
            FacebookSdkManager.getInstance().initSDK(ctx, "", null);
            return null;
        }
        mPlacementId = split[0];
        // the app id is the prefix of the placement id
        String appId = mPlacementId.split("_")[0];

        String token = FacebookSdkManager.getInstance().getFaceBookToken(ctx);
        // Without a bidder token there is nothing to bid with, so no request is built.
        if (TextUtils.isEmpty(token)) {
            return null;
        }

        String impressionId = "FB Ad Impression";
        String bidName = TextBuilders.newBuilder("facebook_").append(adPlatConfig.platId).toString();
        return new BidRequestBuilder()
                .setBidName(bidName)
                .setPlatId(PriceFormatter.format(adPlatConfig.platId))
                .setAppId(appId)
                .setPlacementId(mPlacementId)
                .setToken(token)
                .setInstl(0)
                .setAdzType(3)
                .setImpressionId(impressionId);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nativeBannerAd = new NativeBannerAd(ctx, mPlacementId);
                NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .withBid(bidPayLoad)
                        .build();
                nativeBannerAd.loadAd(loadAdConfig);
            }
        });

        // Returns true once the load is queued; the outcome arrives later through adListener.
        return true;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    private void log(String log) {
        int platId = adPlatConfig.platId;
    }

}
