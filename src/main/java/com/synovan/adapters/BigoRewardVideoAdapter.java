/*
 * Loads and shows a Bigo rewarded video for the ad dispatcher, either as a plain source or as a
 * bidder. startRequestAd reads the app and slot ids from adPlatConfig.adIdVals and initializes the
 * SDK through BigoInitManager. Once that succeeds, it issues a load whose outcome arrives in
 * rewardLoadListener. That listener stores the ad in mRewardVideoAd, which isLoaded, startShowAd,
 * receiveBidResult and onFinishClearCache then read. Load results that arrive after a timeout, or
 * while the activity is finishing, are dropped.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.ads.dispatch.TextBuilders;
import app.ads.dispatch.TextHelper;
import ads.adapter.AbstractVideoAd;
import ads.adapter.BigoInitManager;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;
import ads.listener.AdAdapterListener;

import java.util.Map;

import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.RewardAdInteractionListener;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

public class BigoRewardVideoAdapter extends AbstractVideoAd {
    /**
     * Set only by onAdLoaded, and cleared by onFinishClearCache or when a bid fails price
     * validation, so null means nothing is ready to show.
     */
    private RewardVideoAd mRewardVideoAd;
	// 广告平台id
	public static final int ADPLAT_ID = 154;
	public static final int ADPLAT_C2S_ID = 224;

	public BigoRewardVideoAdapter(Context context, VideoInterConfig adConfig,
                                  AdPlatDistribConfig adPlatConfig, AdAdapterListener adListener) {
		super(context, adConfig, adPlatConfig, adListener);
	}

	private void log(String msg) {
		if (isBidding()) {
			int platId = adPlatConfig.platId;
		} else {
			int platId = adPlatConfig.platId;
		}
	}

	/**
	 * Returning true only means SDK init was started; load success or failure is reported later,
	 * asynchronously. For example, adIdVals "app,slot" gives appId "app" and slotId "slot". "app"
	 * or "app," yields a single key, because split drops trailing empty strings, so the method
	 * returns false.
	 */
	@Override
	public boolean startRequestAd() {
		log(" startRequestAd 广告开始");
		String adIdVals = adPlatConfig.adIdVals;
		String[] keys = adIdVals.split(",");
		if (keys.length < 2) {
			return false;
		}
		String appId = keys[0];
		final String slotId = keys[1];
		log(TextHelper.joinStrings("pid : ", slotId));
		if (TextUtils.isEmpty(appId)) {
			return false;
		}
		if (slotId == null) {
			return false;
		}
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return false;
		}
		BigoInitManager.getInstance().initSDK(ctx, appId, new AppInitManager.InitListener() {
			@Override
			public void onInitSucceed(Object o) {
				// A new request and loader are built on each successful init, so every
				// startRequestAd call issues its own load.
				RewardVideoAdRequest adRequest = new RewardVideoAdRequest.Builder()
					.withSlotId(slotId)
					.build();
				RewardVideoAdLoader adLoader = new RewardVideoAdLoader.Builder()
					.withAdLoadListener(rewardLoadListener)
					.build();
				adLoader.loadAd(adRequest);
			}

			@Override
			public void onInitFail(Object o) {
				notifyRequestAdFail("onInitFail");
			}
		});
		return true;
	}

	@Override
	public void onFinishClearCache() {
		if (mRewardVideoAd != null) {
			mRewardVideoAd.destroy();
			mRewardVideoAd = null;
		}
	}

	@Override
	public void startShowAd() {
		log(" startShowAd");
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return;
		}
		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Checked again on the UI thread because the ad may expire between the call and
				// the runnable; a missing or expired ad is simply not shown.
				if (mRewardVideoAd != null && !mRewardVideoAd.isExpired()) {
					mRewardVideoAd.show();
				}
			}
		});
	}

	@Override
	public boolean isLoaded() {
		return mRewardVideoAd != null && !mRewardVideoAd.isExpired();
	}

	@Override
	public void receiveBidResult(boolean isWinner, double secondPrice,
			String nurl, Map<String, Object> ext) {
		super.receiveBidResult(isWinner, secondPrice, nurl, ext);
		// Acts only in bidding mode with a loaded ad that carries a bid. A loss reports
		// secondPrice multiplied by 1000, the inverse of the division in onAdLoaded, so 1.2
		// becomes 1200.
		if (isBidding() && mRewardVideoAd != null && mRewardVideoAd.getBid() != null) {
			AdBid adBid = mRewardVideoAd.getBid();
			if (isWinner) { // 接收竞胜通知
				adBid.notifyWin(0.00, "");
			} else { // 接收竞败通知
				adBid.notifyLoss(secondPrice*1000, "", 101);
			}
		}
	}

	@Override
	public void requestTimeOut() {
		log(" requestTimeOut");
		finish();
	}

    @Override
    public void onPause() {}

    @Override
    public void onResume() {}
	public AdLoadListener rewardLoadListener = new AdLoadListener<RewardVideoAd>() {
		@Override
		public void onError(@NonNull AdError e) {
			log(TextBuilders.newBuilder("onError : ")
				.append(e.getMessage())
				.toString());
			// Ignored after a timeout so the dispatcher never gets a late failure for a request it
			// has already given up on.
			if (isTimeOut) {
				return;
			}
			if (ctx == null || ((Activity) ctx).isFinishing()) {
				return;
			}
			notifyRequestAdFail("onError");
		}

		@Override
		public void onAdLoaded(@NonNull RewardVideoAd ad) {
			if (isTimeOut) {
				return;
			}
			if (ctx == null || ((Activity) ctx).isFinishing()) {
				return;
			}
			if (ad == null) {
				notifyRequestAdFail("RewardVideoAd null");
				return;
			}
			mRewardVideoAd = ad;
			// An impression maps to video start and close maps to close. A reward sends completion
			// first and then the reward notice. Errors during display are only logged.
			mRewardVideoAd.setAdInteractionListener(new RewardAdInteractionListener() {
				@Override
				public void onAdError(@NonNull AdError err) {
					log(TextBuilders.newBuilder("onAdError : ")
						.append(err.getMessage())
						.toString());
				}

				@Override
				public void onAdImpression() {
					log("onAdImpression");
					notifyVideoStarted();
				}

				@Override
				public void onAdOpened() {
					log("onAdOpened");
				}

				@Override
				public void onAdClicked() {
					log("onAdClicked");
					notifyClickAd();
				}

				@Override
				public void onAdClosed() {
					log("onAdClosed");
					notifyCloseVideoAd();
				}

				@Override
				public void onAdRewarded() {
					log("onAdRewarded");
					notifyVideoCompleted();
					notifyVideoRewarded("");
				}
			});

			//开始竞价
			if (isBidding()) {
				// A bid is rejected when it is missing, not positive or NaN; the NaN test is
				// needed because NaN <= 0 is false. A rejected ad is destroyed and the request is
				// reported as failed.
				if (mRewardVideoAd.getBid() == null || mRewardVideoAd.getBid().getPrice() <= 0
						|| Double.isNaN(mRewardVideoAd.getBid().getPrice())) {
					mRewardVideoAd.destroy();
					mRewardVideoAd = null;
					notifyRequestAdFail("bidding price null");
					return;
				}
				// The SDK price is divided by 1000 before it is reported, so 2500 becomes 2.5.
				double price = mRewardVideoAd.getBid().getPrice()/1000;
				notifyRequestAdSuccess(price);
			} else {
				notifyRequestAdSuccess();
			}
		}
	};
}
