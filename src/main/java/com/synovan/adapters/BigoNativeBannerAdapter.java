/*
 * Loads a Bigo native ad and turns it into a banner view for the shared banner framework. A
 * request reads the app and slot ids from the config, starts the SDK on first use and then loads.
 * The load listener hands a loaded ad to a BigoRenderRunnable on the UI thread, which builds the
 * view and, through BigoRenderListener, stores it in mNativeBannerView and reports success.
 * mNativeAd and mNativeBannerView are shared with those helper classes, and onFinishClearCache
 * releases both. In bidding mode the ad's price is reported, and the win or loss is sent back to
 * the ad's bid.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import java.util.Map;

import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.NativeAdLoader;
import sg.bigo.ads.api.NativeAdRequest;

import ads.adapter.BannerAd2;
import ads.adapter.BigoInitManager;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import ad.video.AdUtils;
import ads.listener.AdListener2;
import app.ads.dispatch.TextBuilders;
import app.ads.dispatch.TextHelper;
import app.ui.NativeBannerView;

public class BigoNativeBannerAdapter extends BannerAd2 {

    public static final int ADPLAT_ID = 238;
    public static final int ADPLAT_C2S_ID = 239;
    /**
     * Set by the load listener and cleared by onFinishClearCache; the render classes read it and
     * stop when it is null.
     */
    NativeAd mNativeAd;
    /**
     * Assigned by BigoRenderListener after a successful render; showBannerView and
     * onFinishClearCache act on it only when it is non-null.
     */
    NativeBannerView mNativeBannerView;

    public BigoNativeBannerAdapter(ViewGroup rootView, Context context, BannerConfig bannerConfig,
                                    AdPlatDistribConfig adPlatDistribConfig, AdListener2 adListener2) {
        super(rootView, context, bannerConfig, adPlatDistribConfig, adListener2);
    }

    @Override
    public boolean startRequestAd() {
        log(" startRequestAd 广告开始");
        // adIdVals: appId at index 0, slot id at index 1
        String[] adidStr = adPlatConfig.adIdVals.split(",");
        if (adidStr.length >= 2) {
            String appId = adidStr[0];
            String placementId = adidStr[1];
            log(TextHelper.joinStrings("pid : ", placementId));
            if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
                return false;
            }
            // ctx must be an Activity, since it is cast here and throughout the class.
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return false;
            }
            // When the SDK is not yet started, this only starts it and reports failure; the load
            // happens on a later request, once isInit is true.
            if(!BigoInitManager.getInstance().isInit()) {
                BigoInitManager.getInstance().initSDK(ctx, appId, null);
                return false;
            }
            log("start request");
            NativeAdRequest request = new NativeAdRequest.Builder().withSlotId(placementId).build();
            // The result arrives in adLoadListener, so returning true means a request is in
            // flight, not that an ad was found.
            new NativeAdLoader.Builder().withAdLoadListener(adLoadListener).build().loadAd(request);
            log("return true");
            return true;
        }
        return false;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        showBannerView();
    }

    public AdLoadListener<NativeAd> adLoadListener = new AdLoadListener<NativeAd>() {
        @Override
        public void onError(@NonNull AdError adError) {
            log(TextBuilders.newBuilder("onError : ").append(adError.getMessage()).toString());
            // Callbacks that arrive after the framework has flagged a timeout are dropped, so a
            // late result isn't reported.
            if(isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            notifyRequestAdFail("onError");
        }

        @Override
        public void onAdLoaded(@NonNull NativeAd nativeAd) {
            if(isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            if(nativeAd==null) {
                notifyRequestAdFail("nativeAd null");
                return;
            }
            log("onAdLoaded");
            mNativeAd = nativeAd;
            // In bidding the price becomes the ecpm by dividing by 1000, e.g. a price of 2500
            // gives 2.5; a missing or zero price fails the request instead of rendering.
            if(isBidding()) {
                if(mNativeAd.getBid() != null && mNativeAd.getBid().getPrice() > 0) {
                    double ecpm = mNativeAd.getBid().getPrice() / 1000d;
                    renderBannerView(true, ecpm);
                } else {
                    notifyRequestAdFail("bidding price null");
                }
            } else {
                // Non-bidding renders with a price of 0; BigoRenderListener then reports success
                // and shows the view at once.
                renderBannerView(false, 0);
            }

        }
    };

    private void renderBannerView(boolean isBidding, double ecpm) {
        // Rendering builds views, so it is posted to the UI thread together with the bidding flag
        // and price that the render listener will report.
        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) return;
        ((Activity) ctx).runOnUiThread(new BigoRenderRunnable(this, isBidding, ecpm));
    }

    final void showBannerView() {
        log(" showBannerView ");
        if (ctx == null || ((Activity) ctx).isFinishing()) return;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNativeBannerView != null) {
                    // An Android view can have only one parent, so the banner is detached from any
                    // earlier container before it is added again: centered, full width, wrapped
                    // height.
                    ViewGroup parent = (ViewGroup) mNativeBannerView.getParent();
                    if (parent != null) {
                        parent.removeView(mNativeBannerView);
                    }
                    RelativeLayout.LayoutParams rllp = AdUtils.createLayoutParamsWithRules(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.CENTER_IN_PARENT,
                            RelativeLayout.TRUE);
                    addAdView(mNativeBannerView, rllp);
                }
            }
        });
    }


    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Dropping the listener reference and destroying the ad means later renders find mNativeAd
        // null and stop.
        if (adLoadListener != null) {
            adLoadListener = null;
        }
        if (rootView != null) {
            if (mNativeBannerView != null) {
                rootView.removeView(mNativeBannerView);
            }
        }
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }

    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, String winnerPlatform, Map<String, Object> extraParams) {
        super.receiveBidResult(isWin, winnerPrice, winnerPlatform, extraParams);
        // Only bidding requests report back to Bigo; with no loaded ad or no bid, nothing is sent.
        if(isBidding()) {
            if (mNativeAd != null && mNativeAd.getBid() != null) {
                AdBid bid = mNativeAd.getBid();
                if(isWin) {
                    bid.notifyWin(0, "");
                } else {
                    // The winner price is multiplied by 1000, the inverse of the division at load,
                    // e.g. 2.5 becomes 2500.
                    bid.notifyLoss(winnerPrice * 1000, "", 101);
                }
            }
        }
    }

    // Output is disabled; only the platform id is read.
    final void log(String log) {
        if (isBidding()) {
            int platId = adPlatConfig.platId;
        } else {
            int platId = adPlatConfig.platId;
        }
    }
}
