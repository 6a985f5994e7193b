/*
 * Runs a bidding reward-video ad through the MBridge SDK in three steps: bid, then load, then
 * show. preLoadBid reads the app and unit ids from the platform config and builds a bid request
 * that carries the SDK buyer uid. onBidResult stores the returned payload and price.
 * startRequestAd creates a handler on the UI thread and loads from that payload, and startShowAd
 * shows the ad once the handler reports the bid ready. The handler and payload fields link these
 * steps, so preLoadBid and onBidResult must run before startRequestAd.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import ads.adapter.AbstractVideoAd;
import ads.adapter.MintegralInitManager;
import bidding.BidRequestBuilder;
import bidding.BidResponseParser;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;
import app.ads.PriceFormatter;
import ads.listener.AdAdapterListener;
import app.ads.dispatch.TextBuilders;
import app.ads.dispatch.TextHelper;

import java.util.Map;

public class MintegralRewardVideoAdapter2 extends AbstractVideoAd {
    /**
     * Last bid response, kept so receiveBidResult can pass on its win and loss urls.
     */
    private BidResponseParser resultBidder;
    /**
     * Created per request in startRequestAd and cleared in onFinishClearCache; isLoaded and
     * startShowAd both need it non-null and bid-ready.
     */
    private MBBidRewardVideoHandler mMTGRewardVideoHandler;
    public static final int ADPLAT_S2S_ID = 789;
    private String mAppid;
    private String mUnitid;
    private String mPayload;

    public MintegralRewardVideoAdapter2(Context ctx_, VideoInterConfig adzConfig_, AdPlatDistribConfig adPlatConfig_, AdAdapterListener adapterListener_) {
        super(ctx_, adzConfig_, adPlatConfig_, adapterListener_);
    }

    // Logging is disabled; only the platform id is read.
    private void log(String msg) {
        int adPlat = adPlatConfig.platId;
    }

    @Override
    public boolean isLoaded() {
        return mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isBidReady();
    }

    @Override
    public void onBidResult(BidResponseParser resultBidder_) {
        log(" onBidResult");
        this.resultBidder = resultBidder_;
        // startRequestAd later loads this payload; if it is empty, the load is reported as failed.
        mPayload = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (mMTGRewardVideoHandler != null) {
            // Detaches the listener before dropping the handler.
            mMTGRewardVideoHandler.setRewardVideoListener(null);
            mMTGRewardVideoHandler = null;
        }
    }

    @Override
    public BidRequestBuilder preLoadBid() {
        log(" preLoadBid");
        // adIdVals must hold at least three comma-separated parts: index 0 is the app id and index
        // 2 the unit id, while index 1 is not read. For "a,b,c" the app id is "a" and the unit id
        // "c"; "a,b" returns null.
        String[] adIdVals = adPlatConfig.adIdVals.split(",");
        if(adIdVals.length < 3) return null;
        mAppid = adIdVals[0];
        mUnitid = adIdVals[2];
        if(TextUtils.isEmpty(mUnitid)) return null;
        // ctx is cast to Activity, so this adapter needs an Activity context.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        // If the SDK is not yet initialized, this call only starts initialization and returns no
        // bid; a later call after init builds the request.
        if (!MintegralInitManager.getInstance().isInit()) {
            MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }
        String buyid = BidManager.getBuyerUid(ctx);
        log(TextHelper.joinStrings(" preLoadBid buyerid ", buyid));
        setBiddingServerId("15");
        // The request carries the app and unit ids, the formatted platform ids, the buyer uid as
        // token, and the zone code and type from adzConfig, with instl set to 0.
        return new BidRequestBuilder()
                .setAppId(mAppid).setPlacementId(mUnitid).setPlatId(PriceFormatter.format(15))
                .setAdzTag(PriceFormatter.format(adPlatConfig.platId)).setInstl(0).setToken(buyid)
                .setSdkVer("MAL_16.5.91").setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);
    }

    @Override
    public void receiveBidResult(boolean isWinBidding_, double secondPrice_, String highKey_, Map<String, Object> extra_) {
        super.receiveBidResult(isWinBidding_, secondPrice_, highKey_, extra_);
        // With no stored bid response there are no urls to report, so only the base class handles
        // the result.
        if(resultBidder == null) return;
        notifyDisplayWinner(isWinBidding_, resultBidder.getNurl(), resultBidder.getLurl(), secondPrice_, highKey_);
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // A timeout ends this adapter through the base class finish.
        finish();
    }

    public RewardVideoListener rewardVideoListener = new RewardVideoListener() {
        @Override
        public void onLoadSuccess(MBridgeIds ids) {
            log("onLoadSuccess");
        }

        @Override
        public void onVideoLoadSuccess(MBridgeIds ids) {
            log(TextBuilders.newBuilder("onVideoLoadSuccess:").append(ids.getUnitId()).toString());
            // The SDK can report a load while the bid is not ready; that case is reported as a
            // failure.
            if(mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isBidReady()) {
                notifyRequestAdSuccess();
            } else {
                notifyRequestAdFail("虽然返回成功，实际失败，重新请求");
            }
        }

        @Override
        public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
            log("onVideoLoadFail errorMsg = " + errorMsg);
            notifyRequestAdFail("errorMsg = " + errorMsg);
        }

        @Override
        public void onAdShow(MBridgeIds ids) {
            log("onAdShow");
            notifyVideoStarted();
        }

        @Override
        public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
            log("onAdClose");
            notifyCloseVideoAd();
        }

        @Override
        public void onVideoComplete(MBridgeIds ids) {
            log("onVideoComplete");
            notifyVideoCompleted();
            // Completion marks the video done and grants the reward with an empty string.
            notifyVideoRewarded("");
        }

        @Override
        public void onEndcardShow(MBridgeIds ids) {
            log("onEndcardShow");
        }

        @Override
        public void onShowFail(MBridgeIds ids, String errorMsg) {
            log("onShowFail");
            // A show failure also reports a close, so the caller's flow ends as it would after a
            // normal close.
            notifyShowAdError(0, errorMsg);
            notifyCloseVideoAd();
        }

        @Override
        public void onVideoAdClicked(MBridgeIds ids) {
            log("onVideoAdClicked");
            notifyClickAd();
        }
    };

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each request replaces the handler. If no payload is stored, nothing is loaded
                // and the request is reported as failed.
                mMTGRewardVideoHandler = new MBBidRewardVideoHandler(ctx, "", mUnitid);
                mMTGRewardVideoHandler.setRewardVideoListener(rewardVideoListener);
                if (!TextUtils.isEmpty(mPayload) && mMTGRewardVideoHandler != null) {
                    mMTGRewardVideoHandler.loadFromBid(mPayload);
                } else {
                    notifyRequestAdFail("empty payload");
                }
            }
        });
        // Returns true once the load is posted; the load result arrives later through
        // rewardVideoListener.
        return true;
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
                // If the handler is missing or not ready, the show is skipped and nothing is
                // reported.
                if (mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isBidReady()) {
                    mMTGRewardVideoHandler.showFromBid();
                }
            }
        });
    }

    /**
     * Pause and resume do nothing here.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

}
