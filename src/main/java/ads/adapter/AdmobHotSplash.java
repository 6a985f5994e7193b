/*
 * Wraps an app-open ad from the Google Mobile Ads SDK in the BaseHotSplashAd contract.
 * startRequestAd picks a unit id and calls loadAd, which starts an asynchronous load on the UI
 * thread. When the load finishes, loadCallback stores the ad, attaches fullScreenCallback and
 * reports success or failure to the base class. startShowAd shows the stored ad, and
 * fullScreenCallback then forwards show, dismiss, click and show-error events. The context must be
 * an Activity, because the load and show paths cast it.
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
import ads.listener.AdConfig2;

public class AdmobHotSplash extends BaseHotSplashAd {
    public static final int ADPLAT_ID = 108;//admob平台id
    private static final String TAG = "------Admob HotSplash ";
    /**
     * Set by onAdLoaded and cleared at the start of each loadAd and on load failure; isLoaded
     * reads only this field.
     */
    private AppOpenAd mAppOpenAd;//开屏广告对象
    private String mPid;//admobid

    public AdmobHotSplash(ViewGroup mAdsLayout, Context context,
                          SplashConfig adPlatConfig, AdPlatDistribConfig AdPlatDistribConfig,
                          AdConfig2 adListener) {
        super(mAdsLayout, context, adPlatConfig, AdPlatDistribConfig, adListener);
    }

    //加载广告
    private void loadAd() {
        // Create a new ad request.
        AdRequest request = new AdRequest.Builder().build();

        // The orientation is read on the calling thread and captured by the Runnable together with
        // the request.
        int screenOrientation = AdmobAppOpenManager.getOrientation((Activity) ctx);
        // Dropping the previous ad first makes isLoaded report false while the new load is in
        // flight.
        mAppOpenAd = null;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Load an ad.
                AppOpenAd.load(
                        ctx, mPid, request,
                        screenOrientation, loadCallback);
            }
        });

    }

    public AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
        @Override
        public void onAdLoaded(AppOpenAd ad) {

            mAppOpenAd = ad;
            if (mAppOpenAd != null) {
                // The callback is attached before success is notified, so show events are
                // forwarded as soon as the host calls startShowAd.
                mAppOpenAd.setFullScreenContentCallback(fullScreenCallback);
            }

            log("onAdLoaded ");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
            log("onAdFailedToLoad errorCode: " + adError.getCode() + " errorMsg: " + adError.getMessage());

            mAppOpenAd = null;
            notifyRequestAdFail(adError.getMessage());
        }
    };


    /**
     * 开屏广告全屏监听器
     */
    public FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            log("onAdShowedFullScreenContent");
            notifyShowAd();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            log("onAdDismissedFullScreenContent");
            notifyCloseAd();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            log("onAdFailedToShowFullScreenContent adError : " + adError.getCode() + " " + adError.getMessage());
            notifyShowAdError(adError.getCode(), adError.getMessage());
        }

        @Override
        public void onAdClicked() {
            log("onAdClicked ");
            notifyClickAd();
        }
    };


    @Override
    public boolean isLoaded() {
        return mAppOpenAd != null;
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
        // No load is started when there is no context or the Activity is finishing.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        log("广告开始");

        // Only the first id is used: "a,b" gives "a". A value made only of commas splits to an
        // empty array, because String.split drops trailing empty strings, and is rejected below.
        // An empty value gives [""], which the isEmpty check catches.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 1) {
            return false;
        }
        mPid = ids[0];
        log("pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        loadAd();
        // True means a load was started, not that an ad is ready; the outcome arrives through
        // loadCallback.
        return true;
    }


    @Override
    public void startShowAd() {
        log("startShowAd ");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check is repeated on the UI thread, so a call made when no ad is held does
                // nothing.
                if (isLoaded()) {
                    mAppOpenAd.show((Activity) ctx);
                }
            }
        });
    }

    private void log(String msg) {
        if (adPlatConfig.platId > 0) {
        }
    }


}
