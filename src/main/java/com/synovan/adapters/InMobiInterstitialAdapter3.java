/*
 * Loads and shows an InMobi interstitial for the ad dispatcher. startRequestAd parses the account
 * id and a numeric placement id, initializes the SDK through InMobiSdkManager, and then loads
 * mInterstitial. Its events arrive in adListener, which turns them into the base class's request,
 * show, click and close notifications. isShow tracks whether the ad is on screen so startShowAd
 * does not show it twice.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.dispatch.TextBuilders;
import ads.adapter.InMobiSdkManager;
import ads.adapter.InterstitialAdBase;
import ads.config.AdPlatDistribConfig;
import ads.config.InterstitialConfig;
import ads.listener.AdCallback3;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

public class InMobiInterstitialAdapter3 extends InterstitialAdBase {
	// 广告平台id
	public static final int ADPLAT_ID = 106;
	private InMobiInterstitial mInterstitial;
	/**
	 * Parsed from the second id field. It is read only when mInterstitial is first created, so a
	 * changed placement takes effect only after onFinishClearCache clears the instance.
	 */
	private Long mPid;
    // 广告是否正在显示
    private boolean isShow = false;
    /**
     * Load results are dropped after a timeout or once the activity is finishing; display events
     * are forwarded without those checks.
     */
    private InterstitialAdEventListener adListener = new InterstitialAdEventListener() {
        @Override
        public void onAdLoadSucceeded(@NonNull InMobiInterstitial ad, @NonNull AdMetaInfo info) {
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
			log("onAdLoadSucceeded");
			notifyRequestAdSuccess();
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial ad, @NonNull InMobiAdRequestStatus status) {
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdLoadFailed");
            notifyRequestAdFail(status.getMessage());
        }

        @Override
        public void onAdDisplayed(@NonNull InMobiInterstitial ad, @NonNull AdMetaInfo info) {
            isShow = true;
            log("onAdDisplayed");
            notifyShowAd();
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial ad) {
            log("onAdDisplayFailed");
			// A display failure goes out through the request-failure notification.
			notifyRequestAdFail("onAdDisplayFailed");
        }

        @Override
        public void onAdDismissed(InMobiInterstitial ad) {
            isShow = false;
            log("onAdDismissed");
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(InMobiInterstitial ad, Map<Object, Object> map) {
            super.onAdClicked(ad, map);
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onRewardsUnlocked(InMobiInterstitial ad, Map<Object, Object> map) {
            log("onRewardsUnlocked");
        }

        @Override
        public void onUserLeftApplication(InMobiInterstitial ad) {
            // Leaving the app also clears isShow, so a later startShowAd is not blocked.
            isShow = false;
            log("onUserLeftApplication");
        }

        @Override
        public void onAdWillDisplay(InMobiInterstitial ad) {
            log("onAdWillDisplay");
        }
    };

	public InMobiInterstitialAdapter3(Context context,
                                      InterstitialConfig adsConfig, AdPlatDistribConfig adPlatConfig,
                                      AdCallback3 adListener) {
		super(context, adsConfig, adPlatConfig, adListener);
	}

	private void log(String msg) {
		int platId = adPlatConfig.platId;
	}

	@Override
	public boolean startRequestAd() {
        // Cleared at the start of each request, so a flag left by an ad that never reported
        // dismissal cannot block showing the new one.
        isShow = false;
		log("广告开始");
		String adIdVals = adPlatConfig.adIdVals;
		String[] keys = adIdVals.split(",");
		if (keys.length < 2) {
			return false;
		}
		String aid = keys[0];
		// A non-numeric placement id such as "abc" makes the request fail at once with false.
		try {
			mPid = Long.parseLong(keys[1]);
		} catch (NumberFormatException e) {
			return false;
		}
		log(TextBuilders.newBuilder("pid : ")
			.append(mPid)
			.toString());
        InMobiSdkManager.getInstance().initSDK(ctx, aid, new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                log("start request");
                // An existing instance is reused across requests and simply loaded again.
                if (mInterstitial == null) {
                    mInterstitial = new InMobiInterstitial(ctx, mPid, adListener);
                }
                mInterstitial.load();
            }

            @Override
            public void onInitFail(Object o) {
                log("onInitFail");
                notifyRequestAdFail("onInitFail");
            }
        });
		return true;
	}

	@Override
	public void onFinishClearCache() {
		log(" onFinishClearCache");
		// Only drops the reference; the next request then creates a new instance with the current
		// mPid.
		if (mInterstitial != null) {
            mInterstitial = null;
        }
	}

	@Override
	public void startShowAd() {
		log(" startShowAd");
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return;
		}
        // isShow becomes true only in onAdDisplayed, and false on dismissal or when the user
        // leaves the app.
        if (isShow) {
            return;
        }
		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
                // Readiness is checked again on the UI thread, since the instance may have been
                // cleared or may not be ready when the runnable runs.
                if (isLoaded()) {
                    mInterstitial.show();
                }
			}
		});
	}

	@Override
	public boolean isLoaded() {
        return mInterstitial != null && mInterstitial.isReady();
	}

	@Override
	public void requestTimeOut() {
		log(" requestTimeOut");
		finish();
	}
}
