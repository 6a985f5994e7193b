/*
 * Requests and shows an interstitial for platform 116 through the Pubmatic init manager.
 * startRequestAd reads "appid,profileId,unitId", requires a numeric profile id, and hands those
 * values to SdkInitCallback while starting SDK init. On success, CreateAdRunnable builds the
 * InterstitialAd on the UI thread, attaches the shared listener and loads it. The listener turns
 * load results into success or failure notifications, skipping them after a timeout, and passes on
 * open, click, close and show-error events. startShowAd and onFinishClearCache both act on the
 * interstitial field from the UI thread.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import ads.adapter.InterstitialAdBase;
import adapter.PubmaticInitManager;
import ads.listener.AdCallback3;
import ads.config.AdPlatDistribConfig;
import ads.config.InterstitialConfig;
import app.adsize.AdError2;
import app.ads.dispatch.TextBuilders;
import app.ads.dispatch.TextHelper;
import interstitial.InterstitialAd;

/*
 *  插屏 adapter
 *
 */
public class ProfileInterstitialAdapter extends InterstitialAdBase {

    //平台id号
    public final static int ADPLAT_ID = 116;

    public ProfileInterstitialAdapter(Context context, InterstitialConfig weeksHandsome,
                                      AdPlatDistribConfig body, AdCallback3 ad) {
        super(context, weeksHandsome, body, ad);
    }

    final void log(String msg) {
        int logId = this.adPlatConfig.platId;
    }


