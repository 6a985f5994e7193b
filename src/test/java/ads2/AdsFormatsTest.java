package ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.common.common.act.v2.BaseAgentAct;
import com.common.common.helper.AdsManagerHelper;
import com.common.game.GameActHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/** The ad formats the game asks for through GameActHelper, served by the AdMob and MAX managers from the bundled config. */
@RunWith(RobolectricTestRunner.class)
public class AdsFormatsTest {

    private static final String TAG = "AdsManagerImp";

    @Before
    public void startGame() {
        LocalServer.start();
        BaseAgentAct act = Robolectric.buildActivity(BaseAgentAct.class).setup().get();
        act.onWindowFocusChanged(true);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static List<String> gameEvents() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TAG)) {
            events.add(item.msg);
        }
        return events;
    }

    private static View findByDescription(View v, String desc) {
        if (desc.contentEquals(String.valueOf(v.getContentDescription()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findByDescription(((ViewGroup) v).getChildAt(i), desc);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void closeAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        findByDescription(dialog.getWindow().getDecorView(), "close").performClick();
        idle();
    }

    @Test
    public void rewardedVideoRewardsBeforeClose() {
        waitFor(() -> AdsManagerHelper.getInstance().isVideoReady());
        GameActHelper.showVideoStatic(0);
        idle();
        closeAd();
        List<String> events = gameEvents();
        int rewarded = events.indexOf("video rewarded: reward");
        int closed = events.indexOf("video closed");
        assertTrue(events.toString(), rewarded >= 0 && closed > rewarded);
        // the next video is requested once this one is closed
        assertTrue(events.toString(), events.lastIndexOf("video loaded") > closed);
    }
}
