/*
 * Static forwarders for game feed ad setup, removal and the game-over big ad. Each reads the
 * FeedNativeProvider from EventBusLogger at call time and does nothing when it is null.
 */
package com.common.game.feed;

import analytics.EventBusLogger;

import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.common.route.feednative.FeedNativeProvider;

/**
 * 游戏的feed相关代码
 */
@Keep
public class FeedAdsGameHelper {

    /**
     * Returns the provider's answer, or 0 when no provider is set.
     */
    public static int canLoadAdsDataStatic(int dataId, int type) {
        EventBusLogger logger = EventBusLogger.getInstance();
        FeedNativeProvider gameNative = logger.feedNativeProvider;
        if (gameNative != null) {
            return gameNative.canLoadAdsDataStatic(dataId, type);
        }
        return 0;
    }
    public static void initFeedAdsStatic(int viewWidth, int rightPadding) {
        EventBusLogger logger = EventBusLogger.getInstance();
        FeedNativeProvider gnp = logger.feedNativeProvider;
        if (gnp != null) {
            gnp.initFeedAdsStatic(viewWidth, rightPadding);
        }
    }
    /**
     * The container view group is passed through as given, and removal from it is left to the
     * provider.
     */
    public static void removeAdsStatic(int dataId, int useGPView, ViewGroup adsContainerViewGroup) {
        EventBusLogger logger = EventBusLogger.getInstance();
        FeedNativeProvider gnp = logger.feedNativeProvider;
        if (gnp != null) {
            gnp.removeAdsStatic(dataId, useGPView, adsContainerViewGroup);
        }
    }
    /**
     * Like requestGameOverBigAdsStatic below, this does nothing and reports nothing when no
     * provider is set.
     */
    public static void initGameOverBigAdsStatic() {
        EventBusLogger logger = EventBusLogger.getInstance();
        FeedNativeProvider gnp = logger.feedNativeProvider;
        if (gnp != null) {
            gnp.initGameOverBigAdsStatic();
        }
    }
    public static void requestGameOverBigAdsStatic() {
        EventBusLogger logger = EventBusLogger.getInstance();
        FeedNativeProvider gnp = logger.feedNativeProvider;
        if (gnp != null) {
            gnp.requestGameOverBigAdsStatic();
        }
    }

}
