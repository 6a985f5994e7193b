package webclient;

import android.webkit.JavascriptInterface;

import com.android.volley.Request;
import com.android.volley.VolleySingleton;
import com.common.activity.FeedBackActivity;
import com.common.activity.FeedbackErrorListener;
import com.common.activity.FeedbackSuccessListener;
import com.common.activity.JsonParamStringRequest;

import app.config.DomainConfig;
import app.core.AppHelper;
import app.webjs.WebJsBridge;
import app.webview.EmptyMarker;
import support.MarkerInterface;

/**
 * The feedback page's JS bridge: the common bridge, plus the feedback activity's holder.
 */
public class WebViewClientWrapper extends WebJsBridge {
    public final MarkerInterface feedbackHolder;

    public WebViewClientWrapper(EmptyMarker host, MarkerInterface feedbackHolder) {
        super(host);
        this.feedbackHolder = feedbackHolder;
    }

    /**
     * js调用native的方法，提交反馈
     *
     * @param json the page's fields as a flat JSON object; the server's answer, or the failure, goes
     *             back to the page's feedbackCompleted(json)
     */
    @JavascriptInterface
    public void jsCallMobileSubmitFeedback(String json) {
        FeedBackActivity.ActivityHolder holder = (FeedBackActivity.ActivityHolder) feedbackHolder;
        String url = DomainConfig.getInstance().getDomainForBiz("feedback") + "/FeedbackServer/feedback/save.do";
        JsonParamStringRequest request = new JsonParamStringRequest(holder, Request.Method.POST, url,
                new FeedbackSuccessListener(holder), new FeedbackErrorListener(holder), json);
        VolleySingleton.getInstance(AppHelper.getApplication()).addToRequestQueue(request);
    }
}
