/*
 * Adapts a Chartboost interstitial to the InterstitialAdBase lifecycle. startRequestAd parses the
 * comma-separated id string and passes it to HeliumManager for SDK init. On init success it
 * creates and caches an Interstitial that reports to the interstitialCallback field. That callback
 * turns load, show, click and dismiss events into the base-class notify calls. The flags isRequest
 * and isNotifyClose are reset at each request and in onFinishClearCache, and they limit success
 * and close notifications to one each per request.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.adapter.HeliumManager;
import ads.adapter.InterstitialAdBase;
import ads.config.AdPlatDistribConfig;
import ads.config.InterstitialConfig;
import ads.listener.AdCallback3;

import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

public class ChartboostInterstitialAdapter extends InterstitialAdBase {
	
	public static final int ADPLAT_ID = 709;
	/** 日志输出标志**/
    private static String TAG = ADPLAT_ID+"------ChartBoost Inters ";
    /** 是否通知关闭广告**/
    private boolean isNotifyClose = false;
    /**
     * Set by the first successful onAdLoaded, so a repeated load callback for the same request
     * does not report success twice.
     */
    private boolean isRequest = false;
    
    private String pid;
    
    private Interstitial chartboostInterstitial;

	/**
	 * 构造函数
	 * @param context 上下文内容
	 * @param adzConfig 广告位配置
	 * @param adPlatConfig 平台商配置
	 * @param adsListener 广告监听器
	 */
	public ChartboostInterstitialAdapter(Context context, InterstitialConfig adzConfig,
			AdPlatDistribConfig adPlatConfig, AdCallback3 adsListener) {
		super(context, adzConfig, adPlatConfig, adsListener);
		
	}
	
    private void log(String msg) {
    	TAG = adPlatConfig.platId+" ------ChartBoost Inters ";
    }

    /**
     * 判断广告是否就绪
     */
	@Override
	public boolean isLoaded() {
		// Until the init callback in startRequestAd has created the Interstitial, readiness is
		// false and the SDK is not asked.
		if(chartboostInterstitial == null){
			return false;
		}
		log("isLoad: " + chartboostInterstitial.isCached());
		return chartboostInterstitial.isCached();
	}

	/**
     * 广告请求超时
     */
	@Override
	public void requestTimeOut() {
        log(" 请求超时");
        finish();
	}

	/**
	 * 请求广告
	 */
	@Override
	public boolean startRequestAd() {
        log(" 广告开始");        
        // adIdVals must hold at least three fields: app id, app signature, then placement id. For
        // example "a,b,c" gives appId a, appSignature b and pid c. Because split drops trailing
        // empty fields, "a,b," yields only two parts and the request fails here with false.
        String[] configs = adPlatConfig.adIdVals.split(",");
		// Both flags are reset before any validation, so even a rejected request clears the
		// previous request's dedup state.
		isNotifyClose = false;
		isRequest = false;
		if(configs.length < 3){
			return false;
		}
        String appId = configs[0];
        String appSignature = configs[1];
        pid = configs[2];
        
		log("appid : " + appId);
		log("appSignature : " + appSignature);
		log(" pid : " + pid);
        
        // Interior empty fields survive split, so "a,,c" passes the length check and is rejected
        // here instead.
        if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSignature)  || TextUtils.isEmpty(pid)){
        	return false;
        }

		// The manager receives the whole unsplit adIdVals string, not the parsed parts. Returning
		// true below only means init was started; the request's outcome arrives later through
		// notifyRequestAdSuccess or notifyRequestAdFail.
		HeliumManager.getInstance().initSDK(ctx,
				adPlatConfig.adIdVals, new AppInitManager.InitListener() {
					@Override
					public void onInitSucceed(Object o) {

						// The Interstitial is built only after init succeeds, from the pid field
						// set by the parse above. cache() starts loading, and the result comes
						// back through onAdLoaded.
						chartboostInterstitial = new Interstitial(pid, interstitialCallback, null);
						chartboostInterstitial.cache();
					}

					@Override
					public void onInitFail(Object o) {
						notifyRequestAdFail("init fail");
					}
				});
		return true;
	}

    // 展示广告
    @Override
    public void startShowAd() {
        log(" showAd");
        // ctx is cast to Activity so that show runs on the UI thread. Nothing is shown while the
        // activity is finishing, or before the Interstitial exists.
        if (ctx != null && !((Activity)ctx).isFinishing()) {
        	((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	if (chartboostInterstitial != null) {
                		chartboostInterstitial.show();
                	}
                }
            });
		}
    }

    // 释放广告资源
    @Override
    public void onFinishClearCache() {
        // The flags are reset only while the activity is alive; otherwise they keep their values
        // until the next startRequestAd.
        if (ctx != null && !((Activity)ctx).isFinishing()) {
        	log(" onFinishClearCache");
        	isNotifyClose = false;
        	isRequest = false;
        }        
    }

    //广告监听回调
    private InterstitialCallback interstitialCallback = new InterstitialCallback() {

		@Override
		public void onAdRequestedToShow(@NonNull ShowEvent showEvent) {

		}

		@Override
		public void onAdShown(@NonNull ShowEvent showEvent, @Nullable ShowError showError) {
			log("onAdShown :" + showEvent +" " + showError);
			// A non-null ShowError is reported as a show error with code 0 and the exception's
			// message, or an empty message when it carries no exception.
			if (showError != null) {
				String message = "";
				if (showError.getException() != null) {
					message = showError.getException().getMessage();
				}
				notifyShowAdError(0, message);
			} else {
				notifyShowAd();
			}
		}

		@Override
		public void onAdLoaded(@NonNull CacheEvent cacheEvent, @Nullable CacheError cacheError) {

			log("onAdLoaded " + cacheEvent +" " + cacheError);

			// While the activity is finishing, load results are dropped, so neither success nor
			// failure is reported for that request.
			if (ctx != null && !((Activity)ctx).isFinishing()) {
				if (cacheError == null) {
					if(isRequest){
						log("请求成功 重复触发");
						return;
					}
					isRequest = true;

					log("请求成功");
					notifyRequestAdSuccess();
				} else {
					if (ctx != null && !((Activity)ctx).isFinishing()) {
						String message = "";
						if (cacheError.getException() != null) {
							message = cacheError.getException().getMessage();
						}
						// The code is always 0, so a failure message reads "location:0 " followed
						// by the exception message.
						int code = 0;
						log("请求失败 load error code:" + code + " " + message);//获取错误信息
						notifyRequestAdFail("location:" + code + " " + message);//通知请求失败
					}
				}
			}
		}

		@Override
		public void onAdDismiss(@NonNull DismissEvent dismissEvent) {
			// Only the first dismiss after a request notifies close; startRequestAd or
			// onFinishClearCache re-arms it.
			if(isNotifyClose){
				return;
			}
			log("关闭广告");
			isNotifyClose = true;
			notifyCloseAd();
		}
		
		@Override
		public void onAdClicked(@NonNull ClickEvent clickEvent, @Nullable ClickError clickError) {
			log("点击广告");
			// Every click is forwarded, whether or not clickError is set.
			notifyClickAd();
		}

		@Override
		public void onImpressionRecorded(@NonNull ImpressionEvent impressionEvent) {
			log(" onImpressionRecorded");

		}
	};
}
