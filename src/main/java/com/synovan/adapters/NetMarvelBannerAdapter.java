/*
 * Loads and shows a NetMarvel banner for the shared banner framework. A request checks that the
 * SDK may be used and has been started, then loadBanner creates a new NetBannerView for the
 * placement and wires mNetBannerAdListener to it. That listener reports impressions and clicks and
 * ignores results after a timeout. For a ready ad it reports success with an ecpm when bidding,
 * leaving the view for startShowAd to add, or reports success and adds the view at once otherwise.
 * onFinishClearCache drops the listener and destroys the view.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.net.api.NetAdError;
import com.net.api.NetBannerAdListener;
import com.net.api.NetBannerView;

import ads.adapter.BannerAd2;
import ads.adapter.NetMarvelInitManager;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import ads.listener.AdListener2;
import app.ads.dispatch.TextBuilders;

public class NetMarvelBannerAdapter extends BannerAd2 {

    public static final int ADPLAT_ID = 207;
    public static final int ADPLAT_C2S_ID = 228;
    private static final String TAG = "------NetMarvel Banner ";
    /**
     * Replaced on every load, and read by the listener to check readiness and price.
     */
    private NetBannerView mNetBannerView = null;

    public NetMarvelBannerAdapter(ViewGroup rootView, Context context, BannerConfig bannerConfig,
                                    AdPlatDistribConfig adPlatDistribConfig, AdListener2 adListener2) {
        super(rootView, context, bannerConfig, adPlatDistribConfig, adListener2);
    }

    @Override
    public boolean startRequestAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        if(!NetMarvelInitManager.getInstance().canUseNetMarvel()) {
            return false;
        }
        log("startRequestAd ");
        // adIdVals: appId at index 0, placement id at index 2
        String[] adidStr = adPlatConfig.adIdVals.split(",");
        // Fewer than three entries means the placement id is missing.
        if(adidStr.length<3) {
            log("参数配置错误 ");
            return false;
        }
        String appId = adidStr[0];
        String placementId = adidStr[2];
        if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            return false;
        }
        // When the SDK is not yet started, this only starts it and fails the request; a later
        // request does the load.
        if(!NetMarvelInitManager.getInstance().isInit()) {
            NetMarvelInitManager.getInstance().initSDK(ctx, appId, null);
            return false;
        }
        loadBanner(placementId);
        return true;
    }

    private void loadBanner(String placementId) {
        mNetBannerView = new NetBannerView(ctx);
        mNetBannerView.setPlacementId(placementId);
        mNetBannerView.setBannerAdListener(mNetBannerAdListener);
        mNetBannerView.loadAd();
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNetBannerView != null) {
                    addAdView(mNetBannerView);
                }
            }
        });
    }

    private NetBannerAdListener mNetBannerAdListener = new NetBannerAdListener() {
        @Override
        public void adImpression() {
            log("adImpression");
            notifyShowAd();
        }

        @Override
        public void adClicked() {
            log("adClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdLoaded(String placementId) {
            if(isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            // The loaded callback counts only if the current view reports ready; otherwise it is
            // treated as a failure.
            if (mNetBannerView == null || !mNetBannerView.isReady()) {
                notifyRequestAdFail("ad not ready");
                return;
            }
            log("onAdLoaded");
            if (isBidding()) {
                // getEcpm is divided by 1000, e.g. 1500 gives 1.5.
                double ecpm = mNetBannerView.getEcpm() / 1000d;
                log("ecpm： " + ecpm);
                notifyRequestAdSuccess(ecpm);
            } else {
                notifyRequestAdSuccess();
                // Outside bidding the banner is shown at once; in bidding it waits for
                // startShowAd.
                addAdView(mNetBannerView);
            }
        }


        @Override
        public void onError(NetAdError error) {
            // Errors after a timeout are dropped, like late loads.
            if(isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            String log = TextBuilders.newBuilder("onError code: ").append(error.getErrorCode())
                    .append(" msg: ").append(error.getErrorMsg()).toString();
            log(log);
            notifyRequestAdFail(error.getErrorMsg());
        }
    };

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        mNetBannerAdListener = null;
        // The view is removed and destroyed only when rootView exists; otherwise mNetBannerView
        // stays set.
        if (mNetBannerView != null) {
            if (rootView != null) {
                rootView.removeView(mNetBannerView);
                mNetBannerView.destroy();
                mNetBannerView = null;
            }
        }
    }

    // Output is disabled; only the platform id is read.
    private void log(String log) {
        if (isBidding()) {
            int platId = adPlatConfig.platId;
        } else {
            int platId = adPlatConfig.platId;
        }
    }
}
