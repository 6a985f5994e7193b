/*
 * Loads and shows an AppLovin MAX app-open ad for a hot splash slot. startRequestAd takes the
 * first id from adPlatConfig.adIdVals and initializes the AppLovin SDK with the "max" mediation
 * provider. Once that succeeds, loadAd builds a fresh MaxAppOpenAd wired to the two listeners
 * below. When an ad loads, the name of the network that filled it decides which platform id and
 * report flags are written into the shared adPlatConfig. In bidding mode a matched child entry
 * temporarily replaces adIdVals, and the next startRequestAd puts the saved value back.
 * startShowAd shows the ad on the UI thread only if it is ready at that moment.
 */
package com.synovan.adapters;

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

import gson.config.bean.local.VirIds;

import java.util.List;

import ads.listener.AdConfig2;
import ads.config.AdPlatDistribConfig;
import ads.config.AdzDetail;
import ads.config.SplashConfig;
import ads.adapter.AdRevenueUtils;
import ads.adapter.BaseHotSplashAd;
import app.ads2.AdRevenueTracker;
import app.ads2.BiddingReportManager;
import app.ads.dispatch.TextBuilders;
import app.ads.PriceFormatter;

public class MaxHotSplashAdapter extends BaseHotSplashAd {

    private final static String TAG = "------Max HotSplash ";
    /**
     * getAdPlatId returns this id when not bidding and ADPLAT_C2S_ID when bidding; getParentId and
     * reportChildBidRequest also pass ADPLAT_C2S_ID as the parent id.
     */
    public final static int ADPLAT_ID = 760;
    public final static int ADPLAT_C2S_ID = 859;
    private String mPid;
    private MaxAppOpenAd mMaxAppOpenAd;
    private String mSplashLoadName;       // 广告平台名称
    private static final String NETWORK_NAME = "AppLovin";
    private static final String NETWORK_NAME_EXCHANGE = "APPLOVIN_EXCHANGE";
    /**
     * Captured from adPlatConfig.platId on the first startRequestAd and copied back before
     * non-bidding reports, because a bidding load can overwrite adPlatConfig.platId.
     */
    private int platId = 0;
    //竞价 返回的 广告平台 信息
    private AdzDetail mVirIds = null;
    // adPlatConfig.adIdVals as it was before a bidding load replaced it with mVirIds.virId
    private String mSavedAdIdVals = null;

    private MaxAdListener maxAdListener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            // Callbacks that arrive after the request timed out, or once the host Activity is
            // gone, are dropped; ctx is cast to Activity, so it must be one.
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            log("onAdLoaded ");
            long currentTimeMillis = System.currentTimeMillis();

            // A null network name becomes "" because a Java switch on a null String throws
            // NullPointerException; "" then falls to the default branch.
            if (ad.getNetworkName() != null) {
                mSplashLoadName = ad.getNetworkName();
            } else {
                mSplashLoadName = "";
            }

            log(TextBuilders.newBuilder("mSplashLoadName: ").append(mSplashLoadName).toString());

            // The lookup runs before the bidding branch so that setBidPlatformId, getParentId and
            // getSubPlat can all see its result.
            mVirIds = BiddingReportManager.getInstance().getMaxVirIdsByUnitid(adzConfig, mSplashLoadName, ad.getNetworkPlacement(), ADPLAT_C2S_ID);

