/*
 * Loads an AppLovin MAX native ad and presents it as a banner. startRequestAd checks the placement
 * id, makes sure the SDK is initialized, creates a fresh MaxNativeAdLoader with a listener and
 * starts the load. When the ad arrives, the listener stores the MaxAd, maps its network name to a
 * platform id, and renderBannerView builds a NativeBannerView layout. Once that layout renders, a
 * MaxNativeAdView is bound to its view ids, the loader renders the ad into it, and success is
 * reported with the ad's revenue as price. startShowAd adds that view to the container, and
 * onFinishClearCache removes and destroys it on the UI thread; nativeAdLoader, loadedNativeAd and
 * maxNativeAdView are the state these steps share.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

import ads.adapter.BannerAd2;
import ads.listener.AdListener2;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import app.ui.NativeBannerView;

public class ApplovinMaxBannerAdapter extends BannerAd2 {

    /**
     * Returned by getAdPlatId in bidding mode; setBidPlatformId assigns the same value for the
     * "AppLovin" network.
     */
    public static final int ADPLAT_C2S_ID = 145;
    private MaxNativeAdView maxNativeAdView;
    private MaxAd loadedNativeAd;
    private MaxNativeAdLoader nativeAdLoader;
    private String mPid;
    /**
     * Copied from adPlatConfig.platId on the first request only, so later changes from
     * setBidPlatformId do not update it.
     */
    private int platId = 0;

    public ApplovinMaxBannerAdapter(ViewGroup rootContainer, Context ctx, BannerConfig adPlatConfig, AdPlatDistribConfig adzConfig, AdListener2 adListener){
        super(rootContainer, ctx, adPlatConfig, adzConfig, adListener);
    }

    /**
     * The binder maps the NativeBannerView's resource ids for media, title, body, icon, options
     * and call-to-action, so the MAX renderer fills those views.
     */
    private MaxNativeAdView createNativeAdView(NativeBannerView nativeBannerView){
        MaxNativeAdViewBinder maxNativeAdViewBinder = new MaxNativeAdViewBinder
                .Builder(nativeBannerView)
                .setMediaContentViewGroupId(nativeBannerView.getMediaViewResId())
                .setTitleTextViewId(nativeBannerView.getTitleResId())
                .setBodyTextViewId(nativeBannerView.getDescResId())
                .setIconImageViewId(nativeBannerView.getIconViewResId())
                .setOptionsContentViewGroupId(nativeBannerView.getAdchoiceViewResId())
                .setCallToActionButtonId(nativeBannerView.getActionResId())
                .build();
        return (new MaxNativeAdView(maxNativeAdViewBinder, ctx));
    }

    /**
     * Needs loadedNativeAd to be set, because its native ad supplies the media aspect ratio; price
     * is passed through unchanged to notifyRequestAdSuccess.
     */
    private void renderBannerView(final double price){
        MaxNativeAd maxNativeAd= loadedNativeAd.getNativeAd();
        FrameLayout nativeAdLayout = new FrameLayout(ctx);
        NativeBannerView nativeBannerView = new NativeBannerView.NativeBannerBuilder()
                .setRenderType(2)
                .setNativeAdLayout(nativeAdLayout)
                .setMediaLayoutType(3)
                .setFixType(2)
                .setRatio(maxNativeAd.getMediaContentAspectRatio()).build(ctx);
        nativeBannerView.render(new NativeBannerView.NativeBannerRenderListener() {
            @Override
            public void onRenderFail(String reason) {
                log("onRenderFail ");
                notifyRequestAdFail("");
            }

            @Override
            public void onRenderSuccess(NativeBannerView nativeBannerView) {
                log("onRenderSuccess ");
                //实例化MaxNativeAdView
                maxNativeAdView = createNativeAdView(nativeBannerView);
                // Success is reported only when the loader, the loaded ad and rootView are all
                // present; otherwise the request fails even though the layout rendered.
                if (null != nativeAdLoader && null != loadedNativeAd && null != rootView){
                    //Max平台渲染广告
                    nativeAdLoader.render(maxNativeAdView, loadedNativeAd);
                    notifyRequestAdSuccess(price);
                }else{
                    notifyRequestAdFail("");
                }
            }


        });
    }

    @Override
    public int getAdPlatId() {
        // Gives 145 only while bidding and 0 otherwise.
        if (isBidding()) {
            return ADPLAT_C2S_ID;
        } else {
            return 0;
        }
    }
    @Override
    public void onFinishClearCache() {
       log(" onFinishClearCache");
        // Cleanup runs on the UI thread, also while the Activity is finishing. The loader is
        // destroyed only if an ad was loaded, and each request creates a new loader.
        if (ctx != null) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                public void run() {
                    // Nothing is cleaned up unless a view was created, and the view is detached
                    // only when rootView exists.
                    if (null != maxNativeAdView) {
                        if (null != rootView){
                            rootView.removeView(maxNativeAdView);
                            maxNativeAdView = null;
                        }
                        if (null != nativeAdLoader && null != loadedNativeAd){
                            // The loaded ad is destroyed first, then the loader itself, and both
                            // references are cleared.
                            nativeAdLoader.destroy(loadedNativeAd);
                            nativeAdLoader.destroy();
                            nativeAdLoader = null;
                            loadedNativeAd = null;
                        }
                    }
                }
            });
        }
    }
    @Override
    public boolean startRequestAd() {
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 1) {
            return false;
        }
        mPid = ids[0];
        // Keeps the first platId, so later requests log the original value even after bidding
        // changes adPlatConfig.platId.
        if (platId == 0){
            platId = adPlatConfig.platId;
        }
        log("广告开始 pid : " + mPid);
        log("广告开始 platId : " + platId);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        if ((ctx == null) || (((Activity) ctx).isFinishing())) {
            return false;
        }

        // The first call only sets the "max" mediation provider, starts init with no listener, and
        // returns false, so this request fails; a later call made after init completes goes on to
        // load.
        if (!ApplovinSdkManager.getInstance().isInit()){
            ApplovinSdkManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
            ApplovinSdkManager.getInstance().initSDK(ctx,"",null);
            return false;
        }
        // Any earlier loader is destroyed before a new one replaces it.
        if (null != nativeAdLoader) {
            nativeAdLoader.destroy();
        }
        nativeAdLoader = new MaxNativeAdLoader(mPid, ctx);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdClicked(MaxAd maxAd) {
                log(" onNativeAdClicked ");
                // Each click is forwarded; no flag limits clicks to one per request.
                notifyClickAd();
            }

            @Override
            public void onNativeAdExpired(MaxAd maxAd) {
                log(" onNativeAdExpired ");
            }

            @Override
            public void onNativeAdLoadFailed(String s, MaxError maxError) {
                log(" onNativeAdLoadFailed error" + maxError.getMessage());
                // After the request has timed out, late callbacks are dropped so no second result
                // is reported.
                if (isTimeOut) {
                    return;
                }
                if ((ctx == null) || (((Activity) ctx).isFinishing())) {
                    return;
                }
                notifyRequestAdFail("");
            }

            @Override
            public void onNativeAdLoaded(@Nullable MaxNativeAdView maxNativeAdView, MaxAd maxAd) {
                log("onNativeAdLoaded MaxNativeAdView " + maxNativeAdView + " MaxAd " + maxAd);
                if (isTimeOut) {
                    return;
                }
                if ((ctx == null) || (((Activity) ctx).isFinishing())) {
                    return;
                }
                if (maxAd == null) {
                    notifyRequestAdFail("");
                } else {
                    String Precision = maxAd.getRevenuePrecision();
                    // The MAX revenue value becomes the bid price handed to renderBannerView and
                    // then to notifyRequestAdSuccess.
                    double price = maxAd.getRevenue();
                    String networkName = maxAd.getNetworkName();
                    log("Max auction success price " + price + " network " + networkName + " getRevenuePrecision " + Precision);
                    loadedNativeAd = maxAd;
                    setBidPlatformId(networkName);
                    renderBannerView(price);
                }
            }
        });
        if (null != nativeAdLoader) {
            nativeAdLoader.loadAd();
        }
        return true;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {

    }
    @Override
    public void startShowAd() {

        if ((ctx == null) || (((Activity) ctx).isFinishing())) {
            return;
        }
        log("show banner");
        // Shows only after a successful load; the view added is the one built during rendering.
        if (null != loadedNativeAd){
            notifyShowAd();
            addAdView(maxNativeAdView);
        }
    }
    /**
     * "AppLovin" sets platId 145, "APPLOVIN_EXCHANGE" sets 146, and any other network leaves
     * adPlatConfig.platId unchanged.
     */
    private void setBidPlatformId(String networkName){
        switch (networkName){
            case NETWORKNAME:
                adPlatConfig.platId = 145;
                break;
            case NETWORKNAME_EXCHANGE:
                adPlatConfig.platId = 146;
                break;
            default:
                break;
        }
    }

    private static final String NETWORKNAME = "AppLovin";
    private static final String NETWORKNAME_EXCHANGE = "APPLOVIN_EXCHANGE";

    private void log(String msg){
    }
}
