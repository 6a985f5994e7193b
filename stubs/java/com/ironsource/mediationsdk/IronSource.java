// Stand-in for the ironSource SDK's com.ironsource.mediationsdk.IronSource. Answers on the main thread with plain
// placeholders and no network: a demand-only banner loads for a non-empty instance id; LevelPlay interstitial and
// rewarded loads succeed (their ad unit is the app's); shows put up a full-screen placeholder, rewarded fires its
// reward before the close.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import stubs.ads.AdPlaceholder;

/**
 * Every load and show here is answered locally, without the network; unlike the SDK, loads never
 * depend on init, and the reported error codes and ad info are fixed.
 */
public final class IronSource {
    private static final Set<String> demandOnlyInterstitials = new HashSet<>();
    private static final Set<String> demandOnlyRewarded = new HashSet<>();
    private static final Map<String, ISDemandOnlyBannerLayout> banners = new HashMap<>();
    private static LevelPlayInterstitialListener interstitialListener;
    private static LevelPlayRewardedVideoManualListener rewardedListener;
    private static AdInfo interstitial;
    private static AdInfo rewarded;

    public static void onResume(Activity activity) {
        AdPlaceholder.track(activity);
    }

    public static void onPause(Activity activity) {
        AdPlaceholder.track(activity);
    }

