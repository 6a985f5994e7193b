package app.webview;

import android.net.Uri;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * @Description: 网址主体回调
 */
public interface WebViewCallback {

    /**
     * 开始加载网页
     * @param url
     */
    void onPageStarted(String url);

    /**
     * 结束加载网页
     * @param url
     */
    void onPageFinished(String url);

    /**
     * 更新标题
     * @param title
     */
    void updateTitle(String title);

    /**
     * 监听页面发生错误信息
     */
    void onError();

    /**
     * 网页内部跳转的拦截
     * @param view
     * @param url
     */
    void overrideUrlLoading(WebView view, String url);

    /**
     * alert弹框信息
     * @param message
     */
    void showAlert(String message);

    /**
     * 文件选择时的回调
     * @param uploadCallbackAboveL
     */
    void showFileChooserCallback(ValueCallback<Uri[]> uploadCallbackAboveL);

    void onSslError(SslErrorHandler handler);
}
