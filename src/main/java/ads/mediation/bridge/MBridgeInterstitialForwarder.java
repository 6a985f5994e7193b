/*
 * Relays MBridge interstitial callbacks to the mediation listener, always passing the stored
 * adapter, and records load, show, error and click events through the ReportManager singleton
 * under placementId. Each forwarding call uses adListener without a null check, so it must be set
 * before the SDK calls back.
 */
package ads.mediation.bridge;

import com.google.ads.ReportManager;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MBridgeInterstitialForwarder implements NewInterstitialListener {

	public MediationInterstitialListener adListener;
	public MediationInterstitialAdapter adapter;
	/**
	 * Sent with every report call; the constructor does not set it, so it stays null until
	 * assigned.
	 */
	public String placementId;

	public MBridgeInterstitialForwarder(
			MediationInterstitialListener listener,
			MediationInterstitialAdapter adapter) {
		this.adListener = listener;
		this.adapter = adapter;
	}

	@Override
	public void onAdClicked(MBridgeIds ids) {
		// Mediation is told of a click as the user leaving the application.
		adListener.onAdLeftApplication(adapter);
		ReportManager.getInstance().reportClickAd(placementId);
	}

	@Override
	public void onEndcardShow(MBridgeIds ids) {

	}

	@Override
	public void onLoadCampaignSuccess(MBridgeIds ids) {

	}

	@Override
	public void onResourceLoadSuccess(MBridgeIds ids) {
		// Load success is reported here rather than in onLoadCampaignSuccess, which does nothing.
		this.adListener.onAdLoaded(this.adapter);
		ReportManager.getInstance().reportRequestAdScucess(placementId);
	}

	@Override
	public void onResourceLoadFail(MBridgeIds ids, String errorString) {
		// Mediation and the report both get error code 0; only the report receives the SDK's
		// message.
		this.adListener.onAdFailedToLoad(this.adapter,0);
		ReportManager.getInstance().reportRequestAdError(placementId,0,errorString);
	}

	@Override
	public void onShowFail(MBridgeIds ids, String errorString) {
		ReportManager.getInstance().reportShowAdAdError(placementId,0,errorString);
	}

	@Override
	public void onAdShow(MBridgeIds ids) {
		this.adListener.onAdOpened(this.adapter);
		ReportManager.getInstance().reportShowAd(placementId);
	}

	@Override
	public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
		this.adListener.onAdClosed(this.adapter);
	}

	@Override
	public void onVideoComplete(MBridgeIds ids) {

	}

	@Override
	public void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo rewardInfo) {

	}
}
