/*
 * Drives the feedback flow against the local server. showFeedback starts FeedBackActivity with a
 * url and a csrf-token; the page is fetched directly with that token, then the activity is built
 * from the same intent and its WebView's FeedBackAct bridge submits feedback. The server's answer
 * reaches the page as a javascript: url, which awaitPageCall waits for by watching the last loaded
 * url change.
 */
package com.common.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.common.activity.FeedBackActivity;
import com.common.common.UserApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import localserver.FeedbackService;
import localserver.LocalServer;
import webclient.WebViewClientWrapper;

/** Feedback: the game opens the feedback page, whose submit reaches the feedback server and whose answer goes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class GameFeedbackTest {

    @Test
    public void feedbackPageSubmitsToTheServerAndShowsItsAnswer() throws Exception {
        LocalServer.start();
        GameStage.start();
        GameActHelper.showFeedback();
        GameStage.idle();
        Intent intent = Shadows.shadowOf(UserApp.curApp()).getNextStartedActivity();
        // Other activities may be started before the feedback one, so started intents are taken
        // one by one until FeedBackActivity's; null means it was never started.
        while (intent != null && !FeedBackActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = Shadows.shadowOf(UserApp.curApp()).getNextStartedActivity();
        }
        assertNotNull(intent);
        String url = intent.getStringExtra("url");
        String token = intent.getStringExtra("csrf-token");
        // the server finds the page behind the address encrypted with the token
        String page = get(url, token);
        assertTrue(page.contains("jsCallMobileSubmitFeedback"));
        assertTrue(page.contains(UserApp.curApp().getPackageName()));

        FeedBackActivity act = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        ShadowWebView web = Shadows.shadowOf((WebView) act.webView);
        assertEquals(url, web.getLastLoadedUrl());
        assertEquals(token, web.getLastAdditionalHttpHeaders().get("csrf-token"));
        WebViewClientWrapper bridge = (WebViewClientWrapper) web.getJavascriptInterface("FeedBackAct");
        bridge.jsCallMobileSubmitFeedback("{\"content\":\"It draws too often\",\"contact\":\"ann@example.org\"}");
        String js = awaitPageCall(web, url);
        // A successful submit calls feedbackCompleted with code 0; passing js as the message shows
        // the actual call when the check fails.
        assertTrue(js, js.startsWith("javascript:feedbackCompleted('") && js.contains("\"code\":\"0\""));
        assertEquals("It draws too often", FeedbackService.received().get(0).get("content"));

        // the server refuses empty feedback: the page is told the failure's status
        bridge.jsCallMobileSubmitFeedback("{\"content\":\"\"}");
        // The previous javascript: url is passed as the one to move past, since it is now the
        // page's last loaded url.
        js = awaitPageCall(web, js);
        assertTrue(js, js.contains("\"code\":\"400\""));
        // The refused submission is not kept, so the server still holds only the first.
        assertEquals(1, FeedbackService.received().size());
    }

    /** The next url the page loads after the given one (a javascript: call back into the page). */
    private static String awaitPageCall(ShadowWebView web, String before) throws InterruptedException {
        // Up to 100 rounds of idling plus 50 ms, about 5 s of real time; on timeout the unchanged
        // url comes back and the caller's assertions fail.
        for (int i = 0; i < 100 && before.equals(web.getLastLoadedUrl()); i++) {
            GameStage.idle();
            Thread.sleep(50);
        }
        return String.valueOf(web.getLastLoadedUrl());
    }

    private static String get(String url, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("csrf-token", token);
        // A status other than 200 fails here, before the body is read.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
