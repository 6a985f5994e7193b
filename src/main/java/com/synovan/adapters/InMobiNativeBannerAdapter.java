/*
 * Shows an InMobi native ad as a banner built with NativeBannerView. startRequestAd needs the
 * InMobi SDK already initialised; it then creates and loads an InMobiNative on the UI thread with
 * nativeAdEventListener. In bidding mode the load callback only reports the price, and the view is
 * built later by startShowAd. Otherwise the load callback renders at once, and success is reported
 * once rendering succeeds. render picks a media-view layout or an icon-URL layout and, on success,
 * puts the view alone and centred in rootView. requestTimeOut sets isTimeOut, which the load
 * callbacks and render check before reporting anything.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;

import java.util.Map;

import ads.adapter.BannerAd2;
import ads.adapter.InMobiSdkManager;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import ad.video.AdUtils;
import ads.listener.AdListener2;
import app.ads.AppUtils;
import app.ads.PriceFormatter;
import app.ui.NativeBannerView;

public class InMobiNativeBannerAdapter extends BannerAd2 {
    public static final int ADPLAT_C2S_ID = 867;
    public static final int ADPLAT_ID = 107;

    private InMobiNative inMobiNative;
    private Long mPid;
    private NativeBannerView nativeBannerView;

    private NativeAdEventListener nativeAdEventListener = new NativeAdEventListener() {
        @Override
        public void onAdLoadSucceeded(@NonNull InMobiNative adNative, @NonNull AdMetaInfo adMetaInfo) {
            super.onAdLoadSucceeded(adNative, adMetaInfo);
            log(" onAdLoadSucceeded ");
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                // In bidding mode only the price is reported here; rendering waits until
                // startShowAd runs.
                if (isBidding()) {
                    // The bid is divided by 1000 before reporting, so a bid of 2500 is reported as
                    // 2.5.
                    double price = adMetaInfo.getBid() / 1000.0;
                    notifyRequestAdSuccess(price);
                } else {
                    // If the title or description is empty, nothing is rendered and failure is
                    // reported from this callback.
                    if (!TextUtils.isEmpty(adNative.getAdTitle()) && !TextUtils.isEmpty(adNative.getAdDescription())) {
                        render(ctx, adNative);
                    } else {
                        notifyRequestAdFail(" title or desc empty");
                    }
                }
            }
        }

        @Override
        public void onAdLoadFailed(@NonNull InMobiNative adNative, @NonNull InMobiAdRequestStatus requestStatus) {
            super.onAdLoadFailed(adNative, requestStatus);
            // Failures that arrive after a timeout, or once the activity is finishing, are not
            // reported.
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                log("onAdLoadFailed: " + requestStatus.getMessage() + " " + requestStatus.getStatusCode());
                notifyRequestAdFail(requestStatus.getMessage());
            }
        }

        @Override
        public void onAdFetchSuccessful(@NonNull InMobiNative adNative, @NonNull AdMetaInfo adMetaInfo) {
            super.onAdFetchSuccessful(adNative, adMetaInfo);
            log("onAdFetchSuccessful: ");
        }

        @Override
        public void onAdImpression(@NonNull InMobiNative adNative) {
            super.onAdImpression(adNative);
            log("onAdImpressed");
            // The impression callback, not the render, is what reports the ad as shown.
            notifyShowAd();
        }

        @Override
        public void onAdClicked(@NonNull InMobiNative adNative) {
            super.onAdClicked(adNative);
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdFullScreenDismissed(@NonNull InMobiNative adNative) {
            super.onAdFullScreenDismissed(adNative);
            log("onAdFullScreenDismissed");
            notifyCloseAd();
        }
    };

    public InMobiNativeBannerAdapter(ViewGroup viewGroup, Context context, BannerConfig bannerConfig, AdPlatDistribConfig adPlatDistribConfig, AdListener2 adListener) {
        super(viewGroup, context, bannerConfig, adPlatDistribConfig, adListener);

    }

    private void log(String msg) {
        // Only the platform id is read; the message is not written out.
        if (isBidding()) {
            int platId = adPlatConfig.platId;
        } else {
            int platId = adPlatConfig.platId;
        }
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // All teardown steps share one try block, so an exception while detaching the view skips
        // destroying the native ad and is only printed.
        try {
            if (nativeAdEventListener != null) {
                nativeAdEventListener = null;
            }
            if (nativeBannerView != null && nativeBannerView.getParent() != null) {
                ((ViewGroup) nativeBannerView.getParent()).removeView(nativeBannerView);
            }
            if (inMobiNative != null) {
                inMobiNative.destroy();
                inMobiNative = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        log("onPause");
        // Lifecycle events are forwarded only while a native ad exists; the same holds for resume
        // below.
        if (inMobiNative != null) {
            inMobiNative.pause();
        }
    }

    @Override
    public void onResume() {
        log("onResume");
        if (inMobiNative != null) {
            inMobiNative.resume();
        }
    }

    @Override
    public void receiveBidResult(boolean isWinBid, double price, String bidId, Map<String, Object> extra) {
        super.receiveBidResult(isWinBid, price, bidId, extra);
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        // Setting the flag makes later load callbacks and render skip their notifications, and the
        // built view is also told of the timeout.
        isTimeOut = true;
        if (nativeBannerView != null) {
            nativeBannerView.setTimeOut();
        }
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Same "account,placement" format. ",123" yields an empty account id and is rejected
        // below.
        String[] adsdks = adPlatConfig.adIdVals.split(",");
        if (adsdks.length < 2) {
            return false;
        }
        String accountid = adsdks[0];
        // Parsed by PriceFormatter.parseLong with 0L as its second argument. Only an empty account
        // or a null result stops the request.
        mPid = PriceFormatter.parseLong(adsdks[1], 0L);
        log("pid : " + mPid);
        if (TextUtils.isEmpty(accountid) || mPid == null) {
            return false;
        }
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            // When the SDK is not ready, init is started with no listener and this request returns
            // false at once. A later request can load once init has finished.
            if (!InMobiSdkManager.getInstance().isInit()) {
                InMobiSdkManager.getInstance().initSDK(ctx, accountid, null);
                return false;
            }
            log("start request");
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    inMobiNative = new InMobiNative(ctx, mPid, nativeAdEventListener);
                    inMobiNative.load();
                }
            });
            return true;
        }

        // Also false when there is no context or the activity is finishing.
        return false;
    }

    @Override
    public void startShowAd() {
        super.startShowAd();
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            // Used on the bidding path, where load only reported a price. inMobiNative must
            // already have been set by startRequestAd.
            if (!TextUtils.isEmpty(inMobiNative.getAdTitle()) && !TextUtils.isEmpty(inMobiNative.getAdDescription())) {
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        render(ctx, inMobiNative);
                    }
                });
            } else {
                notifyRequestAdFail(" title or desc empty");
            }
        }
    }

    /**
     * Builds a banner from a loaded ad and reports its result through the render listener.
     */
    private void render(Context context, InMobiNative adNative) {
        RelativeLayout layout = new RelativeLayout(context);
        // Asks the SDK for its primary view, 100 dp wide, inside a new RelativeLayout that also
        // serves as the banner's ad layout.
        View mediaView = adNative.getPrimaryViewOfWidth(context, layout, layout, AppUtils.dpToPx(context, 100.0F));
        log("getAdIconUrl " + adNative.getAdIconUrl());

        NativeBannerView bannerView = null;
        // With a media view the banner uses render type 1 and that view. Without one it falls back
        // to render type 0 built from the icon URL, and fails if that URL is empty too.
        if (mediaView != null) {
            bannerView = new NativeBannerView.NativeBannerBuilder()
                    .setRenderType(1)
                    .setNativeAdLayout(layout)
                    .setMediaView(mediaView)
                    .setTitle(adNative.getAdTitle())
                    .setDesc(adNative.getAdDescription())
                    .setCtaText(adNative.getAdCtaText())
                    .setMediaLayoutType(2)
                    .setMediaW(AppUtils.dpToPx(context, 100.0F))
                    .setFixType(1)
                    .build(context);
        } else {
            if (TextUtils.isEmpty(adNative.getAdIconUrl())) {
                notifyRequestAdFail(" bannerView null");
                return;
            }
            bannerView = new NativeBannerView.NativeBannerBuilder()
                    .setRenderType(0)
                    .setNativeAdLayout(layout)
                    .setTitle(adNative.getAdTitle())
                    .setDesc(adNative.getAdDescription())
                    .setCtaText(adNative.getAdCtaText())
                    .setMediaUrl(adNative.getAdIconUrl())
                    .build(context);
        }
        // The view is stored and rendered only if no timeout has happened and the activity is
        // alive. Otherwise the built view is dropped with no notification.
        if (!isTimeOut && !((Activity) context).isFinishing()) {
            nativeBannerView = bannerView;
            bannerView.render(new NativeBannerView.NativeBannerRenderListener() {
                @Override
                public void onRenderSuccess(NativeBannerView nativeBannerView1) {
                    // Bidding mode already reported success with a price on load, so only the
                    // non-bidding path reports it here.
                    if (!isBidding()) {
                        notifyRequestAdSuccess();
                    }
                    if (rootView != null && nativeBannerView1 != null) {
                        RelativeLayout.LayoutParams adLayoutParams = AdUtils.createLayoutParamsWithRules(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        // Clearing the container makes the new banner replace any earlier one,
                        // centred by the CENTER_IN_PARENT rule.
                        rootView.removeAllViews();
                        rootView.addView(nativeBannerView1, adLayoutParams);
                        nativeBannerView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                log(" adContainer onClick ");
                                if (adNative != null) {
                                    // The click is passed to the SDK, which reports it and opens
                                    // the landing page.
                                    adNative.reportAdClickAndOpenLandingPage();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onRenderFail(String msg) {
                    // A render failure reports the same message as a missing icon URL.
                    notifyRequestAdFail(" bannerView null");
                }
            });
        }
    }
}