    // Demand-only: ready instances are the ones a load filled.
    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return demandOnlyInterstitials.contains(instanceId);
    }

    public static void showISDemandOnlyInterstitial(final String instanceId) {
        if (demandOnlyInterstitials.remove(instanceId)) {
            final ISDemandOnlyInterstitialListener listener = demandOnlyInterstitialListener;
            if (listener != null) {
                listener.onInterstitialAdOpened(instanceId);
            }
            AdPlaceholder.showFullScreen(null, "ironSource " + instanceId, new Runnable() {
                public void run() {
                    if (listener != null) {
                        listener.onInterstitialAdClosed(instanceId);
                    }
                }
            });
        } else if (demandOnlyInterstitialListener != null) {
            demandOnlyInterstitialListener.onInterstitialAdShowFailed(instanceId, new IronSourceError(509, "not loaded"));
        }
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return demandOnlyRewarded.contains(instanceId);
    }

    public static void showISDemandOnlyRewardedVideo(final String instanceId) {
        if (demandOnlyRewarded.remove(instanceId)) {
            final ISDemandOnlyRewardedVideoListener listener = demandOnlyRewardedListener;
            if (listener != null) {
                listener.onRewardedVideoAdOpened(instanceId);
            }
            AdPlaceholder.showFullScreen(null, "ironSource " + instanceId, new Runnable() {
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoAdRewarded(instanceId);
                        listener.onRewardedVideoAdClosed(instanceId);
                    }
                }
            });
        } else if (demandOnlyRewardedListener != null) {
            demandOnlyRewardedListener.onRewardedVideoAdShowFailed(instanceId, new IronSourceError(509, "not loaded"));
        }
    }

    public enum AD_UNIT {
        INTERSTITIAL, REWARDED_VIDEO, BANNER
    }

    private static ISDemandOnlyInterstitialListener demandOnlyInterstitialListener;
    private static ISDemandOnlyRewardedVideoListener demandOnlyRewardedListener;

    // Demand-only init takes no callback; LevelPlay init answers on the main thread.
    public static void initISDemandOnly(android.content.Context context, String appKey, AD_UNIT... units) {
        // Ignores appKey and units, unlike the SDK, which starts only the listed ad units for that
        // key.
        AdPlaceholder.track(context);
    }

    public static void init(android.content.Context context, String appKey, final InitializationListener listener) {
        AdPlaceholder.track(context);
        // Reports completion for any appKey, without contacting the SDK's servers.
        AdPlaceholder.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onInitializationComplete();
                }
            }
        });
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        demandOnlyInterstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        demandOnlyRewardedListener = listener;
    }

    public static void loadISDemandOnlyInterstitial(Activity activity, final String instanceId) {
        AdPlaceholder.track(activity);
        AdPlaceholder.post(new Runnable() {
            public void run() {
                ISDemandOnlyInterstitialListener listener = demandOnlyInterstitialListener;
                // Only an instance id that hasId rejects fails here; the SDK's loads can also fail
                // for lack of fill or network.
                if (AdPlaceholder.hasId(instanceId)) {
                    demandOnlyInterstitials.add(instanceId);
                    if (listener != null) {
                        listener.onInterstitialAdReady(instanceId);
                    }
                } else if (listener != null) {
                    listener.onInterstitialAdLoadFailed(instanceId, new IronSourceError(508, "empty instance id"));
                }
            }
        });
    }

    public static void loadISDemandOnlyRewardedVideo(Activity activity, final String instanceId) {
        AdPlaceholder.track(activity);
        AdPlaceholder.post(new Runnable() {
            public void run() {
                ISDemandOnlyRewardedVideoListener listener = demandOnlyRewardedListener;
                if (AdPlaceholder.hasId(instanceId)) {
                    demandOnlyRewarded.add(instanceId);
                    if (listener != null) {
                        listener.onRewardedVideoAdLoadSuccess(instanceId);
                    }
                } else if (listener != null) {
                    listener.onRewardedVideoAdLoadFailed(instanceId, new IronSourceError(508, "empty instance id"));
                }
            }
        });
    }

    public static ISDemandOnlyBannerLayout createBannerForDemandOnly(Activity activity, ISBannerSize size) {
        AdPlaceholder.track(activity);
        // size is ignored; the layout is built without it.
        return new ISDemandOnlyBannerLayout(activity);
    }

    public static void loadISDemandOnlyBanner(final Activity activity, final ISDemandOnlyBannerLayout layout,
                                              final String instanceId) {
        AdPlaceholder.post(new Runnable() {
            public void run() {
                ISDemandOnlyBannerListener listener = layout.getBannerDemandOnlyListener();
                if (!AdPlaceholder.hasId(instanceId)) {
                    if (listener != null) {
                        listener.onBannerAdLoadFailed(instanceId, new IronSourceError(508, "empty instance id"));
                    }
                    return;
                }
                banners.put(instanceId, layout);
                layout.removeAllViews();
                layout.addView(AdPlaceholder.banner(activity, "ironSource " + instanceId));
                if (listener != null) {
                    listener.onBannerAdLoaded(instanceId);
                    listener.onBannerAdShown(instanceId);
                }
            }
        });
    }

    public static void destroyISDemandOnlyBanner(String instanceId) {
        ISDemandOnlyBannerLayout layout = banners.remove(instanceId);
        if (layout != null) {
            layout.removeAllViews();
        }
    }

    // LevelPlay interstitial
    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        AdPlaceholder.post(new Runnable() {
            public void run() {
                // Always succeeds with fixed placeholder info; the SDK's load can fail through
                // onAdLoadFailed.
                interstitial = new AdInfo("interstitial", "ironSource", "placeholder", "0", 0.0);
                if (interstitialListener != null) {
                    interstitialListener.onAdReady(interstitial);
                }
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitial != null;
    }

    public static void showInterstitial() {
        final AdInfo ad = interstitial;
        final LevelPlayInterstitialListener listener = interstitialListener;
        interstitial = null;
        AdPlaceholder.post(new Runnable() {
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ad == null) {
                    listener.onAdShowFailed(new IronSourceError(509, "no interstitial loaded"), null);
                    return;
                }
                listener.onAdOpened(ad);
                listener.onAdShowSucceeded(ad);
                AdPlaceholder.showFullScreen(null, "ironSource interstitial", new Runnable() {
                    public void run() {
                        listener.onAdClosed(ad);
                    }
                });
            }
        });
    }

    // LevelPlay rewarded video (manual load)
    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener listener) {
        rewardedListener = listener;
    }

    public static void loadRewardedVideo() {
        AdPlaceholder.post(new Runnable() {
            public void run() {
                // As with interstitials, this never fails, so the listener's onAdLoadFailed is
                // never called here.
                rewarded = new AdInfo("rewarded_video", "ironSource", "placeholder", "0", 0.0);
                if (rewardedListener != null) {
                    rewardedListener.onAdReady(rewarded);
                }
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return rewarded != null;
    }

    public static void showRewardedVideo() {
        final AdInfo ad = rewarded;
        final LevelPlayRewardedVideoManualListener listener = rewardedListener;
        rewarded = null;
        AdPlaceholder.post(new Runnable() {
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ad == null) {
                    listener.onAdShowFailed(new IronSourceError(509, "no rewarded video loaded"), null);
                    return;
                }
                listener.onAdOpened(ad);
                AdPlaceholder.showFullScreen(null, "ironSource rewarded video", new Runnable() {
                    public void run() {
                        // Grants the reward with a fixed placement on every close, without
                        // checking that the video was watched, unlike the SDK, whose placement
                        // comes from the app's configuration.
                        listener.onAdRewarded(new Placement("DefaultRewardedVideo"), ad);
                        listener.onAdClosed(ad);
                    }
                });
            }
        });
    }
}
