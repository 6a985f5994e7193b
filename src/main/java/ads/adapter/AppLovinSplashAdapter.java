/*
 * Runs an AppLovin MAX app-open ad as a splash adapter. startRequestAd takes the first configured
 * unit id, reports child bid requests when bidding, and then loadAd builds a new MaxAppOpenAd
 * wired to the two listeners below. When an ad loads, the name of the network that served it
 * decides which platform id and reporting flags are written into adPlatConfig. In bidding mode the
 * ad's revenue is passed on as a bid price; otherwise success is notified and the ad is shown at
 * once. Revenue callbacks report earnings and a price scaled by one million.
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.google.ads.MaxReportManager;

import app.ads.PriceFormatter;
import app.ads2.AdRevenueTracker;
import app.ads2.BiddingReportManager;
import ads.config.AdPlatDistribConfig;
import ads.config.AdzDetail;
import ads.config.SplashConfig;
import ads.listener.AdEventListener;
import app.ads.dispatch.TextBuilders;

import gson.config.bean.local.VirIds;

import java.util.List;

/**
 * Max开屏
 */
public class AppLovinSplashAdapter extends AbstractSplashAdapter {


    /**
     * Reported when not bidding; getAdPlatId switches to ADPLAT_C2S_ID in bidding mode.
     */
    public final static int ADPLAT_ID = 760;//平台id
    public final static int ADPLAT_C2S_ID = 859;//c2s平台id

    private String mPid;
    private MaxAppOpenAd mMaxAppOpenAd;
    /**
     * Kept because onAdLoaded and setBidPlatformId overwrite adPlatConfig.platId; the non-bidding
     * load and failure paths restore it from here. Zero means it has not been captured yet.
     */
    private int platId = 0; // 首次请求时记录的平台id
    private String mAdIdVals = null; // 首次请求时记录的广告id
    /**
     * Set from the network name of each loaded ad, or "" when the SDK gives null, so the string
     * switches never see null. Later callbacks use it for logging and revenue routing.
     */
    private String mSplashLoadName;
    private final static String TAG = "------Max Splash ";
    private static final String NETWORK_NAME = "AppLovin";
    private static final String NETWORK_NAME_EXCHANGE = "APPLOVIN_EXCHANGE";
    /**
     * Refreshed on every load from BiddingReportManager. While it is null, getParentId and
     * getSubPlat both return 0.
     */
    private AdzDetail mVirIds = null;

    public AppLovinSplashAdapter(ViewGroup viewGroup, Context ctx, SplashConfig splashConfig, AdPlatDistribConfig adPlatConfig, AdEventListener adsListener) {
        super(viewGroup, ctx, splashConfig, adPlatConfig, adsListener);
    }

    @Override
    public boolean isLoaded() {
        // startShowAd checks this on the UI thread, so a show call made before the ad is ready
        // does nothing.
        return mMaxAppOpenAd != null && mMaxAppOpenAd.isReady();
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
    }

    @Override
    public int getAdPlatId() {
        if (isBidding()) {
            return ADPLAT_C2S_ID;
        }

        return ADPLAT_ID;
    }

    @Override
    public int getParentId() {
        // The parent id is non-zero only in bidding mode once a virtual id has been matched for
        // the loaded network.
        if (!isBidding()) {
            return 0;
        }

        if (mVirIds == null) {
            return 0;
        }
        return ADPLAT_C2S_ID;
    }

    @Override
    public int getSubPlat() {
        if (!isBidding()) {
            return 0;
        }

        if (mVirIds == null) {
            return 0;
        }

        // The same sub-platform value 3 that reportChildBidRequest passes for each bidding virtual
        // id.
        return 3;
    }

