/*
 * Serves Pangle interstitial ads through the AppLovin MAX rewarded-ad adapter interface, and sends
 * each load, show, click and completion event to MaxReportManager. SDK start-up runs at most once
 * per process, guarded by a static flag, and is delegated to the shared TTInitManager. A load
 * builds a request and a fresh InterstitialAdListener, and that listener stores the loaded ad on
 * the adapter. A show then needs that stored ad and listener, so it must follow a successful load.
 * The reward is granted on dismissal only if the ad reported being shown.
 */
package com.applovin.mediation.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.sdk.utils.BundleUtils;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.MaxSignalProvider;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterSignalCollectionParameters;
import com.applovin.sdk.AppLovinSdk;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.google.ads.MaxReportManager;
import com.synovan.adapters.AppInitManager;

import ads.adapter.TTInitManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ByteDanceMediationCustomAdapter
        extends MediationAdapterBase
        implements MaxRewardedAdapter,
        MaxSignalProvider {
    /**
     * Static, so it is shared by every adapter instance: only the first initialize call in the
     * process starts the SDK.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean();
    /**
     * Volatile because SDK callbacks write it. It is cleared before each show and on load errors,
     * set by onAdShowed, and decides in onAdDismissed whether the user is rewarded.
     */
    private volatile boolean canReportVideoComplete = false;
    /**
     * Replaced on every load; showWfInt attaches the most recent one as the interaction listener.
     */
    private InterstitialAdListener interstitialAdListener;
    /**
     * Set only by onAdLoaded with a non-null ad and cleared by onDestroy; showWfInt dereferences
     * it.
     */
    private PAGInterstitialAd interstitialAd;
    /**
     * Static like the flag, so later initialize calls report the state left by the first call.
     */
    private static InitializationStatus status;
    /**
     * Holds the last placement id requested; only the load log and request report read it.
     */
    private String videoZoneId;

    public ByteDanceMediationCustomAdapter(final AppLovinSdk sdk) {
        super(sdk);
        log("构建 ByteDanceMediationCustomAdapter");
    }

    /**
     * Builds a JSON array of name/value pairs. With true it has two entries, for example
     * [{"name":"mediation","value":"MAX"},{"name":"adapter_version","value":"5.6.0.2.0"}]. With
     * false a third hybrid_id entry is added, taken from the event_id server parameter.
     */
    private String createAdConfigData(Bundle serverParameters, Boolean omitHybridId) {
        if (omitHybridId) {
            return String.format("[{\"name\":\"mediation\",\"value\":\"MAX\"},{\"name\":\"adapter_version\",\"value\":\"%s\"}]", getAdapterVersion());
        }
        return String.format("[{\"name\":\"mediation\",\"value\":\"MAX\"},{\"name\":\"adapter_version\",\"value\":\"%s\"},{\"name\":\"hybrid_id\",\"value\":\"%s\"}]", getAdapterVersion(), BundleUtils.getString("event_id", serverParameters));
    }

    private boolean isMainThread() {
        // A thread without a Looper gets null here, so it counts as off the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private Context getContext(@Nullable Activity activity) {
        // Prefers the activity's application context and falls back to the base class's context
        // when no activity is given.
        return (activity != null) ? activity.getApplicationContext() : getApplicationContext();
    }

    @Override
    public void collectSignal(final MaxAdapterSignalCollectionParameters parameters, final Activity activity, final MaxSignalCollectionListener callback) {
        log("Collecting signal...");
        // The bidding token is handed to MAX as is; this path never reports a collection failure.
        String biddingToken = PAGSdk.getBiddingToken();
        callback.onSignalCollected(biddingToken);
    }

    @Override
    public String getSdkVersion() {
        return PAGSdk.getSDKVersion();
    }

    @Override
    public void initialize(final MaxAdapterInitializationParameters parameters, final Activity activity, final OnCompletionListener onCompletionListener) {
        // compareAndSet lets exactly one caller, even across threads, enter the start-up branch.
        if (initialized.compareAndSet(false, true)) {
            status = InitializationStatus.INITIALIZING;
            final Bundle serverParameters = parameters.getServerParameters();
            String appId = serverParameters.getString("app_id");
            log("Initializing SDK with app id: " + appId + "...");
            PAGConfig.Builder initConfigBuilder = new PAGConfig.Builder();
            // At start-up the user data leaves out hybrid_id; each load later replaces it with a
            // version that includes it.
            initConfigBuilder.setUserData(createAdConfigData(serverParameters, true));
            final Boolean hasUserConsent = parameters.hasUserConsent();
            // Each privacy flag is set only when MAX supplies a value, mapped true to 1 and false
            // to 0; null leaves the builder untouched.
            if (hasUserConsent != null) {
                initConfigBuilder.setGDPRConsent(hasUserConsent ? 1 : 0);
            }
            final Boolean isAgeRestrictedUser = parameters.isAgeRestrictedUser();
            if (isAgeRestrictedUser != null) {
                initConfigBuilder.setChildDirected((isAgeRestrictedUser ? 1 : 0));
            }
            final Boolean isDoNotSell = parameters.isDoNotSell();
            if (isDoNotSell != null) {
                initConfigBuilder.setDoNotSell((isDoNotSell ? 1 : 0));
            }
            // Stores the configured builder on the shared manager before initSDK is called.
            TTInitManager.getInstance().configBuilder = initConfigBuilder;
            TTInitManager.getInstance().initSDK(getContext(activity), appId, new AppInitManager.InitListener() {
                @Override
                public void onInitFail(Object error) {
                    // Failure is reported to MAX, with the message, when the error object is a
                    // String.
                    if (error != null && error instanceof String) {
                        String msg = (String) error;
                        log("SDK failed to initialize with code:  and message: " + msg);
                        status = InitializationStatus.INITIALIZED_FAILURE;
                        onCompletionListener.onCompletion(status, msg);
                    }
                }

                @Override
                public void onInitSucceed(Object result) {
                    log("SDK initialized");
                    status = InitializationStatus.INITIALIZED_SUCCESS;
                    onCompletionListener.onCompletion(status, null);
                }
            });
        } else {
            log("attempted initialization already - marking initialization as completed");
            // Reports the shared status as it currently stands, which is INITIALIZING while the
            // first call's start-up is still pending.
            onCompletionListener.onCompletion(status, null);
        }
    }

    @Override
    public void loadRewardedAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxRewardedAdapterListener listener) {
        String codeId = parameters.getThirdPartyAdPlacementId();
        // Reporting calls in the listener use the listener's own codeId, not this field.
        videoZoneId = codeId;
        log("loadRewardedAd codeId " + videoZoneId);
        Bundle serverParameters = parameters.getServerParameters();
        // Updates the SDK-wide user data before each request, this time with the hybrid_id from
        // the response's server parameters.
        PAGConfig.setUserData(createAdConfigData(serverParameters, false));
        Map<String, Object> extraParamMap = new HashMap<>();
        // Passes the MAX user identifier to the ad request under the user_id key.
        extraParamMap.put("user_id", getWrappingSdk().getUserIdentifier());
        PAGInterstitialRequest request = new PAGInterstitialRequest();
        request.setExtraInfo(extraParamMap);
        // A new listener per load binds this placement id and this MAX listener to every later
        // callback for the ad.
        interstitialAdListener = new InterstitialAdListener(codeId, listener);
        PAGInterstitialAd.loadAd(codeId, request, interstitialAdListener);
        MaxReportManager.getInstance().reportRequestAd(videoZoneId);
    }

    @Override
    public void onDestroy() {
        log("onDestroy");
        // Drops both references, so a later show without a new load has no ad to use.
        interstitialAdListener = null;
        interstitialAd = null;
    }

    @Override
    public void showRewardedAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxRewardedAdapterListener listener) {
        log("showRewardedAd");
        // Off the main thread the show is posted to the UI thread only for a live, non-finishing
        // activity; otherwise nothing is shown and a display failure is reported.
        if (isMainThread()) {
            showWfInt(parameters, activity, listener);
        } else {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        showWfInt(parameters, activity, listener);
                    }
                });
            } else {
                listener.onRewardedAdDisplayFailed(MaxAdapterError.UNSPECIFIED);
            }
        }
    }


    private void showWfInt(MaxAdapterResponseParameters parameters, final Activity activity, final MaxRewardedAdapterListener listener) {
        String codeId = parameters.getThirdPartyAdPlacementId();
        // Done before showing so that getReward in onAdDismissed returns the reward configured for
        // this response.
        configureReward(parameters);
        log("Showing showRewardedAd interstitial ad for code id \"" + codeId + "\"...");
        // The same object that handled the load now also receives the display, click and dismiss
        // callbacks.
        interstitialAd.setAdInteractionListener(interstitialAdListener);
        // Reset right before showing so that only an onAdShowed for this showing can enable the
        // reward.
        canReportVideoComplete = false;
        interstitialAd.show(activity);
    }

    @Override
    public String getAdapterVersion() {
        // This string also goes into the user data sent to the SDK.
        return "5.6.0.2.0";
    }

    /**
     * Implements both the load and the interaction interfaces, so one instance follows an ad from
     * request to dismissal.
     */
    public class InterstitialAdListener implements PAGInterstitialAdLoadListener, PAGInterstitialAdInteractionListener {
        private final MaxRewardedAdapterListener listener;
        private final String codeId;

        public InterstitialAdListener(String codeId, final MaxRewardedAdapterListener listener) {
            this.codeId = codeId;
            this.listener = listener;
        }

        @Override
        public void onAdLoaded(PAGInterstitialAd interstitialAd) {
            // A null ad in the success callback is treated as no fill.
            if (interstitialAd == null) {
                log("Rewarded Interstitial ad(" + codeId + ") NO FILL'd");
                listener.onRewardedAdLoadFailed(MaxAdapterError.NO_FILL);
            } else {
                log("Rewarded Interstitial ad loaded: " + codeId);
                // Publishes the ad to the outer adapter, where showWfInt will use it.
                ByteDanceMediationCustomAdapter.this.interstitialAd = interstitialAd;
                listener.onRewardedAdLoaded();
                MaxReportManager.getInstance().reportRequestAdScucess(codeId);
            }
        }

        @Override
        public void onError(int code, String message) {
            // Clears the reward gate. toMaxError throws instead of returning when the code is
            // 20000.
            canReportVideoComplete = false;
            MaxAdapterError maxError = toMaxError(code, message);
            log("Rewarded Interstitial ad (" + codeId + ") failed to load with error: " + maxError);
            listener.onRewardedAdLoadFailed(maxError);
            MaxReportManager.getInstance().reportRequestAdError(codeId, code, message);
        }


        @Override
        public void onAdClicked() {
            log("Rewarded Interstitial ad clicked: " + codeId);
            listener.onRewardedAdClicked();
            MaxReportManager.getInstance().reportClickAd(codeId);
        }

        @Override
        public void onAdShowed() {
            log("Rewarded Interstitial ad displayed: " + codeId);
            listener.onRewardedAdDisplayed();
            // Display and video start are reported together, then the reward gate is opened.
            listener.onRewardedAdVideoStarted();
            canReportVideoComplete = true;
            MaxReportManager.getInstance().reportShowAd(codeId);
        }

        @Override
        public void onAdDismissed() {
            log("Rewarded  ad hidden: " + codeId);
            // Video completion goes to MAX on every dismissal. The completion report and
            // onUserRewarded only follow if onAdShowed ran, and hidden is always signalled last.
            listener.onRewardedAdVideoCompleted();
            if (canReportVideoComplete) {
                MaxReportManager.getInstance().reportVideoCompleted(codeId);
                MaxReward reward = getReward();
                log("Rewarded user with reward: " + reward.toString());
                log("Rewarded ad shouldAlwaysRewardUser : " + shouldAlwaysRewardUser());
                listener.onUserRewarded(reward);
            }

            listener.onRewardedAdHidden();

        }


    }

    // Maps Pangle error codes to MAX adapter errors; unknown codes stay UNSPECIFIED.
    private static MaxAdapterError toMaxError(int pagErrorCode, String errorMsg) {
        // Starts from UNSPECIFIED, so any code not listed below keeps that mapping; for example
        // 12345 stays UNSPECIFIED.
        MaxErrorImpl adapterError = MaxAdapterError.UNSPECIFIED;
        // 20000 is treated as the success code, so getting it on an error path throws
        // IllegalStateException.
        if (pagErrorCode == 20000) {
            throw new IllegalStateException("Returned error code for success");
        }

        switch (pagErrorCode) {
            // For example, -2 maps to NO_CONNECTION, -11 to AD_EXPIRED and 40006 to
            // INVALID_CONFIGURATION.
            case 20001:
                adapterError = MaxAdapterError.NO_FILL;
                break;
            case -11:
                adapterError = MaxAdapterError.AD_EXPIRED;
                break;
            case -2:
                adapterError = MaxAdapterError.NO_CONNECTION;
                break;
            case -12:
            case -10:
            case -9:
            case -8:
            case -7:
            case -6:
            case -5:
            case -4:
            case -3:
            case -1:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
            case 40000:
            case 40001:
            case 40002:
            case 40003:
            case 40004:
            case 40005:
            case 40006:
            case 40007:
            case 40008:
            case 40009:
            case 40010:
            case 40011:
            case 40012:
            case 40013:
            case 40014:
            case 40015:
            case 40016:
            case 40017:
            case 40018:
            case 40019:
            case 40020:
            case 40021:
            case 40022:
            case 40023:
            case 40024:
            case 40025:
            case 40029:
            case 50001:
            case 60001:
            case 60002:
            case 60007: {
                adapterError = MaxAdapterError.INVALID_CONFIGURATION;
                break;
            }
        }

        // The result carries the MAX code and message of the chosen mapping plus the original
        // Pangle code and message.
        return new MaxAdapterError(adapterError.getErrorCode(), adapterError.getErrorMessage(), pagErrorCode, errorMsg);
    }

}
