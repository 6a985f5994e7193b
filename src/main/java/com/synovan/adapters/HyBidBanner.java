/*
 * Requests and shows a HyBid banner view for one ad zone, and reports load, impression and click
 * events to the base banner through one shared listener. startRequestAd reads the app key and zone
 * id, creates the view with auto-show off and starts the load. On load, a bidding slot reports
 * only its price, while a non-bidding slot reports success and attaches the view at once.
 * startShowAd later attaches the view on the UI thread, and onFinishClearCache detaches, destroys
 * and drops it.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import net.pubnative.lite.sdk.views.HyBidAdView;

import ads.adapter.BannerAd2;
import ads.adapter.HybidInitManager;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import ads.listener.AdListener2;
import app.ads.dispatch.TextBuilders;
import app.ads.dispatch.TextHelper;

public class HyBidBanner extends BannerAd2 {
    private HyBidAdView mBannerView;
    public static final int ADPLAT_ID = 814;

    public static final int ADPLAT_C2S_ID = 851;

    public HyBidBanner(ViewGroup rootView, Context ctx, BannerConfig adzConfig, AdPlatDistribConfig adPlatConf, AdListener2 adsListener) {
        super(rootView, ctx, adzConfig, adPlatConf, adsListener);
    }

    /**
     * Load results are ignored once the base timeout flag is set or the Activity is finishing, so
     * late callbacks report nothing.
     */
    public HyBidAdView.Listener bannerListener = new HyBidAdView.Listener() {
        @Override
        public void onAdLoaded() {
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing() && mBannerView != null) {
                if (mBannerView != null) {

                    if (isBidding()) {
                        Integer prices = mBannerView.getBidPoints();
                        log("onAdLoaded");
                        // Bid points are divided by one million, so 2500000 gives 2.5, before
                        // being reported as the price; the view is not attached here and waits for
                        // startShowAd.
                        double ecprmd = prices.intValue() / 1E06;
                        notifyRequestAdSuccess(ecprmd);
                    } else {
                        notifyRequestAdSuccess();
                        showBannerView();
                    }
                } else {
                    notifyRequestAdFail("");
                }
            }
        }

        @Override
        public void onAdLoadFailed(Throwable throwable) {
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                String err = TextBuilders.newBuilder(" onAdLoadFailed 请求失败  msg:").append(throwable.getMessage()).toString();
                log(err);
                notifyRequestAdFail(err);
            }
        }

        @Override
        public void onAdImpression() {
            // 展示开始
            log("onAdImpression");
            notifyShowAd();
        }

        @Override
        public void onAdClick() {
            log(" onAdClicked 点击广告");
            notifyClickAd();
        }
    };

    private void log(String msg) {
        boolean isBidPlat = isBidding();
        int flag = adPlatConfig.platId;
    }

    /**
     * Removing the view from any current parent first means it has no parent when addAdView takes
     * it, so it can be shown again.
     */
    private void showBannerView() {
        if (mBannerView != null) {
            ViewGroup parent = (ViewGroup) mBannerView.getParent();
            if (parent != null) {
                parent.removeView(mBannerView);
            }
            mBannerView.show();
            addAdView(mBannerView);  //banner展示的时候调用这个方法
        }
    }

    @Override
    public void onFinishClearCache() {
        // The listener is dropped first, then the view is detached from the root and destroyed, so
        // a later startShowAd finds no view.
        if (bannerListener != null) {
            bannerListener = null;
        }
        if (rootView != null && mBannerView != null) {
            rootView.removeView(mBannerView);
        }
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
    }

    @Override
    public boolean startRequestAd() {
        // adIdVals must hold at least two comma-separated parts, app key first and zone id second;
        // fewer parts fail the request.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 2) {
            return false;
        }
        String appKey = adIds[0];
        String zoneId = adIds[1];
        log(TextHelper.joinStrings("zoneId : ", zoneId));
        if (!TextUtils.isEmpty(zoneId) && !TextUtils.isEmpty(appKey) && ctx != null && !((Activity) ctx).isFinishing()) {
            // If the SDK is not yet initialised, only init is started and the method falls through
            // to return false without loading.
            if (!HybidInitManager.getInstance().isInit()) {
                HybidInitManager.getInstance().initSDK(ctx, appKey, null);
            } else {
                log("start request");
                mBannerView = new HyBidAdView(ctx);
                mBannerView.setAutoShowOnLoad(false);
                mBannerView.load(zoneId, bannerListener);
                return true;
            }
        }
        return false;
    }

    @Override
    public void startShowAd() {
        log(" showAdView ");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showBannerView();
                }
            });
        }
    }
}
