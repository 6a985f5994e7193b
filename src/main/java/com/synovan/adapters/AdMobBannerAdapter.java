/*
 * Requests and shows an AdMob adaptive banner on behalf of the base banner adapter. startRequestAd
 * checks the unit id, the Activity and SDK initialization, then posts initAdmobBanner to the UI
 * thread. initAdmobBanner sizes a new AdView by orientation, attaches bannerListener and starts
 * the load. The listener reports only the first load result of each request, using mRequestBack,
 * and then places the view with layout params built from mBannerHeight. onPause, onResume and
 * onFinishClearCache forward lifecycle calls to the AdView and tear it down.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import ads.adapter.AdmobInitManager;
import ads.adapter.AdmobRequestHelper;
import ads.adapter.BannerAd2;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import ads.listener.AdListener2;
import app.ads2.ErrorMsgManager;
import app.ads.AppUtils;

/**
 * plat :  admob
 * ad type :   banner
 */
public class AdMobBannerAdapter extends BannerAd2 {
    public final static int ADPLAT_ID = 807;
    public final static int ADPLAT_ID2 = 881;
    //admob
    private AdView mBanner = null;
    /**
     * Ad unit id taken from adPlatConfig.adIdVals by startRequestAd and applied to each new
     * AdView.
     */
    private String mPid;
    /**
     * Set by the first click or open callback so notifyClickAd fires at most once per loaded
     * banner; cleared again when a new load succeeds.
     */
    private boolean mHasBannerClick = false;
    /**
     * Reset to false before each request; the first load or failure callback sets it, and later
     * callbacks for the same request return without notifying.
     */
    private boolean mRequestBack = false;    //广告是否请求返回
    /**
     * Pixel height of the chosen adaptive size, read in onAdLoaded to size the layout params for
     * both orientations.
     */
    private int mBannerHeight;

    public AdMobBannerAdapter(ViewGroup viewGroup, Context context, BannerConfig config,
                              AdPlatDistribConfig adPlatDistribConfig, AdListener2 adListener) {
        super(viewGroup, context, config, adPlatDistribConfig, adListener);
    }

    /**
     * Returns true only when a load was scheduled. It returns false when the unit id is missing or
     * empty, the context is null or finishing, or the SDK is not initialized; in that last case
     * SDK initialization is started, and the caller has to request again later.
     */
    @Override
    public boolean startRequestAd() {
        log("广告开始");

        // adIdVals needs at least two comma-separated parts. The second is the unit id, so
        // "a,b,c" gives the unit id "b".
        String[] adIdVals = adPlatConfig.adIdVals.split(",");
        if (adIdVals.length >= 2) {
            mPid = adIdVals[1];
        } else {
            return false;
        }
        log("pid : " + mPid);

        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        if (ctx == null ||( (Activity) ctx).isFinishing()) {
            return false;
        }

        boolean isInit = AdmobInitManager.getInstance().isInit();
        if (!isInit) {
            AdmobInitManager.getInstance().initSDK(ctx,"", null);
            return false;
        }

        // Cleared before posting the load so that the new request's first callback is reported.
        mRequestBack = false;
        ((Activity) ctx).runOnUiThread(new Runnable() {// UI线程
            @Override
            public void run() {
                initAdmobBanner();
            }
        });
        return true;
    }


