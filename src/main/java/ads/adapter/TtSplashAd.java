/*
 * Loads an app-open splash ad through the bytedance ad SDK and shows it as soon as it arrives.
 * startRequestAd checks the "appId,placementId" pair and the activity, then loadSplash runs on the
 * UI thread with reqOutTime as the SDK timeout. loadListener passes an error to
 * notifyRequestAdFail. On a load it keeps the ad, attaches interactionListener, reports success
 * and calls startShowAd. interactionListener turns clicks, dismissals and shows into
 * notifyClickAd, notifyCloseAd and notifyShowAd. requestTimeOut releases the adapter through
 * finish().
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.ads.dispatch.TextBuilders;
import app.ads.dispatch.TextHelper;
import ads.config.AdPlatDistribConfig;
import ads.config.SplashConfig;
import ads.listener.AdEventListener;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;

/**
 *  穿山甲 开屏广告
 */
public class TtSplashAd extends AbstractSplashAdapter {
    public static final int ADPLAT_ID = 635;//平台id
    /**
     * Set only in onAdLoaded; startShowAd does nothing while it is null.
     */
    private PAGAppOpenAd mPAGAppOpenAd;
    private static String TAG = "------TTAd Splash ";

    public TtSplashAd(ViewGroup rootView, Context ctx, SplashConfig splashConfig, AdPlatDistribConfig adPlatDistribConfig, AdEventListener coreListener) {
        super(rootView, ctx, splashConfig, adPlatDistribConfig, coreListener);
    }

    private void log(String msg) {
        int platId = adPlatConfig.platId;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        String[] sourceIds = adPlatConfig.adIdVals.split(",");
        // Fewer than two comma-separated ids means the request cannot start.
        if (sourceIds.length < 2) {
            return false;
        }
        // Once the request has timed out, no new SDK load is started.
        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // Both ids must be non-empty, but only the placement id is passed to the load call.
        String appid = sourceIds[0];
        String pid = sourceIds[1];
        log(TextHelper.joinStrings("appid : ", appid));
        log(TextHelper.joinStrings("pid : ", pid));
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadSplash(pid);
            }
        });

        return true;
    }


    private void loadSplash(String pid) {
        log("loadSplash : ");
        PAGAppOpenRequest request = new PAGAppOpenRequest();
        log(TextBuilders.newBuilder("reqOutTime: ").append(reqOutTime).toString());
        // The SDK's own load timeout is taken from this adapter's reqOutTime.
        request.setTimeout(reqOutTime);
        PAGAppOpenAd.loadAd(pid, request, loadListener);
    }

    public PAGAppOpenAdLoadListener loadListener = new PAGAppOpenAdLoadListener() {
        @Override
        public void onError(int code, String msg) {
            // Errors that arrive after a timeout or while the activity is finishing are dropped.
            if (!isTimeOut&& ctx!=null && !((Activity) ctx).isFinishing()) {
                log("onError errCode: " + code + " errMsg: " + msg);
                notifyRequestAdFail(msg);
            }
        }

        @Override
        public void onAdLoaded(PAGAppOpenAd pagAppOpenAd) {
            // A load that arrives late is discarded, so no success is reported and nothing is
            // shown.
            if (!isTimeOut&& ctx!=null && !((Activity) ctx).isFinishing()) {
                log("onAdLoaded ");
                mPAGAppOpenAd = pagAppOpenAd;
                pagAppOpenAd.setAdInteractionListener(interactionListener);
                notifyRequestAdSuccess();
                // The splash is shown right after success is reported, with no separate show call
                // from the caller.
                startShowAd();
            }
        }
    };


    public PAGAppOpenAdInteractionListener interactionListener = new PAGAppOpenAdInteractionListener() {

        @Override
        public void onAdClicked() {
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdDismissed() {
            log("onAdDismissed");
            // A dismissal is reported as a close.
            notifyCloseAd();
        }

        @Override
        public void onAdShowed() {
            // A show that happens after the timeout is not reported.
            if (!isTimeOut) {
                log("onAdShow");
                notifyShowAd();
            }
        }
    };

    @Override
    public void startShowAd() {
        log("startShowAd ");
        if (mPAGAppOpenAd != null && ctx != null) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The SDK show call needs the activity and runs on its UI thread.
                    mPAGAppOpenAd.show(((Activity) ctx));
                }
            });
        }
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        // On timeout the adapter is finished, which releases it and drops its listener.
        finish();
    }
}
