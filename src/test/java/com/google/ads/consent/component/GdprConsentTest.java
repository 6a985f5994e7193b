/*
 * Tests the GDPR consent pages under Robolectric, with the JVM default locale choosing EEA or not
 * and network shadows choosing online or offline. The launcher flow goes through the GDPR provider
 * from the router and reports a result code to its callback. Dialogs are driven by clicking views
 * in the latest dialog and idling the main looper. The tests check the saved state code, the
 * values the game helper reports, personal ads permission, the events sent to the game, and when
 * online config or saved answers keep the page from showing.
 */
package com.google.ads.consent.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import com.common.common.UserApp;
import com.common.common.act.v2.BaseAgentAct;
import com.common.game.GameActHelper;
import com.common.gdpr.R;
import com.common.privacy.base.PrivacyActivity;
import com.common.route.privacy.GDPRProvider;
import com.common.ui.customAlert.CustomImageView;
import com.google.ads.consent.GDPRHelper;
import com.google.ads.consent.GDPRStateSingleton;

import org.cocos2dx.lib.GameEventRecorder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import analytics.AnalyticsHelper2;
import app.core.AppHelper;
import app.net.RemoteConfigFetchTest;
import router.core.RouterManager;

@RunWith(RobolectricTestRunner.class)
public class GdprConsentTest {

