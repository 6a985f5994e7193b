/*
 * Serves Pangle interstitial ads through the video-ad interface, either as a normal placement or,
 * when isBidding is true, as a client-side bidding source. startRequestAd initialises the SDK with
 * the app id and then loads by placement id. loadListener stores the ad and reports success, with
 * a price when bidding. startShowAd attaches interactionListener and shows the ad.
 * receiveBidResult forwards the auction outcome to the loaded ad. The isloaded and
 * canReportVideoComplete flags carry state between these callbacks.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;

import ads.adapter.AbstractVideoAd;
import ads.adapter.TTInitManager;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;
import ads.listener.AdAdapterListener;
import app.ads.PriceFormatter;

import java.util.Map;

public class TTInterstitialVideoAdapter2 extends AbstractVideoAd {
    public final static int ADPLAT_ID = 245;//广告平台ID
    /**
     * Separate id used when this adapter takes part in client-side bidding.
     */
    public static final int ADPLAT_C2S_ID = 246;//广告平台ID
    private static String TAG = "------TTAd Inters To Video ";
    private PAGInterstitialAd pagInterstitialAd;
    /**
     * Set only at the end of onAdLoaded and cleared on each new request and on cache clear;
     * isLoaded returns it directly.
     */
    private boolean isloaded = false;
    /**
     * Volatile because startShowAd writes it on the UI thread while interaction callbacks read it.
     */
    private volatile boolean canReportVideoComplete = false;

    public TTInterstitialVideoAdapter2(Context context, VideoInterConfig adzConfig, AdPlatDistribConfig adPlatConfig, AdAdapterListener adapterListener) {
        super(context, adzConfig, adPlatConfig, adapterListener);
    }

    /**
     * Only rebuilds TAG, choosing the C2S label when bidding.
     */
    private void log(String log) {
        if(isBidding()){
            TAG = adPlatConfig.platId + "------TTAd C2S Inters To Video ";
        }else {
            TAG = adPlatConfig.platId + "------TTAd Inters To Video ";
        }
    }

    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    @Override
    public void onFinishClearCache() {
        isloaded = false;
        if (pagInterstitialAd != null) {
            pagInterstitialAd.setAdInteractionListener(null);
            pagInterstitialAd = null;
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void receiveBidResult(boolean isWin, double secondPrice, String adSource, Map<String, Object> extrasMap) {
        super.receiveBidResult(isWin, secondPrice, adSource, extrasMap);
        // Only a bidding adapter that holds a loaded ad reports the result; non-bidding adapters
        // rely on the base class call alone.
        if(isBidding() && null != pagInterstitialAd){
            if (isWin) {
                //竞胜时调用，并上传竞胜的价格
                //If you win the bid call it and upload the winning price
                pagInterstitialAd.win(secondPrice);
            } else {
                //# 如果竞败，可以按照以下方式回传
                //# If the bid loses the auction, it can be passed back as follows
                pagInterstitialAd.loss(secondPrice, "The bid lost the auction because the bid price was not high enough.", "");
            }
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // A timed-out request is finished; the load listener also checks isTimeOut so late results
        // are dropped.
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Cleared up front so isLoaded stays false while a new load is in flight.
        isloaded = false;

        // Needs at least two comma-separated parts, read as app id then placement id; "123,456"
        // gives appid "123" and pid "456".
        final String[] idsStr = adPlatConfig.adIdVals.split(",");
        log("ids.length : " + idsStr.length);
        if (idsStr.length < 2) {
            return false;
        }
        final String appid = idsStr[0];
        final String pid = idsStr[1];


        log("appid : " + appid);
        log("pid : " + pid);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
            return false;
        }
        TTInitManager.getInstance().initSDK(ctx, appid, new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object data) {
                log("initSucceed");
                // The load starts only after the SDK reports init success; init failure ends the
                // request without loading.
                PAGInterstitialAd.loadAd(pid, new PAGInterstitialRequest(), loadListener);
            }

            @Override
            public void onInitFail(Object error) {
                notifyRequestAdFail("init fail");
            }
        });

        // True means the request has started; its outcome is reported later by the listeners.
        return true;
    }

    @Override
    public void startShowAd() {
        log(" ==startShowAd==");
        // ctx must be an Activity because it is cast to one here.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (pagInterstitialAd != null) {
                                // Reset before each show so a reward is only reported after
                                // onAdShowed confirms this showing started.
                                canReportVideoComplete = false;
                                // The interaction listener is attached at show time, not at load
                                // time, and is detached again in onFinishClearCache.
                                pagInterstitialAd.setAdInteractionListener(interactionListener);
                                pagInterstitialAd.show((Activity) ctx);
                            }
                        }
                    });
        }
    }
    private PAGInterstitialAdLoadListener loadListener = new PAGInterstitialAdLoadListener() {
        @Override
        public void onError(int code, String message) {
            if (isTimeOut) {
                return;
            }
            // Errors that arrive after the activity is finishing are dropped without notifying.
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                String msg = "paramInt : " + code + " paramString : " + message;
                log(" 请求失败 msg : " + msg);
                notifyRequestAdFail(msg);
            }
        }

        @Override
        public void onAdLoaded(PAGInterstitialAd ttInterstitialAd) {
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            if (ttInterstitialAd == null) {
                log(" ad is null request failed");
                notifyRequestAdFail(" request failed");
                return;
            }
            log(" ==onAdLoaded==  ");
            pagInterstitialAd = ttInterstitialAd;
            if(isBidding()){
                if (null != pagInterstitialAd) {
                    // The bid price is the "price" extra from the loaded ad divided by 1000; a
                    // parsed value of 1500 gives a bid of 1.5.
                    double bidPrice = PriceFormatter.PriceParser.parsePrice(pagInterstitialAd.getMediaExtraInfo().get("price")) / 1000.0;
                    notifyRequestAdSuccess(bidPrice);
                }
            }else{
                notifyRequestAdSuccess();
            }

            // Set after the success notification, so code run inside that notification still sees
            // isLoaded as false.
            isloaded = true;
        }
    };
    private PAGInterstitialAdInteractionListener interactionListener = new PAGInterstitialAdInteractionListener() {
        @Override
        public void onAdClicked() {
            log(" onAdClicked 点击广告");
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                notifyClickAd();
            }
        }

        @Override
        public void onAdDismissed() {
            log(" onAdDismissed 关闭广告");
            // Completion and reward are reported only if onAdShowed ran for this showing; the
            // close is reported in every case.
            if (canReportVideoComplete) {
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();
        }

        @Override
        public void onAdShowed() {
            log(" onAdShowed 展示广告");
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                canReportVideoComplete = true;
                notifyVideoStarted();
            }
        }
    };
}