    @Override
    public boolean startRequestAd() {
        // The cast requires ctx to be an Activity; a finishing Activity stops the request before
        // any id is read.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Only the first comma-separated id is used. An empty adIdVals still yields one empty
        // element, which the isEmpty check below rejects. setBidPlatformId may replace adIdVals
        // with a virtual id, so the value from the first request is kept and read here.
        if (mAdIdVals == null) {
            mAdIdVals = adPlatConfig.adIdVals;
        }
        String[] pids = mAdIdVals.split(",");
        if (pids.length < 1) {
            return false;
        }
        mPid = pids[0];
        // The first request captures the platform id, so a value changed by an earlier load is not
        // captured again.
        if (platId == 0) {
            platId = adPlatConfig.platId;
        }

        log(TextBuilders.newBuilder("广告开始 pid : ").append(mPid).append(" platId : ").append(platId).toString());

        if (TextUtils.isEmpty(mPid)) {
            return false;
        }

        // Child bid requests are reported before loading, so they come ahead of any load callback.
        if (isBidding()) {
            reportChildBidRequest();
        }

        loadAd();

        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd ");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isLoaded()) {
                    mMaxAppOpenAd.showAd();
                }
            }
        });
    }

    private void loadAd() {
        // Each request destroys the previous ad object and builds a new one that carries the same
        // listeners.
        if (mMaxAppOpenAd != null) {
            mMaxAppOpenAd.destroy();
        }
        mMaxAppOpenAd = new MaxAppOpenAd(mPid, ctx);
        mMaxAppOpenAd.setListener(maxAdListener);
        mMaxAppOpenAd.setRevenueListener(maxAdRevenueListener);
        mMaxAppOpenAd.loadAd();
    }

    /**
     * Reports a bid request for each virtual id whose bidding flag is 1, with sub-platform 3 and
     * parent ADPLAT_C2S_ID. A null or empty list reports nothing.
     */
    public void reportChildBidRequest() {
        List<VirIds> admobPlatVirIds = adPlatConfig.admobPlatVirIds;
        if (admobPlatVirIds == null || admobPlatVirIds.isEmpty()) {
            return;
        }
        for (VirIds virId : admobPlatVirIds) {
            if (virId.getBidding() == 1) {
                reportBidPriceRequest(virId.getPlatformId(), virId.getAdzPlat(), virId.getVirId(), 3, ADPLAT_C2S_ID);
            }
        }
    }

    private MaxAdListener maxAdListener = new MaxAdListener() {


        @Override
        public void onAdLoaded(MaxAd ad) {
            // A load that arrives after the request has timed out is dropped without any
            // notification.
            if (isTimeOut) {//是否超时
                return;
            }

            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            log("onAdLoaded ");

            if (ad.getNetworkName() != null) {
                mSplashLoadName = ad.getNetworkName();
            } else {
                mSplashLoadName = "";
            }

            log(TextBuilders.newBuilder("mSplashLoadName: ").append(mSplashLoadName).toString());

            // This lookup must come before setBidPlatformId, whose default branch reads mVirIds to
            // pick virtual ids.
            mVirIds = BiddingReportManager.getInstance().getMaxVirIdsByUnitid(adzConfig, mSplashLoadName, ad.getNetworkPlacement(), ADPLAT_C2S_ID);

            if (isBidding()) {
                setBidPlatformId(mSplashLoadName);
                // The bidding path only reports the ad's revenue as its price. It does not notify
                // success or show the ad here.
                double price = ad.getRevenue();
                notifyPriceSuccess(price);
            } else {
                // For example, "APPLOVIN_EXCHANGE" enables reporting under platform id 805, and
                // "AppLovin" restores the captured platId.
                switch (mSplashLoadName) {
                    case NETWORK_NAME:
                        canReportData = true;
                        adPlatConfig.platId = platId;
                        reportRequestAd();
                        reportRequest();
                        break;
                    case NETWORK_NAME_EXCHANGE:
                        canReportData = true;
                        adPlatConfig.platId = 805;
                        reportRequestAd();
                        reportRequest();
                        break;
                    default:
                        // Other networks turn off data reporting, but the load is still notified
                        // and the ad is still shown.
                        canReportData = false;
                        break;
                }
                notifyRequestAdSuccess();
                startShowAd();
            }
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            if (isTimeOut) {//是否超时
                return;
            }

            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            log(TextBuilders.newBuilder("onAdLoadFailed: ").append(mSplashLoadName).append(" errorCode: ").append(error.getCode()).append(" errorMsg: ").append(error.getMessage()).toString());
            // Outside bidding, the captured platId is restored before the failed request is
            // reported.
            if (!isBidding()) {
                adPlatConfig.platId = platId;
                reportRequestAd();
            }
            notifyRequestAdFail(error.getMessage());
        }

        @Override
        public void onAdDisplayed(MaxAd maxAd) {
            log(TextBuilders.newBuilder("onAdDisplayed: ").append(mSplashLoadName).toString());
            notifyShowAd();
        }

        @Override
        public void onAdHidden(MaxAd maxAd) {
            log(TextBuilders.newBuilder("onAdHidden: ").append(mSplashLoadName).toString());
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(MaxAd maxAd) {
            log(TextBuilders.newBuilder("onAdClicked: ").append(mSplashLoadName).toString());
            notifyClickAd();
        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
            log(TextBuilders.newBuilder("onAdLoadFailed: ").append(mSplashLoadName).append(" errorCode: ").append(error.getCode()).append(" errorMsg: ").append(error.getMessage()).toString());
            // The close follows the error so the splash flow ends even though nothing was
            // displayed.
            notifyShowAdError(error.getCode(), error.getMessage());
            notifyCloseAd();
        }
    };

    private MaxAdRevenueListener maxAdRevenueListener = new MaxAdRevenueListener() {
        @Override
        public void onAdRevenuePaid(com.applovin.mediation.MaxAd maxAd) {
            log("onAdRevenuePaid ");
            // Zero or missing revenue is skipped entirely.
            if (maxAd != null && maxAd.getRevenue() > 0) {

                // 上报广告收益
                AdRevenueTracker.PurchaseData purchaseData = new AdRevenueTracker.PurchaseData(maxAd.getRevenue(), ADPLAT_ID, adzConfig.adzCode, mSplashLoadName);
                purchaseData.setPrecisionTypeStr(maxAd.getRevenuePrecision());
                AdRevenueTracker.getInstance().reportMaxAppPurchase(purchaseData);

                // Revenue is scaled to a per-mille micro value, for example 0.0025 becomes 2500
                // before formatting.
                String price = PriceFormatter.format(maxAd.getRevenue() * 1000000);

                // The two AppLovin network names report through reportAdvPrice. Any other network
                // reports under a pid from AdRevenueUtils via MaxReportManager.
                if (TextUtils.equals(mSplashLoadName, NETWORK_NAME) || TextUtils.equals(mSplashLoadName, NETWORK_NAME_EXCHANGE)) {
                    reportAdvPrice(price, 1);
                } else {
                    String reportPid = AdRevenueUtils.getReportPid(maxAd, adzConfig, isBidding());
                    MaxReportManager.getInstance().reportPrice(reportPid, price);
                }
            }

        }
    };

    /**
     * 记录是哪一个平台请求成功,给相应事件进行上报
     *
     * @param mSplashLoadName 请求成功的平台名称
     */
    private void setBidPlatformId(String mSplashLoadName) {
        // The default branch replaces platId, adzPlat and adIdVals with the matched virtual ids,
        // which is why startRequestAd keeps its own copy. canReportBidding is true only when that
        // virtual id's bidding flag is 1.
        switch (mSplashLoadName) {
            case NETWORK_NAME_EXCHANGE:
                adPlatConfig.platId = 871;
                canReportData = true;
                break;
            case NETWORK_NAME:
                adPlatConfig.platId = ADPLAT_C2S_ID;
                canReportData = true;
                break;
            default:
                canReportData = false;
                if (mVirIds != null) {
                    adPlatConfig.platId = mVirIds.platformId;
                    adPlatConfig.adzPlat = mVirIds.adzPlat;
                    adPlatConfig.adIdVals = mVirIds.virId;
                    if (mVirIds.bidding == 1) {
                        canReportBidding = true;
                    } else {
                        canReportBidding = false;
                    }
                } else {
                    canReportBidding = false;
                }
                break;
        }
    }

    private void log(String msg) {
        if (isBidding()) {
            int platId = adPlatConfig.platId;
        } else {
            int platId = adPlatConfig.platId;
        }
    }
}
