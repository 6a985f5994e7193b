/*
 * Starts the launcher activity under Robolectric, gives it window focus and drains the main looper
 * once, then checks that the activity state's current stage is the game activity. Only the main
 * looper is drained, with no waiting on other threads.
 */
package tic.tac.toe.xoxo.xo.two.player;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.common.common.act.v2.BaseAgentAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import activity.ActivityState;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesGameStage() {
        ActivityController<BaseAgentAct> controller = Robolectric.buildActivity(BaseAgentAct.class).setup();
        controller.get().onWindowFocusChanged(true);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Object stage = ActivityState.getInstance().stageC;
        assertNotNull(stage);
        assertTrue(stage instanceof GameAct);
    }
}
