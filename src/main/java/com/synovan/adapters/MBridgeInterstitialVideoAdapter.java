/*
 * Bids for and shows a Mintegral interstitial video through header bidding. preLoadBid needs the
 * SDK initialised and sends the buyer uid as the bid token; onBidResult stores the payload and
 * reports the price; receiveBidResult reports win or loss with the stored response's nurl and
 * lurl; startRequestAd builds a bid handler on the UI thread and loads the payload; startShowAd
 * shows it when ready. interstitialListener turns SDK events into notifications, and
 * canReportVideoComplete, set when the ad shows and cleared at show start or show failure, decides
 * whether a close also reports completion and reward. onFinishClearCache drops the handler and
 * listener references.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.newinterstitial.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import java.util.Map;

import ads.adapter.AbstractVideoAd;
import ads.adapter.MintegralInitManager;
import bidding.BidRequestBuilder;
import bidding.BidResponseParser;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;
import ads.listener.AdAdapterListener;
import app.ads.dispatch.TextHelper;
import app.ads.PriceFormatter;

public class MBridgeInterstitialVideoAdapter extends AbstractVideoAd {
    public static final int ADPLAT_S2S_ID = 240;  // 平台id

    /**
     * Set by preLoadBid from config; mUnitid is also used by startRequestAd to build the handler.
     */
    private String mAppid;
    private String mUnitid;
    /**
     * Bid payload from onBidResult; startRequestAd loads from it only when it is non-empty.
     */
    private String mPayload;

    /**
     * Volatile because it is written from the UI-thread show runnable and from SDK callbacks, and
     * read at close.
     */
    private volatile boolean canReportVideoComplete = false;
    /**
     * Stored response; receiveBidResult skips reporting while it is null.
     */
    private BidResponseParser resultBidder;

    private MBBidInterstitialVideoHandler mbBidInterstitialVideoHandler;

    public MBridgeInterstitialVideoAdapter(Context context, VideoInterConfig videoInterConfig, AdPlatDistribConfig adPlatConfig, AdAdapterListener videoInterListener) {
        super(context, videoInterConfig, adPlatConfig, videoInterListener);
    }

    @Override
    public BidRequestBuilder preLoadBid() {
        log(" preLoadBid");
        // Needs at least three entries: the first is the app id and the third the unit id, so
        // "a,b,c" gives app "a" and unit "c".
        String idAry[] = adPlatConfig.adIdVals.split(",");
        if(idAry.length < 3) {
            return null;
        }
        mAppid = idAry[0];
        mUnitid = idAry[2];
        // ctx is cast to Activity, so a non-Activity context throws ClassCastException.
        if(TextUtils.isEmpty(mUnitid) || ctx == null || ((Activity)ctx).isFinishing()) {
            return null;
        }

        // If the SDK is not ready, init starts with the whole id string and no listener, and null
        // means no bid on this call.
        if(!MintegralInitManager.getInstance().isInit()) {
            MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }
        // The buyer uid from the SDK's BidManager is sent as the request token.
        String buyerId = BidManager.getBuyerUid(ctx);
        log(TextHelper.joinStrings(" preLoadBid buyerid ", buyerId));
        // The same value 15 is used for the bidding server id and the request's plat id, while the
        // config platId goes into the adz tag.
        setBiddingServerId("15");
        return new BidRequestBuilder()
                .setAppId(mAppid)
                .setPlacementId(mUnitid)
                .setPlatId(PriceFormatter.formatPlatId(15))
                .setAdzTag(PriceFormatter.formatPlatId(adPlatConfig.platId))
                .setInstl(1)
                .setToken(buyerId)
                .setSdkVer("MAL_16.5.91")
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
    }

    @Override
    public void onBidResult(BidResponseParser resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        mPayload = this.resultBidder.getPayLoad();
        notifyBidPrice(this.resultBidder.getPrice());
        // mPayload may be null or empty here. startRequestAd then still creates the handler but
        // skips loading and reports the request as failed.
        log(" onBidResult mPayload " + mPayload);
    }

    // 对返回的竞价结果进行汇报
    @Override
    public void receiveBidResult(boolean isWin, double secondPrice, String failBurl, Map<String, Object> extraMap) {
        // The base class handles the result first; win or loss URLs are then reported only if a
        // bid response was stored.
        super.receiveBidResult(isWin, secondPrice, failBurl, extraMap);
        if(this.resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWin, this.resultBidder.getNurl(), this.resultBidder.getLurl(), secondPrice, failBurl);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        if(ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new handler is built on every request and replaces any earlier one, and the
                // listener is set before loading.
                mbBidInterstitialVideoHandler = new MBBidInterstitialVideoHandler(ctx, "", mUnitid);
                mbBidInterstitialVideoHandler.setInterstitialVideoListener(interstitialListener);
                // With no payload nothing is loaded, and this request is reported as failed.
                if(!TextUtils.isEmpty(mPayload) && mbBidInterstitialVideoHandler != null) {
                    mbBidInterstitialVideoHandler.loadFromBid(mPayload);
                } else {
                    notifyRequestAdFail("empty payload");
                }
            }
        });
        // True only means the load was scheduled; success or failure arrives through
        // interstitialListener.
        return true;
    }

    @Override
    public boolean isLoaded() {
        // Ready means a handler exists and the SDK reports its bid ad as ready.
        return mbBidInterstitialVideoHandler != null && mbBidInterstitialVideoHandler.isBidReady();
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
                // Cleared before each show so a flag from an earlier show cannot unlock completion
                // or reward.
                canReportVideoComplete = false;
                if (mbBidInterstitialVideoHandler != null && mbBidInterstitialVideoHandler.isBidReady() ) {
                    mbBidInterstitialVideoHandler.showFromBid();
                }
            }
        });
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // On timeout the base class finish() is called.
        finish();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Only references are dropped here; no destroy call is made on the handler.
        if (interstitialListener != null) {
            interstitialListener = null;
        }
        if(mbBidInterstitialVideoHandler != null) {
            mbBidInterstitialVideoHandler = null;
        }
    }


    private NewInterstitialListener interstitialListener = new NewInterstitialListener() {
        @Override
        public void onResourceLoadSuccess(MBridgeIds MBridgeIds) {
            log("onResourceLoadSuccess " + "请求成功"+ MBridgeIds);
            // A load callback counts as success only if the handler reports its bid as ready;
            // otherwise it is reported as a failure.
            if (mbBidInterstitialVideoHandler != null && mbBidInterstitialVideoHandler.isBidReady()) {
                notifyRequestAdSuccess();
            } else {
                notifyRequestAdFail("虽然返回成功，实际失败");
            }
        }

        @Override
        public void onResourceLoadFail(MBridgeIds MBridgeIds, String errorMsg) {
            log("id: " + MBridgeIds + "onResourceLoadFail " + "请求失败 errorCode :" + errorMsg);
            notifyRequestAdFail(errorMsg);
        }

        @Override
        public void onAdShow(MBridgeIds MBridgeIds) {
            log("id: " + MBridgeIds +   " onAdShow "+"展示广告");
            // 展示成功,可以调用展示成功的回调
            canReportVideoComplete = true;
            notifyVideoStarted();
        }

        @Override
        public void onShowFail(MBridgeIds MBridgeIds, String errorMsg) {
            log("id: " + MBridgeIds +   " onShowFail "+"展示失败" + errorMsg);
            // 展示失败,可以调用播放失败的回调
            canReportVideoComplete = false;
            // The show error is sent with code 0, followed by a close.
            notifyShowAdError(0, errorMsg);
            notifyCloseVideoAd();
        }

        @Override
        public void onAdClose(MBridgeIds MBridgeIds, RewardInfo rewardInfo) {
            log(" onAdClose " + "广播广告 " + MBridgeIds);
            // Completion and reward are reported only if onAdShow ran for this show and the SDK
            // says the video was viewed to the end. Close is reported in every case.
            if (canReportVideoComplete && rewardInfo.isCompleteView()) {
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();
        }

        @Override
        public void onAdCloseWithNIReward(MBridgeIds MBridgeIds, RewardInfo rewardInfo) {
            // This close variant is only logged; completion, reward and close come from onAdClose.
            log(" ==onAdCloseWithNIReward==  MBridgeIds :" + MBridgeIds);
        }

        @Override
        public void onAdClicked(MBridgeIds MBridgeIds) {
            log(" onAdClicked "+"点击广告" + MBridgeIds);
            notifyClickAd();
        }

        @Override
        public void onEndcardShow(MBridgeIds MBridgeIds) {
            log(" ==onEndcardShow==" + MBridgeIds );
        }

        @Override
        public void onVideoComplete(MBridgeIds MBridgeIds) {
            // Completion is not reported here; onAdClose decides it together with the reward.
            log(" onVideoComplete" + MBridgeIds );
        }

        @Override
        public void onLoadCampaignSuccess(MBridgeIds MBridgeIds) {
            log( "onLoadCampaignSuccess:"+MBridgeIds);
        }
    };

    private void log(String msg) {
        int adPlatId = adPlatConfig.platId;
    }
}
