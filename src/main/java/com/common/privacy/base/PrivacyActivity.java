/*
 * Shows the privacy policy or the terms of service in a web view, switching to an offline URL when
 * the URL is missing, the network is down or loading fails. In always-online mode the URL comes
 * from the remote config. If the config has not been fetched yet, an error view is shown and a
 * timer checks up to eight times, 200 ms apart, then loads the configured URL on the UI thread.
 * reload uses the same polling and first restarts the config scheduler if it is idle. onDestroy
 * stops any timer that is still running.
 */
package com.common.privacy.base;

import app.config.NetworkUtil;
import app.net.RemoteConfigManager;
import app.net.RemoteConfigReader;

import com.common.common.OnlineConfig;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.common.webview.BaseWebViewActivity;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;

public class PrivacyActivity extends BaseWebViewActivity {

    public static final String OFFLINE_URL_KEY = "offlineUrl";
    public static final String IS_PRIVACY_PAGE_KEY = "isPrivacyPage";
    public static final String PRIVACY_POLICY_URL_KEY = "PrivacyPolicyUrl";
    public static final String TERMS_SERVICE_URL_KEY = "TermsServiceUrl";
    public static final String ALWAYS_ONLINE_MODE_KEY = "alwaysOnlineMode";

    public String offlineUrl;
    /**
     * Becomes true after the first config load has gone through loadContent; later loads use the
     * web view directly.
     */
    public boolean pageLoaded = false;
    public boolean privacyPage = false;
    public boolean alwaysOnline = false;

    /**
     * Guards reload against starting a second timer while one is still running.
     */
    public boolean polling = false;
    public int pollCount = 1;
    public Timer pollTimer = null;
    public TimerTask pollTask = null;

    public final void cancelTimers() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }

        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }

        // Resetting pollCount gives the next startPolling its full eight checks.
        pollCount = 1;
        polling = false;
    }

    @Override
    public void readIntentExtras() {
        super.readIntentExtras();
        offlineUrl = getIntent().getStringExtra(OFFLINE_URL_KEY);
        privacyPage = getIntent().getBooleanExtra(IS_PRIVACY_PAGE_KEY,false);
        alwaysOnline = getIntent().getBooleanExtra(ALWAYS_ONLINE_MODE_KEY,false);
    }

    public final void startPolling() {
        polling = true;

        pollTimer = new Timer();
        // The task runs on the Timer's thread, which is why loadUrlFromConfig switches to the UI
        // thread itself.
        pollTask = new TimerTask() {
            @Override
            public void run() {
                // The first run is immediate, and pollCount values 1 to 8 each get one check; at 9
                // the timer stops without loading, about 1.6 s in.
                if (pollCount < 9) {
                    if (RemoteConfigReader.getInstance().hasFetched()) {
                        // Cancelling before loading makes sure no later tick loads the page a
                        // second time.
                        cancelTimers();
                        loadUrlFromConfig();
                    } else {
                        pollCount++;
                    }
                } else {
                    cancelTimers();
                }
            }
        };
        pollTimer.schedule(pollTask, 0, 200);
    }

    @Override
    public void loadWebViewError() {
        if (webView == null) return;

        if (TextUtils.isEmpty(url)) return;

        // Falls back to the offline page once; if the failing url already is offlineUrl, the base
        // error handling runs, so the fallback cannot loop.
        if (!TextUtils.isEmpty(offlineUrl) && !TextUtils.equals(url, offlineUrl)) {
            url = offlineUrl;
            webView.loadUrl(url);
            return;
        }
        super.loadWebViewError();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        cancelTimers();
    }

    @Override
    public void reload() {
        reloading = true;
        loadError = false;

        if (titleView != null) {
            titleView.setText(title);
        }

        if (alwaysOnline) {
            // A poll that is already running will load the page itself, so there is nothing more
            // to do.
            if (polling) {
                return;
            }
            if (!RemoteConfigReader.getInstance().hasFetched()) {
                // 配置尚未获取时，停止原定时任务并立即重新调度配置请求
                RemoteConfigManager manager = RemoteConfigManager.getInstance();
                // Only when the manager is idle is its old executor shut down and startScheduler
                // called again with its stored context, queue and params and the values 0L and
                // 5000L.
                if (!manager.running) {
                    ScheduledExecutorService executor = manager.scheduler;
                    Context context = manager.context;
                    RequestQueue requestQueue = manager.requestQueue;
                    Map<String, Object> params = manager.baseParams;
                    if (executor != null) {
                        executor.shutdown();
                    }
                    manager.startScheduler(context, requestQueue, params, 0L, 5000L);
                }
            }
            // Polling starts even if the config is already fetched; in that case the first,
            // immediate tick loads the URL.
            startPolling();
            return;
        }

        if (webView != null) {
            webView.reload();
        } else {
            if (NetworkUtil.isNetworkAvailableCompat(this) && !TextUtils.isEmpty(url)) {
                loadWebView(url);
            }
        }
    }

    public final void loadUrlFromConfig() {
        // Picks the policy URL when privacyPage is set and the terms URL otherwise, replacing any
        // offline fallback chosen in startLoading.
        url = OnlineConfig.getOnlineConfigParams(privacyPage ? PRIVACY_POLICY_URL_KEY : TERMS_SERVICE_URL_KEY);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first load goes through loadContent; after that the URL loads with
                // extraHeaders, or a web view is built when none exists and the network is up.
                if (pageLoaded) {
                    if (webView != null) {
                        webView.loadUrl(url, extraHeaders);
                    } else {
                        if (NetworkUtil.isNetworkAvailableCompat(getApplicationContext())
                                && !TextUtils.isEmpty(url)) {
                            loadWebView(url);
                        }
                    }
                } else {
                    loadContent();
                    pageLoaded = true;
                }
            }
        });
    }

    @Override
    public void startLoading() {
        // An offline URL, when present, replaces a missing url or is used whenever the network is
        // down.
        if (!TextUtils.isEmpty(offlineUrl)
                && (TextUtils.isEmpty(url) || !NetworkUtil.isNetworkAvailableCompat(PrivacyActivity.this))) {
            url = offlineUrl;
        }

        if (alwaysOnline) {
            if (RemoteConfigReader.getInstance().hasFetched()) {
                loadUrlFromConfig();
            } else {
                // The error view stays until polling finds the fetched config; if eight checks
                // pass without it, nothing is loaded.
                showErrorView();
                startPolling();
            }
        } else {
            loadContent();
        }
    }
}
