/*
 * Tests the privacy policy paths. GameActHelper opens the bundled page in PrivacyActivity, while
 * an online PrivacyPolicyUrl goes to the system browser and ShowPolicy "0" hides the entry.
 * PrivacyActivity falls back from the online page to the offline one and then to an error page.
 * The privacy provider's collection rules are checked in the background state.
 */
package app.privacy.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.common.game.GameActHelper;
import com.common.privacy.base.PrivacyActivity;
import com.common.route.privacy.PrivacyBaseProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import app.core.AppHelper;
import app.net.RemoteConfigFetchTest;
import app.privacy.js.PrivacyJsBridge;
import router.core.RouterManager;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPagesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The tests read started intents from this activity, which they make AppHelper's context.
     */
    private Activity gameActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppHelper.getInstance().context = activity;
        return activity;
    }

    /**
     * Marks the active network in the shadow ConnectivityManager as Wi-Fi, so a connection is
     * reported before PrivacyActivity starts.
     */
    private void wifi() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(nc).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
    }

    @Test
    public void policyFromGameShowsBundledPage() throws Exception {
        Activity activity = gameActivity();
        assertTrue(GameActHelper.isShowPolicy());

        GameActHelper.gotoPrivacyPolicyStatic();
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());

        // Building the activity from the captured intent takes it through setup, so its webView
        // and titleView are ready to check.
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/privacy.html", Shadows.shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("Privacy Policy", page.titleView.getText().toString());
    }

    @Test
    public void onlineUrlGoesToSystemBrowserAndShowPolicyZeroHidesEntry() throws Exception {
        Activity activity = gameActivity();
        // holdOnlineConfig stops the fetch begun at start before saving this JSON, so that fetch's
        // answer cannot replace these parameters.
        RemoteConfigFetchTest.holdOnlineConfig(
                "{\"PrivacyPolicyUrl\":\"https://policies.example/privacy\",\"ShowPolicy\":\"0\"}");

        GameActHelper.gotoPrivacyPolicyStatic();
        // no bundled page; this machine has no browser, which the launcher reports
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        // No activity under Robolectric handles the browser intent, so none is recorded as started
        // and the launcher's toast is the only result.
        assertEquals("当前设备无法打开链接地址", ShadowToast.getTextOfLatestToast());
        assertFalse(GameActHelper.isShowPolicy());
    }

    @Test
    public void failedOnlinePageFallsBackToBundledThenShowsErrorPage() throws Exception {
        wifi();
        Intent intent = new Intent(app, PrivacyActivity.class)
                .putExtra("title", "Terms")
                .putExtra("url", "https://policies.example/terms")
                .putExtra("offlineUrl", "file:///android_asset/agreement.html");
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals("https://policies.example/terms", Shadows.shadowOf(page.webView).getLastLoadedUrl());

        // The first error switches to offlineUrl and leaves loadError false; the second, with no
        // fallback left, sets loadError and builds errorLayout.
        page.onError();
        assertEquals("file:///android_asset/agreement.html", Shadows.shadowOf(page.webView).getLastLoadedUrl());
        assertFalse(page.loadError);

        page.onError();
        assertTrue(page.loadError);
        assertNotNull(page.errorLayout);
    }

    @Test
    public void inAppLocationBuildMayCollectAndIsNeverLimited() throws Exception {
        PrivacyBaseProvider provider = RouterManager.getInstance().getSingleRoute(PrivacyBaseProvider.class);
        // Even in the background the occasion is not limited and collection stays allowed; the
        // state is set back to false afterwards.
        provider.setAppEnterBackgroundState(true);
        assertFalse(PrivacyJsBridge.isOccasionLimited());
        assertTrue(provider.allowCollectUserInfo());
        provider.setAppEnterBackgroundState(false);
    }
}
