/*
 * Loads and shows an AppLovin MAX adaptive banner, either as a waterfall placement or as a bidding
 * participant. In waterfall mode the banner is shown as soon as it loads; in bidding mode its
 * revenue is reported as a CPM and it waits for startShowAd. startRequestAd builds the MaxAdView,
 * wires the load and revenue listeners, attaches Amazon parameters and starts the load. The load
 * listener records the network name and matching virtual ids, which then drive the report platform
 * id, getParentId and getSubPlat. isLoadBack and the inherited isTimeOut make only the first load
 * callback per request count, and auto refresh is stopped whenever bidding is on.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdResponse;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.ads.MaxReportManager;

import ads.adapter.AdRevenueUtils;
import ads.adapter.BannerAd2;
import ads.listener.AdListener2;
import ads.config.AdPlatDistribConfig;
import ads.config.AdzDetail;
import ads.config.BannerConfig;
import app.ads.AppUtils;
import app.ads.PriceFormatter;
import app.ads2.AdRevenueTracker;
import app.ads2.BiddingReportManager;

import gson.config.bean.local.VirIds;

import java.util.List;

public class AppLovinBannerAdapter extends BannerAd2 {

    public static final int ADPLAT_ID = 760;//appLovin平台号
    public static final int ADPLAT_C2S_ID = 859;//appLovin平台号

    private static final String NETWORKNAME = "AppLovin";
    private static final String NETWORKNAME_EXCHANGE = "APPLOVIN_EXCHANGE";

    /**
     * Pixel height computed in startRequestAd from the adaptive dp height; showBannerView uses it
     * for the layout params.
     */
    private int mBannerHeight;// banner height in pixels

    private MaxAdView bannerAdView;

    private String mPid;
    /**
     * Reset to false at each request and set by the first load or fail callback, so later
     * callbacks for the same request are ignored.
     */
    private boolean isLoadBack;
    /**
     * Stays null until a load reports a network name; it then picks the platform id in
     * setBidPlatformId and the price report path in the revenue listener.
     */
    private String mBannerLoadName;

    /**
     * Captured once from adPlatConfig.platId on the first request. The load callbacks overwrite
     * adPlatConfig.platId, so the original value is restored from here.
     */
    private int platId = 0;
    /**
     * Looked up on every successful load; null means the loaded network has no virtual id mapping,
     * which makes getParentId and getSubPlat return 0.
     */
    private AdzDetail mVirIds = null;

    public AppLovinBannerAdapter(ViewGroup rootView, Context ctx, BannerConfig bannerConfig, AdPlatDistribConfig adsConfig, AdListener2 adListener) {
        super(rootView, ctx, bannerConfig, adsConfig, adListener);
    }

    private void log(String msg) {
        if (isBidding()) {

        }
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public int getCostomSkipOutTime() {
        return 10 * 1000;
    }

    @Override
    public int getAdPlatId() {
        // Returns 859 in bidding mode and 760 otherwise.
        if (isBidding()) {
            return ADPLAT_C2S_ID;
        } else {
            return ADPLAT_ID;
        }
    }

    @Override
    public int getParentId() {
        // Non-zero only in bidding mode with virtual ids found for the last load, matching the
        // rule in getSubPlat.
        if (!isBidding()) {
            return 0;
        }
        if (mVirIds == null) {
            return 0;
        } else {
            return ADPLAT_C2S_ID;
        }
    }

    @Override
    public int getSubPlat() {
        if (!isBidding()) {
            return 0;
        }
        if (mVirIds == null) {
            return 0;
        } else {
            return 3;
        }
    }

    /**
     * Sets the report platform for a bidding win. AppLovin and its exchange get fixed ids with
     * data reporting on. Any other network turns data reporting off; it copies the virtual ids'
     * platform, adz platform and ids when found, and enables bidding reports only when their
     * bidding flag is 1.
     */
    private void setBidPlatformId(String name) {
        switch (name) {
            case NETWORKNAME_EXCHANGE:
                adPlatConfig.platId = 871;
                canReportData = true;
                break;
            case NETWORKNAME:
                adPlatConfig.platId = 859;
                canReportData = true;
                break;
            default:
                canReportData = false;
                if (mVirIds == null) {
                    canReportBidding = false;
                    break;
                } else {
                    adPlatConfig.platId = mVirIds.platformId;
                    adPlatConfig.adzPlat = mVirIds.adzPlat;
                    // mPid is cached after the first request, so overwriting adIdVals here does
                    // not change the unit id this adapter loads.
                    adPlatConfig.adIdVals = mVirIds.virId;
                    if (mVirIds.bidding == 1) {
                        canReportBidding = true;
                    } else {
                        canReportBidding = false;
                    }
                }
                break;
        }
    }

    @Override
    public boolean startRequestAd() {
        // Only the first id is used as the MAX unit id. For example ",," splits to zero values and
        // returns false, while "" splits to one empty value that the isEmpty check below rejects.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 1) {
            return false;
        }
        if (mPid == null) {
            mPid = ids[0];
        }
        if (platId == 0) {
            platId = adPlatConfig.platId;
        }
        log("广告开始 pid : " + mPid);
        log("广告开始 platId : " + platId);

        if (TextUtils.isEmpty(mPid)) {
            return false;
        }

        // The cast requires ctx to be an Activity, which MaxAdView also takes.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // When the SDK is not ready, init is started with the max mediation provider and this
        // request fails. A later request made after init completes goes ahead.
        if (!ApplovinSdkManager.getInstance().isInit()) {
            ApplovinSdkManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
            ApplovinSdkManager.getInstance().initSDK(ctx, "", null);
            return false;
        }
        isLoadBack = false;
        bannerAdView = new MaxAdView(mPid, (Activity) ctx);
        bannerAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                log(" Banner onAdLoaded : ");
                if (isTimeOut) {
                    return;
                }
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                if (bannerAdView == null) {
                    return;
                }
                if (isLoadBack) {
                    return;
                }
                isLoadBack = true;
                if (maxAd.getNetworkName() != null) {
                    mBannerLoadName = maxAd.getNetworkName();
                }
                log(" Banner Loaded name : " + mBannerLoadName + " pid " + maxAd.getNetworkPlacement());
                // Looked up before the mode branch because setBidPlatformId, getParentId and
                // getSubPlat all read mVirIds.
                mVirIds = BiddingReportManager.getInstance().getMaxVirIdsByUnitid(adzConfig, mBannerLoadName, maxAd.getNetworkPlacement(), ADPLAT_C2S_ID);
                // Bidding stops refresh so no new ad replaces the loaded one and passes the
                // revenue as the price; the view is not added here but in startShowAd.
                if (isBidding()) {
                    stopBannerRefresh();
                    setBidPlatformId(mBannerLoadName);
                    double cpm = maxAd.getRevenue();
                    notifyRequestAdSuccess(cpm);
                } else {
                    // Waterfall reporting uses 805 for the exchange and the cached platId for
                    // AppLovin. Other networks report nothing, and the banner is shown at once in
                    // every case.
                    switch (mBannerLoadName) {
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
                            break;
                    }
                    notifyRequestAdSuccess();
                    showBannerView();
                }
                setRotaRequestTime();
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                log(" Banner onAdLoadFailed code: " + error.getCode() + " msg: " + error.getMessage());
                if (isTimeOut) {
                    return;
                }
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                if (isLoadBack) {
                    return;
                }
                isLoadBack = true;
                // Restores the cached platform id before reporting, since an earlier load may have
                // overwritten it.
                if (!isBidding()) {
                    adPlatConfig.platId = platId;
                    reportRequestAd();
                }
                notifyRequestAdFail(error.getCode() + "");
                setRotaRequestTime();
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                log(" Banner onAdClicked : ");
                notifyClickAd();
            }

            @Override
            public void onAdExpanded(final MaxAd ad) {
                log(" Banner onAdExpanded : ");
            }

            @Override
            public void onAdCollapsed(final MaxAd ad) {
                log(" Banner onAdCollapsed : ");
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                log(" Banner onAdDisplayed : ");
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                log(" Banner onAdHidden : ");
                notifyCloseAd();
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                log(" Banner onAdDisplayFailed : ");

            }
        });
        // Only positive revenue is tracked, always under ADPLAT_ID. The price is revenue times
        // 1,000,000, so 0.0015 becomes 1500 before formatting. AppLovin networks report through
        // reportAdvPrice and others through MaxReportManager with a pid from AdRevenueUtils.
        bannerAdView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(final MaxAd ad) {
                if (ad != null) {
                    if (ad.getRevenue() > 0) {
                        AdRevenueTracker.PurchaseData data = new AdRevenueTracker.PurchaseData(ad.getRevenue(), ADPLAT_ID, adzConfig.adzCode, mBannerLoadName);
                        data.setPrecisionTypeStr(ad.getRevenuePrecision());
                        AdRevenueTracker.getInstance().reportMaxAppPurchase(data);
                        String price = PriceFormatter.format(ad.getRevenue() * 1000000);
                        if (TextUtils.equals(mBannerLoadName, NETWORKNAME) || TextUtils.equals(mBannerLoadName, NETWORKNAME_EXCHANGE)) {
                            reportAdvPrice(price, 1);
                        } else {
                            String reportPid = AdRevenueUtils.getReportPid(ad, adzConfig, isBidding());
                            MaxReportManager.getInstance().reportPrice(reportPid, price);
                        }
                    }
                }
            }
        });

        // Get the adaptive banner height.
        int heightDp;
        // Portrait sizes the banner to the activity width; landscape uses a fixed 360 dp width,
        // the same width showBannerView gives the view.
        if (ctx.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            heightDp = MaxAdFormat.BANNER.getAdaptiveSize((Activity) ctx).getHeight();
        } else {
            heightDp = MaxAdFormat.BANNER.getAdaptiveSize(360, ctx).getHeight();
        }

        mBannerHeight = AppLovinSdkUtils.dpToPx(ctx, heightDp);
        bannerAdView.setExtraParameter("adaptive_banner", "true");

        // The callback checks bannerAdView for null because onFinishClearCache may already have
        // destroyed it. Each Amazon value is attached only when present.
        AmazonAdapter.getInstance(ctx).initMax(adzConfig, isBidding(), new AmazonAdapter.AmazonInitCallback() {
            @Override
            public void onInitFail(String slotId) {

            }

            @Override
            public void onInitComplete(String slotUUID, DTBAdResponse adResponse, AdError error) {
                if (bannerAdView == null) {
                    return;
                }
                if (error != null) {
                    bannerAdView.setLocalExtraParameter("amazon_ad_error", error);
                }
                if (adResponse != null) {
                    bannerAdView.setLocalExtraParameter("amazon_ad_response", adResponse);
                }
                if (!TextUtils.isEmpty(slotUUID)) {
                    bannerAdView.setLocalExtraParameter("amazon_ad_banner_slotid", slotUUID);
                }
            }
        });
        // Stops refresh before loading and reports a bid request for each bidding child placement.
        if (isBidding()) {
            stopBannerRefresh();
            reportChildBidRequest();
        }
        bannerAdView.loadAd();

        setRotaRequestTime();
        return true;
    }

    /**
     * Needs a non-null bannerAdView; the extra parameter is set before stopAutoRefresh is called.
     */
    private void stopBannerRefresh() {
        bannerAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        bannerAdView.stopAutoRefresh();
    }

    /**
     * Reports only entries whose bidding flag is 1, each with sub-plat 3 and parent ADPLAT_C2S_ID;
     * a null or empty list reports nothing.
     */
    public void reportChildBidRequest() {
        final List<VirIds> adxVirIds = adPlatConfig.admobPlatVirIds;
        if (adxVirIds != null && !adxVirIds.isEmpty()) {
            for (VirIds virids : adxVirIds) {
                if (virids.getBidding() == 1) {
                    reportBidPriceRequest(virids.getPlatformId(), virids.getAdzPlat(), virids.getVirId(), 3, ADPLAT_C2S_ID);
                }
            }
        }
    }

    /**
     * Portrait fills the parent width, landscape uses 360 dp; both use the adaptive pixel height
     * and centre the view horizontally.
     */
    private void showBannerView() {
        RelativeLayout.LayoutParams params = null;

        if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mBannerHeight);
        } else {
            int width = AppUtils.dpToPx(ctx, 360f);
            params = new RelativeLayout.LayoutParams(width, mBannerHeight);
        }
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        addAdView(bannerAdView, params);
        notifyShowAd();

        // Stopped again after the view is attached, so a bidding banner does not start refreshing
        // once it is shown.
        if (isBidding()) {
            stopBannerRefresh();
        }
    }

    /**
     * Adds the view on the UI thread; the view is only added when the activity is still running.
     */
    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showBannerView();
            }
        });
    }

    /**
     * Hides the view and stops refresh; onResume shows it again.
     */
    @Override
    public void onPause() {
        if (null != bannerAdView) {
            bannerAdView.setVisibility(View.GONE);
            stopBannerRefresh();
        }
    }

    @Override
    public void onResume() {
        if (null != bannerAdView) {
            bannerAdView.setVisibility(View.VISIBLE);
            // Refresh restarts only in waterfall mode; bidding banners stay fixed.
            if (!isBidding()) {
                bannerAdView.startAutoRefresh();
            }

        }
    }

    @Override
    public void onFinishClearCache() {
        //Destroy ad view
        if (rootView != null && bannerAdView != null) {
            rootView.removeView(bannerAdView);
        }
        // The listener is cleared before destroy, and the field is nulled so the Amazon callback
        // and pause or resume calls skip it.
        if (bannerAdView != null) {
            bannerAdView.setListener(null);
            bannerAdView.destroy();
            bannerAdView.removeAllViews();
            bannerAdView = null;
        }
    }
}
