/*
 * Provides a hot splash ad from Vungle won through server-to-server bidding. preLoadBid makes sure
 * the SDK is initialised and a bid token exists for the placement, then builds the bid request.
 * onBidResult keeps the server's response and its payload as adMarkup and reports the price.
 * startRequestAd and isLoaded check playability with the placement id and that payload.
 * startShowAd plays it muted, and receiveBidResult reports the auction outcome using the URLs from
 * the kept response. The calls must come in that order, because placementId and adMarkup are
 * filled only by preLoadBid and onBidResult.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.vungle.warren.AdConfig;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import ads.adapter.BaseHotSplashAd;
import ads.adapter.VungleSdkManager;
import app.core.AppHelper;
import bidding.BidRequestBuilder;
import bidding.BidResponseParser;
import ads.config.AdPlatDistribConfig;
import ads.config.SplashConfig;
import ads.listener.AdConfig2;
import app.ads.PriceFormatter;

import java.util.Map;

public class VungleS2SSplashAdapter extends BaseHotSplashAd {
	public static final int ADPLAT_S2S_ID = 790;// 平台id
	private static final String TAG = "------Vungle S2S HotSplashAdapter";
	private BidResponseParser resultBidder;
	private String placementId = null;
	/**
	 * Filled by onBidResult; playback needs it together with placementId.
	 */
	private String adMarkup;//返回的广告数据，这里是payload
	public VungleS2SSplashAdapter(ViewGroup viewGroup,final Context context, final SplashConfig adzConfig, final AdPlatDistribConfig adPlatConfig,final AdConfig2 adConfig){
		super(viewGroup,context,adzConfig,adPlatConfig,adConfig);
	}
	
	@Override
	public boolean isLoaded() {
		boolean isLoad = Vungle.canPlayAd(placementId,adMarkup);
		log(" isLoad:"+isLoad);
		return isLoad;
	}

	@Override
	public void requestTimeOut() {
		// A timeout changes no state here.
		log(" requestTimeOut");

	}

	/**
	 *   广告开始
	 */
	@Override
	public boolean startRequestAd() {
		log("广告开始"+"  placementId:"+placementId);
		// Nothing is loaded here: the bid payload was already delivered, so the request succeeds
		// or fails at once on whether the SDK can play it.
		if (Vungle.canPlayAd(placementId,adMarkup)) {
			notifyRequestAdSuccess();
		} else {
			notifyRequestAdFail("no ad");
		}
		return true;
	}

	private void log(String content) {
	}
	
	@Override
	public void onFinishClearCache() {
		log(" onFinishClearCache");
	}

	@Override
	public void startShowAd() {
		log(" startShowAd");
		if (ctx != null && !((Activity) ctx).isFinishing()) {
			((Activity) ctx).runOnUiThread(
					new Runnable() {
						@Override
						public void run() {
							if (Vungle.canPlayAd(placementId,adMarkup)) {
								// The stored token for this placement is removed before playback
								// starts.
								VungleSdkManager.getInstance().removeToken(placementId);
								AdConfig config = new AdConfig();
								// Splash playback starts muted.
								config.setMuted(true);
								Vungle.playAd(placementId,adMarkup, config, new PlayAdCallback() {
									@Override
									public void creativeId(String creativeId) {

									}

									@Override
									public void onAdStart(String placementReferenceId) {
										log("onAdStart 展示广告:" + placementReferenceId);
										notifyShowAd();
									}
									@Override
									public void onAdEnd(String placementReferenceId) {
										log("onAdEnd 关闭广告:" + placementReferenceId);
										notifyCloseAd();
									}
									@Override
									public void onAdEnd(String placementReferenceId, boolean wasCallToActionClicked, boolean wasDownloaded) {
										log("onAdEnd:" + placementReferenceId+ " wasSuccessfulView:"+wasCallToActionClicked+" wasCallToActionClicked:"+wasDownloaded);

									}
									@Override
									public void onAdClick(String placementReferenceId) {
										log("onAdClick 点击广告:" + placementReferenceId);
										notifyClickAd();
									}
									@Override
									public void onAdRewarded(String placementReferenceId) {
										log("onAdRewarded:" + placementReferenceId);

									}
									@Override
									public void onAdLeftApplication(String placementReferenceId) {
										log("onAdLeftApplication:" + placementReferenceId);
									}
									@Override
									public void onAdViewed(String placementReferenceId) {
										log("onAdViewed:" + placementReferenceId);
									}
									@Override
									public void onError(String placementReferenceId, VungleException exception) {
										log("onError:" + placementReferenceId);
										// The placement id is passed as the error message, and a
										// close follows so the splash is dismissed.
										notifyShowAdError(0,placementReferenceId);
										notifyCloseAd();
									}
								});
							} else {
								// When the ad cannot be played at show time, an error and a close
								// are reported instead of playback.
								notifyShowAdError(0, placementId);
								notifyCloseAd();
							}
						}
					});
		}
	}

	@Override
	public BidRequestBuilder preLoadBid() {
		log(" preLoadBid:"+adPlatConfig.adIdVals);
		// Needs at least two comma-separated parts, app id then placement id; "app1,pl1" sets
		// placementId to "pl1".
		String[] ids = adPlatConfig.adIdVals.split(",");
		if(ids.length < 2){
			return null;
		}
		placementId = ids[1];
		if (!VungleSdkManager.getInstance().isInit()) {//没有初始化，进行初始化
			// An uninitialised SDK is initialised with no listener and no bid is built this round;
			// a later call can bid once init is done.
			VungleSdkManager.getInstance().initSDK(ctx, ids[0], null);
			log(" vungle s2s not init");
			return null;
		}
		// A null return means no bid request is made for this round.
		if(!VungleSdkManager.getInstance().isTokenReady(placementId)){
			//token没准备好，还不能请求
			log(" vungle token is not ready:"+placementId);
			return null;
		}
		// The token comes from the application context rather than ctx.
		final String tokens = Vungle.getAvailableBidTokens(AppHelper.getApplication().getApplicationContext(), placementId, 0);//调用api出token
		setBiddingServerId("7");
		// The request carries the app and placement ids, the formatted platform and adz tags, the
		// token and the adz code and type from the configs.
		BidRequestBuilder builder = new BidRequestBuilder()
				.setAppId(ids[0])
				.setPlacementId(placementId)
				.setPlatId(PriceFormatter.formatId(7))
				.setAdzTag(PriceFormatter.formatId(adPlatConfig.platId))
				.setInstl(1)
				.setToken(tokens)
				.setzKey(adzConfig.adzCode)
				.setAdzType(adzConfig.adzType);
		return builder;
	}

	@Override
	public void onBidResult(BidResponseParser resultBidder) {
		log(" onBidResult");
		this.resultBidder = resultBidder;
		// The payload becomes the markup later checked by canPlayAd and passed to playAd.
		adMarkup = resultBidder.getPayLoad();
		notifyBidPrice(resultBidder.getPrice());
	}

	@Override
	public void receiveBidResult(boolean isWin, double secondPrice, String adSource, Map<String, Object> extrasMap) {
		super.receiveBidResult(isWin, secondPrice, adSource, extrasMap);
		// Without a stored bid response there are no win or loss URLs to report, so only the base
		// class handling runs.
		if(null == resultBidder){
			return;
		}

		notifyDisplayWinner(isWin,this.resultBidder.getNurl(),this.resultBidder.getLurl(),
				secondPrice,adSource);
	}

}
