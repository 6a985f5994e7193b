/*
 * Passes MBridge banner events on to a Google mediation banner listener, with the stored adapter
 * as the source of each call. Load success, load failure, impressions and clicks are also reported
 * to ReportManager under the ad unit id. When the listener is null, every callback except the
 * impression is skipped, and that includes its reporting. Closing the banner does nothing.
 */
package app.bannerad;

import android.view.View;

import com.google.ads.ReportManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

public class MBridgeBannerListener implements BannerAdListener {

    public MediationBannerListener listener;
    public MBBannerView adView;
    public MediationBannerAdapter adapter;
    public String adUnitId;

    public MBridgeBannerListener(MediationBannerListener listener, MBBannerView adView, MediationBannerAdapter adapter, String adUnitId) {
        this.listener = listener;
        this.adView = adView;
        this.adapter = adapter;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onLoadSuccessed(MBridgeIds ids) {
        if (listener != null) {
            listener.onAdLoaded(adapter);
            // The view is made visible only after the mediation layer has been told the ad loaded.
            adView.setVisibility(View.VISIBLE);
            ReportManager.getInstance().reportRequestAdScucess(adUnitId);
        }
    }

    @Override
    public void onLoadFailed(MBridgeIds ids, String msg) {
        if (listener != null) {
            // Every MBridge failure is reported to mediation as no fill, whatever its cause. The
            // SDK's message goes only to the report, with code 0.
            listener.onAdFailedToLoad(adapter, AdRequest.ERROR_CODE_NO_FILL);
            ReportManager.getInstance().reportRequestAdError(adUnitId, 0, msg);
        }
    }

    @Override
    public void onLogImpression(MBridgeIds ids) {
        // This runs without the null check, so impressions are counted even when no mediation
        // listener is set.
        ReportManager.getInstance().reportShowAd(adUnitId);
    }

    @Override
    public void onClick(MBridgeIds ids) {
        if (listener != null) {
            listener.onAdClicked(adapter);
            ReportManager.getInstance().reportClickAd(adUnitId);
        }
    }

    @Override
    public void closeFullScreen(MBridgeIds ids) {
        if (listener != null) {
            listener.onAdClosed(adapter);
        }
    }

    @Override
    public void onLeaveApp(MBridgeIds ids) {
        if (listener != null) {
            listener.onAdLeftApplication(adapter);
        }
    }

    @Override
    public void showFullScreen(MBridgeIds ids) {
        if (listener != null) {
            listener.onAdOpened(adapter);
        }
    }

    @Override
    public void onCloseBanner(MBridgeIds ids) {

    }
}
