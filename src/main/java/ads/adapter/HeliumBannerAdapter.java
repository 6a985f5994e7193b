/*
 * Banner adapter for Chartboost Mediation (Helium) loads that take part in client-side bidding.
 * startRequestAd expects adIdVals to hold "appId,signature,placement". On the first call it only
 * starts the SDK and reports failure. Once an ad is cached, the winning partner is looked up among
 * the ad zone's virtual ids, and a positive price rewrites this adapter's platform config before
 * the price enters notifyRequestAdSuccess. startShowAd places the banner centred in rootView on
 * the UI thread, and onFinishClearCache removes and destroys it.
 */
package ads.adapter;

import app.ads.PriceFormatter;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads2.BiddingReportManager;
import ads.config.AdzDetail;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import ads.listener.AdListener2;
import app.ads.dispatch.TextBuilders;
import app.ads.dispatch.TextHelper;

import com.chartboost.heliumsdk.ad.HeliumBannerAd;
import com.chartboost.heliumsdk.ad.HeliumBannerAdListener;
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;

import gson.config.bean.local.VirIds;

import java.util.List;
import java.util.Map;

public class HeliumBannerAdapter extends BannerAd2 {
    /**
     * Reported as the parent platform for child bid reports and as the parent id once a winning
     * partner is resolved.
     */
    public static final int ADPLAT_C2S_ID = 128;//c2s ID

    /**
     * Winning partner id from the last cached ad; empty until then.
     */
    private String mPartnerName = "";

    public HeliumBannerAdapter(ViewGroup adView, Context ctx, BannerConfig bannerConfig,
                               AdPlatDistribConfig adPlatDistribConfig, AdListener2 adapterListener) {
        super(adView, ctx, bannerConfig, adPlatDistribConfig, adapterListener);
    }

    private void log(String msg) {
        int curIndex = adPlatConfig.platId;
    }

    @Override
    public int getParentId() {
        // Both ids stay 0 until onAdCached finds virtual ids for the winning partner.
        return mVirIds == null ? 0 : ADPLAT_C2S_ID;
    }

    @Override
    public int getSubPlat() {
        return mVirIds == null ? 0 : 73;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * Runs on the UI thread because it removes a view; afterwards mHeliumBannerAd is null and
     * showBannerAd does nothing.
     */
    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mHeliumBannerAd != null) {
                    if (rootView != null) {
                        rootView.removeView(mHeliumBannerAd);
                    }
                    mHeliumBannerAd.clearAd();
                    mHeliumBannerAd.destroy();
                    mHeliumBannerAd = null;
                }


            }
        });

    }

    /**
     * Overwrites the shared config in place, so later reports carry the winning partner's
     * platform, zone platform and ad ids.
     */
    private void setBidPlatformId() {
        if (mVirIds != null) {
            adPlatConfig.platId = mVirIds.platformId;
            adPlatConfig.adzPlat = mVirIds.adzPlat;
            adPlatConfig.adIdVals = mVirIds.virId;
        }
    }

    /**
     * Sends one bid-request report for each child virtual id, each with sub-platform 73 under
     * ADPLAT_C2S_ID.
     */
    public void reportChildBidRequest(){
        List<VirIds> childVirIds = adPlatConfig.admobPlatVirIds;
        if(childVirIds != null && !childVirIds.isEmpty() ){
            for(VirIds v : childVirIds){
                reportBidPriceRequest(v.getPlatformId(),v.getAdzPlat(),v.getVirId(), 73,ADPLAT_C2S_ID);
            }
        }
    }

    /**
     * helu广告
     */
    private HeliumBannerAd mHeliumBannerAd;
    /**
     * Virtual ids of the winning partner, filled in onAdCached.
     */
    private AdzDetail mVirIds = null;

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String adsId = adPlatConfig.adIdVals;
        // Example: "a,b,c" gives an app id, a signature and a placement; fewer than three parts
        // ends the request.
        String[] ids = adsId.split(",");
        if (ids.length < 3) {
            return false;
        }

        String app_id = ids[0];
        String signature = ids[1];
        String placement = ids[2];

        log(TextHelper.joinStrings("appid : ", app_id));
        log(TextHelper.joinStrings("appSignature : ", signature));
        log(TextHelper.joinStrings(" pid : ", placement));
        if (TextUtils.isEmpty(app_id)
                || TextUtils.isEmpty(signature)
                || TextUtils.isEmpty(placement)) {
            return false;
        }

        // The SDK is initialised on demand and this load fails, so a later request is needed once
        // initialisation has finished.
        if (!HeliumManager.getInstance().isHeliumInit()) {
            HeliumManager.getInstance().initHeliumSDK(ctx, app_id, signature);
            return false;
        }
        HeliumBannerAd.HeliumBannerSize size = HeliumBannerAd.HeliumBannerSize.STANDARD;

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        mHeliumBannerAd = new HeliumBannerAd(ctx, placement, size, new HeliumBannerAdListener() {

            @Override
            public void onAdCached(@NonNull String placementName, @NonNull String loadId, @NonNull Map<String, String> winDetails, @Nullable ChartboostMediationAdException error) {
                log(" onAdCached");
                mPartnerName = PriceFormatter.defaultString(winDetails.get("partner_id"), "");
                // Can yield null when no virtual id matches the partner, which keeps getParentId
                // and getSubPlat at 0.
                mVirIds = BiddingReportManager.getInstance().getVirIdsByName(adzConfig, mPartnerName, ADPLAT_C2S_ID);
                String cpm = winDetails.get("price");
                // The price is read per thousand, so "2.5" gives 0.0025.
                double vaule = PriceFormatter.NumberParser.parseDouble(cpm) / 1000;
                log("ecpm: " + vaule);
                // Only a positive price switches the config to the winner; any price then goes
                // through notifyBidPrice for the floor check.
                if (vaule > 0 ) {
                    setBidPlatformId();
                }
                notifyRequestAdSuccess(vaule);
            }

            @Override
            public void onAdClicked(@NonNull String placementName) {
                log(" onAdClicked");
                notifyClickAd();
            }

            @Override
            public void onAdImpressionRecorded(@NonNull String placementName) {
                log(" onAdImpressionRecorded");
                notifyShowAd();
            }
        });
        mHeliumBannerAd.load();

        // Child bid requests are reported only after load() has been issued.
        reportChildBidRequest();
        return true;
    }

    @Override
    public void startShowAd() {
        showBannerAd();
    }

    /**
     * Detaches the banner from any earlier parent and clears rootView before adding it, so only
     * one banner is ever shown.
     */
    private void showBannerAd() {
        log(" showAdView ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log(TextBuilders.newBuilder("rootview: ").append(rootView).append(" mHeliumBannerAd: ").append(mHeliumBannerAd).toString());
                if (rootView != null && mHeliumBannerAd != null) {
                    ViewGroup viewParent = (ViewGroup) mHeliumBannerAd.getParent();
                    if (viewParent != null) {
                        viewParent.removeView(mHeliumBannerAd);
                    }
                    rootView.removeAllViews();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    rootView.addView(mHeliumBannerAd, params);
                }
            }
        });
    }
}
