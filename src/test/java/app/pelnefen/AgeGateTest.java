/*
 * Tests the age gate that the online parameter age_control switches on. The choice is stored in
 * PrefsHelper under IS_AGE_ABOVE_13, "1" for above and "2" for below, and AgeRestrictionHelper
 * reads it back. Options are found by their shown text through DialogsBoot.findText and clicked
 * through a parent view, and callback arguments are recorded in the shared result array. A stored
 * choice answers showPelneFen at once, and an age control value unlike the online one skips the
 * gate with agree true.
 */
package app.pelnefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.common.age.option.R;
import com.common.route.age.ShowAgeCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ad.video.AdRequestInterceptor;
import app.ads.PrefsHelper;
import app.ads2.AgeRestrictionHelper;

@RunWith(RobolectricTestRunner.class)
public class AgeGateTest {

    /**
     * result[0] holds the agree flag and result[1] the dialogShown flag; both stay null until a
     * callback runs, which the waits below test for.
     */
    private final Boolean[] result = new Boolean[2];
    private final ShowAgeCallBack callBack = new ShowAgeCallBack() {
        @Override
        public void ageFinish(Boolean agree, Boolean dialogShown) {
            result[0] = agree;
            result[1] = dialogShown;
        }
    };

    /**
     * Searches the whole window decor view for a TextView whose text equals the string resource,
     * and returns null when the option is not on screen.
     */
    private static View option(Activity act, int text) {
        return DialogsBoot.findText(act.getWindow().getDecorView(), act.getText(text));
    }

    @Test
    public void launchShowsGateAndStoresAboveChoice() throws Exception {
        DialogsBoot.online("age_control", "2");
        final Activity act = DialogsBoot.gameStage().get();
        assertTrue("age gate shown by the resume tasks",
                DialogsBoot.until(() -> option(act, R.string.age_above) != null, 15000));

        ((View) option(act, R.string.age_above).getParent()).performClick();
        assertTrue(DialogsBoot.until(() -> option(act, R.string.age_above) == null, 3000));
        assertEquals("1", PrefsHelper.getInstance().getString2("IS_AGE_ABOVE_13", "0"));
        assertFalse(AgeRestrictionHelper.isAgeRestrictedUser());
    }

    @Test
    public void belowChoiceIsStoredAndNotAskedAgain() throws Exception {
        DialogsBoot.online("age_control", "1");
        final Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        AgeRestrictionHelper.showAgeDialog(act, (ok, skip) -> {
            result[0] = ok;
            result[1] = skip;
        });
        // The condition never holds, so until just runs the main looper for about 300 ms to let
        // the dialog appear; its false result is ignored.
        DialogsBoot.until(() -> false, 300);
        ((View) option(act, R.string.age_below_combine).getParent().getParent()).performClick();
        assertTrue(DialogsBoot.until(() -> result[0] != null, 3000));
        assertEquals(Boolean.FALSE, result[0]);
        assertEquals(Boolean.TRUE, result[1]);
        assertEquals("2", PrefsHelper.getInstance().getString2("IS_AGE_ABOVE_13", "0"));
        assertTrue(AgeRestrictionHelper.isAgeRestrictedUser());

        // stored: answered at once from the stored choice
        AdRequestInterceptor.showPelneFen(act, "1", callBack);
        assertEquals(Boolean.FALSE, result[0]);
        assertEquals(Boolean.FALSE, result[1]);
        assertNull(option(act, R.string.age_below_combine));
    }

    @Test
    public void otherAgeControlSkipsGate() throws Exception {
        DialogsBoot.online("age_control", "1");
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // "2" differs from the online age_control "1", so the gate is skipped: the callback gets
        // agree true and dialogShown false, and the pref keeps its default "0".
        AdRequestInterceptor.showPelneFen(act, "2", callBack);
        DialogsBoot.until(() -> false, 300);
        assertEquals(Boolean.TRUE, result[0]);
        assertEquals(Boolean.FALSE, result[1]);
        assertNull(option(act, R.string.age_above));
        assertEquals("0", PrefsHelper.getInstance().getString2("IS_AGE_ABOVE_13", "0"));
    }
}
