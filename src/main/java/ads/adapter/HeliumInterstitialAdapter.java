/*
 * Loads and shows a Helium interstitial. startRequestAd parses the app id, signature and
 * placement. If HeliumManager has not yet initialised the SDK, it only starts initialisation and
 * returns false. Otherwise it creates the ad with a listener, reports one bid request per entry in
 * the child id list, and loads. When the ad is cached, the winning partner name is mapped to
 * mVirIds, which changes getSubPlat and getParentId from 0 to fixed values and overwrites the
 * platform config ids before success is reported with the eCPM.
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.heliumsdk.ad.HeliumFullscreenAdListener;
import com.chartboost.heliumsdk.ad.HeliumInterstitialAd;
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;

import ads.config.AdPlatDistribConfig;
import ads.config.InterstitialConfig;
import ads.config.AdzDetail;
import ads.listener.AdCallback3;
import app.ads.PriceFormatter;
import app.ads.dispatch.TextHelper;
import app.ads2.BiddingReportManager;

import gson.config.bean.local.VirIds;

import java.util.List;
import java.util.Map;

public class HeliumInterstitialAdapter extends InterstitialAdBase {
    private HeliumInterstitialAd mHeliumInterstitialAd;
    /**
     * This is set only by a successful onAdCached and is cleared at the start of each request.
     */
    private boolean isLoad = false;
    private String mPartnerName = "";
    /**
     * This stays null until a cached ad's partner maps to an entry. A non-null value switches
     * getSubPlat and getParentId away from 0.
     */
    private AdzDetail mVirIds = null;
    public static final int ADPLAT_C2S_ID = 128;

    public HeliumInterstitialAdapter(Context context, InterstitialConfig adzone, AdPlatDistribConfig adPlatConfig, AdCallback3 adCallback) {
        super(context, adzone, adPlatConfig, adCallback);

    }

    private void log(String msg) {
        // No log output; only reads the platform id.
        int platId = adPlatConfig.platId;
    }

    @Override
    public int getSubPlat() {
        // Returning 0 means no winning partner has been mapped.
        if (mVirIds == null) { return 0; }
        return 73;
    }

    @Override
    public int getParentId() {
        if (mVirIds == null) { return 0; }
        return ADPLAT_C2S_ID;
    }

    @Override
    public boolean isLoaded() {
        return isLoad;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (mHeliumInterstitialAd != null) {
            mHeliumInterstitialAd.destroy();
            // Nulled so that a later startShowAd has nothing to show.
            mHeliumInterstitialAd = null;
        }
    }

    /**
     * Reports each child entry with sub-platform 73 under the parent id; a null or empty list
     * reports nothing.
     */
    public void reportChildBidRequest() {
        List<VirIds> admobPlatVirIds = adPlatConfig.admobPlatVirIds;
        if (admobPlatVirIds != null && !admobPlatVirIds.isEmpty()) {
            for (VirIds virIds: admobPlatVirIds) {
                reportBidPriceRequest(virIds.getPlatformId(), virIds.getAdzPlat(), virIds.getVirId(), 73, ADPLAT_C2S_ID);
            }
        }
    }

    @Override
    public void requestTimeOut() {
        this.log(" requestTimeOut");
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // Cleared so that isLoaded stays false until this request's ad is cached.
        isLoad = false;
        String adUnitId = adPlatConfig.adIdVals;
        String[] arr = adUnitId.split(",");
        // adIdVals is read as "appId,signature,pid". Fewer than three parts fails the request.
        if (arr.length < 3){
            return false;
        }
        String appId = arr[0];
        String appSignature = arr[1];
        String pid = arr[2];
        log(TextHelper.joinStrings("appid : " , appId));
        log(TextHelper.joinStrings("appSignature : " , appSignature));
        log(TextHelper.joinStrings(" pid : ", pid));
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSignature) || TextUtils.isEmpty(pid)
                || ctx == null
                || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // While the SDK is not ready, this call only starts initialisation and returns false; a
        // later call performs the load.
        if (!HeliumManager.getInstance().isHeliumInit()) {
            HeliumManager.getInstance().initHeliumSDK(ctx, appId, appSignature);
        } else {
            mHeliumInterstitialAd = new HeliumInterstitialAd(ctx, pid, new HeliumFullscreenAdListener() {
                final String kPartnerId = "partner_id";
                final String kPrice = "price";

                @Override
                public void onAdCached(@NonNull String placementName, @NonNull String loadId, @NonNull Map<String, String> winningBidInfo, @Nullable ChartboostMediationAdException heliumAdException) {
                    log("onAdCache placementName: " + placementName + " heliumAdError: " + heliumAdException);
                    // On a cache error, failure is reported and isLoad stays false.
                    if (heliumAdException != null) {
                        notifyRequestAdFail(heliumAdException.getMessage());
                        return;
                    }
                    mPartnerName = PriceFormatter.valueOrDefault(winningBidInfo.get(kPartnerId), "");
                    // The partner name from the winning bid is looked up for this adz under the
                    // parent id.
                    mVirIds =BiddingReportManager.getInstance().getVirIdsByName(adzConfig,mPartnerName, ADPLAT_C2S_ID);
                    String ecpms = winningBidInfo.get(kPrice);
                    // The parsed price is divided by 1000: if parsePrice returns 2500, the eCPM is
                    // 2.5.
                    double ecpm = PriceFormatter.PriceParser.parsePrice(ecpms) / 1000.0;

                    log("didReceiveWinningBid ecpm: " + ecpm);
                    isLoad = true;
                    // Runs before success is notified, so adPlatConfig already holds the winning
                    // partner's ids by then.
                    setBidPlatformId();
                    notifyRequestAdSuccess(ecpm);
                }

                @Override
                public void onAdShown(@NonNull String placementName, @Nullable ChartboostMediationAdException heliumAdException) {
                    log(" onAdShown");
                    notifyShowAd();
                }

                @Override
                public void onAdClicked(@NonNull String placementName) {
                    log("onAdClick placementName: " + placementName);
                    notifyClickAd();
                }

                @Override
                public void onAdRewarded(@NonNull String placementName) {
                    log(" onAdRewarded ");
                }

                @Override
                public void onAdImpressionRecorded(@NonNull String placementName) {
                    log(" onImpressionRecorded");
                }

                @Override
                public void onAdClosed(@NonNull String placementName, @Nullable ChartboostMediationAdException heliumAdException) {
                    log("onAdClose placementName: " + placementName + " heliumAdError: " + heliumAdException);
                    notifyCloseAd();
                }
            });
            reportChildBidRequest();

            mHeliumInterstitialAd.load();
            return true;
        }
        return  false;
    }

    @Override
    public void startShowAd() {

        log(" showAd ");

        // Showing is skipped when ctx is null or the activity is finishing.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Checked again inside the posted task, because onFinishClearCache may have nulled
                // the ad after the post.
                if (mHeliumInterstitialAd != null) {
                    mHeliumInterstitialAd.show();
                }
            }
        });
    }

    // Copies the winning partner's ids into the platform config.
    private void setBidPlatformId(){
        // Without a mapped partner, the config keeps its own ids.
        if (mVirIds != null) {
            adPlatConfig.platId = mVirIds.platformId;
            adPlatConfig.adzPlat = mVirIds.adzPlat;
            adPlatConfig.adIdVals = mVirIds.virId;
        }
    }
}
