/*
 * Loads a Vungle splash ad and shows it as soon as it loads. startRequestAd parses the app id and
 * placement id, stores the placement in mPid and starts Vungle.loadAd. The load callbacks drop
 * results that arrive after a timeout or once the activity is gone; otherwise success triggers
 * startShowAd, which posts showSplashAd to the UI thread. showSplashAd plays only when Vungle
 * reports the placement as playable. A play error and the end of the ad both report a close.
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import ads.config.AdPlatDistribConfig;
import ads.config.SplashConfig;
import ads.listener.AdEventListener;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleSplashAdapter extends AbstractSplashAdapter {

    public static final int ADPLAT_ID = 111;
    private static final String TAG = "------Vungle Splash ";
    private boolean allowShow;
    /**
     * Holds the placement id set by startRequestAd; isLoaded and playAd both use it.
     */
    private String mPid;
    public VungleSplashAdapter(ViewGroup splashContainer, Context contex, SplashConfig adzone, AdPlatDistribConfig adPlatConfig, AdEventListener adListener) {
        super(splashContainer,contex, adzone, adPlatConfig, adListener);
    }

    @Override
    public boolean isLoaded() {
        return Vungle.canPlayAd(mPid);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    private void log(String msg) {
        // No log output; only reads the platform id.
        int platId = adPlatConfig.platId;
    }

    @Override
    public void requestTimeOut() {
        this.log(" requestTimeOut 超时");
        finish();
    }

    private void loadAd() {
        Vungle.loadAd(mPid, new LoadAdCallback() {
            @Override
            public void onAdLoad(String id) {

                // Once the base timeout has fired, a late load is neither reported nor shown.
                if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                log("onAdLoad 广告加载成功:" + id);
                notifyRequestAdSuccess();
                // A splash is shown right after it loads rather than waiting for a separate show
                // call.
                startShowAd();
            }

            @Override
            public void onError(String id, VungleException cause) {

                if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                log("onError 广告加载失败:" + id + " " + cause.getLocalizedMessage());
                notifyRequestAdFail(cause.getLocalizedMessage());

            }
        });

    }

    @Override
    public boolean startRequestAd() {
        // ctx must be a live Activity; the cast fails for any other Context.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        String adUnitId = adPlatConfig.adIdVals;

        // "app1,place1" gives appId "app1" and mPid "place1". "app1," splits to one part, because
        // Java drops trailing empties, and fails here. ",place1" passes this check but fails the
        // empty check below.
        String[] arr = adUnitId.split(",");
        if (arr.length < 2) {
            return false;
        }
        String appId = arr[0];
        mPid = arr[1];

        log("广告开始 appId：" + appId + " placementId:" + mPid);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mPid)) {
            log("ID 填写异常");
            return false;
        }

        loadAd();

        return true;

    }

    @Override
    public void startShowAd() {
        // A null ctx means the ad is never shown.
        if (ctx != null) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showSplashAd();
                }
            });
        }
    }

    private void showSplashAd() {

        // If the placement is not playable, nothing is played and nothing is notified.
        if (isLoaded()) {
            log("showSplashAd ");
            Vungle.playAd(mPid, null, new PlayAdCallback() {

                @Override
                public void onError(String id, VungleException cause) {
                    log("onError:" + cause);
                    // A play error is reported as a close, so the splash flow still ends.
                    notifyCloseAd();
                }

                @Override
                public void onAdStart(String id) {
                    log("onAdStart 展示广告");
                    notifyShowAd();
                }
                @Override
                public void onAdEnd(String id) {
                    log("onAdEnd 关闭广告");
                    notifyCloseAd();
                }
                @Override
                public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
                    log("onAdEnd:" + id + " completed:" + completed + " isCTAClicked:" + isCTAClicked);
                }

                @Override
                public void onAdClick(String id) {
                    log("onAdClick 点击广告");
                    notifyClickAd();
                }

                @Override
                public void creativeId(String creativeId) {

                }
                @Override
                public void onAdRewarded(String s) {
                    log("onAdRewarded:" + s);
                }

                @Override
                public void onAdLeftApplication(String s) {
                    log("onAdLeftApplication:" + s);
                }

                @Override
                public void onAdViewed(String s) {
                    log("onAdViewed:" + s);
                }
            });


        }

    }
}
