/*
 * Contract for a module that creates, places, shows and removes feed ad widgets in the root
 * FrameLayout given to init. The methods fall into two bracketed groups, feed widgets and game
 * feed. Several methods return int ids, and others take a widgetId or dataId to act on one widget.
 * Many operations exist in pairs: a plain and a Static-suffixed form, or an old and a New form.
 */
package com.common.route.feednative;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import router.provider.AdPlatformBase;

public interface FeedNativeProvider extends AdPlatformBase {
    /**
     * Gives the provider the activity and the root view its feed widgets are added to.
     */
    void init(Activity activity, FrameLayout root);
    /*****************feed_widget_begin*******************/
    int createFeedWidget();
    /**
     * Both loads take the same three ints; this one reports a boolean and loadFeedNativeNew
     * reports an int.
     */
    boolean loadFeedNative(int reqNum, int adsSize, int scene);
    int loadFeedNativeNew(int reqNum, int adsSize, int scene);
    /**
     * Removal has a plain form and a Static form, each taking the widget id.
     */
    void removeNativeWidget(int widgetId);
    void removeFeedWidgetStatic(int widgetId);
    void setFeedWidgetRect(int dataId, int x, int y, int w, int h);
    /**
     * Same x, y, w and h as setFeedWidgetRect, but keyed by imageNum and a txLoc string instead of
     * a data id.
     */
    void setFeedWidgetRectNew(int imageNum, String txLoc, int x, int y, int w, int h);
    void setFeedVisible(int dataId, boolean visible);
    void setFeedVisibleStatic(int dataId, boolean visible);
    void setBigFeedViewColor(int width, String colorHex, int itemId, int positionX, int offsetY);
    int showFeedStatic(int dataId, int statusBarHeight, int[] adsOffsetX, int[] adsOffsetY, int[] widthPx, int[] heightPx, int[] adsMarginTop, int[] adsMarginBottom);
    void showFeedNative(int reqNum, int showLocatCenterX, int showLocatCenterY);
    int getFeedStatusStatic(int dataId, int status);
    /*****************feed_widget_end*******************/
    /*****************game_feed_begin*******************/
    int canLoadAdsDataStatic(int dataId, int type);
    void initFeedAdsStatic(int viewWidth, int rightPadding);
    /**
     * useGPView is an int rather than a boolean, and the caller passes the container the ad is
     * removed from.
     */
    void removeAdsStatic(int dataId, int useGPView, ViewGroup adsContainerViewGroup);
    void initGameOverBigAdsStatic();
    void requestGameOverBigAdsStatic();
    int loadAndShowNewIconAndStreamerAdsStatic(String datas, int positionHint, int top, int left, int width, int height);
    void removeNewIconAndStreamerAdsStatic(String str, int i);
    /*****************game_feed_end*******************/
}