    /**
     * True only once the init callback has created the ad and the SDK reports it ready; before
     * init succeeds, interstitial is null.
     */
    @Override
    public boolean isLoaded() {
        return interstitial != null && interstitial.isReady();
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Destroy runs on the UI thread, also when the Activity is already finishing.
        if(null == ctx){
            return;
        }


        ((Activity)ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (null != interstitial) {
                    interstitial.destroy();
                }



            }
        });
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");

        // adIdVals must be "appid,profileId,unitId", for example "app,123,unit". With fewer than
        // three values the request is refused, and unitId is not checked for emptiness.
        String[] adIdVals = this.adPlatConfig.adIdVals.split(",");
        if (adIdVals.length < 3) {
            return false;
        }

        String appid = adIdVals[0];
        String mPid = adIdVals[1];
        String unitId = adIdVals[2];

        log(TextHelper.joinStrings(" appid : ", appid));
        log(TextHelper.joinStrings(" mPid : ", mPid));
        log(TextHelper.joinStrings(" unitId : ", unitId));

        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(mPid)){
            return false;
        }

        if(null == ctx || ((Activity)ctx).isFinishing()){// activity 销毁
            return false;
        }

        // profile id 必须是数字
        if (!PubmaticInitManager.isNumeric(mPid)){
            return false;
        }

        // SDK init is given an empty app id, while appid, profile id and unitId travel in the
        // callback that creates and loads the ad. true means init was started, not that an ad was
        // already requested.
        PubmaticInitManager.getInstance().initSDK(ctx, "", new SdkInitCallback(this, mPid, appid, unitId));
        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if(null == ctx || ((Activity)ctx).isFinishing()){// activity 销毁
            return;
        }


        ((Activity)ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (null != interstitial) {
                    if (interstitial.isReady()) {
                        interstitial.show();
                    }
                }



            }
        });
    }

    /**
     * Late results after a timeout are filtered by the isTimeOut checks in the listener and in
     * onInitFail.
     */
    @Override
    public void requestTimeOut() {

    }

    /**
     * Package-private so that CreateAdRunnable can assign it; null until SDK init succeeds, and
     * replaced on each successful init.
     */
    InterstitialAd interstitial;


    // 广告监听回调
    InterstitialAd.InterstitialListener listener = new InterstitialAd.InterstitialListener() {
        @Override
        public void onAdReceived(@NonNull InterstitialAd ad) {
            if(isTimeOut){//如果超时，就不要处理回调了
                return;
            }

            if(null == ctx || ((Activity)ctx).isFinishing()){// activity 销毁
                return;
            }

            log("onAdReceived");

            notifyRequestAdSuccess();
        }

        @Override
        public void onAdFailedToLoad(@NonNull InterstitialAd ad, @NonNull AdError2 adError2) {

            if(isTimeOut){//如果超时，就不要处理回调了
                return;
            }

            if(null == ctx || ((Activity)ctx).isFinishing()){// activity 销毁
                return;
            }

            // A null error produces no failure notification.
            if (adError2 != null) {
                String msg = TextBuilders.newBuilder(" onAdFailedToLoad 请求失败  msg:").append(adError2.message)
                        .append(" code:").append(adError2.code).toString();
                log(msg);
                notifyRequestAdFail(msg);
            }
        }

        @Override
        public void onAdFailedToShow(@NonNull InterstitialAd ad, @NonNull AdError2 adError2) {
            if (adError2 != null) {
                String msg = TextBuilders.newBuilder(" onAdFailedToShow 请求失败  msg:").append(adError2.message)
                        .append(" code:").append(adError2.code).toString();
                log(msg);
                notifyShowAdError(adError2.code, adError2.message);
            }
        }

        @Override
        public void onAdOpened(@NonNull InterstitialAd ad) {
            log(" onAdOpened ");
            notifyShowAd();
        }

        @Override
        public void onAdClicked(@NonNull InterstitialAd ad) {
            log(" onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdClosed(@NonNull InterstitialAd ad) {
            log(" onAdClosed ");
            notifyCloseAd();
        }

        // Expiry and app leaving are only logged.
        @Override
        public void onAdExpired(@NonNull InterstitialAd ad) {
            log(" onAdExpired ");
        }

        @Override
        public void onAppLeaving(@NonNull InterstitialAd ad) {
            log(" onAppLeaving ");
        }

    };
    /**
     * Carries the adapter and the parsed ids across the asynchronous SDK init, holding a strong
     * reference to the adapter until init reports back.
     */
    public static class SdkInitCallback implements AppInitManager.InitListener {

        public final ProfileInterstitialAdapter adapter;
        public final String mPid,appId,unitId;

        public SdkInitCallback(ProfileInterstitialAdapter adapter, String mPid, String appId, String unitId) {
            this.adapter = adapter;
            this.mPid = mPid;
            this.appId = appId;
            this.unitId = unitId;
        }


        /**
         * Ad creation is posted to the adapter's Activity UI thread. Neither isTimeOut nor a
         * finishing Activity is checked here, so those filters apply only when load results
         * arrive.
         */
        @Override
        public void onInitSucceed(final Object o) {
            ((Activity)this.adapter.ctx).runOnUiThread(new CreateAdRunnable(this));

        }

        // 在主线程创建并加载插屏广告
        public static class CreateAdRunnable implements Runnable {
            public final SdkInitCallback callback;

            public CreateAdRunnable(SdkInitCallback callback) {
                this.callback = callback;
            }


            @Override
            public void run() {
                // profileId stays 0 only if mPid is empty; Integer.parseInt throws
                // NumberFormatException for digits beyond int range, for example "3000000000".
                int profileId = 0;
                if (!TextUtils.isEmpty(callback.mPid)) {
                    profileId = Integer.parseInt(callback.mPid);
                }
                callback.adapter.log(" profileid : " + profileId);

                callback.adapter.interstitial = new InterstitialAd(callback.adapter.ctx, callback.appId, profileId, callback.unitId);
                callback.adapter.interstitial.listener = callback.adapter.listener;
                callback.adapter.interstitial.load();

            }
        }

        @Override
        public void onInitFail(Object o) {
            // A timed-out request gets no init-failure notification.
            if (adapter.isTimeOut) {//如果超时，就不要处理回调了
                return;
            }
            adapter.log(" onInitFail ");
            adapter.notifyRequestAdFail(" onInitFail");
        }
    }
}