            if (isBidding()) {
                setBidPlatformId(mSplashLoadName);
                double price = ad.getRevenue();

                // In bidding mode the ad's revenue is passed on as the bid price.
                notifyRequestAdSuccess(price);
            } else {

                // AppLovin's own fill is reported under the captured platId and exchange fill
                // under 805; any other network turns data reporting off, but success is still
                // notified.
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
                        canReportData = false;
                        break;
                }

                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            log(TextBuilders.newBuilder("onAdDisplayed: ").append(mSplashLoadName).toString());
            notifyShowAd();
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            log(TextBuilders.newBuilder("onAdHidden: ").append(mSplashLoadName).toString());
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            log(TextBuilders.newBuilder("onAdClicked: ").append(mSplashLoadName).toString());
            notifyClickAd();
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            log(TextBuilders.newBuilder("onAdLoadFailed: ").append(mSplashLoadName).append(" errorCode: ").append(error.getCode()).append(" errorMsg: ").append(error.getMessage()).toString());
            // Only non-bidding loads report the failed request, under the captured platId.
            if (!isBidding()) {
                adPlatConfig.platId = platId;
                reportRequestAd();
            }
            notifyRequestAdFail(error.getMessage());
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            log(TextBuilders.newBuilder("onAdLoadFailed: ").append(mSplashLoadName).append(" errorCode: ").append(error.getCode()).append(" errorMsg: ").append(error.getMessage()).toString());
            notifyShowAdError(error.getCode(), error.getMessage());
        }
    };

    private MaxAdRevenueListener maxAdRevenueListener = new MaxAdRevenueListener() {
        @Override
        public void onAdRevenuePaid(MaxAd ad) {
            log("onAdRevenuePaid ");
            // !(revenue > 0) also rejects NaN, so only strictly positive revenue is tracked.
            if (null == ad || !(ad.getRevenue() > 0)) {
                return;
            }
            AdRevenueTracker.PurchaseData purchaseData =
                    new AdRevenueTracker.PurchaseData(ad.getRevenue(), ADPLAT_ID, adzConfig.adzCode, mSplashLoadName);
            purchaseData.setPrecisionTypeStr(ad.getRevenuePrecision());
            AdRevenueTracker.getInstance().reportMaxAppPurchase(purchaseData);
            // Revenue is scaled by one million before formatting, e.g. 0.0025 becomes 2500.
            final String priceStr = PriceFormatter.format(ad.getRevenue() * 1000000);
            // Fill from third-party networks goes to MaxReportManager with a pid from
            // AdRevenueUtils; AppLovin and exchange fill go through reportAdvPrice.
            if (!TextUtils.equals(mSplashLoadName, NETWORK_NAME) && !TextUtils.equals(mSplashLoadName, NETWORK_NAME_EXCHANGE)) {
                String plat_pid = AdRevenueUtils.getReportPid(ad, adzConfig, isBidding());
                MaxReportManager.getInstance().reportPrice(plat_pid, priceStr);
            } else {
                reportAdvPrice(priceStr, 1);
            }
        }
    };

    public MaxHotSplashAdapter(ViewGroup root, Context context, SplashConfig ad, AdPlatDistribConfig plat, AdConfig2 adzConfig) {
        super(root, context, ad, plat, adzConfig);
    }

    private void log(String msg) {
        isBidding();
    }

    @Override
    public boolean isLoaded() {
        // Returns false after onFinishClearCache has destroyed the instance, and while the SDK
        // reports the ad as not ready.
        return mMaxAppOpenAd != null && mMaxAppOpenAd.isReady();
    }

    @Override
    public int getAdPlatId() {
        return isBidding() ? ADPLAT_C2S_ID : ADPLAT_ID;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    /**
     * Maps the winning network onto adPlatConfig for bidding: "AppLovin" gives 859,
     * "APPLOVIN_EXCHANGE" gives 871. Any other name copies platformId, adzPlat and virId from
     * mVirIds, and bid reports stay on only when its bidding field is 1. With no mVirIds, both
     * data and bid reporting are switched off.
     */
    private void setBidPlatformId(String platformName) {
        switch (platformName) {
            case NETWORK_NAME:
                adPlatConfig.platId = ADPLAT_C2S_ID;
                canReportData = true;
                break;
            case NETWORK_NAME_EXCHANGE:
                adPlatConfig.platId = 871;
                canReportData = true;
                break;
            default:
                canReportData = false;
                if (mVirIds == null) {
                    canReportBidding = false;
                    return;
                }
                adPlatConfig.platId = mVirIds.platformId;
                adPlatConfig.adzPlat = mVirIds.adzPlat;
                // The original adIdVals is saved only once, so repeated bidding loads never store
                // a virId in its place.
                if (mSavedAdIdVals == null) {
                    mSavedAdIdVals = adPlatConfig.adIdVals;
                }
                adPlatConfig.adIdVals = mVirIds.virId;
                if (mVirIds.bidding == 1) {
                    canReportBidding = true;
                } else {
                    canReportBidding = false;
                }
                break;
        }
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (mMaxAppOpenAd != null) {
            mMaxAppOpenAd.destroy();
            mMaxAppOpenAd = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
    }

    @Override
    public int getParentId() {
        // Returns the C2S parent id only when bidding and the lookup matched a child entry;
        // otherwise 0.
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
        // Same conditions as getParentId; 3 is the sub-platform value also passed in
        // reportChildBidRequest.
        if (!isBidding()) {
            return 0;
        }
        if (mVirIds == null) {
            return 0;
        }
        return 3;
    }

    /**
     * Reports one bid request per child entry whose bidding field is 1; a null or empty list
     * reports nothing.
     */
    public void reportChildBidRequest() {
        List<VirIds> mChildList = adPlatConfig.admobPlatVirIds;
        if (mChildList == null || mChildList.isEmpty()) {
            return;
        }
        for (VirIds vid : mChildList) {
            if (vid.getBidding() == 1) {
                reportBidPriceRequest(vid.getPlatformId(), vid.getAdzPlat(), vid.getVirId(), 3, ADPLAT_C2S_ID);
            }
        }
    }

    @Override
    public boolean startRequestAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // Restores the adIdVals that a previous bidding load replaced, so the id read below is the
        // configured one.
        if (mSavedAdIdVals != null) {
            adPlatConfig.adIdVals = mSavedAdIdVals;
            mSavedAdIdVals = null;
        }
        // "abc,def" gives mPid "abc"; "," splits into an empty array and returns false.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 1) {
            return false;
        }
        mPid = ids[0];
        // Captured once, so later writes to adPlatConfig.platId by load callbacks do not change
        // the value restored for reporting.
        if (platId == 0) {
            platId = adPlatConfig.platId;
        }


        log(TextBuilders.newBuilder("广告开始 pid : ").append(mPid).toString());
        log(TextBuilders.newBuilder("广告开始 platId : ").append(platId).toString());
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        // The mediation provider is set on the SDK before initSDK runs.
        ApplovinSdkManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
        ApplovinSdkManager.getInstance().initSDK(ctx, "", new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                // Initialization may complete after the Activity has finished, in which case no
                // load is started.
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                log("onInitSucceed");
                loadAd();
            }

            @Override
            public void onInitFail(Object o) {
                notifyRequestAdFail("init fail");
            }
        });
        return true;
    }

    private void loadAd() {
        // Any previous instance is destroyed before being replaced, so only one listener set stays
        // attached.
        if (mMaxAppOpenAd != null) {
            mMaxAppOpenAd.destroy();
            mMaxAppOpenAd = null;
        }
        mMaxAppOpenAd = new MaxAppOpenAd(mPid, ctx);
        mMaxAppOpenAd.setListener(maxAdListener);
        mMaxAppOpenAd.setRevenueListener(maxAdRevenueListener);
        // Child bid requests are reported before the load starts.
        if (isBidding()) {
            reportChildBidRequest();
        }
        mMaxAppOpenAd.loadAd();
        setRotaRequestTime();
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
}
