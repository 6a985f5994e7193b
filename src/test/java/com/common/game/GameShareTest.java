/*
 * Tests sharing driven by a share config posted to the local server. The form is sent to the
 * server first. The test then boots the stage and polls the "COMMON_SHARE_SPCONFIG" preferences
 * until the share URL is stored. Only after that does it call shareApp and shareImage. Each share
 * is read back as the inner intent of the chooser the activity started.
 */
package com.common.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.common.common.UserApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import localserver.LocalServer;

/** Share: the config comes from the share server, then the system share of the app link or an image. */
@RunWith(RobolectricTestRunner.class)
public class GameShareTest {

    @Test
    public void shareUsesTheServersConfigForAppLinkAndImage() throws Exception {
        LocalServer.start();
        String link = LocalServer.url("/s/xo");
        // Values are URL-encoded form fields; each %s is later filled with the first name the game
        // passes.
        post("/ShareServ/putShare.do", "shareUrl=" + URLEncoder.encode(link, "UTF-8")
                + "&gameDesc=" + URLEncoder.encode("Beat %s at XO", "UTF-8")
                + "&friendRoomUrl=" + URLEncoder.encode(link + "?room=", "UTF-8")
                + "&friendRoomDesc=" + URLEncoder.encode("Join %s", "UTF-8"));
        GameStage.start();
        SharedPreferences prefs = UserApp.curApp().getSharedPreferences("COMMON_SHARE_SPCONFIG", 0);
        // Polls about five seconds, idling the main looper, until the fetched config has been
        // saved.
        for (int i = 0; i < 100 && prefs.getString("shareUrl", null) == null; i++) {
            GameStage.idle();
            Thread.sleep(50);
        }
        assertEquals(link, prefs.getString("shareUrl", null));

        Activity act = GameStage.activity();
        GameActHelper.shareApp(0, "title", "text", "", new String[]{"Ann"}, 0);
        GameStage.idle();
        Intent send = shared(act);
        assertEquals("text/plain", send.getType());
        // Kind 0 fills gameDesc with "Ann" and appends a space and the share URL, giving "Beat Ann
        // at XO " + link.
        assertEquals("Beat Ann at XO " + link, send.getStringExtra(Intent.EXTRA_TEXT));

        // a friend room link carries the room's JSON, Base64-encoded, after its prefix
        GameActHelper.shareApp(1, "title", "text", "", new String[]{"Bob", "r7{\"id\":1}"}, 0);
        GameStage.idle();
        // For "r7{\"id\":1}" the prefix r7 stays plain and {"id":1} is Base64-encoded without line
        // breaks, all after link + "?room=".
        String room = link + "?room=r7" + android.util.Base64.encodeToString("{\"id\":1}".getBytes(), android.util.Base64.NO_WRAP);
        assertEquals("Join Bob " + room, shared(act).getStringExtra(Intent.EXTRA_TEXT));

        File img = File.createTempFile("board", ".png", act.getCacheDir());
        // One byte gives the image file some content to share.
        Files.write(img.toPath(), new byte[]{1});
        GameActHelper.shareImage("t", "x", "", img.getAbsolutePath());
        GameStage.idle();
        send = shared(act);
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
    }

    private static Intent shared(Activity act) {
        // Each call takes the next started activity, so every share must be read exactly once, in
        // order.
        Intent chooser = Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(LocalServer.url(path)).openConnection();
        // Enabling output makes HttpURLConnection send a POST carrying the form body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }
}
