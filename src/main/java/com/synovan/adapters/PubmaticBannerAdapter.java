/*
 * Requests a PubMatic banner and places it in the host view group through BannerAd2.
 * startRequestAd checks the app ID, the numeric profile ID and the unit ID from the config, and
 * starts the SDK if it is not yet initialised. It then creates a POBBannerView on the UI thread
 * and hands it the parsed values and the listener field. The listener turns the banner's callbacks
 * into success, failure, show and click notifications, and onFinishClearCache detaches and
 * releases the view.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pubmatic.sdk.openwrap.banner.POBBannerView;

import ads.adapter.BannerAd2;
import adapter.PubmaticInitManager;
import app.adsize.AdError2;
import app.adsize.AdSize2;
import app.banner.BidResponseHandler;
import ads.listener.AdListener2;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;

public class PubmaticBannerAdapter extends BannerAd2 {

    public static final int ADPLAT_ID = 116;


    /**
     * Created on the UI thread in startRequestAd and cleared in onFinishClearCache. onAdReceived
     * ignores callbacks while it is null.
     */
    private POBBannerView bannerView = null;

    public PubmaticBannerAdapter(ViewGroup viewGroup, Context context, BannerConfig adsConfig, AdPlatDistribConfig adToAdPlat, AdListener2 uhGpListener) {
        super(viewGroup, context, adsConfig, adToAdPlat, uhGpListener);
    }

    @Override
    public boolean startRequestAd() {

        String[] ary = this.adPlatConfig.adIdVals.split(",");
        // adIdVals must hold "appId,profileId,unitId"; for example "app1,1234,unitA" gives appId
        // app1, profile 1234 and unit unitA. With fewer than three parts the request fails before
        // any SDK call.
        if (ary.length < 3) {
            return false;
        }

        final String appId = ary[0];
        final String pid = ary[1];
        String unitId = ary[2];


        this.log(" unitId : " + unitId);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // A pid that isNumeric rejects ends the request with false. Otherwise it is parsed with
        // Integer.parseInt later, on the UI thread.
        if (!PubmaticInitManager.isNumeric(pid)) {
            return false;
        }

        // Initialisation is started without a listener, and the load below does not wait for it to
        // finish.
        if (!PubmaticInitManager.getInstance().isInit()) {
            PubmaticInitManager.getInstance().initSDK(ctx, "", null);
        }

        ((Activity) this.ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int nPid = 0;


                // This is always true here, because an empty pid already returned false above;
                // otherwise nPid would stay 0.
                if (!TextUtils.isEmpty(pid)) {
                    nPid = Integer.parseInt(pid);
                }

                bannerView = new POBBannerView(ctx);
                // The BidResponseHandler is built with a single size, AdSize2.BANNER.
                bannerView.fuXIt(appId, nPid, unitId, new BidResponseHandler(new AdSize2[]{AdSize2.BANNER}));
                bannerView.setListener(listener);

                bannerView.GK();
                bannerView.gOgtZ();
            }
        });

        return true;
    }


    private POBBannerView.UhGv_2 listener = new POBBannerView.UhGv_2() {
        @Override
        public void onAdReceived(@NonNull POBBannerView banner) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            if (bannerView == null) {
                return ;
            }

            log("onAdReceived");
            // Success is reported before the view is added, and the show right after, so a
            // received banner counts as shown at once.
            notifyRequestAdSuccess();
            addAdView(bannerView);
            notifyShowAd();
        }

        @Override
        public void onAdFailed(@NonNull POBBannerView banner, @NonNull AdError2 error) {
            // Failures after a timeout, while the activity is finishing, or with no error object
            // are dropped without any notification.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing() || error == null) {
                return;
            }

            String adErrorCodeMsg = new StringBuilder(" onAdFailed " + "请求失败"+"  msg:")
                    .append(error.message)
                    .append(" code:")
                    .append(error.code)
                    .toString();
            log(adErrorCodeMsg);
            notifyRequestAdFail(adErrorCodeMsg);
        }

        @Override
        public void onAdClicked(@NonNull POBBannerView banner) {
            log(" onAdClicked " + "点击广告");
            notifyClickAd();
        }


        @Override
        public void onAdOpened(@NonNull POBBannerView banner) {
            log(" onAdOpened ");
        }

        @Override
        public void onAdClosed(@NonNull POBBannerView banner) {
            log(" onAdClosed ");
        }


        @Override
        public void onAppLeaving(@NonNull POBBannerView banner) {
            log(" onAppLeaving ");
        }

    };

    private void log(String msg) {
        int platId = adPlatConfig.platId;
    }

    @Override
    public void onFinishClearCache() {
        if (listener != null) {
            listener = null;
        }
        // The view is removed from rootView first, so the host layout no longer holds it when it
        // is released.
        if (rootView != null && bannerView != null) {
            rootView.removeView(bannerView);
        }
        // setListener(null) is called before RwLIt, so no later callback reaches this adapter.
        if (bannerView != null) {
            bannerView.setListener(null);
            bannerView.RwLIt();
            bannerView = null;
        }
    }
}
