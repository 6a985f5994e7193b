/*
 * Requests a Google native ad and renders it as a banner. startRequestAd takes the unit id from
 * the config, makes sure the SDK is initialized and loads with nativeAdLoadedListener and
 * adListener. The loaded-ad callback rejects unsuitable ads. It then builds a NativeAdView with
 * media and text views and hands them to a NativeBannerView, whose render result decides success
 * or failure. adListener reports clicks, impressions and load errors, and isTimeOut, set by
 * requestTimeOut, keeps late loads and errors from being reported.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.adapter.AdmobInitManager;
import ads.adapter.AdmobRequestHelper;
import ads.adapter.BannerAd2;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import app.ads.dispatch.TextBuilders;
import app.ui.NativeBannerView;
import ads.listener.AdListener2;

public class GoogleNativeBannerAdapter extends BannerAd2 {
    public final static int ADPLAT_ID = 144;

    /**
     * Unit id taken from the second config entry on each request.
     */
    private String mPid;
    private NativeAd mNativeAd;
    /**
     * Reset for each accepted ad, so at most one click is reported per ad.
     */
    private boolean mHasBannerClick = false;

    private NativeAdView nativeAdView;
    private NativeBannerView nativeBannerView;

    public GoogleNativeBannerAdapter(ViewGroup viewGroup, Context ctx, BannerConfig adPlatConfigSize, AdPlatDistribConfig adPlatConfig
            , AdListener2 ml) {
        super(viewGroup, ctx, adPlatConfigSize, adPlatConfig, ml);
    }

    private AdRequest getRequest(Context context) {
        return AdmobRequestHelper.getInstance().getRequest(context, null);
    }


    private void log(String msg) {
        int adPlatId = adPlatConfig.platId;
    }


    @Override
    public void onFinishClearCache() {
        // Drops both listener references and releases the retained native ad through destroy.
        log("onFinishClearCache");
        if (nativeAdLoadedListener != null) {
            nativeAdLoadedListener = null;
        }
        if (adListener != null) {
            adListener = null;
        }
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        // The load and failure callbacks check this flag, so results arriving after the timeout
        // are ignored; the banner view is told as well before finish runs.
        isTimeOut = true;
        if (nativeBannerView != null) {
            nativeBannerView.setTimeOut();
        }
        finish();

    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");

        hideCloseBtn();
        String[] mAdIds = adPlatConfig.adIdVals.split(",");
        log(TextBuilders.newBuilder("ids : ").append(mAdIds).toString());
        // The unit id is the second entry, so "a,b,c" gives "b". With fewer than two entries the
        // request fails at once.
        if (mAdIds.length >= 2) {
            mPid = mAdIds[1];
            log(TextBuilders.newBuilder("pid : ").append(mPid).toString());

            if (!TextUtils.isEmpty(mPid)) {
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return false;
                }

                // If the SDK is not ready, init is started and this attempt returns false; a later
                // request can go ahead once init has finished.
                if (!AdmobInitManager.getInstance().isInit()) {
                    AdmobInitManager.getInstance().initSDK(ctx, "", null);
                    return false;
                }

                log("start request");
                AdLoader.Builder builder = new AdLoader.Builder(ctx, mPid);
                // Image URLs are not requested, so the SDK downloads the images and the first
                // image's drawable is available for the banner below. Landscape media, multiple
                // images and top-left AdChoices are also requested.
                builder.forNativeAd(nativeAdLoadedListener)
                        .withAdListener(adListener)
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                .setReturnUrlsForImageAssets(false)
                                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                                .setRequestMultipleImages(true)
                                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                                .build());
                AdLoader mAdLoader = builder.build();
                mAdLoader.loadAd(getRequest(ctx));
                return true;
            }
        }
        return false;
    }

    private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener = new NativeAd.OnNativeAdLoadedListener() {
        @Override
        public void onNativeAdLoaded(@NonNull NativeAd unifiedNativeAd) {
            log("onNativeAdLoaded");

            // An ad arriving after the timeout, or while the activity is finishing, is dropped
            // without any report.
            if (isTimeOut || ctx == null ||((Activity) ctx).isFinishing()) {
                return;
            }

            log("requestNativeAds unifiedNativeAd " + unifiedNativeAd);
            log(TextBuilders.newBuilder("requestNativeAds unifiedNativeAd.getImages() ").append(unifiedNativeAd.getImages()).toString());

            log(TextBuilders.newBuilder("requestNativeAds unifiedNativeAd.getHeadline() ").append(unifiedNativeAd.getHeadline()).toString());
            log(TextBuilders.newBuilder("requestNativeAds unifiedNativeAd.getIcon() ").append(unifiedNativeAd.getIcon()).toString());
            log(TextBuilders.newBuilder("requestNativeAds unifiedNativeAd.getCallToAction() ").append(unifiedNativeAd.getCallToAction()).toString());
            log(TextBuilders.newBuilder("requestNativeAds unifiedNativeAd.getBody() ").append(unifiedNativeAd.getBody()).toString());

            // Each of the next four checks fails the request. Headline and call to action are
            // required, video media is rejected, and at least one image must exist because the
            // banner uses the first image's drawable.
            if (unifiedNativeAd.getHeadline() == null) {
                log("requestNativeAds unifiedNativeAd.getHeadline() is null");
                notifyRequestAdFail("onAdFailedToLoad");
                return;
            }

            if (unifiedNativeAd.getCallToAction() == null) {
                log("requestNativeAds unifiedNativeAd.getCallToAction() is null");
                notifyRequestAdFail("onAdFailedToLoad");
                return;
            }

            if (unifiedNativeAd.getMediaContent() != null) {
                if (unifiedNativeAd.getMediaContent().hasVideoContent()) {
                    log(TextBuilders.newBuilder("mediaView getMediaContent ").append(unifiedNativeAd.getMediaContent().hasVideoContent()).toString());
                    notifyRequestAdFail("onAdFailedToLoad");
                    return;
                }
            }

            if (unifiedNativeAd.getImages() == null || unifiedNativeAd.getImages().size() == 0) {
                log("requestNativeAds unifiedNativeAd.getImages() is null");
                notifyRequestAdFail("onAdFailedToLoad");
                return;
            }

            log("requestNativeAds success");
            mNativeAd = unifiedNativeAd;
            mHasBannerClick = false;

            // A media view and three text views are registered as headline, body and call to
            // action before setNativeAd, so the SDK knows which view holds each asset;
            // NativeBannerView fills them in.
            nativeAdView = new NativeAdView(ctx);
            MediaView mediaView = new MediaView(ctx);
            MediaContent mediaContent = mNativeAd.getMediaContent();
            mediaView.setMediaContent(mediaContent);
            nativeAdView.setMediaView(mediaView);

            TextView headline = new TextView(ctx);
            nativeAdView.setHeadlineView(headline);
            TextView body = new TextView(ctx);
            nativeAdView.setBodyView(body);
            TextView callToAction = new TextView(ctx);
            nativeAdView.setCallToActionView(callToAction);
            nativeAdView.setNativeAd(mNativeAd);

            // Rechecked right before the banner view is built and rendered.
            if (isTimeOut || ctx == null ||((Activity) ctx).isFinishing()) {
                return;
            }
            // The description falls back to the headline when the body is empty, so body "" with
            // headline "Sale" gives the description "Sale".
            nativeBannerView = new NativeBannerView.NativeBannerBuilder()
                    .setRenderType(1)
                    .setNativeAdLayout(nativeAdView)
                    .setMediaView(mediaView)
                    .setTitle(mNativeAd.getHeadline())
                    .setTitleView(headline)
                    .setDesc(!TextUtils.isEmpty(mNativeAd.getBody()) ? mNativeAd.getBody() : mNativeAd.getHeadline())
                    .setDescView(body)
                    .setCtaText(mNativeAd.getCallToAction())
                    .setActionView(callToAction)
                    .setMediaLayoutType(0)
                    .setFixType(2)
                    .setMainDrawable(mNativeAd.getImages().get(0).getDrawable())
                    .build(ctx);

            // Success is reported only once rendering works, and the rendered view is then added;
            // a render failure fails the request instead.
            nativeBannerView.render(new NativeBannerView.NativeBannerRenderListener() {
                @Override
                public void onRenderFail(String error) {
                    log("render fail");
                    notifyRequestAdFail("onAdFailedToLoad");
                }

                @Override
                public void onRenderSuccess(NativeBannerView mNativeBannerView) {
                    notifyRequestAdSuccess();
                    addAdView(mNativeBannerView);
                }
            });
        }
    };

    private AdListener adListener = new AdListener() {
        @Override
        public void onAdClicked() {
            log("onAdClicked");
            // onAdClicked and onAdOpened both report a click, and the shared flag lets only the
            // first of them count for the current ad.
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }

        @Override
        public void onAdClosed() {
            log("onAdClosed");
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError adError) {

            // Errors are reported only while the request is live; error code 3 becomes the message
            // "FailedToLoad = 3".
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                log(TextBuilders.newBuilder("FailedToLoad = ").append(adError.getCode()).toString());
                notifyRequestAdFail(TextBuilders.newBuilder("FailedToLoad = ").append(adError.getCode()).toString());
            }
        }

        @Override
        public void onAdImpression() {
            log("onAdImpression");
            // The show is reported on the SDK's impression, not when the view is added.
            notifyShowAd();
        }

        @Override
        public void onAdLoaded() {
            // Load success comes from the native-ad callback after rendering, so nothing is
            // reported here.
            log("onAdLoaded");

        }

        @Override
        public void onAdOpened() {
            log("Opened");
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }
    };

    @Override
    public int getCostomSkipOutTime() {
        // Fixed value, independent of configuration.
        return 10000;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }


}
