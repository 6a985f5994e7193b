/*
 * Exposes four @JavascriptInterface methods to page scripts, and each acts only when host is set.
 * host is cast to BaseWebViewActivity.ActivityHolder, so a host of any other type throws
 * ClassCastException. Finishing the page and showing a toast are posted to the activity's UI
 * thread, while the app-name lookup and event logging run on the calling bridge thread.
 */
package app.webjs;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.ads.AppUtils;
import app.ads.EventTracker;
import app.webview.EmptyMarker;

import com.common.webview.BaseWebViewActivity;
import com.common.webview.FinishRunnable;
import com.common.webview.ToastRunnable;

/**
 * webview 与 js 交互
 */
public class WebJsBridge {
    /**
     * Public and not final, so setting it to null turns every bridge call into a no-op.
     */
    public EmptyMarker host;


    public WebJsBridge(EmptyMarker module) {
        host = module;
    }

    /**
     * js调用native的方法，退出页面
     */
    @JavascriptInterface
    public void jsCallMobileFinishActivity() {
        if (host != null) {
            BaseWebViewActivity.ActivityHolder holder = (BaseWebViewActivity.ActivityHolder) host;
            holder.activity.runOnUiThread(new FinishRunnable(holder));
        }
    }

    /**
     * js调用native的方法，显示Toast
     *
     * @param toastStr toast提示的内容
     */
    @JavascriptInterface
    public void jsCallMobileShowToast(final String toastStr) {
        if (host != null) {
            BaseWebViewActivity.ActivityHolder holder = (BaseWebViewActivity.ActivityHolder) host;
            holder.activity.runOnUiThread(new ToastRunnable(holder, toastStr));
        }
    }

    /**
     * js调用native的方法，获取APP名称
     *
     * @return 当前APP名称, host 为空时返回空值
     */
    @JavascriptInterface
    public String jsCallMobileGetAppName() {
        if (host != null) {
            BaseWebViewActivity.ActivityHolder holder = (BaseWebViewActivity.ActivityHolder) host;
            return AppUtils.getAppName(holder.activity.getApplicationContext());
        } else {
            return "";
        }
    }

    /**
     * js调用native的方法，打点统计
     *
     * @param key   事件key值
     * @param param 事件参数
     */
    @JavascriptInterface
    public void onNewEvent(final String key, final String param) {
        if (host != null) {
            String paramTmp = param;
            // A null or empty param becomes an empty JSON object before logging; key is passed on
            // unchecked.
            if (TextUtils.isEmpty(param)) {
                paramTmp = "{}";
            }
            EventTracker.logEventJson(key, paramTmp, 1);
        }
    }

}
