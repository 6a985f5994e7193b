/*
 * Runs a server-side bid flow for a rewarded VAST video. preLoadBid builds the bid request from
 * the comma-separated ad id string, onBidResult stores the returned markup and sets the request
 * timeout, and startRequestAd hands that markup to a VideoAdLoader whose callbacks are forwarded
 * to the base-class notifications. onBidResult has to run before startRequestAd, because the
 * loader is built from vastXml. isLoaded, startShowAd and onFinishClearCache all act on the loader
 * created by the latest request.
 */
package ads.adapter;

import android.content.Context;
import android.text.TextUtils;

import ad.video.AdEventListener;
import ad.video.AdLoadListener2;
import ad.video.VideoAdLoader;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;
import ads.listener.AdAdapterListener;
import app.ads.PriceFormatter;
import app.ads.dispatch.ConcatUtils;
import bidding.BidRequestBuilder;
import bidding.BidResponseParser;
import com.common.common.OnlineConfig;

public class AlgorixVastVideoAdapter extends AbstractVideoAd {

    private VideoAdLoader mVastRewardVideo;
    private static final String TAG = "------AlgoriX S2S Video ";
    private String vastXml;
    public static final int ADPLAT_S2S_ID = 225;

    public AlgorixVastVideoAdapter(Context context, VideoInterConfig adzone, AdPlatDistribConfig adPlatConfig, AdAdapterListener adViewListener) {
        super(context, adzone, adPlatConfig, adViewListener);

    }

    private void log(String msg) {
        // No log output; only reads the platform id.
        int platId = adPlatConfig.platId;
    }

    @Override
    public boolean isLoaded() {
        if (mVastRewardVideo != null) {
            return mVastRewardVideo.downloaded;
        }
        return false;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onBidResult(BidResponseParser bidResponsed) {
        log("onBidResult ");
        // The timeout defaults to 30 seconds, and the online config value can replace it; a value
        // that fails to parse keeps 30.
        int reqTime = 30;
        String track = OnlineConfig.getOnlineConfigParams("algorix_request_time");
        if (!TextUtils.isEmpty(track)) {
            try {
                reqTime = Integer.parseInt(track);
            } catch (Exception ignored) {
            }
        }
        // Sets a floor of 10 seconds: a config value of "5" becomes 10, which gives 10000 ms,
        // while "45" gives 45000 ms.
        reqTime = Math.max(10, reqTime);
        log(ConcatUtils.concatInt("reqTime ", reqTime));
        setReqOutTime(reqTime * 1000);
        vastXml = bidResponsed.getAdm();
        // Turns every backslash-quote pair in the markup into a plain quote before the markup goes
        // to the loader.
        vastXml = vastXml.replace("\\\"", "\"");
        notifyBidPrice(bidResponsed.getPrice());
    }

    @Override
    public void requestTimeOut() {
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache ");
        if (mVastRewardVideo != null) {
            mVastRewardVideo.release();
        }
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");

        // Builds the loader from the markup that onBidResult stored. This replaces any loader from
        // an earlier request.
        mVastRewardVideo = new VideoAdLoader(ctx, vastXml, adzConfig.adzType, adPlatConfig.platId);
        mVastRewardVideo.eventListener = new AdEventListener() {

            @Override
            public void onDisplay() {
                log("onDisplay");
                notifyVideoStarted();//广告已经展示
            }

            @Override
            public void onShowError() {
                notifyShowAdError(0, "error");
            }

            @Override
            public void onClick() {
                log("click");
                notifyClickAd();//广告被点击
            }

            // A reward is reported as a completion followed by a reward with an empty name.
            @Override
            public void onReward() {
                log(" onReward");
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }

            @Override
            public void onClose() {
                log(" onClose");
                notifyCloseVideoAd();
            }

            @Override
            public void onComplete() {

            }

        };
        mVastRewardVideo.load(new AdLoadListener2() {

            @Override
            public void onAdLoad() {
                log(" onAdLoad ");
                notifyRequestAdSuccess();
            }

            @Override
            public void onAdFail() {
                // Retry the load up to two times unless the loader stopped retrying.
                if (!mVastRewardVideo.cancelled && mVastRewardVideo.loadCount < 2) {
                    log("retry ");
                    // Passes this same listener back to load, so each further failure returns
                    // here. The retries stop once loadCount reaches 2 or cancelled is set.
                    mVastRewardVideo.load(this);
                    return;
                }
                log("onAdFail ");
                notifyRequestAdFail("");
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd ");
        if (mVastRewardVideo != null) {
            mVastRewardVideo.startVideoActivity();
        }
    }

    @Override
    public BidRequestBuilder preLoadBid() {
        log("preLoadBid ");
        String adUnitId = adPlatConfig.adIdVals;
        // adIdVals is read as "appId,placementId". A value such as "abc" splits into one part and
        // yields null, so no bid request is made.
        final String[] arr = adUnitId.split(",");
        if (arr.length < 2) {
            return null;
        }
        // The bidding server id and the platform id in the request both use 39.
        setBiddingServerId("39");
        BidRequestBuilder b = new BidRequestBuilder();
        return b.setAppId(arr[0]).setPlacementId(arr[1]).setPlatId(PriceFormatter.intToString(39))
                .setAdzTag(PriceFormatter.intToString(adPlatConfig.platId))
                .setAdzType(adzConfig.adzType).setzKey(adzConfig.adzCode).
                setVideoType(1);

    }
}
