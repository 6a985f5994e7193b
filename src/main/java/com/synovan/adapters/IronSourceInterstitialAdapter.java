/*
 * Adapts an ironSource demand-only interstitial to the InterstitialAdBase lifecycle.
 * startRequestAd parses an app key and an instance id into mInstanceID, initializes through
 * IronSourceManager, and on success loads that instance with interstitialListener. isLoaded and
 * startShowAd query IronSource directly by mInstanceID, so both depend on an earlier
 * startRequestAd having set it. Listener events become base-class notifications, and a failed show
 * is reported as a close.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import ads.adapter.InterstitialAdBase;
import ads.config.AdPlatDistribConfig;
import ads.config.InterstitialConfig;
import ads.listener.AdCallback3;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;

public class IronSourceInterstitialAdapter extends InterstitialAdBase {

	public static final int ADPLAT_ID=647;
	private String mInstanceID;

	public IronSourceInterstitialAdapter(Context context, InterstitialConfig adzConfig,
			AdPlatDistribConfig adPlatConfig, AdCallback3 adsListener) {
		super(context, adzConfig, adPlatConfig, adsListener);
	}
	
	private void log(String msg) {
		int platId = adPlatConfig.platId;
	}

	// 判断广告是否就绪
	@Override
	public boolean isLoaded() {
		return IronSource.isISDemandOnlyInterstitialReady(mInstanceID);
	}

	// 广告请求超时
	@Override
	public void requestTimeOut() {
		log("requestTimeOut");
		finish();
	}

	// 请求广告
	@Override
	public boolean startRequestAd() {
		String[] configs = adPlatConfig.adIdVals.split(",");
		// adIdVals must hold at least two fields, app key then instance id, as in "key,inst1";
		// with fewer, the request fails synchronously.
		if(configs.length < 2){
			return false;
		}
		String appKey = configs[0];
		mInstanceID = configs[1];
		log("广告开始 pid : " + mInstanceID);
		if(TextUtils.isEmpty(appKey) || TextUtils.isEmpty(mInstanceID)){
			return false;
		}
		// Requests are made only while the activity is alive; otherwise the method returns false.
		if (ctx != null && !((Activity)ctx).isFinishing()) {
			// When the manager runs in mediation mode, this demand-only adapter declines the
			// request with false.
			if(IronSourceManager.getInstance().isMediationMode()){
				return false;
			}
			IronSourceManager.getInstance().initSDK(ctx, appKey, new AppInitManager.InitListener() {
				@Override
				public void onInitSucceed(Object o) {
					log("广告开始请求");
					IronSourceManager.getInstance().loadInterstitial(mInstanceID,interstitialListener);
				}

				@Override
				public void onInitFail(Object o) {
					notifyRequestAdFail("init fail");
				}
			});
			// true only means init was started; the load result arrives later through
			// interstitialListener.
			return true;
		}
		return false;
	}

	// 展示广告
	@Override
	public void startShowAd() {
		log(" startShowAd");
		if (ctx != null && !((Activity)ctx).isFinishing()) {
			((Activity)ctx).runOnUiThread(new Runnable() {
				@Override
				public void run() {

					if (IronSource.isISDemandOnlyInterstitialReady(mInstanceID)){
						// An exception thrown by show is caught and logged only, and no show error
						// is reported to the base class.
						try {
							IronSource.showISDemandOnlyInterstitial(mInstanceID);
						}catch (Exception e){
							log("show error:" + e.toString());
						}
					}
				}
			});
		}
	}

	// 释放广告资源
	@Override
	public void onFinishClearCache() {
		log("onFinishClearCache" );
	}

	public IronSourceManager.InterstitialListener interstitialListener  = new IronSourceManager.InterstitialListener() {

		@Override
		public void onInterstitialAdReady(String instanceId) {
			log("onInterstitialAdReady:" + instanceId);
			notifyRequestAdSuccess();
		}

		@Override
		public void onInterstitialAdLoadFailed(String instanceId, IronSourceError error) {
			log("onInterstitialAdLoadFailed:" + instanceId + " error:" + error.getErrorMessage());
			notifyRequestAdFail(error.getErrorMessage());
		}

		@Override
		public void onInterstitialAdOpened(String instanceId) {
			log("onInterstitialAdOpened:" + instanceId);
			notifyShowAd();
		}

		@Override
		public void onInterstitialAdClosed(String instanceId) {
			log("onInterstitialAdClosed:" + instanceId);
			notifyCloseAd();
		}

		@Override
		public void onAdFailedToShow(int errorCode, String errorMessage) {

		}

		@Override
		public void onInterstitialAdShowFailed(String instanceId, IronSourceError error) {
			log("onInterstitialAdShowFailed:" + instanceId + " error:" + error.getErrorMessage());
			// A failed show is reported as a close, so the caller sees the ad end rather than a
			// show error.
			notifyCloseAd();
		}

		@Override
		public void onInterstitialAdClicked(String instanceId) {
			log("onInterstitialAdClicked:" + instanceId);
			notifyClickAd();
		}

		@Override
		public void onAdFailedToLoad(int errorCode, String errorMessage) {

		}
	};
}
