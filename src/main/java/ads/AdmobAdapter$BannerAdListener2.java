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
 * Forwards banner events to the callback. Clicks, impressions and request success are reported
 * only when the mediation adapter name equals ADMOB_ADAPTER_NAME.
 */
public class AdmobAdapter$BannerAdListener2 extends AdListener {
    public final AdmobAdapter adapter;
    public final BannerConfig bannerConfig;
    public final AdCallback2 callback;
    public final Context context;

    public AdmobAdapter$BannerAdListener2(AdmobAdapter admobAdapter, BannerConfig bannerConfig2, AdCallback2 adCallback, Context context2) {
        this.adapter = admobAdapter;
        this.bannerConfig = bannerConfig2;
        this.callback = adCallback;
        this.context = context2;
    }

    @Override
    public void onAdClicked() {
        // The shared flag makes a click and an open count once between them. In this listener it
        // is cleared only when a new banner loads.
        if (!this.adapter.mHasBannerClick) {
            this.adapter.mHasBannerClick = true;
            if (TextUtils.equals(this.adapter.mBannerLoadName, AdmobAdapter.ADMOB_ADAPTER_NAME)) {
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
        // There is no retry cap: every failure schedules one more load attempt.
        this.adapter.mBannerLoaded = false;
        loadAdError.getCode();
        // Retry loading the banner after 15 seconds
        this.adapter.mHandler.postDelayed(new AdmobAdapter$BannerAdListener2$BannerLoadTask(this), 15000);
        this.adapter.reportRequestAd(this.bannerConfig);
        this.adapter.reportRotaRequestAd(this.bannerConfig);
        // Durations use bannerStartTime, which is not reset on failure; the retry task sets it
        // when it reloads.
        this.adapter.reportRotaRequestAdFail(this.bannerConfig, this.adapter.bannerStartTime);
        this.adapter.reportRequestAdError(this.bannerConfig, loadAdError.getCode(), loadAdError.getMessage(), this.adapter.bannerStartTime);
        this.callback.onReceiveAdFailed(TextBuilders.newBuilder("Admob Banner FailedToLoad = ").append(loadAdError.getCode()).toString());
        ErrorMsgManager.getInstance().reportErrorMsg(new ErrorMsgManager.ErrorInfo(loadAdError.getCode(), loadAdError.getMessage()));
    }

    @Override
    public void onAdImpression() {
        if (TextUtils.equals(this.adapter.mBannerLoadName, AdmobAdapter.ADMOB_ADAPTER_NAME)) {
            this.adapter.reportShowAd(this.bannerConfig);
        }
        this.callback.onShowAd();
    }

    @Override
    public void onAdLoaded() {
        this.adapter.mBannerLoaded = true;
        if (this.adapter.mGameShowBanner) {
            this.adapter.showBanner(AdmobAdapter.mAdPos);
        }
        // The name is reset before reading the response info, so a null response leaves it empty
        // rather than holding the previous banner's adapter.
        this.adapter.mBannerLoadName = "";
        if (this.adapter.mBanner.getResponseInfo() != null) {
            this.adapter.mBannerLoadName = this.adapter.mBanner.getResponseInfo().getMediationAdapterClassName();
        }
        String str = this.adapter.mBannerLoadName;
        AdmobAdapter admobAdapter = this.adapter;
        if (TextUtils.equals(this.adapter.mBannerLoadName, AdmobAdapter.ADMOB_ADAPTER_NAME)) {
            admobAdapter.reportRequestAd(this.bannerConfig);
            this.adapter.reportRequestAdScucess(this.bannerConfig, this.adapter.bannerStartTime);
        }
        // Rotation requests are reported for every network, but the plain request count only for
        // AdMob itself.
        this.adapter.reportRotaRequestAd(this.bannerConfig);
        this.callback.onReceiveAdSuccess();
        this.adapter.reportRotaRequestAdSuccess(this.bannerConfig, this.adapter.bannerStartTime);
        // The timer restarts after reporting, so the next refresh's duration counts from this
        // load.
        this.adapter.bannerStartTime = System.currentTimeMillis();
        this.adapter.mHasBannerClick = false;
        ErrorMsgManager.getInstance().reportAdSuccess();
    }

    @Override
    public void onAdOpened() {
        if (!this.adapter.mHasBannerClick) {
            this.adapter.mHasBannerClick = true;
            if (TextUtils.equals(this.adapter.mBannerLoadName, AdmobAdapter.ADMOB_ADAPTER_NAME)) {
                this.adapter.reportClickAd(this.bannerConfig);
            }
            this.callback.onClickAd();
        }
    }
}
