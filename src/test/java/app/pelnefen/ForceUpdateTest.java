/*
 * Tests the forced-upgrade dialog, which the online parameters ForceUpgrade, UpgradeAppID and
 * UpgradeColse drive. The first test boots the game stage, signals the end of the first scene and
 * waits for a showing ForceUpdateDialog. It checks that neither the back key nor the update button
 * closes it and that the button starts a market intent for the configured package. The other two
 * call ForceUpdateProvider.startCheck from the router on a plain activity: UpgradeColse "1" gives
 * a working close button, and ForceUpgrade "0" shows no dialog.
 */
package app.pelnefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.common.force.update.R;
import com.common.game.GameActHelper;
import com.common.route.upgrade.ForceUpdateProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.age.popup.ForceUpdateDialog;
import router.core.RouterManager;

@RunWith(RobolectricTestRunner.class)
public class ForceUpdateTest {

    @Test
    public void firstSceneShowsUpgradeAndOpensMarket() throws Exception {
        DialogsBoot.online("ForceUpgrade", "1", "UpgradeAppID", "com.example.newgame");
        DialogsBoot.gameStage();
        // The end of the first scene is what this test expects to start the game-stage chain that
        // shows the upgrade; the wait below allows that up to 15 s.
        GameActHelper.gameFirstSenceLoadEnd();
        assertTrue("upgrade dialog shown by the game-stage chain", DialogsBoot.until(
                () -> ShadowDialog.getLatestDialog() instanceof ForceUpdateDialog
                        && ShadowDialog.getLatestDialog().isShowing(), 15000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // UpgradeColse is not set here, so the close button must be hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.age_iv_close).getVisibility());
        dialog.onBackPressed();
        assertTrue("the back key can't leave the upgrade", dialog.isShowing());

        dialog.findViewById(R.id.fore_update_update).performClick();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(market);
        assertEquals("market://details?id=com.example.newgame", market.getDataString());
        assertTrue("the upgrade can't be left", dialog.isShowing());
    }

    @Test
    public void closeButtonOnlyWhenAllowed() {
        DialogsBoot.online("ForceUpgrade", "1", "UpgradeColse", "1");
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        ForceUpdateProvider checker = RouterManager.getInstance().getSingleRoute(ForceUpdateProvider.class);
        checker.startCheck(act);
        // Runs the dialog work startCheck posted to the main looper before isShowing is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(checker.isShowing());
        View close = ShadowDialog.getLatestDialog().findViewById(R.id.age_iv_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertFalse(checker.isShowing());
    }

    @Test
    public void noUpgradeWhenSwitchedOff() {
        DialogsBoot.online("ForceUpgrade", "0", "UpgradeColse", "1");
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        ForceUpdateProvider checker = RouterManager.getInstance().getSingleRoute(ForceUpdateProvider.class);
        checker.startCheck(act);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(checker.isShowing());
        // getLatestDialog may be null or a dialog of another type; instanceof is false for both.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ForceUpdateDialog);
    }
}