    private Context app;
    /**
     * Result code the launcher callback last received, -1 until it is called; an array so that the
     * lambda can write it.
     */
    private final int[] code = {-1};

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Cleared so that the event list checked later holds only this test's events.
        GameEventRecorder.clear();
    }

    @After
    public void tearDown() {
        // inEea changes the JVM-wide default locale, so it is put back to US for later tests.
        Locale.setDefault(Locale.US);
    }

    private void inEea(boolean eea) {
        Locale.setDefault(eea ? Locale.GERMANY : Locale.US);
    }

    private void wifi() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(nc).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static void online(String json) throws InterruptedException {
        // Hands this JSON to the remote config test helper as the online config.
        RemoteConfigFetchTest.holdOnlineConfig(json);
    }

    /**
     * Clicks a view in the newest dialog, idles so the click's work is done, and then returns the
     * newest dialog, which is the next page when one opened.
     */
    private static Dialog click(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private GDPRProvider provider() {
        return RouterManager.getInstance().getSingleRoute(GDPRProvider.class);
    }

    private Activity launcherFlow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback keeps only the post code; the error and message are ignored.
        provider().showGDPRInLauncher(activity, (err, postCode, msg) -> code[0] = postCode);
        idle();
        return activity;
    }

    @Test
    public void consentAskedAtLaunchAndSaved() throws Exception {
        inEea(true);
        wifi();
        BaseAgentAct launcher = Robolectric.buildActivity(BaseAgentAct.class).setup().get();
        launcher.onWindowFocusChanged(true);
        // the launch chain checks its run conditions every 100 ms; some tasks run on a worker
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }

        // The first page is the one with check1; confirming it closes it and saves state code 12.
        Dialog page1 = ShadowDialog.getLatestDialog();
        assertNotNull(page1.findViewById(R.id.check1));
        click(R.id.confirmBtn);

        assertFalse(page1.isShowing());
        assertEquals(12, GDPRStateSingleton.getInstance().getGDPRStateCode(app));
        assertFalse(GDPRHelper.getInstance().needRequestGDPRInfo(app));
        // UserApp also records that the page was shown successfully.
        assertTrue(UserApp.curApp().getShowGDPRSuccess());
    }

    @Test
    public void detailedPagesSaveTheChosenConsents() throws Exception {
        inEea(true);
        wifi();
        Activity activity = launcherFlow();
        AppHelper.getInstance().context = activity;

        // lookMore on page 1 opens page 2, which has no check1; lookMore again opens page 3, where
        // check2 starts checked.
        Dialog page2 = click(R.id.lookMoreBtn);
        assertNull(page2.findViewById(R.id.check1));
        Dialog page3 = click(R.id.lookMoreBtn);
        assertTrue(((CustomImageView) page3.findViewById(R.id.check2)).isChecked());
        // back from page 3 leads to page 2, and on again
        assertNull(click(R.id.lookMoreBtn).findViewById(R.id.check1));
        page3 = click(R.id.lookMoreBtn);

        // Unchecking check2 before confirming gives code 13 instead of 12. Both the callback and
        // the game helper report it, and personal ads are then not allowed.
        page3.findViewById(R.id.check2).performClick();
        click(R.id.confirmBtn);

        assertEquals(13, code[0]);
        assertEquals(13, GameActHelper.getGDPRStateCodeStatic());
        assertTrue(GameActHelper.isRequestLocationInEeaOrUnknownStatic());
        assertTrue(GameActHelper.isSatisfiedGDPREngagementStatic());
        assertFalse(AnalyticsHelper2.isAllowPersonalAds(activity));
    }

    @Test
    public void noConsentPageOutsideEeaOfflineSwitchedOffOrAnswered() throws Exception {
        inEea(false);
        wifi();
        launcherFlow();
        // Outside the EEA the callback gets 1 with no page, and personal ads stay allowed.
        assertEquals(1, code[0]);
        assertFalse(GameActHelper.isRequestLocationInEeaOrUnknownStatic());
        assertTrue(AnalyticsHelper2.isAllowPersonalAds(app));

        inEea(true);
        // An inactive default network and no capabilities make the device offline, and in the EEA
        // that gives code 0.
        Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
        Shadows.shadowOf(app.getSystemService(ConnectivityManager.class))
                .setNetworkCapabilities(app.getSystemService(ConnectivityManager.class).getActiveNetwork(), null);
        launcherFlow();
        assertEquals(0, code[0]);

        wifi();
        // With this online GDPR_Control value and Wi-Fi back, the flow again returns 0.
        online("{\"GDPR_Control\":\"0_1_0_#4159EB\"}");
        launcherFlow();
        assertEquals(0, code[0]);

        // With both answers saved and an empty online config the result is still 0, and an empty
        // getShownDialogs shows that no branch of this test opened a dialog.
        GDPRStateSingleton.getInstance().saveCollectionState(app, true);
        GDPRStateSingleton.getInstance().savePrivacyState(app, true);
        online("{}");
        launcherFlow();
        assertEquals(0, code[0]);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // Once the launcher show flag is saved, the flow reports 1.
        GDPRHelper.getInstance().saveLauncherActShowFlag(app);
        launcherFlow();
        assertEquals(1, code[0]);
    }

    @Test
    public void onlinePageTwoShowsTheTextPage() throws Exception {
        inEea(true);
        wifi();
        // This GDPR_Control value opens a page whose lookMore button is hidden, and confirming it
        // gives 12.
        online("{\"GDPR_Control\":\"1_2_0_#4159EB\"}");
        launcherFlow();
        Dialog page4 = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, page4.findViewById(R.id.lookMoreBtn).getVisibility());
        click(R.id.confirmBtn);
        assertEquals(12, code[0]);
    }

    @Test
    public void gameOpensSettingsWithSavedStateAndGetsTheResult() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppHelper.getInstance().context = activity;
        // The saved answers preset the settings page: collection on gives check1 checked, and
        // privacy off leaves check2 unchecked.
        GDPRStateSingleton.getInstance().saveCollectionState(app, true);
        GDPRStateSingleton.getInstance().savePrivacyState(app, false);

        GameActHelper.showGDPRInAppStatic(1, "");
        idle();
        Dialog page3 = ShadowDialog.getLatestDialog();
        assertTrue(((CustomImageView) page3.findViewById(R.id.check1)).isChecked());
        assertFalse(((CustomImageView) page3.findViewById(R.id.check2)).isChecked());
        // Checking check2 and confirming gives state code 12.
        page3.findViewById(R.id.check2).performClick();
        click(R.id.confirmBtn);
        assertEquals(12, GameActHelper.getGDPRStateCodeStatic());

        GameActHelper.showGDPRInAppStatic(1, "");
        idle();
        // On a second open, clicking lookMore leaves the last two game events carrying 1, 12 and
        // then 1, 4, the last one on hook onGdprResult.
        click(R.id.lookMoreBtn);
        List<GameEventRecorder.Event> events = GameEventRecorder.events();
        assertEquals(Arrays.asList(1, 12, null), events.get(events.size() - 2).args);
        assertEquals(Arrays.asList(1, 4, null), events.get(events.size() - 1).args);
        assertEquals("onGdprResult", events.get(events.size() - 1).hook);

        // setUp "1": the game's entry opens the privacy policy instead
        online("{\"GDPR_Control\":\"1_1_1_#4159EB\"}");
        Dialog before = ShadowDialog.getLatestDialog();
        GameActHelper.showGDPRInAppStatic(1, "");
        idle();
        // The unchanged latest dialog shows that no consent page opened, and the activity's next
        // started intent is the privacy page.
        assertSame(before, ShadowDialog.getLatestDialog());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
    }
}
