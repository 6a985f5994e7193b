/*
 * Starts the ironSource SDK in one of two modes and routes its callbacks. initPlatforSDK starts
 * demand-only mode and registers one SDK listener per format. Each load then records the caller's
 * listener under its instance id, and the SDK listeners forward every callback to it.
 * initIronsourceJhSDK starts mediation mode once and queues callers until the SDK reports
 * completion. The mode flags make demand-only init refuse once mediation has started, and the
 * loads use the context kept at init.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.InitializationListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ironSource init. The SDK runs in one of two modes per process: demand-only (initSDK, the 647
 * adapters; the SDK's single listener per format is routed to the adapter that loaded the instance)
 * or LevelPlay mediation (initIronsourceJhSDK, the C2S 235 adapters).
 */
public class IronSourceManager extends AppInitManager {
    /**
     * volatile so that the double-checked getInstance sees a fully built instance from any thread.
     */
    private static volatile IronSourceManager instance = null;

    /**
     * Set by initPlatforSDK and never cleared here; loads fail at once while it is false.
     */
    private boolean demandMode = false;
    /**
     * Set when mediation init starts, before the SDK answers, so demand-only init refuses even
     * while mediation init is still running.
     */
    private boolean mediationMode = false;
    /**
     * True only after the SDK reported completion; callers after that are answered at once.
     */
    private boolean jhInit = false;
    /**
     * Callers waiting for mediation init; copy-on-write, so the completion loop iterates a stable
     * snapshot.
     */
    private final List<InitSuccessListener> jhListeners = new CopyOnWriteArrayList<InitSuccessListener>();
    private String bannerInstanceId;
    /**
     * Kept from the init call; loads cast it to Activity and fail unless it is one.
     */
    private Context context;
    /**
     * Maps an instance id to the listener of the last load of that instance. A second load with
     * the same id replaces the first listener. Entries are never removed here, so later open,
     * click and close callbacks still reach the listener.
     */
    private final Map<String, InterstitialListener> interstitialListeners = new ConcurrentHashMap<String, InterstitialListener>();
    private final Map<String, IronSourceRewardedListener> rewardedListeners = new ConcurrentHashMap<String, IronSourceRewardedListener>();

    private IronSourceManager() {
        TAG = "IronSourceManager ";
    }

    public static IronSourceManager getInstance() {
        if (null == instance) {
            synchronized (IronSourceManager.class) {
                if (null == instance) {
                    instance = new IronSourceManager();
                }
            }
        }
        return instance;
    }

    public boolean isMediationMode() {
        return mediationMode;
    }

    public boolean isDemandMode() {
        return demandMode;
    }

    public String getBannerInstanceId() {
        return bannerInstanceId;
    }

    public void setBannerInstanceId(String instanceId) {
        bannerInstanceId = instanceId;
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        // Mediation mode was already started by initIronsourceJhSDK, so demand-only init is
        // reported as failed.
        if (mediationMode) {
            OnInitFaile("ironSource runs in mediation mode");
            return;
        }
        demandMode = true;
        context = ctx;
        // The routing listeners are set before the SDK init.
        IronSource.setISDemandOnlyInterstitialListener(demandInterstitialListener);
        IronSource.setISDemandOnlyRewardedVideoListener(demandRewardedListener);
        IronSource.initISDemandOnly(ctx, FIRSTID, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO,
                IronSource.AD_UNIT.BANNER);
        // Success is reported right after the init call, without waiting for any answer from the
        // SDK.
        OnInitSuccess("");
    }

    /** LevelPlay mediation init; listeners that arrive while it runs are answered once it completes. */
    public synchronized void initIronsourceJhSDK(Context ctx, String appKey, InitSuccessListener listener) {
        // Once init has completed, the caller is answered directly and is not queued.
        if (jhInit) {
            if (listener != null) {
                listener.onInitSuccess();
            }
            return;
        }
        if (listener != null) {
            jhListeners.add(listener);
        }
        // A call made while the first init is still running returns here, and its listener stays
        // queued for the completion callback.
        if (mediationMode || demandMode) {
            return;
        }
        mediationMode = true;
        context = ctx;
        IronSource.init(ctx, appKey, new InitializationListener() {
            @Override
            public void onInitializationComplete() {
                // Locking the manager orders this callback with initIronsourceJhSDK. A caller that
                // got the lock first is in the list and is answered here, and one that comes later
                // sees jhInit true. Clearing the list means each listener is answered once.
                synchronized (IronSourceManager.this) {
                    jhInit = true;
                    for (InitSuccessListener l : jhListeners) {
                        l.onInitSuccess();
                    }
                    jhListeners.clear();
                }
            }
        });
    }

    public void loadInterstitial(String instanceId, InterstitialListener listener) {
        // Precondition: demand-only init has run with an Activity. Otherwise the caller gets
        // onAdFailedToLoad with code 0 at once, and no listener is stored.
        if (!demandMode || !(context instanceof Activity)) {
            listener.onAdFailedToLoad(0, "ironSource demand-only is not initialised with an activity");
            return;
        }
        // Stored before the load so that the SDK's ready or failed callback finds it.
        interstitialListeners.put(instanceId, listener);
        IronSource.loadISDemandOnlyInterstitial((Activity) context, instanceId);
    }

