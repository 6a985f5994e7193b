/*
 * Adapts a server-to-server bid to an interstitial video. preLoadBid builds the bid request from
 * the configured ids, and onBidResult stores the returned ad markup and sets the request timeout.
 * It then passes the bid price on. startRequestAd loads that markup through VideoAdLoader,
 * retrying once, and startShowAd opens the video activity. onBidResult must run before
 * startRequestAd, since the loader is built from the stored markup.
 */
package ads.adapter;

import android.content.Context;
import android.text.TextUtils;

import ad.video.AdEventListener;
import ad.video.AdLoadListener2;
import ad.video.VideoAdLoader;
import app.ads.PriceFormatter;
import bidding.BidRequestBuilder;
import bidding.BidResponseParser;
import com.common.common.OnlineConfig;
import ads.config.AdPlatDistribConfig;
import ads.config.InterstitialConfig;
import ads.listener.AdCallback3;

/**
 * AlgoriX Interstitial Ad
 */
public class S2SInterstitialVideoAdapter extends InterstitialAdBase {
    private final static String TAG = "------AlgoriX S2S Inter Video ";
    public S2SInterstitialVideoAdapter(Context cxt, InterstitialConfig adz, AdPlatDistribConfig adPlt, AdCallback3 listener) {
        super(cxt, adz, adPlt, listener);
    }

    private void log(String msg) {
        int platId = adPlatConfig.platId;
    }

    private VideoAdLoader mVastRewardVideo;

    @Override
    public boolean isLoaded() {
        // Loaded means the loader exists and its video has been downloaded.
        return mVastRewardVideo != null && mVastRewardVideo.downloaded;
    }

    /**
     * Ad markup from the last bid response, with escaped quotes restored; startRequestAd reads it.
     */
    private String vastXml;
    @Override
    public void onBidResult(BidResponseParser data) {
        log("onBidResult ");
        int reqTime = 30;
        // The timeout comes from the online parameter in seconds, with 30 as the default and on
        // parse failure. Values below 10 are raised to 10, so "5" gives 10000 ms and "45" gives
        // 45000 ms.
        String params = OnlineConfig.getOnlineConfigParams("algorix_request_time");
        if (!TextUtils.isEmpty(params)) {
            try {
                reqTime = Integer.parseInt(params);
            } catch (Exception e) {
                reqTime = 30;
            }
        }
        reqTime = Math.max(10, reqTime);
        setReqOutTime(reqTime * 1000);

        String adm = data.getAdm();
        // Turns each backslash-quote sequence in the markup into a plain quote before it is
        // stored.
        adm = adm.replace("\\\"", "\"");
        vastXml = adm;
        notifyBidPrice(data.getPrice());

    }
    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache ");
        if (mVastRewardVideo != null) {
            // The loader is released but the reference kept, so isLoaded and startShowAd still see
            // the old object.
            mVastRewardVideo.release();
        }
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");


        // Built from vastXml, so this relies on onBidResult having stored the markup.
        mVastRewardVideo = new VideoAdLoader(ctx, vastXml, adzConfig.adzType,  adPlatConfig.platId);
        mVastRewardVideo.eventListener  = new AdEventListener() {
            @Override
            public void onDisplay() {
                log("onDisplay");
                notifyShowAd();
            }

            @Override
            public void onReward() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onShowError() {
                log("onShowError ");

                notifyShowAdError(0, "error");
            }

            @Override
            public void onClose() {
                log(" onClose");
                notifyCloseAd();
            }

            @Override
            public void onClick() {
                log("click");
                notifyClickAd();
            }
        };
        mVastRewardVideo.load(new AdLoadListener2() {
            @Override
            public void onAdFail() {
                // A failed load is retried while the loader is not cancelled and loadCount is
                // below 2. Otherwise failure is reported.
                if (!mVastRewardVideo.cancelled && mVastRewardVideo.loadCount < 2) {
                    log("retry ");
                    mVastRewardVideo.load(this);
                } else {
                    log("onAdFail ");
                    notifyRequestAdFail("");
                }

            }

            @Override
            public void onAdLoad() {
                log(" onAdLoad ");
                notifyRequestAdSuccess();
            }
        });
        // Always true: the outcome arrives through the load listener.
        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd ");
        if ( mVastRewardVideo != null) {
            mVastRewardVideo.startVideoActivity();

        }
    }
    @Override
    public void requestTimeOut() {

    }

    @Override
    public BidRequestBuilder preLoadBid() {
        log(" prLoadBid");
        String[] ids = adPlatConfig.adIdVals.split(",");
        // Fewer than two comma-separated ids yields no bid request.
        if(ids.length < 2){
            return null;
        }
        // The server id "39" matches the platform id formatted into the request below.
        setBiddingServerId("39");
        BidRequestBuilder builder =  new BidRequestBuilder().setAppId(ids[0]).setPlacementId(ids[1])
                .setPlatId(PriceFormatter.formatId(39))
                .setAdzTag(PriceFormatter.formatId(adPlatConfig.platId))
                .setAdzType(adzConfig.adzType)
                .setzKey(adzConfig.adzCode)
                .setVideoType(1);
        return builder;
    }

    public static final int ADPLAT_S2S_ID = 225;

}
