/*
 * Runs an AppLovin MAX rewarded video either as a plain request or as a bidding source, and keeps
 * the reporting ids in step with whichever network filled the ad. startRequestAd reads the
 * placement id and initializes the AppLovin SDK, then calls loadAd. loadAd creates the
 * MaxRewardedAd once, attaches Amazon bid parameters, and sets the load, show and revenue
 * listeners. When a load arrives, the filling network's name decides which platform id, reporting
 * flags and, for mediated networks, which virtual ids are written into adPlatConfig. getParentId
 * and getSubPlat report a parent only in bidding mode, and only once such virtual ids were found.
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
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.ads.MaxReportManager;

import app.ads2.AdRevenueTracker;
import app.ads2.BiddingReportManager;
import ads.adapter.AbstractVideoAd;
import ads.adapter.AdRevenueUtils;
import ads.config.AdPlatDistribConfig;
import ads.config.AdzDetail;
import ads.config.VideoInterConfig;
import ads.listener.AdAdapterListener;
import app.ads.PriceFormatter;

import gson.config.bean.local.VirIds;

import java.util.List;

public class MaxRewardedAdapter2 extends AbstractVideoAd {

    /**
     * Platform id used in bidding mode, and reported as the parent of mediated bids; ADPLAT_ID is
     * used otherwise.
     */
    public static final int ADPLAT_C2S_ID = 859;

    public static final int ADPLAT_ID = 760;
    /**
     * Names MAX gives to its own demand; setBidPlatformId and the non-bidding load path treat any
     * other name as a mediated network.
     */
    private static final String NETWORKNAME = "AppLovin";
    private static final String NETWORKNAME_EXCHANGE = "APPLOVIN_EXCHANGE";
    private String mPid;
    /**
     * platId and mAdIdVals cache the config's values on the first request, because later loads
     * overwrite adPlatConfig.platId and adIdVals with the filling network's ids.
     */
    private int platId = 0;
    private String mAdIdVals = null;

    // 激励视频广告
    private MaxRewardedAd rewardedAd;
    /**
     * Name of the network that filled the last load; it keeps its previous value when MAX returns
     * a null name.
     */
    private String mVideoLoadName;
    /**
     * Virtual ids matched to the filling network and placement; null when the lookup finds none.
     */
    private AdzDetail mVirIds = null;

    public MaxRewardedAdapter2(Context context, VideoInterConfig adzconfig, AdPlatDistribConfig adPlatConfig, AdAdapterListener listener) {
        super(context, adzconfig, adPlatConfig, listener);
    }

    private void log(String msg) {
        // No log output; the message is discarded
        isBidding();
    }

    @Override
    public int getAdPlatId() {
        if (isBidding()) {
            return ADPLAT_C2S_ID;
        } else {
            return ADPLAT_ID;
        }
    }

    @Override
    public int getParentId() {
        // A parent id is reported only in bidding mode after onAdLoaded has matched virtual ids; 0
        // means none.
        if (!isBidding()) {
            return 0;
        }
        if (mVirIds == null) {
            return 0;
        } else {
            // 有二次联调的时候,返回 联调平台对应的 大c2s id
            return ADPLAT_C2S_ID;
        }
    }

    @Override
    public int getSubPlat() {
        if(!isBidding()) {
            return 0;
        }
        if (mVirIds == null) {
            return 0;
        } else {
            // 3 is the same sub platform value that reportChildBidRequest sends for each bidding
            // virtual id.
            return 3;
        }
    }

    @Override
    public boolean isLoaded() {
        // Ready only while the MAX instance exists and holds a loaded ad; after onFinishClearCache
        // sets the instance to null, this reads as not loaded.
        if(rewardedAd != null && rewardedAd.isReady()){
            log(" isLoad true : ");
            return true;
        }
        return false;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if(rewardedAd != null) {
            // Detaching the listener stops callbacks into this adapter, and the null makes the
            // next loadAd build a new instance.
            rewardedAd.setListener(null);
            rewardedAd = null;
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * Reports a bid request for each AdMob virtual id whose bidding flag is 1, under sub platform
     * 3 and the C2S parent id. loadAd calls it after each bidding load. A null or empty list
     * reports nothing.
     */
    public void reportChildBidRequest() {
        List<VirIds> admobVirIds = adPlatConfig.admobPlatVirIds;
        if (admobVirIds != null && !admobVirIds.isEmpty()) {
            for (VirIds virIds : admobVirIds) {
                if(virIds.getBidding() == 1) {
                    reportBidPriceRequest(virIds.getPlatformId(), virIds.getAdzPlat(), virIds.getVirId(), 3, ADPLAT_C2S_ID);
                }
            }
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // On timeout the adapter finishes, and the load callbacks check isTimeOut to drop late
        // results.
        finish();
    }

    @Override
    public boolean startRequestAd() {
        // The original id list is captured once, so a later setBidPlatformId that replaces
        // adIdVals with a virtual id does not change the MAX placement used on retries.
        if (mAdIdVals == null) {
            mAdIdVals = adPlatConfig.adIdVals;
        }
        String[] pidsArr = mAdIdVals.split(",");
        // String.split drops trailing empty strings, so a value made only of commas gives length
        // 0. An empty value gives one empty string, which the isEmpty check below rejects.
        if(pidsArr.length < 1) {
            return false;
        }
        mPid = pidsArr[0];
        if (platId == 0) {
            platId = adPlatConfig.platId;
        }

        log("广告开始 pid : " + mPid);
        log("广告开始 platId : " + platId);

        if(TextUtils.isEmpty(mPid) ){
            return false;
        }

        if(ctx == null || ((Activity) ctx).isFinishing()) {
            return  false;
        }

        // The mediation provider is set before init. The ad loads only if init succeeds and the
        // activity is still alive; an init failure reports a request failure.
        ApplovinSdkManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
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
                notifyRequestAdFail("init fail");
            }
        });
        return true;
    }

    private void loadAd() {
        // The MAX instance and the Amazon parameters are set up once per instance. Later calls
        // reuse them but still replace the listeners below.
        if (rewardedAd == null) {
            rewardedAd = MaxRewardedAd.getInstance(mPid, (Activity) ctx);
            AmazonAdapter.getInstance(ctx).initMax(adzConfig, isBidding(), new AmazonAdapter.AmazonInitCallback() {
                @Override
                public void onInitComplete(String slotId, DTBAdResponse dtbAdResponse, AdError adError) {
                    // The instance may have been cleared before Amazon init finishes, in which
                    // case nothing is attached. Otherwise each Amazon result that is present goes
                    // to MAX as a local extra parameter.
                    if(rewardedAd == null) {
                        return;
                    }
                    if(adError != null) {
                        rewardedAd.setLocalExtraParameter("amazon_ad_error", adError);
                    }
                    if(dtbAdResponse != null) {
                        rewardedAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                    }
                    if(!TextUtils.isEmpty(slotId)) {
                        rewardedAd.setLocalExtraParameter("amazon_ad_video_slotid", slotId);
                    }
                }

                @Override
                public void onInitFail(String msg) {

                }
            });
        }
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                log(" onAdLoaded");
                // Handling runs 200 ms later on the main thread, and the result is dropped if the
                // request has timed out or the activity is finishing by then.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }
                        if (ad.getNetworkName() != null) {
                            mVideoLoadName = ad.getNetworkName();
                        }
                        log(" Video Loaded name : " + mVideoLoadName + " pid " + ad.getNetworkPlacement());
                        // setBidPlatformId and getParentId depend on this lookup, so it must run
                        // before them.
                        mVirIds = BiddingReportManager.getInstance().getMaxVirIdsByUnitid(adzConfig, mVideoLoadName, ad.getNetworkPlacement(),  ADPLAT_C2S_ID);
                        if(isBidding()) {
                            setBidPlatformId(mVideoLoadName);
                            double revenue = ad.getRevenue();
                            // In bidding mode, the ad's revenue is passed on as the bid value.
                            notifyRequestAdSuccess(revenue);
                        }else {
                            // Without bidding, only MAX's own demand is reported: the exchange
                            // under platform 805, and AppLovin under the cached original id. Any
                            // other network turns reporting off.
                            switch (mVideoLoadName) {
                                case NETWORKNAME_EXCHANGE:
                                    canReportData = true;
                                    adPlatConfig.platId = 805;
                                    reportRequestAd();
                                    reportRequest();
                                    break;
                                case NETWORKNAME:
                                    canReportData = true;
                                    adPlatConfig.platId = platId;
                                    reportRequestAd();
                                    reportRequest();
                                    break;
                                default:
                                    canReportData = false;
                            }
                            notifyRequestAdSuccess();
                        }
                    }
                }, 200);
            }

            @Override
            public void onAdLoadFailed(String s, MaxError error) {
                log("onAdLoadFailed: " + error.getMessage());
                if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                if(!isBidding()) {
                    // The cached id is restored, because a previous load may have left another
                    // network's id in the config.
                    adPlatConfig.platId = platId;
                    reportRequestAd();
                }
                notifyRequestAdFail(error.getMessage());
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                log("  onAdClicked : ");
                notifyClickAd();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                log(" onAdDisplayed");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                log(" onAdHidden");
                // Close time goes to the MAX report manager only when this adapter's own reporting
                // is off, which is the mediated-network case.
                if (!canReportData) {
                    MaxReportManager.getInstance().reportVideoCloseTime();
                }
                notifyCloseVideoAd();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                log("  onAdDisplayFailed : ");
                // A display failure is reported as a close.
                notifyCloseVideoAd();
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                log("onRewardedVideoStarted");
                notifyVideoStarted();
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                // Completion is reported from onUserRewarded instead, together with the reward.
                log(" onRewardedVideoCompleted");
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                log(" onUserRewarded");
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
        });
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(final MaxAd ad) {
                // Only positive revenue is reported. The purchase always uses ADPLAT_ID, and the
                // price is scaled by one million before formatting, so a revenue of 0.0015 becomes
                // 1500.
                if (ad != null && ad.getRevenue() > 0) {
                    AdRevenueTracker.PurchaseData purchaseData = new AdRevenueTracker.PurchaseData(ad.getRevenue(), ADPLAT_ID, adzConfig.adzCode, mVideoLoadName);
                    purchaseData.setPrecisionTypeStr(ad.getRevenuePrecision());
                    AdRevenueTracker.getInstance().reportMaxAppPurchase(purchaseData);

                    String price = PriceFormatter.formatPrice(ad.getRevenue() * 1e6);
                    // MAX's own demand reports the price through this adapter; other networks
                    // report it under the pid that AdRevenueUtils picks.
                    if (TextUtils.equals(mVideoLoadName, NETWORKNAME)
                            || TextUtils.equals(mVideoLoadName, NETWORKNAME_EXCHANGE)) {
                        reportAdvPrice(price, 1);
                    } else {
                        String c2sPid = AdRevenueUtils.getReportPid(ad, adzConfig, isBidding());
                        MaxReportManager.getInstance().reportPrice(c2sPid, price);
                    }
                }
            }
        });
        rewardedAd.loadAd();
        // The request time and the child bid requests are recorded right after loadAd starts,
        // before any load result arrives.
        setRotaRequestTime();
        if(isBidding()) {
            reportChildBidRequest();
        }
    }

    /**
     * Sets the reporting ids for a bidding load. AppLovin maps to 859 and the exchange to 871,
     * both with this adapter's reporting on. Any other network turns that reporting off. If
     * virtual ids were matched, it takes their platform, adz platform and id, with bid reporting
     * on only when their bidding flag is 1.
     */
    private void setBidPlatformId(String bidderName) {
        switch (bidderName) {
            case NETWORKNAME:
                adPlatConfig.platId = ADPLAT_C2S_ID;
                canReportData = true;
                break;
            case NETWORKNAME_EXCHANGE:
                adPlatConfig.platId = 871;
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


    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the ad on the UI thread only if it is ready; otherwise the call does
                // nothing.
                if(rewardedAd != null && rewardedAd.isReady()) {
                    rewardedAd.showAd();
                }
            }
        });
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }
}