    public void loadRewardedVideo(String instanceId, IronSourceRewardedListener listener) {
        if (!demandMode || !(context instanceof Activity)) {
            listener.onAdFailedToLoad(0, "ironSource demand-only is not initialised with an activity");
            return;
        }
        rewardedListeners.put(instanceId, listener);
        IronSource.loadISDemandOnlyRewardedVideo((Activity) context, instanceId);
    }

    /**
     * Forwards each callback to the listener stored for its instance id; a callback for an id that
     * no load registered is dropped.
     */
    private final ISDemandOnlyInterstitialListener demandInterstitialListener = new ISDemandOnlyInterstitialListener() {
        @Override
        public void onInterstitialAdReady(String instanceId) {
            InterstitialListener l = interstitialListeners.get(instanceId);
            if (l != null) {
                l.onInterstitialAdReady(instanceId);
            }
        }

        @Override
        public void onInterstitialAdLoadFailed(String instanceId, IronSourceError error) {
            InterstitialListener l = interstitialListeners.get(instanceId);
            if (l != null) {
                l.onInterstitialAdLoadFailed(instanceId, error);
            }
        }

        @Override
        public void onInterstitialAdOpened(String instanceId) {
            InterstitialListener l = interstitialListeners.get(instanceId);
            if (l != null) {
                l.onInterstitialAdOpened(instanceId);
            }
        }

        @Override
        public void onInterstitialAdClosed(String instanceId) {
            InterstitialListener l = interstitialListeners.get(instanceId);
            if (l != null) {
                l.onInterstitialAdClosed(instanceId);
            }
        }

        @Override
        public void onInterstitialAdShowFailed(String instanceId, IronSourceError error) {
            InterstitialListener l = interstitialListeners.get(instanceId);
            if (l != null) {
                l.onInterstitialAdShowFailed(instanceId, error);
            }
        }

        @Override
        public void onInterstitialAdClicked(String instanceId) {
            InterstitialListener l = interstitialListeners.get(instanceId);
            if (l != null) {
                l.onInterstitialAdClicked(instanceId);
            }
        }
    };

    /**
     * Same routing for rewarded video, through rewardedListeners.
     */
    private final ISDemandOnlyRewardedVideoListener demandRewardedListener = new ISDemandOnlyRewardedVideoListener() {
        @Override
        public void onRewardedVideoAdLoadSuccess(String instanceId) {
            IronSourceRewardedListener l = rewardedListeners.get(instanceId);
            if (l != null) {
                l.onRewardedVideoAdLoadSuccess(instanceId);
            }
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError error) {
            IronSourceRewardedListener l = rewardedListeners.get(instanceId);
            if (l != null) {
                l.onRewardedVideoAdLoadFailed(instanceId, error);
            }
        }

        @Override
        public void onRewardedVideoAdOpened(String instanceId) {
            IronSourceRewardedListener l = rewardedListeners.get(instanceId);
            if (l != null) {
                l.onRewardedVideoAdOpened(instanceId);
            }
        }

        @Override
        public void onRewardedVideoAdClosed(String instanceId) {
            IronSourceRewardedListener l = rewardedListeners.get(instanceId);
            if (l != null) {
                l.onRewardedVideoAdClosed(instanceId);
            }
        }

        @Override
        public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError error) {
            IronSourceRewardedListener l = rewardedListeners.get(instanceId);
            if (l != null) {
                l.onRewardedVideoAdShowFailed(instanceId, error);
            }
        }

        @Override
        public void onRewardedVideoAdClicked(String instanceId) {
            IronSourceRewardedListener l = rewardedListeners.get(instanceId);
            if (l != null) {
                l.onRewardedVideoAdClicked(instanceId);
            }
        }

        @Override
        public void onRewardedVideoAdRewarded(String instanceId) {
            IronSourceRewardedListener l = rewardedListeners.get(instanceId);
            if (l != null) {
                l.onRewardedVideoAdRewarded(instanceId);
            }
        }
    };

    public interface InitSuccessListener {
        void onInitSuccess();
    }

    /**
     * Holds the SDK's interstitial callbacks plus onAdFailedToLoad, which this class calls when a
     * load's precondition fails; this class never calls onAdFailedToShow.
     */
    public interface InterstitialListener {
        void onInterstitialAdReady(String instanceId);

        void onInterstitialAdLoadFailed(String instanceId, IronSourceError error);

        void onInterstitialAdOpened(String instanceId);

        void onInterstitialAdClosed(String instanceId);

        void onInterstitialAdShowFailed(String instanceId, IronSourceError error);

        void onInterstitialAdClicked(String instanceId);

        void onAdFailedToShow(int errorCode, String errorMessage);

        void onAdFailedToLoad(int errorCode, String errorMessage);
    }

    /**
     * Rewarded counterpart of InterstitialListener, with the same two extra failure methods.
     */
    public interface IronSourceRewardedListener {
        void onRewardedVideoAdLoadSuccess(String instanceId);

        void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError error);

        void onRewardedVideoAdClicked(String instanceId);

        void onRewardedVideoAdOpened(String instanceId);

        void onRewardedVideoAdClosed(String instanceId);

        void onRewardedVideoAdShowFailed(String instanceId, IronSourceError error);

        void onRewardedVideoAdRewarded(String instanceId);

        void onAdFailedToLoad(int errorCode, String errorMessage);

        void onAdFailedToShow(int errorCode, String errorMessage);
    }
}
