/*
 * Static bridge that forwards feed ad calls to the FeedNativeProvider held by the EventBusLogger
 * singleton. The provider is read again on every call, so one set after startup is picked up.
 * While it is null, each call does nothing and returns 0 or false. nativeExecuteLoadAdsCallback
 * goes the other way into native code, which must be loaded before it is called.
 */
package com.common.game.feed;

import analytics.EventBusLogger;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.common.route.feednative.FeedNativeProvider;

@Keep
public class Cocos2dxAdsViewHelper {
    private static final String TAG = "Feed-" + Cocos2dxAdsViewHelper.class.getSimpleName();

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile Cocos2dxAdsViewHelper instance;

   /**
    * The only instance method; reach it through getInstance, which builds the shared object once.
    */
   public void init(Activity activity, FrameLayout root) {
       EventBusLogger logger = EventBusLogger.getInstance();
       FeedNativeProvider gnp = logger.feedNativeProvider;
       if (gnp != null) {
           gnp.init(activity, root);
       }
    }

    public static Cocos2dxAdsViewHelper getInstance() {
        if (instance == null) {
            synchronized (Cocos2dxAdsViewHelper.class) {
                if (instance == null) {
                    instance = new Cocos2dxAdsViewHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the provider's widget id, or 0 when no provider is set, which looks the same as a
     * provider returning 0.
     */
    public static int createAdsWidget() {
        EventBusLogger logger = EventBusLogger.getInstance();
        FeedNativeProvider gnp = logger.feedNativeProvider;
        if (gnp != null) {
            return gnp.createFeedWidget();
        }
        return 0;
    }


    /**
     * Returns false when no provider is set, while loadAdsNew below returns 0 in that case.
     */
    public static boolean loadAds(int reqNum, int adsSize, int scene) {
        EventBusLogger logger = EventBusLogger.getInstance();
        FeedNativeProvider gnp = logger.feedNativeProvider;
        if (gnp != null) {
            return gnp.loadFeedNative(reqNum, adsSize, scene);
        }
        return false;
    }

    public static int loadAdsNew(int reqNum, int adsSize, int scene) {
        EventBusLogger logger = EventBusLogger.getInstance();
        FeedNativeProvider gnp = logger.feedNativeProvider;
        if (gnp != null) {
            return gnp.loadFeedNativeNew(reqNum, adsSize, scene);
        }
        return 0;
    }

    /**
     * The widget id is passed on as given; with no provider the call is dropped without notice.
     */
    public static void removeAdsWidget(int widgetId) {
        EventBusLogger logger = EventBusLogger.getInstance();
        FeedNativeProvider gnp = logger.feedNativeProvider;
        if (gnp != null) {
            gnp.removeNativeWidget(widgetId);
        }
    }

    public static void removeAdsWidgetStatic(int widgetId) {
        EventBusLogger logger = EventBusLogger.getInstance();
        FeedNativeProvider gnp = logger.feedNativeProvider;
        if (gnp != null) {
            gnp.removeFeedWidgetStatic(widgetId);
        }
    }

    /**
     * Position and size are passed through unchanged, with no checks on their range.
     */
    public static void setAdsWidgetRect(int dataId, int x, int y, int w, int h) {
        EventBusLogger logger = EventBusLogger.getInstance();
        FeedNativeProvider gnp = logger.feedNativeProvider;
        if (gnp != null) {
            gnp.setFeedWidgetRect(dataId, x, y, w, h);
        }
    }

    public static void setAdsWidgetRectNew(int imageNum, String txLoc, int x, int y, int w, int h) {
        EventBusLogger logger = EventBusLogger.getInstance();
        FeedNativeProvider gnp = logger.feedNativeProvider;
        if (gnp != null) {
            gnp.setFeedWidgetRectNew(imageNum, txLoc, x, y, w, h);
        }
    }

    public static void setAdsVisible(int dataId, boolean visible) {
        EventBusLogger logger = EventBusLogger.getInstance();
        FeedNativeProvider gnp = logger.feedNativeProvider;
        if (gnp != null) {
            gnp.setFeedVisible(dataId, visible);
        }
    }

    /**
     * colorHex is forwarded as a string; nothing here parses or checks it.
     */
    public static void setBigAdsViewColor(int width, String colorHex, int itemId, int positionX, int offsetY) {
        EventBusLogger logger = EventBusLogger.getInstance();
        FeedNativeProvider gnp = logger.feedNativeProvider;
        if (gnp != null) {
            gnp.setBigFeedViewColor(width, colorHex, itemId, positionX, offsetY);
        }
    }

    public static void setAdsVisibleStatic(int dataId, boolean visible) {
        EventBusLogger logger = EventBusLogger.getInstance();
        FeedNativeProvider gnp = logger.feedNativeProvider;
        if (gnp != null) {
            gnp.setFeedVisibleStatic(dataId, visible);
        }
    }

    /**
     * The arrays are passed by reference, so anything the provider writes into them is seen by the
     * caller; 0 comes back when no provider is set.
     */
    public static int showAdsStatic(int dataId, int statusBarHeight, int[] adsOffsetX, int[] adsOffsetY, int[] widthPx, int[] heightPx, int[] adsMarginTop, int[] adsMarginBottom) {
        EventBusLogger logger = EventBusLogger.getInstance();
        FeedNativeProvider gnp = logger.feedNativeProvider;
        if (gnp != null) {
            return gnp.showFeedStatic(dataId, statusBarHeight, adsOffsetX, adsOffsetY, widthPx, heightPx, adsMarginTop, adsMarginBottom);
        }
        return 0;
    }


    /**
     * Unlike loadAds, this reports nothing back to the caller.
     */
    public static void showAds(int reqNum, int showLocatCenterX, int showLocatCenterY) {
        EventBusLogger logger = EventBusLogger.getInstance();
        FeedNativeProvider gnp = logger.feedNativeProvider;
        if (gnp != null) {
            gnp.showFeedNative(reqNum, showLocatCenterX, showLocatCenterY);
        }
    }

    /**
     * Returns 0 when no provider is set, whatever status is asked for.
     */
    public static int getAdsStatusStatic(int dataId, int status) {
        EventBusLogger logger = EventBusLogger.getInstance();
        FeedNativeProvider gnp = logger.feedNativeProvider;
        if (gnp != null) {
            return gnp.getFeedStatusStatic(dataId, status);
        }
        return 0;
    }

    /**
     * Implemented in native code; calling it before its library is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native void nativeExecuteLoadAdsCallback(int dataId, boolean isSuccess);
}
