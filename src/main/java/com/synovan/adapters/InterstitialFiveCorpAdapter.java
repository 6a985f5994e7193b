/*
 * Adapts a third-party interstitial ad to the InterstitialAdBase lifecycle. startRequestAd reads
 * "appId,pid" from the config and initializes the SDK through LineInitManager. On success,
 * loadInter builds a FiveAdInterstitial whose load callbacks set mSuccessLoaded and report success
 * or failure to the base class. isLoaded needs both the ad object and that flag, so startShowAd
 * shows nothing until a load has succeeded. Display events from the shared view listener become
 * click, show, close and error notifications, and onFinishClearCache drops all of this state.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elvovia.ad.FiveAdErrorCode;
import com.elvovia.ad.FiveAdInterface;
import com.elvovia.ad.FiveAdInterstitial;
import com.elvovia.ad.FiveAdLoadListener;
import com.elvovia.ad.FiveAdViewEventListener;

import app.ads.dispatch.TextHelper;
import app.ads.dispatch.TextBuilders;
import ads.adapter.InterstitialAdBase;
import ads.adapter.LineInitManager;
import ads.listener.AdCallback3;
import ads.config.AdPlatDistribConfig;
import ads.config.InterstitialConfig;

public class InterstitialFiveCorpAdapter extends InterstitialAdBase {

    public static final int ADPLAT_ID = 141;//平台id

    private static final String TAG = "------Line Interstitial ";
    /**
     * Set true only in onFiveAdLoad. It is cleared when a request starts, on a load error and in
     * onFinishClearCache.
     */
    private boolean mSuccessLoaded;
    public FiveAdInterstitial interstitialAd;
    /**
     * Second config field, kept here because it is read later in loadInter, which runs only after
     * asynchronous SDK init succeeds.
     */
    private String mPid;

    //构造方法，参数由框架定义
    public InterstitialFiveCorpAdapter(Context context, InterstitialConfig adsConfig, AdPlatDistribConfig adPlatConfig,
                                       AdCallback3 rootCallback) {
        super(context, adsConfig, adPlatConfig, rootCallback);
        //context上下文；
        //adPlatConfig 平台的配置id参数；
        //rootCallback 加载失败或者成功回调
    }

    private void log(String msg) {
        int platId = adPlatConfig.platId;
    }

    @Override
    public boolean isLoaded() {
        // Both parts are needed: the object exists from the moment loadInter runs, but the flag
        // turns true only after the SDK reports a load.
        return interstitialAd != null
                && mSuccessLoaded;
    }

    @Override
    public void onFinishClearCache() {

        log(" onFinishClearCache");

        mSuccessLoaded = false;
        mFiveAdViewEventListener = null;
        interstitialAd = null;
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // The base finish() ends the request; the init and load callbacks check isTimeOut, so
        // results arriving after this point are not reported.
        finish();
    }


    @Override
    public boolean startRequestAd() {

        // ctx is used as an Activity throughout; a finishing activity makes the request fail at
        // once with false.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        log(" 广告开始");

        String adId = adPlatConfig.adIdVals;
        // For "app1,unit9", appId is "app1" and mPid is "unit9". For "app1," the trailing empty
        // part is dropped by split, so the length is 1 and the method returns false.
        String[] ss = adId.split(",");
        if (ss.length < 2) {
            log("参数配置错误");
            return false;
        }

        String appId = ss[0];
        mPid = ss[1];
        log(TextHelper.joinStrings("appid : ", appId));
        log(TextBuilders.newBuilder(" pid : ").append(mPid).toString());

        // Catches configs like ",unit9", which pass the length check but give an empty appId.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mPid)) {
            log("参数配置错误");
            return false;
        }


        // Cleared before init so isLoaded stays false while this request is pending.
        mSuccessLoaded = false;

        // A successful init goes straight to loadInter; an init failure is reported only if the
        // request has not already timed out.
        LineInitManager.getInstance().initSDK(ctx, appId, new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object data) {
                loadInter();
            }

            @Override
            public void onInitFail(Object data) {
                if (!isTimeOut) {
                    log("onInitFail");
                    notifyRequestAdFail("init fail");
                }
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {

        log(" startShowAd");

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            public void run() {

                // Checked when the runnable runs on the UI thread, so a cache cleared between
                // posting and running means no show.
                if (isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }

    private void loadInter() {
        log("loadInter");
        // Each load creates a new ad object bound to the current activity and mPid, replacing any
        // previous one.
        interstitialAd = new FiveAdInterstitial((Activity) ctx, mPid);
        interstitialAd.setLoadListener(new FiveAdLoadListener() {
            @Override
            public void onFiveAdLoad(@NonNull FiveAdInterface fiveAdInterface) {
                if (!isTimeOut) {
                    if (ctx == null || ((Activity) ctx).isFinishing()) {
                        return;
                    }

                    mSuccessLoaded = true;
                    log("onFiveAdLoad");
                    // The view listener is attached only after a successful load, before success
                    // is announced.
                    interstitialAd.setViewEventListener(mFiveAdViewEventListener);

                    notifyRequestAdSuccess();
                }
            }

            @Override
            public void onFiveAdLoadError(@NonNull FiveAdInterface fiveAdInterface, @NonNull FiveAdErrorCode fiveAdErrorCode) {
                if (!isTimeOut) {
                    if (ctx == null || ((Activity) ctx).isFinishing()) {
                        return;
                    }

                    mSuccessLoaded = false;
                    log("onFiveAdLoadError: " + fiveAdErrorCode);
                    notifyRequestAdFail(fiveAdErrorCode.toString());
                }
            }
        });
        interstitialAd.loadAdAsync();
    }

    /**
     * Shared display listener; only click, close, view error and impression are forwarded, and the
     * other callbacks are no-ops.
     */
    private FiveAdViewEventListener mFiveAdViewEventListener = new FiveAdViewEventListener() {
        @Override
        public void onFiveAdClick(@NonNull FiveAdInterface fiveAdInterface) {
            log("onFiveAdClick");
            notifyClickAd();
        }

        @Override
        public void onFiveAdStart(@NonNull FiveAdInterface fiveAdInterface) {

        }

        @Override
        public void onFiveAdClose(@NonNull FiveAdInterface fiveAdInterface) {
            log("onFiveAdClose");
            notifyCloseAd();
        }

        @Override
        public void onFiveAdPause(@NonNull FiveAdInterface fiveAdInterface) {

        }

        @Override
        public void onFiveAdResume(@NonNull FiveAdInterface fiveAdInterface) {
        }

        @Override
        public void onFiveAdReplay(@NonNull FiveAdInterface fiveAdInterface) {

        }

        @Override
        public void onFiveAdViewError(@NonNull FiveAdInterface fiveAdInterface, @NonNull FiveAdErrorCode fiveAdErrorCode) {
            log("onFiveAdViewError: " + fiveAdErrorCode);
            // A display error is reported with the SDK code's numeric value and then also closes
            // the ad.
            notifyShowAdError(fiveAdErrorCode.value, "展示错误");
            notifyCloseAd();
        }

        @Override
        public void onFiveAdImpression(@NonNull FiveAdInterface fiveAdInterface) {
            log("onFiveAdImpression");
            // The show notification comes from the impression, not from onFiveAdStart.
            notifyShowAd();
        }

        @Override
        public void onFiveAdViewThrough(@NonNull FiveAdInterface fiveAdInterface) {

        }

        @Override
        public void onFiveAdStall(@NonNull FiveAdInterface fiveAdInterface) {

        }

        @Override
        public void onFiveAdRecover(@NonNull FiveAdInterface fiveAdInterface) {

        }
    };
}
