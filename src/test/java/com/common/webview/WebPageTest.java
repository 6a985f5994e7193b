/*
 * Drives the web page activity under Robolectric. When the game opens a URL, the page starts with
 * the JavaScript bridge registered as FeedBackAct, and links to another host load without the
 * bridge. The error page reloads on Try again and is removed once a page finishes; with no
 * network, the page shows the error at creation and has no web view.
 */
package com.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.common.game.GameActHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.core.AppHelper;
import app.webjs.WebJsBridge;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private static final String URL = "https://pages.example/help";
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Each test starts on Wi-Fi by giving the active network a Wi-Fi transport; the offline test
     * replaces it with null.
     */
    @Before
    public void wifi() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(nc).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
    }

    /**
     * Starts the page with url and title extras and runs it through setup.
     */
    private BaseWebViewActivity open(String url) {
        Intent intent = new Intent(app, BaseWebViewActivity.class).putExtra("url", url).putExtra("title", "Help");
        return Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void gameOpensUrlInPageWithItsBridge() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // openUrl starts the page from this context, so its shadow records the intent.
        AppHelper.getInstance().context = game;
        GameActHelper.openUrl(URL, false);
        Intent intent = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), intent.getComponent().getClassName());

        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
        assertEquals(URL, Shadows.shadowOf(page.webView).getLastLoadedUrl());
        WebJsBridge bridge = (WebJsBridge) Shadows.shadowOf(page.webView).getJavascriptInterface("FeedBackAct");
        assertTrue(bridge.jsCallMobileGetAppName().length() > 0);
        // Finishing goes through the main looper, so it is idled before isFinishing is checked.
        bridge.jsCallMobileFinishActivity();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void linkToAnotherHostLoadsWithoutTheBridge() {
        BaseWebViewActivity page = open(URL);
        WebViewClient client = Shadows.shadowOf(page.webView).getWebViewClient();
        // A link on the same host leaves the bridge in place.
        client.shouldOverrideUrlLoading(page.webView, "https://pages.example/faq");
        assertNotNull(Shadows.shadowOf(page.webView).getJavascriptInterface("FeedBackAct"));
        // A link to a different host is loaded and the bridge is removed.
        client.shouldOverrideUrlLoading(page.webView, "https://elsewhere.example/");
        assertEquals("https://elsewhere.example/", Shadows.shadowOf(page.webView).getLastLoadedUrl());
        assertNull(Shadows.shadowOf(page.webView).getJavascriptInterface("FeedBackAct"));
    }

    @Test
    public void errorPageRetriesAndGoesAwayWhenThePageLoads() {
        BaseWebViewActivity page = open(URL);
        // onError hides the web container and builds the error layout; the view with id 8 in it is
        // the Try again button.
        page.onError();
        assertEquals(View.GONE, page.webContainer.getVisibility());
        TextView tryAgain = page.errorLayout.findViewById(8);
        assertEquals("Try again", tryAgain.getText().toString());

        // One click triggers one reload.
        tryAgain.performClick();
        assertEquals(1, Shadows.shadowOf(page.webView).getReloadInvocations());
        // A finished load drops the error layout, leaving the field null, and shows the container
        // again.
        page.onPageFinished(URL);
        assertNull(page.errorLayout);
        assertEquals(View.VISIBLE, page.webContainer.getVisibility());
    }

    @Test
    public void offlineOnlinePageShowsErrorAtOnce() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Null capabilities make the page offline before it is created.
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), null);
        BaseWebViewActivity page = open(URL);
        assertNull(page.webView);
        assertNotNull(page.errorLayout);
    }
}
