/*
 * Robolectric tests that a back key press on the game-stage activity opens an ExitDialog. The yes
 * button must close it and finish the activity, and the no button must close it and leave the
 * activity running. Each test boots the stage through DialogsBoot.gameStage and then calls
 * backKey.
 */
package app.exitdialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.common.common.R;
import com.common.common.act.v2.BaseAgentAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.pelnefen.DialogsBoot;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    /**
     * Sends a full press, down then up, and idles the main looper so work posted by the key
     * handling runs before the newest dialog is read; the cast throws if that dialog is not an
     * ExitDialog.
     */
    private static ExitDialog backKey(BaseAgentAct act) {
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        return (ExitDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void backKeyAsksAndYesFinishes() throws Exception {
        BaseAgentAct act = DialogsBoot.gameStage().get();
        ExitDialog dialog = backKey(act);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.com_exit_submityes_btn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(act.isFinishing());
    }

    @Test
    public void noCancelsAndGameGoesOn() throws Exception {
        BaseAgentAct act = DialogsBoot.gameStage().get();
        ExitDialog dialog = backKey(act);
        dialog.findViewById(R.id.com_exit_submitno_btn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(act.isFinishing());
    }
}
