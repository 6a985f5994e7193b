/*
 * Wraps the Mintegral rewarded-video handler as an AbstractVideoAd, turning its callbacks into the
 * base class's notify events. startRequestAd checks the comma-separated id config and asks the
 * shared init manager to start the SDK, then loadVideo runs on the UI thread. There it either
 * reports a cached ad at once or starts a load whose result arrives through rewardVideoListener.
 * The handler field is the state shared by load, show and cleanup, and onFinishClearCache resets
 * it so the next request builds a fresh handler.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import ads.adapter.AbstractVideoAd;
import ads.adapter.MintegralInitManager;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;
import ads.listener.AdAdapterListener;

/**
 *  Mintegral视频
 */
public class MintegralRewardVideoAdapter extends AbstractVideoAd {
	public final static int ADPLAT_ID = 661;//广告平台ID
	/**
	 * Starts from the class's platform id; log rebuilds it from adPlatConfig.platId.
	 */
	private static String TAG = ADPLAT_ID+"------Mintegral Video ";
	private MBRewardVideoHandler mMTGRewardVideoHandler = null;

	public MintegralRewardVideoAdapter(Context context, VideoInterConfig adzConfig, AdPlatDistribConfig adPlatConfig, AdAdapterListener adapterListener){
		super(context,adzConfig,adPlatConfig,adapterListener);
	}

	private void log(String log){
		TAG = adPlatConfig.platId+"------Mintegral Video ";
	}

	@Override
	public boolean isLoaded() {
		// A handler alone is not enough: it must also report a ready ad, so this stays false
		// between creation and a finished load.
		return mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isReady();
	}


	@Override
	public void onFinishClearCache() {
		log(" onFinishClearCache");
		if (mMTGRewardVideoHandler != null) {
			// Detaching the listener first keeps late SDK callbacks from firing notify events
			// after the cache is cleared.
			mMTGRewardVideoHandler.setRewardVideoListener(null);
			mMTGRewardVideoHandler = null;
		}
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void requestTimeOut() {
		log(" requestTimeOut");
		finish();
	}

	@Override
	public boolean startRequestAd() {
		log("广告开始");
		// adIdVals must hold at least three comma-separated parts, read as appId, appKey and
		// unitId; for "a,b,u" the unit id is "u".
		final String[] idsStr = adPlatConfig.adIdVals.split(",");
		if (idsStr.length < 3) {
			return false;
		}
		final String appId = idsStr[0];
		final String appKey = idsStr[1];
		final String unitId = idsStr[2];

		log(" unitid: " + unitId);
		if (TextUtils.isEmpty(unitId)) {
			return false;
		}
		// ctx is cast to Activity here and later, so it must be an Activity; a finishing one ends
		// the request before the SDK is touched.
		if (null == ctx || ((Activity) ctx).isFinishing()) {
			return false;
		}
		// The whole adIdVals string goes to the init manager, and the outcome is reported
		// asynchronously through the notify calls below.
		MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals,new AppInitManager.InitListener() {
			@Override
			public void onInitSucceed(Object data) {
				loadVideo(unitId);
			}

			@Override
			public void onInitFail(Object error) {
				log(" onInitFail " + error);
				notifyRequestAdFail("init fail " + error);
			}
		});


		// True only means the request started; success or failure comes later through the notify
		// callbacks.
		return true;
	}

	private void loadVideo(final String unitId) {
		((Activity) ctx).runOnUiThread(
				new Runnable() {
					@Override
					public void run() {
						// The handler is created once and reused, so a later request for the same
						// adapter keeps the unit id it was built with.
						if (mMTGRewardVideoHandler == null) {
							mMTGRewardVideoHandler = new MBRewardVideoHandler(ctx, "", unitId);
							mMTGRewardVideoHandler.setRewardVideoListener(rewardVideoListener);
						}
						// An ad already cached from an earlier load is reported at once, with no
						// new network request.
						if (mMTGRewardVideoHandler.isReady()) {
							log("广告已经缓存，可以直接播放");
							notifyRequestAdSuccess();
						} else {
							log("广告已经没有缓存，重新load");
							mMTGRewardVideoHandler.load();
						}
					}
				});
	}

	@Override
	public void startShowAd() {
		log(" startShowAd");
		if (ctx != null && !((Activity) ctx).isFinishing()) {
			((Activity) ctx).runOnUiThread(
					new Runnable() {

						@Override
						public void run() {
							// Showing silently does nothing when no ready ad exists, so callers
							// should check isLoaded first.
							if (mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isReady()) {
								mMTGRewardVideoHandler.show();
							}
						}
					});
		}
	}

	public RewardVideoListener rewardVideoListener = new RewardVideoListener() {
		@Override
		public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
			log("onAdClose");
			notifyCloseVideoAd();
		}

		@Override
		public void onAdShow(MBridgeIds ids) {
			log("onAdShow");
			notifyVideoStarted();
		}

		@Override
		public void onEndcardShow(MBridgeIds ids) {
			log("onEndcardShow");
		}

		@Override
		public void onLoadSuccess(MBridgeIds ids) {
			log("onLoadSuccess");
		}

		@Override
		public void onShowFail(MBridgeIds ids, String errorMsg) {
			log("onShowFail");
			// A failed show is reported both as an error and as a close, so the caller leaves the
			// playing state.
			notifyShowAdError(0,errorMsg);
			notifyCloseVideoAd();
		}

		@Override
		public void onVideoAdClicked(MBridgeIds ids) {
			log("onVideoAdClicked");
			notifyClickAd();
		}

		@Override
		public void onVideoComplete(MBridgeIds ids) {
			log("onVideoComplete");
			// Completion and reward are reported together, with an empty reward string.
			notifyVideoCompleted();
			notifyVideoRewarded("");
		}

		@Override
		public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
			log("onVideoLoadFail "+ "errorMsg = "+errorMsg);
			notifyRequestAdFail("errorMsg = "+errorMsg);
		}

		@Override
		public void onVideoLoadSuccess(MBridgeIds ids) {
			log("onVideoLoadSuccess:" + ids.getUnitId());
			// The SDK's success callback is checked again with isReady, and a handler that is not
			// ready is reported as a failed request.
			if(null != mMTGRewardVideoHandler && mMTGRewardVideoHandler.isReady()){
				notifyRequestAdSuccess();
			}else{
				notifyRequestAdFail("虽然返回成功，实际失败，重新请求");
			}
		}
	};
}
