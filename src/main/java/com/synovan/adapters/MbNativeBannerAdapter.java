/*
 * Serves a Mintegral native ad, rendered as a banner, through server-side bidding. The dispatcher
 * first calls preLoadBid to build a bid request, then passes the response to onBidResult, which
 * keeps its payload and reports its price. startRequestAd creates the native handler on the UI
 * thread and loads with that payload. mNativeAdListener then checks the first campaign, builds a
 * NativeBannerView and adds it to the container once it renders. receiveBidResult forwards the
 * auction outcome, and onFinishClearCache releases the handler.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.ads.PriceFormatter;
import app.ads.dispatch.TextHelper;
import app.ui.NativeBannerView;
import ads.adapter.BannerAd2;
import ads.adapter.MintegralInitManager;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import ads.listener.AdListener2;
import bidding.BidRequestBuilder;
import bidding.BidResponseParser;

import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import java.util.List;
import java.util.Map;

public class MbNativeBannerAdapter extends BannerAd2 {
	// 广告平台id
	public static final int ADPLAT_S2S_ID = 136;

	private NativeBannerView mNativeBannerView;
	private MBBidNativeHandler mMBNativeHandler;
	private String mAppid;
	private String mUnitid;
	private String mPayload;
	/**
	 * Bid response kept for receiveBidResult; it stays null until onBidResult runs.
	 */
	private BidResponseParser resultBidder;

	public MbNativeBannerAdapter(ViewGroup viewGroup, Context context,
								 BannerConfig bannerParams, AdPlatDistribConfig adPlatConfig,
								 AdListener2 adListener) {
		super(viewGroup, context, bannerParams, adPlatConfig, adListener);
	}

	private void log(String msg) {
		int platId = adPlatConfig.platId;
	}

	@Override
	public void onBidResult(BidResponseParser bidder) {
		log(" onBidResult");
		resultBidder = bidder;
		// startRequestAd calls bidLoad only when this payload is non-empty. Without a bid result
		// first, the handler is created, no load is issued and the request is reported as failed.
		mPayload = resultBidder.getPayLoad();
		notifyBidPrice(resultBidder.getPrice());
		log(" onBidResult mPayload " + mPayload);
	}

	/**
	 * Expects adIdVals as appid, a second field and unitid, e.g. "a,s,u". Fewer than three fields,
	 * or an empty appid or unitid, returns false.
	 */
	@Override
	public boolean startRequestAd() {
		log(" 广告开始");
		String adIdVals = adPlatConfig.adIdVals;
		String[] keys = adIdVals.split(",");
		if (keys.length < 3) {
			return false;
		}
		String appid = keys[0];
		String APPSEC = keys[1];
		String unitid = keys[2];
		log(TextHelper.joinStrings(" unitid: ", unitid));
		if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(unitid)) {
			return false;
		}
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return false;
		}
		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The properties ask for a single ad with video allowed; onAdLoaded only looks at
				// the first campaign.
				Map<String, Object> properties = MBBidNativeHandler
						.getNativeProperties("", unitid);
				properties.put("ad_num", 1);
				properties.put("videoSupport", true);
				mMBNativeHandler = new MBBidNativeHandler(
						properties, ctx);
				mMBNativeHandler.setAdListener(mNativeAdListener);
				if (mMBNativeHandler != null
						&& !TextUtils.isEmpty(mPayload)) {
					mMBNativeHandler.bidLoad(mPayload);
				} else {
					notifyRequestAdFail("empty payload");
				}
			}
		});
		return true;
	}

	/**
	 * Returns null, meaning no bid this round, when the ids are missing, the activity is
	 * finishing, or the Mintegral SDK is not yet initialized. In that last case it starts
	 * initialization so a later call can build the request. The buyer uid from BidManager becomes
	 * the bid token, and the fixed server id and the adPlatConfig platId are formatted into the
	 * request.
	 */
	@Override
	public BidRequestBuilder preLoadBid() {
		log(" preLoadBid");
		String adIdVals = adPlatConfig.adIdVals;
		String[] keys = adIdVals.split(",");
		if (keys.length < 3) {
			return null;
		}
		mAppid = keys[0];
		mUnitid = keys[2];
		if (TextUtils.isEmpty(mUnitid)) {
			return null;
		}
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return null;
		}
		if (!MintegralInitManager.getInstance().isInit()) {
			MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
			return null;
		} else {
			String buyerid = BidManager.getBuyerUid(ctx);
			log(TextHelper.joinStrings(" preLoadBid buyerid ", buyerid));
			setBiddingServerId("15");
			return new BidRequestBuilder().setAppId(mAppid)
					.setPlacementId(mUnitid).setPlatId(PriceFormatter.formatInt(15))
					.setAdzTag(PriceFormatter.formatInt(adPlatConfig.platId)).setInstl(0)
					.setToken(buyerid).setSdkVer("MAL_16.5.91")
					.setzKey(adzConfig.adzCode)
					.setAdzType(adzConfig.adzType);
		}
	}

	@Override
	public void requestTimeOut() {
		log(" requestTimeOut 请求超时");
		// Only the rendered view is told about the timeout; the listener callbacks check isTimeOut
		// themselves.
		if (mNativeBannerView != null)
			mNativeBannerView.setTimeOut();
	}

	@Override
	public void onFinishClearCache() {
		// The listener is detached and the field nulled, so the next startRequestAd builds a fresh
		// handler.
		if (mMBNativeHandler != null) {
			mMBNativeHandler.bidRelease();
			mMBNativeHandler.setAdListener(null);
			mMBNativeHandler = null;
		}
	}

	@Override
	public void receiveBidResult(boolean isWinner, double secondPrice,
			String nurl, Map<String, Object> ext) {
		super.receiveBidResult(isWinner, secondPrice, nurl, ext);
		// Without a bid response there are no win or loss URLs to report. In that case nothing
		// happens beyond the base handling; otherwise the response's URLs go out with the
		// auction's second price and nurl.
		if (resultBidder == null)
			return;
		notifyDisplayWinner(isWinner, resultBidder.getNurl(),
				resultBidder.getLurl(), secondPrice, nurl);
	}

	private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {
		@Override
		public void onAdLoadError(String reason) {
			log("onAdLoadError: " + reason);
			// Errors after a timeout or while the activity is finishing are logged but not
			// reported.
			if (isTimeOut) {
				return;
			}
			if (ctx == null || ((Activity) ctx).isFinishing()) {
				return;
			}
			notifyRequestAdFail("onAdLoadError");
		}

		@Override
		public void onAdLoaded(List<Campaign> campaigns, int template) {
			log("onAdLoaded");
			if (isTimeOut) {
				return;
			}
			if (ctx == null || ((Activity) ctx).isFinishing()) {
				return;
			}
			if (campaigns != null && !campaigns.isEmpty()) {
				final Campaign campaign = campaigns.get(0);
				// A campaign is usable only if both its app name and its image URL are non-empty;
				// otherwise the request fails before any view is built.
				if (campaign == null || TextUtils.isEmpty(campaign.getAppName())) {
					log("素材加载错误");
					notifyRequestAdFail("素材加载错误");
					return;
				}
				//验证campaign是否完整
				if (TextUtils.isEmpty(campaign.getImageUrl())) {
					notifyRequestAdFail("url is null");
					return;
				}
				String title = campaign.getAppName();
				String description = campaign.getAppDesc();
				String showCta = campaign.getAdCall();
				// A missing call-to-action text falls back to a fixed English label; an empty one
				// is kept as it is.
				if (showCta == null) {
					showCta = "look over now";
				}
				MBAdChoice mbAdChoice = new MBAdChoice(ctx);
				mbAdChoice.setCampaign(campaign);
				// The timeout and activity checks are repeated right before the view is built,
				// after the ad-choice view has been created.
				if (isTimeOut) {
					return;
				}
				if (ctx == null || ((Activity) ctx).isFinishing()) {
					return;
				}
				NativeBannerView.NativeBannerBuilder nativeBannerBuilder = new NativeBannerView.NativeBannerBuilder();
				mNativeBannerView = nativeBannerBuilder
						.setRenderType(0)
						.setNativeAdLayout(new RelativeLayout(ctx))
						.setTitle(title)
						.setMediaUrl(campaign.getImageUrl())
						.setDesc(description)
						.setCtaText(showCta)
						.setAdOptionsView(mbAdChoice)
						.build(ctx);
				mNativeBannerView.render(new NativeBannerView.NativeBannerRenderListener() {
					@Override
					public void onRenderFail(String msg) {
						log("onRenderFail: " + msg);
						notifyRequestAdFail("onRenderFail");
					}

					@Override
					public void onRenderSuccess(NativeBannerView creativeView) {
						log("onRenderSuccess");
						// Success is reported before the view is registered and attached. If the
						// handler was already released, registration is skipped and no view is
						// added.
						notifyRequestAdSuccess();
						if (mMBNativeHandler != null) {
							mMBNativeHandler.registerView(creativeView, campaign);
							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							// -1 is RelativeLayout.TRUE, which centres the full-width, wrap-height
							// view in its parent.
							layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
							addAdView(creativeView, layoutParams);
						}
					}
				});
			} else {
				log("素材加载错误");
				notifyRequestAdFail("素材加载错误");
			}
		}

		@Override
		public void onAdFramesLoaded(final List<Frame> list) {
			log("onAdFramesLoaded");
		}

		// The SDK's impression callback, not render success, is what counts as the ad being shown.
		@Override
		public void onLoggingImpression(int adSourceType) {
			log("onLoggingImpression");
			notifyShowAd();
		}

		@Override
		public void onAdClick(Campaign campaign) {
			log("onAdClick");
			notifyClickAd();
		}
	};
}
