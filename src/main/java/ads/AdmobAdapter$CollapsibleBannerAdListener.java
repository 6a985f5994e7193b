package ads;

import app.ads.dispatch.TextBuilders;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import ads.listener.AdCallback2;
import ads.config.BannerConfig;

import app.ads2.ErrorMsgManager;

/**
 * Clicks, impressions and request success are reported only when the collapsible banner's
 * mediation adapter name equals ADMOB_ADAPTER_NAME.
 */
public class AdmobAdapter$CollapsibleBannerAdListener extends AdListener {
    public final AdmobAdapter adapter;
    public final BannerConfig bannerConfig;
    public final AdCallback2 callback;
    public final Context context;

    public AdmobAdapter$CollapsibleBannerAdListener(AdmobAdapter admobAdapter, BannerConfig bannerConfig2, AdCallback2 adCallback, Context context2) {
        this.adapter = admobAdapter;
        this.bannerConfig = bannerConfig2;
        this.callback = adCallback;
        this.context = context2;
    }

    @Override
    public void onAdClicked() {
        // The flag is cleared on every impression, so at most one click is counted per impression.
        if (!this.adapter.mHasCollaspBannerClick) {
            this.adapter.mHasCollaspBannerClick = true;
            if (TextUtils.equals(this.adapter.mCollaspBannerLoadName, AdmobAdapter.ADMOB_ADAPTER_NAME)) {
                this.adapter.reportClickAd(this.bannerConfig);
            }
            this.callback.onClickAd();
        }
    }

    @Override
    public void onAdClosed() {
        this.callback.onCloseAd();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Every failure schedules one more load, with no retry cap.
        this.adapter.mCollaspBannerLoaded = false;
        loadAdError.getCode();
        // Retry loading the collapsible banner after 15 seconds
        this.adapter.mHandler.postDelayed(new AdmobAdapter$CollapsibleBannerAdListener$CollapsibleBannerLoadTask(this), 15000);
        this.adapter.reportRequestAd(this.bannerConfig);
        this.adapter.reportRotaRequestAd(this.bannerConfig);
        this.adapter.reportRotaRequestAdFail(this.bannerConfig, this.adapter.collaspBannerStartTime);
        this.adapter.reportRequestAdError(this.bannerConfig, loadAdError.getCode(), loadAdError.getMessage(), this.adapter.collaspBannerStartTime);
        this.callback.onReceiveAdFailed(TextBuilders.newBuilder("Admob CollaspBanner FailedToLoad = ").append(loadAdError.getCode()).toString());
        ErrorMsgManager.getInstance().reportErrorMsg(new ErrorMsgManager.ErrorInfo(loadAdError.getCode(), loadAdError.getMessage()));
    }

    @Override
    public void onAdImpression() {
        if (TextUtils.equals(this.adapter.mCollaspBannerLoadName, AdmobAdapter.ADMOB_ADAPTER_NAME)) {
            this.adapter.reportShowAd(this.bannerConfig);
        }
        // Clearing the flag here lets the next click after this impression be counted again.
        this.adapter.mHasCollaspBannerClick = false;
        this.callback.onShowAd();
    }

    @Override
    public void onAdLoaded() {
        this.adapter.mCollaspBannerLoaded = true;
        if (this.adapter.mGameShowBanner) {
            this.adapter.showBanner(AdmobAdapter.mAdPos);
        }
        // Emptied first so that a null response info leaves no stale adapter name.
        this.adapter.mCollaspBannerLoadName = "";
        if (this.adapter.mCollaspBanner.getResponseInfo() != null) {
            this.adapter.mCollaspBannerLoadName = this.adapter.mCollaspBanner.getResponseInfo().getMediationAdapterClassName();
        }
        String str = this.adapter.mCollaspBannerLoadName;
        AdmobAdapter admobAdapter = this.adapter;
        if (TextUtils.equals(this.adapter.mCollaspBannerLoadName, AdmobAdapter.ADMOB_ADAPTER_NAME)) {
            admobAdapter.reportRequestAd(this.bannerConfig);
            this.adapter.reportRequestAdScucess(this.bannerConfig, this.adapter.collaspBannerStartTime);
        }
        this.adapter.reportRotaRequestAd(this.bannerConfig);
        this.callback.onReceiveAdSuccess();
        // collaspBannerStartTime is not restarted here, unlike in the plain banner listener; the
        // retry task restarts it.
        this.adapter.reportRotaRequestAdSuccess(this.bannerConfig, this.adapter.collaspBannerStartTime);
        ErrorMsgManager.getInstance().reportAdSuccess();
    }

    /**
     * Open events are ignored, so clicks are counted only through onAdClicked.
     */
    @Override
    public void onAdOpened() {
    }
}
