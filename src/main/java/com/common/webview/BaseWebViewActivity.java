/*
 * Runs a web page inside an activity whose views are built in code. The screen is a vertical root
 * with an optional white title bar, then either a web container around a CustomWebView or a grey
 * error panel with a retry button. onCreate reads the url, title and hideTitle extras and starts
 * the load. The web clients call back through the WebViewCallback methods to report errors,
 * titles, alerts and link clicks. Error and web views are both added to rootLayout, and
 * removeErrorView runs before each is added. The reloading and loadError flags decide whether a
 * finished page brings the web container back into view.
 */
package com.common.webview;

import app.ads.ToastHelper;
import app.ads.AppUtils;

import app.listener.CustomWebView;
import app.listener.CloseClickListener;
import listener.FileDownloadListener;

import app.config.NetworkUtil;

import ad.video.AdUtils;

import app.core.AppHelper;

import app.webview.EmptyMarker;
import app.webview.WebViewCallback;

import app.webjs.WebJsBridge;

import app.web.BrowserChromeClient;

import webbridge.ForwardingWebViewClient;

import com.common.common.OnlineConfig;
import com.common.common.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class BaseWebViewActivity extends Activity implements WebViewCallback {
    public final static String URL_KEY = "url";
    public final static String TITLE_KEY = "title";
    public final static String HIDE_TITLE_KEY = "hideTitle";

    public RelativeLayout webContainer;
    public RelativeLayout errorLayout;

    /**
     * Set by reload, and cleared in onPageFinished once a page finishes without an error since
     * that reload.
     */
    public boolean reloading;
    public boolean loadError;

    public LinearLayout rootLayout;
    public CustomWebView webView;

    public TextView titleView;

    public String title;
    public String url;
    public boolean showTitleBar = true;

    /**
     * Read in onCreate. It sizes the title (60%) and the retry button (53%).
     */
    public int screenWidth;

    /**
     * Wraps the activity for the JS bridge and for the runnables that finish it or show a toast.
     */
    public static class ActivityHolder implements EmptyMarker {
        public Activity activity;

        public ActivityHolder(Activity activity) {
            this.activity = activity;
        }
    }

    /** The holder handed to the feedback page's bridge. */
    public static class WebViewHost extends ActivityHolder {
        public WebViewHost(Activity activity) {
            super(activity);
        }
    }

    /** The title bar's back arrow. */
    public void close() {
        finish();
    }


    /**
     * Each call rebuilds the panel. A zero-size view centred in the panel anchors the layout. The
     * retry button sits 60dp below it, and the image sits above the button. The image's -40px
     * bottom margin pulls it down so it overlaps the button by 40px. The fixed ids 6, 7 and 8
     * exist only so the relative rules can point at these views.
     */
    @SuppressLint("ResourceType")
    public void showErrorView() {
        removeErrorView();
        errorLayout = new RelativeLayout(this);
        errorLayout.setBackgroundColor(Color.rgb(245,245,245));
        rootLayout.addView(errorLayout, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        View nullView = new View(this);
        RelativeLayout.LayoutParams tmp = new RelativeLayout.LayoutParams (0,0);
        tmp.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        nullView.setId(7);
        errorLayout.addView(nullView,tmp);

        TextView loadAgain = new TextView(this);
        loadAgain.setText(getResources().getString(R.string.try_again));
        loadAgain.setBackgroundResource(R.drawable.bg_button_reload);

        loadAgain.setTextSize(16);
        loadAgain.setGravity(Gravity.CENTER);
        loadAgain.setTextColor(Color.parseColor("#3875F6"));
        loadAgain.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        loadAgain.setId(8);
        // The button is 53% of the screen width, with a 4.2:1 aspect ratio. A 1080px screen gives
        // 572 x 136px.
        int wi = (int) (screenWidth * 0.53f);
        int he = (int) (wi / 4.2f);
        LayoutParams rlWithRules = AdUtils.createLayoutParamsWithRules(wi,he,
                RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlWithRules.addRule(RelativeLayout.BELOW, nullView.getId());
        rlWithRules.setMargins(0, AppUtils.dpToPx(this, 60), 0, 0);
        errorLayout.addView(loadAgain,rlWithRules);

        ImageView loadErrorImage=new ImageView(this);
        loadErrorImage.setImageDrawable(getResources().getDrawable(R.drawable.common_ic_net_error2));
        LayoutParams imRlWithRules=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imRlWithRules.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.LayoutParams.MATCH_PARENT);
        imRlWithRules.addRule(RelativeLayout.ABOVE,loadAgain.getId());
        int bottomOffsetMargin=-40;
        imRlWithRules.setMargins(0,0, 0, bottomOffsetMargin);
        loadErrorImage.setId(6);
        errorLayout.addView(loadErrorImage,imRlWithRules);

        loadAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }

    /**
     * With a web view, this reloads it, and the error panel stays until onPageFinished removes it.
     * Without one, a full load is tried only when the network is up and url is non-empty;
     * otherwise nothing happens and the panel remains.
     */
    public void reload(){
        reloading = true;
        loadError = false;
        if(titleView != null) {
            titleView.setText(title);
        }
        if(webView != null) {
            webView.reload();
        }
        else {
            if(NetworkUtil.isNetworkAvailableCompat(this) && !TextUtils.isEmpty(url))
                loadWebView(url);
        }
    }

    public void readIntentExtras() {
        url = getIntent().getStringExtra(URL_KEY);
        title = getIntent().getStringExtra(TITLE_KEY);
        // A missing hideTitle extra counts as false, so the title bar is shown by default.
        showTitleBar = !getIntent().getBooleanExtra(HIDE_TITLE_KEY, false);
    }

    /**
     * Shows the error panel in three cases: url is empty; the device is offline and url starts
     * with "http" (other schemes still load offline); or loadWebView fails. Because of
     * short-circuiting, loadWebView is only called when the first two checks pass.
     */
    public void loadContent() {
        if(TextUtils.isEmpty(url) || ((!NetworkUtil.isNetworkAvailableCompat(this)
                && url.startsWith("http")) || !loadWebView(url))) {
            showErrorView();
        }
    }

    /**
     * Each call adds a new container and web view to rootLayout, below any title bar. The 80px top
     * image is added after the web view, so it is drawn over the page's top edge. An
     * AndroidRuntimeException here, such as a failure to create the WebView, returns false and the
     * caller shows the error panel.
     */
    public boolean loadWebView(String url) {
        try {
            removeErrorView();
            webContainer = new RelativeLayout(this);
            rootLayout.addView(webContainer, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            webView = new CustomWebView(this);
            webView.loadUrl(url, extraHeaders);
            webView.addJavascriptInterface(createJsBridge(), "FeedBackAct");
            webView.setWebViewClient(new ForwardingWebViewClient(this));
            webView.setWebChromeClient(new BrowserChromeClient(this));
            webView.setDownloadListener(new FileDownloadListener(webView));
            webContainer.addView(webView, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            ImageView topHelperView = new ImageView(this);
            topHelperView.setScaleType(ImageView.ScaleType.FIT_XY);
            topHelperView.setImageResource(R.drawable.img_top);
            webContainer.addView(topHelperView, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    80));

        } catch (AndroidRuntimeException e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Pins fontScale to 1, so the system font-size setting does not enlarge text in this activity.
     * It does so by editing the configuration and the display metrics' scaledDensity in place. For
     * example, a fontScale of 1.3 becomes 1, and scaledDensity becomes equal to density.
     */
    @Override
    public Resources getResources() {
        Configuration configuration = super.getResources().getConfiguration();
        Resources resources = super.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
            resources = createConfigurationContext(configuration).getResources();
            displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale;
        }
        return resources;
    }

    /**
     * Safe to call repeatedly. It acts only while the panel is attached, then drops the reference.
     */
    public final void removeErrorView() {
        if(errorLayout != null && errorLayout.getParent() != null) {
            ViewGroup p = (ViewGroup) errorLayout.getParent();
            p.removeView(errorLayout);
            errorLayout = null;
        }
    }

    /**
     * Hides the web container rather than removing it, so a later reload can show the same view
     * again. webContainer is set whenever a web view exists, because loadWebView creates both
     * together.
     */
    public void loadWebViewError(){
        loadError = true;
        webContainer.setVisibility(View.GONE);
        showErrorView();
    }
    
    /**
     * Registered on the web view under the name "FeedBackAct". Subclasses can override this to
     * supply a different bridge.
     */
    public WebJsBridge createJsBridge() {
        return new WebJsBridge(new ActivityHolder(this));
    }

    /**
     * The order matters. Extras are read before the title bar, which needs showTitleBar and title.
     * screenWidth is read before the title and error views are sized. Loading starts last, once
     * rootLayout exists to hold the web container.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int currentApiVersion = Build.VERSION.SDK_INT;
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        window.setNavigationBarColor(Color.rgb(245, 245, 245));
        // From API 23 onward the status bar uses dark icons, to stay readable on its white
        // background.
        if(currentApiVersion >= Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else{
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        rootLayout = new LinearLayout(this);
        rootLayout.setBackgroundColor(Color.rgb(243, 243, 243));
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(rootLayout, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        readIntentExtras();
        screenWidth = OnlineConfig.getScreenWidth(this);
        if (showTitleBar) {
            ViewGroup.LayoutParams rbParam = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            RelativeLayout titleBar = new RelativeLayout(this);
            titleBar.setBackgroundColor(Color.WHITE);
            rootLayout.addView(titleBar, rbParam);
            LayoutParams arrRlParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            arrRlParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.LayoutParams.MATCH_PARENT);
            arrRlParam.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.LayoutParams.MATCH_PARENT);
            ImageView arrow = new ImageView(this);
            arrow.setBackgroundResource(R.drawable.btn_back);
            titleBar.addView(arrow, arrRlParam);
            arrow.setOnClickListener(new CloseClickListener(this));

            // The title spans 60% of the screen width, centred, on a single line, so long titles
            // are cut with an ellipsis at the end.
            LayoutParams tRlParam = new LayoutParams((int) (screenWidth * 0.6), LayoutParams.WRAP_CONTENT);

            tRlParam.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            titleView = new TextView(this);
            titleView.setText(title);
            titleView.setSingleLine();
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(16);
            titleView.setTextColor(Color.BLACK);
            titleView.getPaint().setFakeBoldText(true);
            titleBar.addView(titleView, tRlParam);
        }
        startLoading();
    }

    /**
     * A hook that subclasses can override to delay or change the initial load.
     */
    public void startLoading() {
        loadContent();
    }

    @Override
    public void onError() {
        loadWebViewError();
    }

    @Override
    public void onPageStarted(String url) {

    }

    /**
     * Runs only after a reload that has not failed. It removes the error panel and shows the
     * hidden web container again. Ordinary first loads leave these views as they are.
     */
    @Override
    public void onPageFinished(String url) {
        if(reloading && !loadError) {
            removeErrorView();
            if(webContainer != null) {
                webContainer.setVisibility(View.VISIBLE);
            }
            reloading = false;
        }
    }

    /**
     * A null page title, or one ending in .html or .htm, is treated as empty. An empty page title
     * keeps the intent's title when there is one. For example, a page titled "index.html" on an
     * activity opened with title "Help" shows "Help". With no intent title, the empty text is
     * shown.
     */
    @Override
    public void updateTitle(String title) {
        if(title == null || title.endsWith(".html") || title.endsWith(".htm")) {
            title = "";
        }
        if(!TextUtils.isEmpty(this.title) && title.isEmpty()) {
            if(titleView != null) {
                titleView.setText(this.title);
            }
            return;
        }
        if(titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void showFileChooserCallback(ValueCallback<Uri[]> obj) {

    }

    @Override
    public void showAlert(String msg) {
        ToastHelper.getInstance().showToast(this, msg, false);
    }

    /**
     * Cancelling the handler aborts the load. The error panel then replaces the page.
     */
    @Override
    public void onSslError(SslErrorHandler handler) {
        handler.cancel();
        loadWebViewError();
    }

    /**
     * this.url must be non-null here. TextUtils.equals treats two null hosts as the same host.
     * Once the bridge is removed for another host, this method does not add it back for that web
     * view.
     */
    @Override
    public void overrideUrlLoading(WebView view, String url) {
        // Only the first page's host keeps the bridge and the extra headers.
        if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(this.url).getHost())) {
            view.loadUrl(url, extraHeaders);
        } else {
            view.removeJavascriptInterface("FeedBackAct");
            view.loadUrl(url);
        }
    }

    /**
     * The first back press during a load only stops it. After that, back steps through the page
     * history, and finishes the activity when there is none.
     */
    public final void goBackOrFinish() {
        if (webView != null) {
            if (webView.getProgress() < 100) {
                webView.stopLoading();
            } else if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Back is handled on key up and consumed, so the framework's default back handling does not
     * also finish the activity.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBackOrFinish();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empty by default. The headers are sent with the first load and with same-host navigations,
     * so subclasses must fill them before startLoading runs.
     */
    public Map<String, String> extraHeaders = new HashMap<>();

}
