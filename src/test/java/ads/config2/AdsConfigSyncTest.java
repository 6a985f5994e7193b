/*
 * Checks the periodic ad-config sync: after the game's activity starts and the sync is set up, a
 * config published to the local server's put endpoint is picked up by the next sync request and
 * replaces the bundled one. AdsFacade.cfgVer is the signal each test polls for. The second test
 * points the "adscfg_domain" entry of DomainConfig's "sdk" map at a socket server that leaves the
 * first two requests unanswered and redirects the third to the local server. That entry is shared
 * state, so the test restores it afterwards.
 */
package ads.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.common.act.v2.BaseAgentAct;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ads2.AdsFacade;
import app.config.DomainConfig;
import localserver.LocalServer;

/** The periodic ad-config sync against the config server: a newly published version replaces the bundled one. */
@RunWith(RobolectricTestRunner.class)
public class AdsConfigSyncTest {

    /** The bundled config under version 2, for a test to change and publish. */
    public static JsonObject bundledConfigVersion2() throws Exception {
        // The asset is parsed as a fresh object on each call, so callers may edit it freely;
        // version "2" makes it newer than the bundled config.
        JsonObject cfg = JsonParser.parseReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open("AdzConfig_OTHER.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        cfg.addProperty("cfgVer", "2");
        return cfg;
    }

    /**
     * Posts the raw JSON to the config server's put endpoint; any status other than 200 fails the
     * calling test, even when called from another thread.
     */
    public static void publish(String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(LocalServer.url("/AdsCfgServ/app/putAdzCfg.do")).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    /** Starts the game's activity and waits until the ads config sync is set up. */
    private static BaseAgentAct startUntilConfigSync() throws InterruptedException {
        LocalServer.start();
        BaseAgentAct act = Robolectric.buildActivity(BaseAgentAct.class).setup().get();
        // The loop below waits up to 300 turns of 50 ms real sleep plus 500 ms of looper time. It
        // ends after 300 turns even if getDAUNetConfig is still null, and the caller does not
        // check that.
        act.onWindowFocusChanged(true);
        for (int i = 0; i < 300 && AdsFacade.getInstance().getDAUNetConfig() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return act;
    }

    @Test
    public void publishedConfigIsAppliedOnNextSync() throws Exception {
        BaseAgentAct act = startUntilConfigSync();
        AdsFacade facade = AdsFacade.getInstance();
        // The bundled config gives video zone 0 union type 1, the value the published version
        // changes.
        assertEquals(1, facade.getVideoConfig(AdType.ADS_TYPE_VIDEO, 0).adzUnionType);

        // a new version of the bundled config moves the rewarded video from AdMob to MAX
        JsonObject cfg = bundledConfigVersion2();
        for (JsonElement zone : cfg.getAsJsonArray("adzs")) {
            JsonObject z = zone.getAsJsonObject();
            if ("video_0".equals(z.get("adzId").getAsString())) {
                // Only the zone whose adzId is "video_0" changes: its union type becomes 3 with
                // new union ids.
                z.addProperty("adzUnionType", 3);
                z.addProperty("adzUnionIdVals", "local_max_rewarded");
            }
        }
        publish(cfg.toString());

        // Asking for the config now avoids waiting for the sync period; the loop then polls cfgVer
        // up to 100 times, running 100 ms of looper time each turn.
        facade.getDAUNetConfig().startReqCfg();
        for (int i = 0; i < 100 && !"2".equals(facade.cfgVer); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("2", facade.cfgVer);
        assertEquals(3, facade.getVideoConfig(AdType.ADS_TYPE_VIDEO, 0).adzUnionType);
        // The applied config is also written to the files directory.
        assertTrue(new java.io.File(act.getFilesDir(), "AdzConfig.json").exists());
    }

    @Test
    public void configServerThatStallsIsAskedAgainWithinSeconds() throws Exception {
        startUntilConfigSync();
        AdsFacade facade = AdsFacade.getInstance();
        JsonObject cfg = bundledConfigVersion2();
        // Version "3" differs from the "2" an earlier test may have published, so a match can only
        // come from this test's answer.
        cfg.addProperty("cfgVer", "3");

        // the config server leaves the next two requests unanswered, then comes back with version 3 (to the stand-in)
        ServerSocket stalling = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Written by the server thread and read by the test thread, hence a concurrent list.
        List<Socket> held = new CopyOnWriteArrayList<>();
        Thread server = new Thread(() -> {
            try {
                while (true) {
                    Socket s = stalling.accept();
                    // The first two connections are kept open with no reply, so each client
                    // attempt waits until its own timeout.
                    if (held.size() < 2) {
                        held.add(s);
                        continue;
                    }
                    // Publishing before answering ensures the local server already holds version 3
                    // when the client follows the redirect.
                    publish(cfg.toString());
                    // The first request line reads like "GET /path HTTP/1.1", so the second
                    // space-separated token is the path.
                    String path = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine().split(" ")[1];
                    // A 307 redirect tells the client to repeat the same method and body at the
                    // local server's URL for the same path.
                    s.getOutputStream().write(("HTTP/1.1 307 Temporary Redirect\r\nLocation: " + LocalServer.url(path)
                            + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    s.close();
                }
            } catch (Exception closed) {
                // the test is over
            }
        });
        // As a daemon the thread cannot keep the JVM alive; closing the server socket in the
        // finally block makes accept throw, which ends the loop.
        server.setDaemon(true);
        server.start();
        Map<String, String> domains = DomainConfig.getInstance().domainMaps.get("sdk");
        // put returns the previous domain, which the finally block restores for later tests.
        String domain = domains.put("adscfg_domain", "http://127.0.0.1:" + stalling.getLocalPort());
        try {
            // the next sync: its first try times out after 2 s, its retry after 4 s more, the third try is served
            facade.getDAUNetConfig().startReqCfg();
            // Up to 300 turns of 50 ms sleep plus 100 ms of looper time leaves room for both
            // timed-out attempts.
            for (int i = 0; i < 300 && !"3".equals(facade.cfgVer); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // Exactly two held sockets shows the sync tried twice without an answer before being
            // served on its third try.
            assertEquals(2, held.size());
            assertEquals("3", facade.cfgVer);
        } finally {
            domains.put("adscfg_domain", domain);
            stalling.close();
            for (Socket s : held) {
                s.close();
            }
        }
    }
}
