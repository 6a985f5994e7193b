/*
 * Checks the game's server-backed helpers against a local server: each test starts that server,
 * sets up its answers through GameService, boots the game stage, calls a static GameActHelper
 * entry point and then waits for the hook event the game receives. Most results arrive as JSON
 * whose "data" object the two data helpers pull out. Whether sensitive-word checks reach the
 * server depends on network(), which rewrites the shadowed connectivity state. The IP-area and
 * zip-URL tests instead poll fields on singletons while running the main looper.
 */
package com.common.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.common.common.UserApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.cocos2dx.lib.GameEventRecorder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.config.NetworkChecker;
import gameres.ZipDownloader;
import location.IpLocationService;
import localserver.GameService;
import localserver.LocalServer;

/** The game's server-backed helpers: sensitive-word check, AIGC question, IP area, online zip URL. */
@RunWith(RobolectricTestRunner.class)
public class GameServerTest {

    @Test
    public void sensitiveWordsAreCheckedByTheServerAndTheResultGoesToTheGame() throws Exception {
        LocalServer.start();
        // The blocked word and image registered here are what the checks below are matched against
        // on the server.
        GameService.blockWord("cheat");
        GameService.blockImage("http://img/x.png");
        GameStage.start();
        network(true);
        // The text holds "CHEAT" in capitals, yet the hit comes back as the blocked "cheat", so
        // the match ignores case.
        GameActHelper.checkThirdSensitiveInfoStatic(1, "You CHEAT at XO", "chat");
        JsonObject data = data(GameStage.await("onSensitiveWordResult"));
        assertTrue(data.get("levelFlag").getAsBoolean());
        assertEquals("cheat", data.getAsJsonArray("hits").get(0).getAsString());

        // Without clearing, await would find the first result again, since it returns the earliest
        // recorded event for the hook.
        GameEventRecorder.clear();
        // An image URL in place of text, with an empty scene, is matched by the blocked image.
        GameActHelper.checkThirdSensitiveInfoStatic(2, "http://img/x.png", "");
        assertTrue(data(GameStage.await("onSensitiveWordResult")).get("levelFlag").getAsBoolean());
    }

    @Test
    public void emptyTextOrNoNetworkIsAnsweredWithoutTheServer() throws Exception {
        LocalServer.start();
        GameService.blockWord("cheat");
        GameStage.start();
        network(true);
        GameActHelper.checkThirdSensitiveInfoStatic(1, "", "chat");
        // An empty text is answered with a bare "{}" and carries no "data" object, so it is read
        // raw here.
        assertEquals("{}", GameStage.await("onSensitiveWordResult").args.get(0));

        // offline the check counts as passed
        GameEventRecorder.clear();
        network(false);
        // With the network not validated, the blocked word passes and levelFlag is false.
        GameActHelper.checkThirdSensitiveInfoStatic(1, "You cheat", "chat");
        assertFalse(data(GameStage.await("onSensitiveWordResult")).get("levelFlag").getAsBoolean());
    }

    @Test
    public void aigcQuestionIsAnsweredToTheGame() throws Exception {
        LocalServer.start();
        GameStage.start();
        GameActHelper.startAskAIGCStatic("Best first move?", "s1", "1", "", "", "app7");
        GameEventRecorder.Event event = GameStage.await("onDownloadResult");
        assertNotNull(event);
        // The first argument is the status, "1" for an answered question; the JSON answer is the
        // second.
        assertEquals("1", event.args.get(0));
        JsonObject data = data(event.args.get(1));
        assertEquals("gpt-3.5", data.get("model").getAsString());
        assertTrue(data.get("embeddings").getAsBoolean());
        assertEquals("text", data.get("subtype").getAsString());
        // The answer contains the question, which shows that the question reached the server.
        assertTrue(data.get("answer").getAsString().contains("Best first move?"));

        // an empty question is refused: the game is told it failed
        GameEventRecorder.clear();
        GameActHelper.startAskAIGCStatic("", "s1", "0", "", "", "app7");
        assertEquals("0", GameStage.await("onDownloadResult").args.get(0));
    }

    @Test
    public void ipAreaComesFromTheServer() throws Exception {
        LocalServer.start();
        // The "127." prefix matches the loopback address the local server sees; the country code
        // reaches the game lowercased, as "FR" becomes "fr".
        GameService.putArea("127.", "FR", "Europe");
        GameStage.start();
        GameActHelper.getOnlineOsCountryCode();
        assertEquals("fr", GameStage.await("onPlatformResult").args.get(0));

        GameActHelper.getLocationByIpStatic();
        // Polls up to 100 times, 50 ms apart (about five seconds), running main-looper tasks each
        // round until the area is filled in.
        for (int i = 0; i < 100 && IpLocationService.instance.lastArea.isEmpty(); i++) {
            GameStage.idle();
            Thread.sleep(50);
        }
        assertEquals("Europe", JsonParser.parseString(IpLocationService.instance.lastArea).getAsJsonObject()
                .get("area").getAsString());
    }

    @Test
    public void onlineZipUrlIsReturnedOnceTheServerAnswered() throws Exception {
        LocalServer.start();
        String zip = LocalServer.url("/res/game.zip");
        GameService.putZip(UserApp.curApp().getPackageName(), zip);
        GameStage.start();
        // Right after the start the URL is still "", because the server has not answered yet.
        assertEquals("", GameActHelper.getZipDownLoadUrlStatic());
        // State 2 is the point at which the test expects the URL to be available.
        for (int i = 0; i < 100 && ZipDownloader.sInstance.state != 2; i++) {
            GameStage.idle();
            Thread.sleep(50);
        }
        assertEquals(zip, GameActHelper.getZipDownLoadUrlStatic());
    }

    private static JsonObject data(GameEventRecorder.Event event) {
        // Fails here on a missing event rather than with a NullPointerException further down.
        assertNotNull(event);
        return data(event.args.get(0));
    }

    private static JsonObject data(Object json) {
        // String.valueOf accepts arguments recorded as any object type.
        return JsonParser.parseString(String.valueOf(json)).getAsJsonObject().getAsJsonObject("data");
    }

    /** Marks the active network validated or not, to be read afresh by the next check. */
    private static void network(boolean validated) {
        ConnectivityManager cm = (ConnectivityManager) UserApp.curApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        // The internet capability is always added; only VALIDATED differs, so "offline" means
        // connected but not validated.
        Shadows.shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        if (validated) {
            Shadows.shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
        // Zeroing the last check time makes the checker read the new capabilities rather than keep
        // its earlier result.
        NetworkChecker.getInstance().lastCheckTime = 0;
    }
}
