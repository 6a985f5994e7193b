package com.common.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.time.Duration;

import localserver.LocalServer;
import localserver.StatisticsService;

/**
 * Share of a file, the "share_show" count of the request and the "share" event sent when the user chose a target (its own JVM: the file
 * provider keeps the first app's folders).
 */
@RunWith(RobolectricTestRunner.class)
public class GameShareReportTest {

    @Test
    public void fileShareIsReportedOnceATargetIsChosen() throws Exception {
        LocalServer.start();
        StatisticsService.clear();
        GameStage.start();
        Activity act = GameStage.activity();
        File file = File.createTempFile("replay", ".txt", act.getCacheDir());
        GameActHelper.shareApp(4, "t", "x", file.getAbsolutePath(), new String[0], 0);
        GameStage.idle();
        Intent chooser = Shadows.shadowOf(act).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("*/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        // the system tells the app a target was chosen (API 35 keeps the sender under this name)
        IntentSender chosen = chooser.getParcelableExtra("android.intent.extra.CHOOSER_RESULT_INTENT_SENDER");
        chosen.sendIntent(act, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("org.example.chat", "org.example.chat.Share")), null, null);
        JSONObject event = null;
        JSONObject shown = null;
        // events are uploaded in batches on a timer of the main looper
        for (int i = 0; i < 300 && (event == null || shown == null); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            synchronized (StatisticsService.class) {
                for (JSONObject e : StatisticsService.events) {
                    if ("share".equals(e.optString("_event_name")) && e.getJSONObject("properties").has("component")) {
                        event = e;
                    } else if ("share_show".equals(e.optString("_event_name"))) {
                        shown = e;
                    }
                }
            }
        }
        assertNotNull(event);
        JSONObject properties = event.getJSONObject("properties");
        assertEquals("system", properties.getString("type"));
        assertEquals("org.example.chat", properties.getString("component"));
        // the share request itself is counted with its kind
        assertNotNull(shown);
        assertEquals("0", shown.getJSONObject("properties").getString("code"));
    }
}
