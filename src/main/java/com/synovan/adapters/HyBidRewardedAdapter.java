/*
 * Adapts a HyBid rewarded ad to the AbstractVideoAd lifecycle. startRequestAd parses an app token
 * and a zone id, starts SDK init through HybidInitManager when needed, and otherwise creates and
 * loads a HyBidRewardedAd bound to rewardedListener. The listener maps load, open, click, reward
 * and close events to the base-class notify calls. In bidding mode the load success carries a
 * price derived from the ad's bid points. onFinishClearCache destroys the ad on the UI thread and
 * clears the field, after which isLoaded and startShowAd treat the ad as absent.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import ads.adapter.AbstractVideoAd;
import ads.adapter.HybidInitManager;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;
import ads.listener.AdAdapterListener;

import net.pubnative.lite.sdk.rewarded.HyBidRewardedAd;

public class HyBidRewardedAdapter extends AbstractVideoAd {

	public static final int ADPLAT_ID=814;
	public static final int ADPLAT_C2S_ID=851;
	public double ecpm = 0;
	private HyBidRewardedAd mRewarded;
	
	public HyBidRewardedAdapter(Context ctx, VideoInterConfig adzConfig, AdPlatDistribConfig adPlatConfig, AdAdapterListener adsListener) {
		super(ctx, adzConfig, adPlatConfig, adsListener);
	}
	
    private void log(String msg) {
    	if(isBidding()) {
    		int platId = adPlatConfig.platId;
    	} else {
    		int platId = adPlatConfig.platId;
    	}
    }

    /**
     * 判断视频是否已经准备
     */
	@Override
	public boolean isLoaded() {
		return mRewarded != null && mRewarded.isReady();
	}

	/**
     * 广告请求超时
     */
	@Override
	public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
	}

	/**
     * 请求广告
     */
	@Override
	public boolean startRequestAd() {
        log("广告开始");
        
        String[] configs = adPlatConfig.adIdVals.split(",");
		// adIdVals needs at least two comma-separated fields, app token then zone id, as in
		// "tok,zone1".
		if(configs.length < 2){
			return false;
		}
        String appToken = configs[0];
        String zoneId = configs[1];
        if(TextUtils.isEmpty(appToken) || TextUtils.isEmpty(zoneId)){
        	return false;
        }
        log("zoneId : " + zoneId);
        
		// If the SDK is not initialized yet, this call only starts init and fails the request with
		// false. A later request, made after init completes, is the one that loads an ad.
		if(!HybidInitManager.getInstance().isInit()){
			HybidInitManager.getInstance().initSDK(ctx, appToken,null);
			return false;
		}
		
    	log("start request");
    	// Each request replaces mRewarded with a new ad bound to the same listener; the previous
    	// instance is not destroyed here.
    	mRewarded = new HyBidRewardedAd(ctx, zoneId, rewardedListener);
    	mRewarded.load();
    	return true;
	}
	
    // 展示广告
    @Override
    public void startShowAd() {
    	log(" showAd ");
    	((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	// Readiness is checked again on the UI thread, because onFinishClearCache may have
            	// cleared the field in the meantime.
            	if (mRewarded!=null && mRewarded.isReady()) {
					mRewarded.show();
            	}
            }
        });        
    }
    	
    // 释放资源
    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // The cast assumes ctx is an Activity. The ad is destroyed on the UI thread, also when
        // the activity is finishing.
        if (ctx != null) {
        	((Activity)ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	if (mRewarded!=null) {
                        mRewarded.destroy();
                        mRewarded = null;
					}
                }
            });
		}   
    }

	@Override
	public void onPause() {}

	@Override
	public void onResume() {}
	
	public HyBidRewardedAd.Listener rewardedListener = new HyBidRewardedAd.Listener() {

		@Override
		public void onReward() {
			// A single onReward produces both the reward notification, with an empty string, and
			// the completion notification.
			notifyVideoRewarded("");
			notifyVideoCompleted();
		}
		
		@Override
		public void onRewardedLoaded() {
			log(" onRewardedLoaded");
			if(isBidding()){
				// Bid points are scaled down by one million: 2500000 points gives a price of 2.5.
				// Zero or negative points leave the price at 0, and success is still reported.
				Integer bidPoints = mRewarded.getBidPoints();
				double price = 0;
				if(bidPoints > 0){
					price = (double)bidPoints / 1000000;
					log("hybid auction success price " + price);
				}
				notifyRequestAdSuccess(price);
			}else{
				notifyRequestAdSuccess();
			}
		}

		@Override
		public void onRewardedLoadFailed(Throwable error) {
			// The SDK's error message is passed only to log; the failure reported to the base
			// class always carries the same fixed text.
			log(" onRewardedLoadFailed" + error.getMessage());
		    notifyRequestAdFail(" onRewardedLoadFailed");
		}

		@Override
		public void onRewardedOpened() {
			log(" onRewardedOpened");
			notifyVideoStarted();
		}

		@Override
		public void onRewardedClick() {
			log(" onRewardedClick");
			notifyClickAd();
		}

		@Override
		public void onRewardedClosed() {
			log(" onRewardedClosed");
			notifyCloseVideoAd();
		}
	};

}
