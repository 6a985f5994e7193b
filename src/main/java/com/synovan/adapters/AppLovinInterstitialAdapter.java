/*
 * Loads and shows a MAX interstitial through AppLovin and reports its results for either waterfall
 * or bidding mode. startRequestAd keeps the first pid and the original platId, selects the "max"
 * mediation provider and initialises the SDK. Once initialisation succeeds, loadAd creates the ad
 * once and adds Amazon bid data through AmazonAdapter. It then installs the load, show and revenue
 * listeners and starts the load. On load, the filling network's name decides how the shared
 * adPlatConfig is rewritten before success is notified. getAdPlatId, getSubPlat and getParentId
 * then report values based on bidding mode and whether virtual ids were found.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdResponse;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.ads.MaxReportManager;

import gson.config.bean.local.VirIds;

import ads.adapter.AdRevenueUtils;
import ads.adapter.InterstitialAdBase;
import ads.listener.AdCallback3;
import ads.config.AdPlatDistribConfig;
import ads.config.AdzDetail;
import ads.config.InterstitialConfig;
import app.ads2.AdRevenueTracker;
import app.ads2.BiddingReportManager;
import app.ads.PriceFormatter;

import java.util.List;

public class AppLovinInterstitialAdapter extends InterstitialAdBase {


    /**
     * 广告平台id
     */
    public static final int ADPLAT_ID = 760;


    /**
     * Created on the first loadAd and reused by later requests until onFinishClearCache destroys
     * it.
     */
    private MaxInterstitialAd interstitialAd;
    private String mPid;
    /**
     * Network that filled the last load; it picks the reporting branch and labels revenue.
     */
    private String mIntersLoadName;
    private static final String NETWORKNAME="AppLovin";

    private static final String NETWORKNAME_EXCHANGE = "APPLOVIN_EXCHANGE";
    /**
     * The original platId, captured on the first request, because the load callbacks overwrite
     * adPlatConfig.platId and need it to restore the value.
     */
    private int platId = 0;

    /**
     * Virtual ids matched to the last loaded network; null here makes getSubPlat and getParentId
     * return 0 and turns bid reporting off in setBidPlatformId.
     */
    private AdzDetail mVirIds = null;

    /**
     * 广告平台id
     *
     * Applovin C2S
     */
    public static final int ADPLAT_C2S_ID = 859;



    public AppLovinInterstitialAdapter(Context context, InterstitialConfig config, AdPlatDistribConfig platConfig, AdCallback3 callback) {
        super(context, config, platConfig, callback);
    }

    private void loadAd() {
        if (interstitialAd == null) {
            // The Amazon callback checks for null because onFinishClearCache may clear the ad
            // before Amazon replies; each result it delivers is attached as a local extra
            // parameter.
            interstitialAd = new MaxInterstitialAd(mPid, (Activity) ctx);
            AmazonAdapter.getInstance(ctx).initMax(adzConfig, isBidding(), new AmazonAdapter.AmazonInitCallback() {
                @Override
                public void onInitComplete(String slotId, DTBAdResponse dtbAdResponse, AdError error) {
                    if (interstitialAd == null) {
                        return;
                    }
                    if (error != null) {
                        interstitialAd.setLocalExtraParameter("amazon_ad_error", error);
                    }
                    if (dtbAdResponse != null) {
                        interstitialAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                    }
                    if (!TextUtils.isEmpty(slotId)) {
                        interstitialAd.setLocalExtraParameter("amazon_ad_inter_slotid", slotId);
                    }
                }

                @Override
                public void onInitFail(String message) {
                }
            });

        }
        // The listener is replaced on each load, so only the latest request's callbacks reach the
        // base.
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                log(" onAdLoaded");
                // Handling is posted 200 ms later on the main looper, and the timeout and
                // finishing checks run after that delay.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }
                        // When MAX gives no network name, the value from the previous load is
                        // kept.
                        if (ad.getNetworkName() != null) {
                            mIntersLoadName = ad.getNetworkName();
                        }

                        log(" Inter Loaded name : " + mIntersLoadName + " pid " + ad.getNetworkPlacement() );

                        // Looked up before either branch so setBidPlatformId can fall back to
                        // these ids for networks other than AppLovin.
                        mVirIds = BiddingReportManager.getInstance().getMaxVirIdsByUnitid(adzConfig, mIntersLoadName,
                                ad.getNetworkPlacement(), AppLovinInterstitialAdapter.ADPLAT_C2S_ID);

                        if (isBidding()) {
                            setBidPlatformId(mIntersLoadName);
                            // In bidding mode the ad's reported revenue is passed on as the bid
                            // ecpm.
                            double ecpm = ad.getRevenue();
                            notifyRequestAdSuccess(ecpm);

                        } else {

                            // In waterfall mode, an AppLovin fill restores the original platId and
                            // an exchange fill uses 805 before reporting; any other network turns
                            // data reporting off.
                            switch (mIntersLoadName) {
                                case NETWORKNAME:
                                    canReportData = true;
                                    adPlatConfig.platId=platId;
                                    reportRequestAd();
                                    reportRequest();
                                    break;
                                case NETWORKNAME_EXCHANGE:
                                    canReportData = true;
                                    adPlatConfig.platId=805;
                                    reportRequestAd();
                                    reportRequest();
                                    break;
                                default:
                                    canReportData = false;
                                    break;
                            }

                            // Success is notified for every network, even when reporting was
                            // turned off.
                            notifyRequestAdSuccess();
                        }
                    }
                }, 200);


            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                log(" onAdLoadFailed : " + maxError.getMessage());
                if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                if (!isBidding()) {
                    // Restores the original platId so a value like 805 left by an earlier exchange
                    // fill is not reported for this failure.
                    adPlatConfig.platId = platId;
                    reportRequestAd();
                }

                notifyRequestAdFail(maxError.getMessage());
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                log(" onAdDisplayed ");
                notifyShowAd();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                log(" onAdHidden ");
                notifyCloseAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                log(" onAdClicked ");
                notifyClickAd();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                log(" onAdDisplayFailed :" + maxError.getMessage());
                // A display failure is passed on as a close so the caller can move on.
                notifyCloseAd();
            }

        });


        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                if (ad != null) {
                    // Zero revenue is not reported.
                    if (ad.getRevenue() > 0) {
                        AdRevenueTracker.PurchaseData purchaseData = new AdRevenueTracker.PurchaseData(ad.getRevenue(), ADPLAT_ID
                                , adzConfig.adzCode, mIntersLoadName);
                        purchaseData.setPrecisionTypeStr(ad.getRevenuePrecision());
                        AdRevenueTracker.getInstance().reportMaxAppPurchase(purchaseData);
                        // Revenue is multiplied by 1,000,000 before formatting; for example 0.0025
                        // becomes 2500.
                        String ecpm = PriceFormatter.formatPrice(ad.getRevenue() * 1000000);
                        // AppLovin and exchange fills report through reportAdvPrice; other
                        // networks report through MaxReportManager using the pid from
                        // AdRevenueUtils.
                        if (TextUtils.equals(mIntersLoadName, NETWORKNAME)
                                || TextUtils.equals(mIntersLoadName, NETWORKNAME_EXCHANGE)) {
                            reportAdvPrice(ecpm, 1);
                        } else {
                            String pid = AdRevenueUtils.getReportPid(ad, adzConfig, isBidding());
                            MaxReportManager.getInstance().reportPrice(pid, ecpm);
                        }
                    }
                }
            }
        });

        interstitialAd.loadAd();
        // The request time is recorded right after the load starts, not when it completes.
        setRotaRequestTime();
        if (isBidding()) {
            // In bidding mode, every child virtual id flagged for bidding is also reported as
            // requested.
            reportChildBidRequest();
        }
    }

    private void log(String msg) {
        isBidding();
    }

    @Override
    public boolean startRequestAd() {
        String[] adSpaceids = adPlatConfig.adIdVals.split(",");
        if (adSpaceids.length < 1) {
            return false;
        }
        // Set only once, so later requests keep the first pid even after setBidPlatformId rewrites
        // adIdVals.
        if (mPid == null) {
            mPid = adSpaceids[0];
        }

        // Zero marks "not captured yet", so the value seen on the first request is kept even after
        // callbacks change adPlatConfig.platId.
        if (platId == 0) {
            platId = adPlatConfig.platId;
        }

        log("广告开始 pid : " + mPid);
        log("广告开始 platId : " + platId);

        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) return false;

        // The mediation provider is set before initialisation starts.
        ApplovinSdkManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");

        // Returns true before init finishes, and the load starts in onInitSucceed. An init failure
        // is reported as a load failure.
        ApplovinSdkManager.getInstance().initSDK(ctx, "", new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                log("onInitSucceed");

                loadAd();

            }

            @Override
            public void onInitFail(Object o) {
                if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                notifyRequestAdFail("init fail");
            }

        });

        return true;
    }

    @Override
    public boolean isLoaded() {
        // Ready only when MAX itself reports the ad ready.
        if (interstitialAd != null && interstitialAd.isReady()) {
            log(" isInterstitialReady true : ");
            return true;
        }
        return false;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null && interstitialAd.isReady()) {
                    interstitialAd.showAd();
                }
            }
        });
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public void onShowDelay() {
        log(" onShowDelay");
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // The listener is cleared before destroy; the next loadAd then creates a new ad.
        if (interstitialAd != null) {
            interstitialAd.setListener(null);
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }



    /**
     * Rewrites the shared adPlatConfig for the winning network: exchange 871, AppLovin 859,
     * otherwise the virtual ids from mVirIds. adIdVals is overwritten too; startRequestAd reads
     * the pid from it only on the first request.
     */
    private void setBidPlatformId(String name) {
        int bidPlatformId = 0;
        switch (name) {
            case NETWORKNAME_EXCHANGE: {
                adPlatConfig.platId = 871;
                canReportData = true;
                break;
            }
            case NETWORKNAME: {
                bidPlatformId = AppLovinInterstitialAdapter.ADPLAT_C2S_ID;
                adPlatConfig.platId = bidPlatformId;
                canReportData = true;
                break;
            }

            default: {
                canReportData = false;
                // Without matched virtual ids, neither data nor bid results are reported.
                if (mVirIds == null) {
                    canReportBidding = false;
                    break;
                }
                adPlatConfig.platId = mVirIds.platformId;
                adPlatConfig.adzPlat = mVirIds.adzPlat;
                adPlatConfig.adIdVals = mVirIds.virId;
                // Bid reporting stays on only when the virtual id's bidding flag is 1.
                if (mVirIds.bidding == 1) {
                    canReportBidding = true;
                } else {
                    canReportBidding = false;
                }
                break;
            }
        }
    }

    /**
     * Reports a bid request for each configured virtual id whose bidding flag is 1, with sub-plat
     * 3 and the C2S id as parent; a null or empty list reports nothing.
     */
    public void reportChildBidRequest() {
        List<VirIds> bidAdzPlats = adPlatConfig.admobPlatVirIds;
        if (bidAdzPlats == null || bidAdzPlats.isEmpty()) {
            return;
        }
        for (VirIds item : bidAdzPlats) {
            if (item.getBidding() == 1) {
                int platformId = item.getPlatformId();
                int adzPlat = item.getAdzPlat();
                String virId = item.getVirId();
                reportBidPriceRequest(platformId, adzPlat, virId, 3, AppLovinInterstitialAdapter.ADPLAT_C2S_ID);
            }
        }

    }

    @Override
    public int getAdPlatId() {
        // In bidding mode this reports the C2S id, otherwise the regular platform id.
        if (isBidding()) {
            return ADPLAT_C2S_ID;
        }
        return ADPLAT_ID;
    }

    @Override
    public int getSubPlat() {
        // Bidding with matched virtual ids gives 3; all other cases give 0.
        if (!isBidding()) {
            return 0;
        }
        if (mVirIds == null) {
            return 0;
        }
        return 3;
    }

    @Override
    public int getParentId() {
        // Bidding with matched virtual ids gives the C2S id 859; all other cases give 0.
        if (!isBidding()) {
            return 0;
        }
        if (mVirIds == null) {
            return 0;
        }
        return ADPLAT_C2S_ID;
    }


}
