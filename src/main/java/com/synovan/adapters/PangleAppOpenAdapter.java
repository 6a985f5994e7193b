/*
 * Loads and shows a Pangle app-open ad as a hot splash. startRequestAd reads an app id and a
 * placement id from the first two comma-separated config values and posts a SplashInitRunnable to
 * the UI thread. That runnable initializes the SDK, and its callback calls loadSplash, whose load
 * listener stores the ad and installs the interaction listener. isLoaded reflects the stored ad,
 * and startShowAd shows it on the UI thread only when one is stored.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;

import ads.adapter.BaseHotSplashAd;
import ads.config.AdPlatDistribConfig;
import ads.config.SplashConfig;
import ads.listener.AdConfig2;
import app.ads.dispatch.TextHelper;

public class PangleAppOpenAdapter extends BaseHotSplashAd {

    private static String TAG = "------TTAd HotSplash ";

    public static final int ADPLAT_ID = 635;//穿山甲平台号
    private PAGAppOpenAd mPAGAppOpenAd;

    public PangleAppOpenAdapter(ViewGroup rootView, Context ctx, SplashConfig adzConfig, AdPlatDistribConfig adsConfig, AdConfig2 adListener) {
        super(rootView, ctx, adzConfig, adsConfig, adListener);
    }

    private void log(String msg) {
        int platId = adPlatConfig.platId;
    }

    @Override
    public boolean isLoaded() {
        return mPAGAppOpenAd != null;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // For example "appid,pid" gives both values, while a single value returns false.
        String adzIds[] = adPlatConfig.adIdVals.split(",");
        if (adzIds.length < 2) {
            return false;
        }

        String appId = adzIds[0];
        String pid = adzIds[1];
        log(TextHelper.joinStrings("appid : ", appId));
        log(TextHelper.joinStrings("pid : ", pid));

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid)) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new SplashInitRunnable(this, appId, pid));
        // True only means init and load were started; success or failure arrives later through the
        // listeners.
        return true;
    }

    /**
     * Called by SplashInitCallback after init succeeds. The stored ad is cleared first, so
     * isLoaded stays false until the new ad arrives; the timeout comes from the inherited
     * reqOutTime.
     */
    final void loadSplash(String pid) {
        log("loadSplash : ");
        PAGAppOpenRequest request = new PAGAppOpenRequest();
        log("reqOutTime: " + reqOutTime);
        request.setTimeout(reqOutTime);

        mPAGAppOpenAd = null;
        PAGAppOpenAd.loadAd(pid, request, adLoadListener);
    }

    // 开屏创建加载的监听
    public PAGAppOpenAdLoadListener adLoadListener = new PAGAppOpenAdLoadListener() {
        @Override
        public void onError(int errCode, final String msg) {
            // Results that arrive after a timeout or once the activity is finishing are dropped.
            if (isTimeOut) {
                return;
            }

            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            log("onError errCode: " + errCode + " errMsg: " + msg);
            notifyRequestAdFail(msg);
            mPAGAppOpenAd = null;
        }

        @Override
        public void onAdLoaded(PAGAppOpenAd ad) {
            if (isTimeOut) {
                return;
            }

            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            log("onAdLoaded ");
            // Stored, with its interaction listener set, before success is reported, so a show
            // triggered by that report finds it.
            mPAGAppOpenAd = ad;
            mPAGAppOpenAd.setAdInteractionListener(adInteractionListener);
            notifyRequestAdSuccess();
        }
    };

    public PAGAppOpenAdInteractionListener adInteractionListener = new PAGAppOpenAdInteractionListener() {
        @Override
        public void onAdClicked() {
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdDismissed() {
            log("onAdDismissed");
            notifyCloseAd();
        }

        @Override
        public void onAdShowed() {
            // A show reported after the timeout is not forwarded.
            if (isTimeOut) {
                return;
            }
            log("onAdShow");
            notifyShowAd();
        }
    };

    @Override
    public void startShowAd() {
        log("startShowAd ");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the show when no ad is stored, for example after a load error.
                if (isLoaded()) {
                    mPAGAppOpenAd.show((Activity) ctx);
                }
            }
        });
    }
}
