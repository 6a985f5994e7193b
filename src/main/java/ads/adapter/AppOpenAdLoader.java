/*
 * Loads a Google Mobile Ads app-open ad for a splash slot and shows it as soon as it arrives.
 * startRequestAd takes an id from the platform config and calls loadAd, which posts AppOpenAd.load
 * to the hosting Activity's UI thread. The load callback drops results once isTimeOut is set or
 * the Activity is finishing. On success it attaches fullScreenCallback, reports success and shows
 * the ad at once; full-screen events are then passed to the base class notify methods.
 * onFinishClearCache drops the ad and the context, so later load callbacks return early.
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.config.AdPlatDistribConfig;
import ads.config.SplashConfig;
import ads.listener.AdEventListener;
import app.ads.dispatch.TextBuilders;

public class AppOpenAdLoader extends AbstractSplashAdapter {


    private static final String TAG = "------Admob Splash ";

    public static final int ADPLAT_ID = 108;//平台id号

    private AppOpenAd mAppOpenAd;

    private String mPid;

    public AppOpenAdLoader(ViewGroup viewGroup, Context context, SplashConfig configPro, AdPlatDistribConfig adsConfigPro, AdEventListener adsListener) {
        super(viewGroup, context, configPro, adsConfigPro, adsListener);
    }

    @Override
    public boolean startRequestAd() {
        // ctx is cast to Activity here and in every later step, so the adapter needs an Activity
        // context; a null or finishing one ends the request with false.
        if (ctx == null || ((Activity) ctx).isFinishing())
            return false;
        log("广告开始");
        // Only the first entry of the comma-separated id list is used. For example, ",abc" splits
        // into "" and "abc", and the empty first entry makes the request fail at the isEmpty
        // check.
        String[] adsIDs = adPlatConfig.adIdVals.split(",");
        if (adsIDs.length < 1)
            return false;
        mPid = adsIDs[0];
        log("pid : " + mPid);
        if(TextUtils.isEmpty(mPid)){
            return false;
        }
        loadAd();
        return true;
    }

    @Override
    public void startShowAd() {
        // Assumes a loaded ad; onAdLoaded calls this right after storing mAppOpenAd.
        mAppOpenAd.show((Activity) ctx);
    }


    @Override
    public void onFinishClearCache() {

        mAppOpenAd = null;
        ctx = null;
        log("onFinishClearCache");
    }

    private void loadAd(){
        AdRequest request = new AdRequest.Builder().build();
        // Orientation is read before posting. The Runnable checks the Activity again because it
        // can finish before the posted load runs.
        int orientation = AdmobAppOpenManager.getOrientation((Activity) ctx);
        mAppOpenAd = null;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }

                AppOpenAd.load(ctx, mPid, request, orientation, adLoadCallback);
            }
        });
    }

    public AppOpenAd.AppOpenAdLoadCallback adLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
        @Override
        public void onAdLoaded(AppOpenAd appOpenAd) {
            // Once isTimeOut is set, a late ad is ignored so success is never reported after the
            // timeout.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            mAppOpenAd = appOpenAd;
            if (mAppOpenAd != null) {
                mAppOpenAd.setFullScreenContentCallback(fullScreenCallback);
                log("onAdLoaded ");
                notifyRequestAdSuccess();

                startShowAd();
            } else {
                notifyRequestAdFail("");
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // The same guards apply to failures, so no failure is reported after a timeout or once
            // the Activity is finishing.
            if (isTimeOut
                    || ctx == null
                    || ((Activity) ctx).isFinishing())

                return;
            log(TextBuilders.newBuilder("onAdFailedToLoad errorCode: ").append(loadAdError.getCode()).append(" errorMsg: ").append(loadAdError.getMessage()).toString());

            mAppOpenAd = null;
            notifyRequestAdFail(loadAdError.getMessage());
        }
    };

    public FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            log("onAdDismissedFullScreenContent");
            notifyCloseAd();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            log(TextBuilders.newBuilder("onAdFailedToShowFullScreenContent adError : ").append(adError.getCode()).append(" ").append(adError.getMessage()).toString());

            notifyShowAdError(adError.getCode(), adError.getMessage());
        }

        @Override
        public void onAdShowedFullScreenContent() {
            log("onAdShowedFullScreenContent");
            notifyShowAd();
        }

        @Override
        public void onAdClicked() {
            log("onAdClicked ");
            notifyClickAd();
        }
    };

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        // A timeout only logs and calls finish; no failure is reported from here.
        finish();
    }


    private void log(String text) {
        int platId = adPlatConfig.platId;
    }

}
