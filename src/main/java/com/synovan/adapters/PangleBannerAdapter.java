/*
 * Loads a Pangle 320x50 banner and places it in the host container. startRequestAd parses
 * "appId,adUnitId" and starts SDK initialisation when it is not yet initialised, returning false
 * that time. Otherwise it calls PAGBannerAd.loadAd with adLoadListener. When the ad loads, the
 * listener wires its interaction callbacks. In bidding mode it then reports a price and leaves
 * display to startShowAd; otherwise it reports success and shows the banner at once.
 * onFinishClearCache destroys the held ad.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;

import ads.adapter.BannerAd2;
import ads.adapter.TTInitManager;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import ads.listener.AdListener2;
import app.ads.AppUtils;
import app.ads.PriceFormatter;

/**
 *
 * 穿山甲 Express Banner
 *
 */
public class PangleBannerAdapter extends BannerAd2 {

    public final static int ADPLAT_ID = 681;
    public final static int ADPLAT_C2S_ID = 818;

    private static String TAG = ADPLAT_ID+"------TTAd Express Banner ";

    /**
     * Holds the loaded ad from onAdLoaded until it is shown or destroyed in onFinishClearCache.
     */
    private PAGBannerAd mTtNativeExpressAd;

    public PangleBannerAdapter(ViewGroup viewGroup, Context context, BannerConfig bannerConfig, AdPlatDistribConfig adPlatConfig, AdListener2 listener) {
        super(viewGroup, context, bannerConfig, adPlatConfig, listener);
    }

    private void log(String msg) {

        // TAG is chosen by bidding mode, so the same adapter logs under a different label in C2S
        // bidding.
        if (isBidding()) {
            TAG = adPlatConfig.platId + "------TTAd Express C2S Banner ";
        } else {
            TAG = adPlatConfig.platId + "------TTAd Express Banner ";
        }
    }

    public PAGBannerAdLoadListener adLoadListener = new PAGBannerAdLoadListener() {

        @Override
        public void onError(int code, String message) {
            // Once the host has timed the request out, a late error is ignored, so failure is not
            // reported twice.
            if(isTimeOut) {
                return;
            }

            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            String msg = "paramInt : " + code + " paramString : " + message;

            log(" 请求失败 msg : " + msg);
            notifyRequestAdFail(msg);
        }

        @Override
        public void onAdLoaded(PAGBannerAd ad) {

            // A load that arrives after timeout is dropped without notifying success or showing.
            if(isTimeOut) {
                return;
            }

            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            if (ad == null) {
                return;
            }

            log(" onAdLoaded ");
            mTtNativeExpressAd = ad;
            //设置广告互动监听回调
            mTtNativeExpressAd.setAdInteractionListener(new PAGBannerAdInteractionListener() {
                @Override
                public void onAdShowed() {
                    log("onAdShowed");
                    notifyShowAd();
                }

                @Override
                public void onAdClicked() {
                    notifyClickAd();
                }

                @Override
                public void onAdDismissed() {
                    notifyCloseAd();
                }
            });

            //竞价
            if(isBidding()) {
                // The raw price comes from the ad's media extra info under "price" and is divided
                // by 1000 before bidding. For example, a raw value of 2500 is reported as 2.5.
                Object eCPMLevel = mTtNativeExpressAd.getMediaExtraInfo().get("price");
                double price = PriceFormatter.parseDouble(eCPMLevel, 0);
                double sPrice = price/1000.0;
                notifyRequestAdSuccess(sPrice);
            }else {
                // Outside bidding, success is notified before the view is attached, and the banner
                // is shown right away.
                notifyRequestAdSuccess();
                startShowBanner();
            }
        }
    };

    private void startShowBanner() {

        // The banner is wrapped in a RelativeLayout, centred and 50dp tall to match the 320x50
        // request size.
        RelativeLayout adRootView = new RelativeLayout(ctx);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, AppUtils.dpToPx(ctx,50.0f));
        params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        if (mTtNativeExpressAd != null && mTtNativeExpressAd.getBannerView()!=null) {
            // A view can have only one parent, so it is detached from any earlier container first.
            // Otherwise addView would throw IllegalStateException on a repeated show.
            ViewGroup viewGroup = (ViewGroup) mTtNativeExpressAd.getBannerView().getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mTtNativeExpressAd.getBannerView());
            }
            adRootView.addView(mTtNativeExpressAd.getBannerView(),params);
            addAdView(adRootView);
        }
    }

    @Override
    public void onFinishClearCache() {
        // The listener field is cleared here, so loads started after this point receive a null
        // listener reference.
        if (adLoadListener != null) {
            adLoadListener = null;
        }

        if (mTtNativeExpressAd != null) {
            // Releases the SDK ad before dropping the reference, so a later request starts with no
            // banner held.
            mTtNativeExpressAd.destroy();
            mTtNativeExpressAd = null;
        }
    }
    @Override
    public boolean startRequestAd() {

        // For example, "123,456" gives appId 123 and adUnitId 456. Fewer than two entries rejects
        // the request.
        String[] adIdVals = adPlatConfig.adIdVals.split(",");

        log("ids : " + adIdVals);

        if (adIdVals.length < 2) {
            return false;
        }

        String appId = adIdVals[0];
        String adUnitId = adIdVals[1];
        log("appid : " + appId);
        log("pid : " + adUnitId);

        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(adUnitId)) {

            if(ctx==null || ((Activity) ctx).isFinishing()){
                return false;
            }


            //穿山甲初始化
            if (!TTInitManager.getInstance().isInit()) {
                TTInitManager.getInstance().initSDK(ctx, appId, null);
                return false;
            }

            // The size is fixed to 320x50, matching the 50dp height used in startShowBanner.
            PAGBannerAd.loadAd(adUnitId, new PAGBannerRequest(PAGBannerSize.BANNER_W_320_H_50), adLoadListener);

            return true;
        }


        return false;
    }

    @Override
    public void startShowAd() {
        log(" showAdView ");
        // The Activity check runs before posting, because the view work must run on the UI thread
        // of a live Activity.
        if(ctx==null || ((Activity) ctx).isFinishing()){
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startShowBanner();
            }
        });
    }

}