    /**
     * Builds a fresh AdView for each request. Portrait derives the width from the screen through
     * getAdSize, while landscape always asks for a 360 dp wide anchored adaptive size.
     */
    private void initAdmobBanner() {
        mBanner = new AdView(ctx);
        mBanner.setAdUnitId(mPid);
        AdSize adaptiveSize;
        int deviceWidth;
        if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            deviceWidth = AppUtils.getScreenWidth(ctx);
            adaptiveSize = getAdSize(deviceWidth);
        } else {
            adaptiveSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, 360);
        }
        mBanner.setAdSize(adaptiveSize);
        mBanner.setAdListener(bannerListener);

        mBanner.loadAd(getRequest(ctx));

        // Filled once loadAd has been issued; onAdLoaded reads it when the load returns, so the
        // height matches the size set above.
        mBannerHeight = adaptiveSize.getHeightInPixels(ctx);
    }

    /**
     * Converts a pixel width to dp after capping it at 1536 px. For example, 1080 px at density
     * 2.75 gives (int)(1080 / 2.75) = 392 dp, and 2000 px at density 2.0 is capped to 1536 and
     * gives 768 dp.
     */
    private AdSize getAdSize(int deviceWidth) {
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int adWidth = (int) ((deviceWidth > 1536 ? 1536 : deviceWidth) / outMetrics.density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, adWidth);
        return adSize;
    }

    private AdRequest getRequest(Context context) {
        return AdmobRequestHelper.getInstance().getRequest(context, null);
    }

    /**
     * Bridges AdMob callbacks to the base class notify methods. Load and fail results are dropped
     * after isTimeOut is set or once the Activity is finishing, and only the first of them per
     * request is reported.
     */
    private AdListener bannerListener = new AdListener() {
        public void onAdClicked() {
            log("onAdClicked");
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }

        public void onAdImpression() {
            log("onAdImpression ");
            notifyShowAd();
        }

        public void onAdLoaded() {
            // A result that arrives after the timeout returns here, so a late banner is not added
            // to the layout.
            if (isTimeOut || ctx == null ||( (Activity) ctx).isFinishing()) {
                return;
            }

            if (mBanner == null) {
                return;
            }

            if (mRequestBack) {
                return;
            }
            mRequestBack = true;

            log("Loaded");
            // Reset so the newly loaded banner can report its own click.
            mHasBannerClick = false;

            //请求 成功数 + 1
            ErrorMsgManager.getInstance().reportAdSuccess();
            notifyRequestAdSuccess();

            AdView adView = mBanner;
            RelativeLayout.LayoutParams adData;
            // Portrait stretches the view to the parent width. Landscape fixes it at 360 dp, the
            // same width requested in initAdmobBanner, and centers it. Both use mBannerHeight.
            if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                adData = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mBannerHeight);
            } else {
                adData = new RelativeLayout.LayoutParams(AppUtils.dpToPx(ctx, 360.0f), mBannerHeight);
                adData.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            }
            addAdView(adView, adData);
        }

        public void onAdOpened() {
            log("Opened");
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }

        public void onAdClosed() {
            log("Closed");
            notifyCloseAd();
        }

        public void onAdFailedToLoad(LoadAdError adError) {
            if (isTimeOut || ctx == null ||( (Activity) ctx).isFinishing()) {
                return;
            }
            if (mRequestBack) {
                return;
            }
            mRequestBack = true;

            log("FailedToLoad = " + adError.getCode() + " " + adError.getMessage());
            // The base class receives only the error code; the code and the message both go to
            // ErrorMsgManager below.
            notifyRequestAdFail("FailedToLoad = " + adError.getCode());

            ErrorMsgManager.ErrorInfo errorInfo = new ErrorMsgManager.ErrorInfo(adError.getCode(), adError.getMessage());
            ErrorMsgManager.getInstance().reportErrorMsg(errorInfo);
        }
    };


    /**
     * Drops the listener field, removes the view from rootView, then clears the AdView's listener
     * and destroys it. Once mBanner is null, onPause and onResume do nothing and a late onAdLoaded
     * returns early.
     */
    @Override
    public void onFinishClearCache() {
        if (bannerListener != null) {
            bannerListener = null;
        }
        if (rootView != null && mBanner != null) {
            rootView.removeView(mBanner);
        }
        if (mBanner != null) {
            mBanner.setAdListener(null);
            mBanner.destroy();
            mBanner = null;
        }
    }

    /**
     * Forwards the pause to the AdView; this does nothing before the first request or after
     * teardown, and onResume below works the same way.
     */
    @Override
    public void onPause() {
        if (mBanner != null) {
            mBanner.pause();
        }
    }

    @Override
    public void onResume() {
        if (mBanner != null) {
            mBanner.resume();
        }
    }

    private void log(String msg) {
        int platId = adPlatConfig.platId;
    }
}
