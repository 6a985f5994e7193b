/*
 * Loads and shows an AdMob interstitial for InterstitialAdBase. startRequestAd splits the
 * platform's comma-separated id string and takes the second entry as the unit id. It loads only
 * after the shared AdMob initializer reports success, and it does so on the Activity's UI thread.
 * The shared load callback stores the ad, stamps the load time in seconds, and attaches
 * full-screen callbacks that forward show, click, close and show-error events to the base class.
 * isLoaded combines the loaded flag with a one-hour age check, and startShowAd shows the stored ad
 * on the UI thread; ctx is cast to Activity throughout.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads2.ErrorMsgManager;
import ads.adapter.AdmobInitManager;
import ads.adapter.AdmobRequestHelper;
import ads.adapter.InterstitialAdBase;
import ads.config.AdPlatDistribConfig;
import ads.config.InterstitialConfig;
import ads.listener.AdCallback3;

/**
 * admob 插屏广告
 */
public class AdMobInterstitialAdapter extends InterstitialAdBase {

    public final static int ADPLAT_ID = 807;
    public final static int ADPLAT_ID2 = 881;

    /**
     * Age limit in seconds (3600), compared in isReadyShow against differences of second-based
     * timestamps.
     */
    private final static long ONE_HOUR_TIME = (60*60);
    /**
     * Load time in epoch seconds, set in onAdLoaded; 0 means no load has been stamped, and
     * isReadyShow treats that as still fresh.
     */
    private long mInterLoadedTime = 0;
    private InterstitialAd mInterstitialAd; //admob 插屏广告
    private boolean interstialLoaded = false;//插屏 是否加载成功
    private String mPid;//广告位id
    /**
     * isShow and isClick keep notifyShowAd and notifyClickAd to one call each per request;
     * startRequestAd resets both.
     */
    private boolean isShow = false;
    private boolean isClick = false;

    public AdMobInterstitialAdapter(Context ctx, InterstitialConfig dm, AdPlatDistribConfig adPlat, AdCallback3 listener) {
        super(ctx, dm, adPlat, listener);

    }

    /**
     * 超过1小时就是过期
     */
    private boolean isReadyShow(){
        long curTime = System.currentTimeMillis();
        long diff = (curTime/1000) - mInterLoadedTime;//计算当前时间 距离加载成功时间过去多久
        // Example: an ad loaded at 1000 s still passes at 4600 s, where diff is 3600. At 4601 s
        // diff is 3601, and the ad counts as expired.
        if(mInterLoadedTime == 0 || diff <= ONE_HOUR_TIME){//过了1小时失效
            return true;
        }else {
            return false;
        }
    }

    @Override
    public boolean isLoaded() {
        // Both conditions are needed: the flag says a load succeeded, and the age check rejects an
        // ad older than an hour even though it is still held.
        return interstialLoaded && isReadyShow();
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        interstialLoaded = false;
        if( mInterAdLoadListener != null){
            mInterAdLoadListener = null;
        }
        if( mInterstitialAd != null){
            mInterstitialAd = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // A timeout is handed to the base class's finish().
        finish();
    }

    @Override
    public boolean startRequestAd() {

        log("广告开始");
        // Per-request state is reset first, so a new request starts unloaded and can report its
        // own first show and click.
        interstialLoaded = false;
        isShow = false;
        isClick = false;
        // adIdVals must hold at least two comma-separated entries; with fewer, the request fails
        // at once with false.
        String[] keys = adPlatConfig.adIdVals.split(",");
        String appId;
        String unitId;
        if (keys.length >= 2) {
            appId = keys[0];
            unitId = keys[1];

            // mPid is the unit id and is the id passed to InterstitialAd.load.
            mPid = unitId;
            log("pid : " + mPid);

        } else {
            return false;
        }

        if (TextUtils.isEmpty(mPid)  ) {
            return false;
        }

        // Loading starts only in onInitSucceed. onInitFail reports a request failure, and true is
        // returned before any load has begun.
        AdmobInitManager.getInstance().initSDK(ctx, "", new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {

                // Init may finish after the Activity has closed; in that case nothing is loaded
                // and no failure is reported.
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                log("loadInters mInterstitialAd : " + mInterstitialAd);
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The load runs on the main thread with the shared callback field, so its
                        // result arrives in mInterAdLoadListener.
                        InterstitialAd.load(ctx,mPid,getRequest(),mInterAdLoadListener);
                    }
                });

            }

            @Override
            public void onInitFail(Object o) {
                notifyRequestAdFail("init fail");
            }
        });
        return true;
    }

    private InterstitialAdLoadCallback mInterAdLoadListener = new InterstitialAdLoadCallback() {

        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            // A second load result is ignored while an ad is already marked loaded, so success is
            // reported once per request.
            if(interstialLoaded){
                return;
            }
            interstialLoaded = true;
            log(" Loaded");
            mInterstitialAd = interstitialAd;
            // Stored in seconds to match the ONE_HOUR_TIME unit used by isReadyShow.
            mInterLoadedTime = System.currentTimeMillis()/1000;
            notifyRequestAdSuccess();
            //上报成功
            ErrorMsgManager.getInstance().reportAdSuccess();
            // Full-screen callbacks are attached to each newly loaded ad, so show events for the
            // current ad reach this adapter.
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    log(" onAdClicked");
                    if( isClick == false){
                        notifyClickAd();
                        isClick = true;
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    log(" Closed");
                    notifyCloseAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    log(" onAdFailedToShowFullScreenContent");
                    notifyShowAdError(adError.getCode(), adError.getMessage());
                }

                @Override
                public void onAdImpression() {
                    log(" onAdImpression");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    log(" Opened");
                    if( isShow == false){
                        notifyShowAd();
                        isShow = true;
                    }

                }
            });
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // Clearing the flag keeps isLoaded false. The failure goes both to the base class and
            // to the error reporter, with the SDK code and message.
            interstialLoaded = false;
            log("FailedToLoad = " + loadAdError.getCode() + " " + loadAdError.getMessage());
            notifyRequestAdFail("FailedToLoad = " + loadAdError.getCode() );
            //上报失败
            ErrorMsgManager.getInstance().reportErrorMsg(new ErrorMsgManager.ErrorInfo(loadAdError.getCode(),loadAdError.getMessage()));
        }

    };

    /**
     * 获取请求广告request
     */
    private AdRequest getRequest() {
        // The request is built by the shared AdmobRequestHelper, with null as its second argument.
        return AdmobRequestHelper.getInstance().getRequest(ctx,null);

    }

    @Override
    public void startShowAd() {
        log(" startShowAd  ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is shown when no ad is held, for example before a successful load or
                // after onFinishClearCache.
                if( mInterstitialAd != null)
                    mInterstitialAd.show((Activity) ctx);
            }
        });
    }

    // Log output is disabled; the message is discarded.
    private void log(String msg) {
        boolean test = TextUtils.equals("INTERSTITAL3",adzConfig.adzCode);
        int platId = adPlatConfig.platId;
    }

}
