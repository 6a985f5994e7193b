/*
 * Keeps one process-wide map from string keys to SafeWebView instances, created lazily through
 * double-checked locking.
 */
package ads.network;

import android.text.TextUtils;

import java.util.HashMap;

public final class WebViewPool {
    public final HashMap views = new HashMap();
    public final Object lock = new Object();
    /**
     * volatile so the unsynchronized first check in getInstance sees a fully built pool.
     */
    public static volatile WebViewPool instance = null;

    /**
     * 获得单例对象
     */
    public static WebViewPool getInstance() {
        if (instance == null) {
            synchronized (WebViewPool.class) {
                if (instance == null) {
                    instance = new WebViewPool();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for an empty key or an absent entry; reads happen under lock.
     */
    public final SafeWebView getView(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        synchronized (lock) {
            return (SafeWebView) views.get(key);
        }
    }


}
