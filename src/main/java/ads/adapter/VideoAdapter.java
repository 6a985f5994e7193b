/*
 * Runs API-served video ads. startRequestAd derives an app id and placement id from the platform
 * config, then builds and loads a VideoView2 on the UI thread, with videoListener as its callback.
 * The listener turns view callbacks into the base class notify methods and AdReporter events, and
 * sets the flag that isLoaded returns. startShowAd shows the loaded view, and lifecycle and
 * activity-result calls are passed on to it; ctx is cast to Activity throughout.
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import ad.response.AdReporter;
import ad.response.ApiAdListener;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;
import ads.listener.AdAdapterListener;
import ads.videoview.VideoView2;
import app.ads.AppUtils;
import app.config.NetworkChecker;
import app.ads.config.AdsManager2;

import com.common.common.UserApp;

/**
 * Api视频广告
 */
public class VideoAdapter extends AbstractVideoAd {
	public static final int ADPLAT_ID = 0;
	private String TAG = "AdvApi Video";
	private VideoView2 mVideoView;

	/**
	 * Set on the UI thread when loading starts and attached to every AdReporter event; until then
	 * they hold 0 and null.
	 */
	private int mApiId;
	private String mLocaionId;

	public VideoAdapter(Context context, VideoInterConfig adzConfig,
			AdPlatDistribConfig adPlatConfig, AdAdapterListener adsDisp) {
		super(context, adzConfig, adPlatConfig, adsDisp);
	}

	/**
	 * Reset at each request start and on failure; set to true only when a load succeeds.
	 */
	private boolean mIsLoad = false;

	@Override
	public boolean isLoaded() {
		return mIsLoad;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		log(" onActivityResult");
		// Results reach the view only when it exists and data is non-null; the base class receives
		// them in every case.
		if (mVideoView != null && data != null) {
			mVideoView.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onFinishClearCache() {

	}

	public ApiAdListener videoListener = new ApiAdListener() {
		@Override
		public void onDisplayed(View view) {
			log(" 展示视频  ");
			AdReporter.getInstance().reportEvent(
					AdReporter.api_ad_adapter_show, "video",
					mApiId, mLocaionId);
			notifyVideoStarted();
		}

		@Override
		public void onRecieveSuccess(View view) {
			// Results that arrive after a timeout, or after the Activity has finished, are
			// dropped.
			if (isTimeOut) {
				return;
			}
			if (ctx == null || ((Activity) ctx).isFinishing()) {
				return;
			}
			log(" 请求成功  ");
			mIsLoad= true;
			AdReporter.getInstance().reportEvent(
					AdReporter.api_ad_adapter_success, "video",
					mApiId, mLocaionId);
			notifyRequestAdSuccess();
		}

		@Override
		public void onRecieveFailed(View view, String message) {
			if (isTimeOut) {
				return;
			}
			if (ctx == null || ((Activity) ctx).isFinishing()) {
				return;
			}
			log(" 请求失败 " + message);
			mIsLoad = false;
			notifyRequestAdFail(message);
		}

		@Override
		public void onClosedAd(View view) {
			if (ctx == null || ((Activity) ctx).isFinishing()) {
				return;
			}
			log(" 关闭视频");
			notifyCloseVideoAd();
		}

		@Override
		public void onSpreadPrepareClosed() {

		}

		@Override
		public void onCompleted(View view) {
			// Completion also grants the reward, with an empty reward string.
			notifyVideoCompleted();
			notifyVideoRewarded("");
		}

		@Override
		public void onClicked(View view) {
			log(" 点击  ");
			notifyClickAd();
		}
	};

	@Override
	public void onResume() {
		if (mVideoView!=null){
			mVideoView.onResume();
		}
	}

	@Override
	public void onPause() {
		if (mVideoView!=null){
			mVideoView.onPause();
		}
	}

	@Override
	public void requestTimeOut() {
		log(" requestTimeOut");
		finish();
	}

	@Override
	public boolean startRequestAd() {
		TAG = adPlatConfig.platId + "---Api Video---";
		log("广告开始");
		boolean cn = NetworkChecker.getInstance().isNetworkAvailable(ctx);
		if (!cn) {
			return false;
		}
		// adIdVals is read as a comma-separated "appid,pid" pair.
		String[] keys = adPlatConfig.adIdVals.split(",");
		int platId = adPlatConfig.platId;
		// Ids above 10000 lose their last two digits, so 52101 becomes 521, and the checks below
		// and AdApiIds see the base id.
		if (platId > 10000) {
			platId = platId / 100;
		}
		// For 521 both ids are "1". For 528 and 532, "1" is the app id and the first configured
		// value becomes the placement id.
		if (521 == platId) {
			keys = new String[] { "1", "1" };
		}
		if (528 == platId || 532 == platId) {
			keys = new String[] { "1", keys[0] };
		}
		mIsLoad = false;
		// 获取appid ， pid
		if (keys.length >= 2) {
			final String appid = keys[0];
			final String pid = keys[1];

			if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(pid)
					&& ctx != null && !((Activity) ctx).isFinishing()) {
				// Uses the second entry AdApiIds gives for the platform. An apiId of 21 also calls
				// AdsManager2 initSDK before the view is built.
				final int apiId = AdApiIds.getApiIds(platId)[1];
				log("apiId : " + apiId);
				log("appid : " + appid);
				log("pid : " + pid);
				((Activity) ctx).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (apiId == 21)
							AdsManager2.getInstance().initSDK(ctx);
						mApiId = apiId;
						mLocaionId = pid;
						mVideoView = new VideoView2(ctx, apiId, appid, pid , videoListener);
						mVideoView.load();
					}
				});
				// True means only that loading was scheduled; the outcome arrives later through
				// videoListener.
				return true;
			}
		}
		return false;
	}

	@Override
	public void startShowAd() {
		// Showing needs a built view and an Activity that is not finishing; otherwise the call
		// does nothing.
		if (mVideoView != null && ctx != null && !((Activity) ctx).isFinishing()) {
			((Activity) ctx).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AdReporter.getInstance().reportEvent(
							AdReporter.api_ad_adapter_start_show, "video",
							mApiId, mLocaionId);
					mVideoView.show();
				}
			});
		}
	}

	private boolean checkImeiFail() {
		return !AppUtils.isValidDeviceId(UserApp.getIMEI());
	}

	private void log(String log) {
	}

}
