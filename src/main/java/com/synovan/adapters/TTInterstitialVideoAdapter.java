/*
 * Wraps an interstitial video from the imported PAG SDK. startRequestAd reads an app id and a
 * placement id, initializes through TTInitManager, and loads with loadListener. A result that
 * arrives after a timeout, or after the Activity starts finishing, is dropped. A non-null ad is
 * stored and isloaded is set. startShowAd attaches interactionListener on the UI thread and shows
 * the stored ad, forwarding show, click and dismiss events. It reports through the plain ad
 * notifications (show, click, close), with no completion or reward.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;

import ads.adapter.AbstractAdAdapter;
import ads.adapter.TTInitManager;
import ads.config.AdPlatDistribConfig;
import ads.config.InterstitialConfig;
import ads.listener.AdCallback3;

public class TTInterstitialVideoAdapter extends AbstractAdAdapter {
    //视频插屏 平台ID
    public static final int ADPLAT_ID = 649;
    public static final int ADPLAT_ID2 = 673;
    public static final boolean IS_VIDEO_INTERS = true;//是否是视频
    /**
     * Static, so one value is shared by all instances; log overwrites it with the calling
     * instance's platId.
     */
    private static String TAG = ADPLAT_ID+"------TTAd Full Screen Video Inters ";
    private PAGInterstitialAd mTTFullVideoAd;
    /**
     * Set only when a non-null ad arrives in time; cleared at each request and by
     * onFinishClearCache.
     */
    private boolean isloaded = false;

    public TTInterstitialVideoAdapter(Context ctx, InterstitialConfig adPlatConfig, AdPlatDistribConfig adPlatConfigDistrib,
            AdCallback3 adCallback) {
        super(ctx, adPlatConfig, adPlatConfigDistrib, adCallback);
    }


    private void log(String msg) {
        TAG = adPlatConfig.platId+"------TTAd Full Screen Video Inters ";
    }


    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    @Override
    public void onFinishClearCache() {
        isloaded = false;
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {

        log("广告开始");
        isloaded = false;
        String adIdVal = adPlatConfig.adIdVals;
        String[] ids = adIdVal.split(",");
        log(new StringBuilder("ids.length : ").append(ids.length).toString());
        // "app,slot" gives appid "app" and pid "slot". A single entry, or "app," whose trailing
        // empty entry split drops, returns false.
        if (ids.length < 2) {
            return false;
        }
        String appid = ids[0];
        String pid = ids[1];
        log("appid : " + appid);
        log("pid : " + pid);
        // Both ids must be non-empty; otherwise the method returns false without initializing.
        if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(pid)) {

            TTInitManager.getInstance().initSDK(ctx, appid, new AppInitManager.InitListener() {
                @Override
                public void onInitSucceed(Object o) {

                    // Loads with a default request, and the result goes to the shared
                    // loadListener.
                    PAGInterstitialAd.loadAd(pid, new PAGInterstitialRequest(), loadListener);
                }

                @Override
                public void onInitFail(Object o) {
                    notifyRequestAdFail("init fail");
                }
            });
            return true;
        }
        return false;
    }

    public PAGInterstitialAdLoadListener loadListener = new PAGInterstitialAdLoadListener(){

        @Override
        public void onError(int code, String msg) {
            // ctx is cast to Activity here, so it must be one; late errors after a timeout are not
            // reported.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                // 已加载超时了，就不需要回调加载失败
                return;
            }
            String errorMsg = "paramInt : " + code + " paramString : " + msg;
            log(" 请求失败 msg : " + errorMsg);
            notifyRequestAdFail(errorMsg);
        }

        @Override
        public void onAdLoaded(PAGInterstitialAd ad) {

            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                // 视频插屏加载超时了，就不需要回调广告获取成功
                return;
            }
            // A null ad in a success callback is reported as a request failure.
            if (ad == null) {
                log(" ad is null request failed");
                notifyRequestAdFail(" request failed");
                return;
            }
            log(" ==onAdLoaded==  ");
            mTTFullVideoAd = ad;
            notifyRequestAdSuccess();
            // isloaded turns true only after notifyRequestAdSuccess returns, so isLoaded() still
            // reads false while that notification runs.
            isloaded = true;

        }
    };

    public PAGInterstitialAdInteractionListener interactionListener  = new PAGInterstitialAdInteractionListener(){

        @Override
        public void onAdShowed() {
            log(" onAdShowed 展示广告");
            notifyShowAd();
        }

        @Override
        public void onAdClicked() {
            log(" onAdClicked 点击广告");
            notifyClickAd();
        }

        @Override
        public void onAdDismissed() {
            log(" onAdDismissed 关闭广告");
            notifyCloseAd();

        }
    };

    @Override
    public void startShowAd() {

        log(" ==startShowAd==");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a stored ad is required here, not isloaded. The interaction listener is
                // attached right before each show, so this show's events reach the notify methods.
                if (mTTFullVideoAd != null) {
                    mTTFullVideoAd.setAdInteractionListener(interactionListener);

                    mTTFullVideoAd.show((Activity) ctx);
                }
            }
        });
    }
}
