/*
 * Requests and shows a Vungle full-screen ad as a hot splash. startRequestAd reads the app id and
 * placement id from the comma-separated config, stores the placement in mPid and starts SDK init
 * through VungleSdkManager. When init succeeds, loadAd loads that placement and reports the result
 * unless the request has timed out or the activity is finishing. startShowAd later plays the ad on
 * the UI thread if Vungle reports it playable, and the play callbacks turn start, end, click and
 * error into the base class show, close and click notifications.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import ads.adapter.BaseHotSplashAd;
import ads.adapter.VungleSdkManager;
import ads.config.AdPlatDistribConfig;
import ads.config.SplashConfig;
import ads.listener.AdConfig2;

public class VungleSplashAdapter extends BaseHotSplashAd {

    public static final int ADPLAT_ID = 111;

    private static final String TAG = "------Vungle HotSplash ";

    /**
     * Placement id from the second config entry, shared by load, the readiness check and play, so
     * startRequestAd must run first.
     */
    private String mPid;

    public VungleSplashAdapter(ViewGroup vGroup, Context context, SplashConfig adPlatConfig, AdPlatDistribConfig platDistribConfig,
                               AdConfig2 adListener) {
        super(vGroup, context, adPlatConfig, platDistribConfig, adListener);
    }

    @Override
    public boolean isLoaded() {
        // Asks the Vungle SDK directly whether the stored placement has a playable ad.
        return Vungle.canPlayAd(mPid);
    }

    @Override
    public void onFinishClearCache() {
        // No cached state is released here; the call is only logged.
        log("onFinishClearCache");
    }

    @Override
    public boolean startRequestAd() {
        if (ctx == null || ((Activity) ctx).isFinishing())
            return false;
        // Expected "appId,placementId"; e.g. "app1,pl1" sets mPid to pl1. Fewer than two parts
        // refuses the request, and that includes "app1," because split drops the trailing empty
        // part.
        String[] adIdArr = adPlatConfig.adIdVals.split(",");

        if (adIdArr.length < 2)
            return false;

        String appId = adIdArr[0];
        // mPid is stored before the empty check, so a refused request still leaves its placement
        // value in the field.
        mPid = adIdArr[1];

        log("广告开始 ");
        log("appid: " + appId + " placementId:" + mPid);

        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(mPid)) {
            // Init is asynchronous. A failed init is reported as a request failure.
            VungleSdkManager.getInstance().initSDK(ctx, appId, new AppInitManager.InitListener() {
                @Override
                public void onInitSucceed(Object object) {
                    log("sdk init success ");

                    loadAd();
                }

                @Override
                public void onInitFail(Object object) {
                    // Init failure counts as a failed request and is reported asynchronously,
                    // after true was already returned.
                    notifyRequestAdFail("init fail");
                }
            });
        } else {
            log("ID 填写异常");
            return false;
        }
        // true means init and then loading have started, not that an ad is ready.
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        // Nothing is played or reported if the activity is gone.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showSplashAd();
                }
            });
        }
    }

    @Override
    public void requestTimeOut() {
        // No state changes here; late load callbacks are filtered by the isTimeOut checks in
        // loadAd.
        log(" requestTimeOut 超时");
    }

    private void loadAd() {
        Vungle.loadAd(mPid, new LoadAdCallback() {

            @Override
            public void onAdLoad(String placementId) {
                // Results after a timeout are dropped, so a late load neither succeeds nor fails
                // the request.
                if (!isTimeOut) {
                    if (ctx == null || ((Activity) ctx).isFinishing())
                        return;
                    log("onAdLoad 广告加载成功:" + placementId);
                    notifyRequestAdSuccess();
                }
            }

            @Override
            public void onError(String placementId, VungleException exception) {
                if (!isTimeOut) {
                    if (ctx == null || ((Activity) ctx).isFinishing())
                        return;
                    log("onError 广告加载失败:" + placementId + " " + exception.getLocalizedMessage());
                    notifyRequestAdFail(exception.getLocalizedMessage());
                }
            }
        });
    }

    private void showSplashAd() {
        // If no ad is playable, nothing is played and no callback is sent.
        if (isLoaded()) {
            log("showSplashAd ");
            Vungle.playAd(mPid, null, new PlayAdCallback() {
                @Override
                public void onAdStart(String placementId) {
                    log("onAdStart 展示广告");
                    notifyShowAd();
                }

                @Override
                public void onAdEnd(String placementId) {
                    log("onAdEnd 关闭广告");
                    // The one-argument onAdEnd closes the splash; the three-argument version below
                    // only logs.
                    notifyCloseAd();
                }

                @Override
                public void onAdEnd(String placementId, boolean wasSuccessfulView, boolean isCTAClicked) {
                    log("onAdEnd:" + placementId + " completed:" + wasSuccessfulView + " isCTAClicked:" + isCTAClicked);
                }

                @Override
                public void onAdClick(String placementId) {
                    log("onAdClick 点击广告");
                    notifyClickAd();
                }

                @Override
                public void onAdRewarded(String placementId) {
                    log("onAdRewarded:" + placementId);
                }

                @Override
                public void onAdLeftApplication(String placementId) {
                    log("onAdLeftApplication:" + placementId);
                }

                @Override
                public void creativeId(String creativeId) {

                }

                @Override
                public void onAdViewed(String placementId) {
                    log("onAdViewed:" + placementId);
                }

                @Override
                public void onError(String placementId, VungleException exception) {
                    log("onError:" + exception);
                    // A playback error is reported as a close, the same as a normal end.
                    notifyCloseAd();
                }
            });
        }
    }

    private void log(String string) {
        int platId = adPlatConfig.platId;
    }

}
