// Stand-in for the Unity Ads SDK's com.unity3d.ads.UnityAds: loads answer on the main thread (an ad for a non-empty
// placement, an error for an empty one); show puts up a full-screen placeholder and completes when it is closed.
package com.unity3d.ads;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

import stubs.ads.AdPlaceholder;

public final class UnityAds {
    public enum UnityAdsLoadError {
        INVALID_ARGUMENT
    }

    public enum UnityAdsInitializationError {
        INVALID_ARGUMENT
    }

    // Init answers on the main thread: success for a non-empty game id, an error for an empty one.
    public static void initialize(android.content.Context context, final String gameId, boolean testMode,
                                  final IUnityAdsInitializationListener listener) {
        AdPlaceholder.track(context);
        AdPlaceholder.post(new Runnable() {
            public void run() {
                if (AdPlaceholder.hasId(gameId)) {
                    listener.onInitializationComplete();
                } else {
                    listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "empty game id");
                }
            }
        });
    }

    public enum UnityAdsShowError {
        NOT_READY
    }

    public enum UnityAdsShowCompletionState {
        SKIPPED, COMPLETED
    }

    private static final Set<String> loaded = new HashSet<>();

    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        AdPlaceholder.post(new Runnable() {
            public void run() {
                if (AdPlaceholder.hasId(placementId)) {
                    loaded.add(placementId);
                    listener.onUnityAdsAdLoaded(placementId);
                } else {
                    listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, "empty placement id");
                }
            }
        });
    }

    public static void show(final Activity activity, final String placementId, final IUnityAdsShowListener listener) {
        AdPlaceholder.post(new Runnable() {
            public void run() {
                if (!loaded.remove(placementId)) {
                    listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "not loaded: " + placementId);
                    return;
                }
                listener.onUnityAdsShowStart(placementId);
                AdPlaceholder.showFullScreen(activity, "Unity " + placementId, new Runnable() {
                    public void run() {
                        listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
                    }
                });
            }
        });
    }
}
