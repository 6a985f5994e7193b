/*
 * Tests announcements served by the local announcement service. A published text notice and a
 * published picture notice are fetched once the game reports its first scene loaded. Each shows as
 * a dialog and is closed by its click view, with a different effect on the game activity for each.
 * A third test calls the frequency check directly, then rewrites the stored cache so a show time
 * moves back a day. Before each test the server is started and its notices cleared, so nothing
 * carries over from an earlier test.
 */
package announcement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.common.act.v2.BaseAgentAct;
import com.common.common.announcement.cache.AnnouncementCacheBean;
import com.common.common.announcement.net.AnnouncementGetInfoResponse.Data.AnnouncementInfoDTO;
import com.common.game.GameActHelper;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import announcement.dialog.ImageAnnouncementDialog;
import announcement.dialog.TextAnnouncementDialog;
import app.ads.PrefsHelper;
import app.pelnefen.DialogsBoot;
import localserver.AnnouncementService;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {

    @Before
    public void server() {
        LocalServer.start();
        AnnouncementService.clear();
    }

    /**
     * Finds a view id by its resource name in the dialog's own package, so the test needs only the
     * layout's view names.
     */
    private static int id(Dialog dialog, String name) {
        return dialog.getContext().getResources().getIdentifier(name, "id", dialog.getContext().getPackageName());
    }

    /**
     * Polls for up to 15000 ms until the newest dialog is of the given type and showing, then
     * returns it.
     */
    private static Dialog shown(Class<?> type) throws InterruptedException {
        DialogsBoot.until(() -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing(), 15000);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstSceneShowsTextAnnouncementOnce() throws Exception {
        // This notice has frequency type 1 and click behaviour 2. Its content holds an HTML link,
        // and the content check below expects only the plain text.
        AnnouncementService.publish("{\"id\":7,\"announcementTitle\":\"Maintenance\","
                + "\"announcementContent\":\"Servers <a href='https://example.org'>down</a> at noon\","
                + "\"announcementFrequencyType\":1,\"clickBehavior\":2}");
        BaseAgentAct act = DialogsBoot.gameStage().get();
        GameActHelper.gameFirstSenceLoadEnd();
        Dialog dialog = shown(TextAnnouncementDialog.class);
        assertTrue(dialog instanceof TextAnnouncementDialog);
        assertEquals("Maintenance", ((TextView) dialog.findViewById(id(dialog, "announcement_title"))).getText().toString());
        assertEquals("Servers down at noon", ((TextView) dialog.findViewById(id(dialog, "announcement_content"))).getText().toString());
        // Showing the notice records its id in the frequency cache, with the id as a string key.
        assertTrue(AnnouncementCacheManager.getInstance().loadAnnouncements().containsKey("7"));

        dialog.findViewById(id(dialog, "announcement_click")).performClick();
        // With click behaviour 2 the click only closes the dialog, and the game activity keeps
        // running.
        assertFalse(dialog.isShowing());
        assertFalse(act.isFinishing());

        // shown once: a second request finds it in the frequency cache
        new app.analytics.AnnouncementInitializer().initInGameFirstSceneLoadEnd(act);
        DialogsBoot.until(() -> false, 1500);
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void pictureAnnouncementStopsGameOnClose() throws Exception {
        // A blank 60 by 80 PNG is encoded in memory and served by the local service. Its URL is
        // used for both the portrait and the landscape picture.
        BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String url = AnnouncementService.putImage("notice.png", png.toByteArray());
        AnnouncementService.publish("{\"id\":8,\"clickBehavior\":1,\"announcementImgDTO\":"
                + "{\"verticalScreenPicture\":\"" + url + "\",\"horizontalScreenPicture\":\"" + url + "\"}}");
        BaseAgentAct act = DialogsBoot.gameStage().get();
        GameActHelper.gameFirstSenceLoadEnd();
        Dialog dialog = shown(ImageAnnouncementDialog.class);
        assertTrue(dialog instanceof ImageAnnouncementDialog);
        // A drawable on the image view shows the served picture was loaded into it.
        assertNotNull(((ImageView) dialog.findViewById(id(dialog, "announcement_image"))).getDrawable());

        dialog.findViewById(id(dialog, "announcement_click")).performClick();
        assertFalse(dialog.isShowing());
        // With click behaviour 1 the click also finishes the game activity.
        assertTrue(act.isFinishing());
    }

    @Test
    public void frequencyRules() {
        Gson gson = new Gson();
        // The assertions below treat frequency type 1 as once, 2 as daily and 0 as always.
        AnnouncementInfoDTO once = gson.fromJson("{\"id\":1,\"announcementFrequencyType\":1}", AnnouncementInfoDTO.class);
        AnnouncementInfoDTO daily = gson.fromJson("{\"id\":2,\"announcementFrequencyType\":2}", AnnouncementInfoDTO.class);
        AnnouncementInfoDTO always = gson.fromJson("{\"id\":3,\"announcementFrequencyType\":0}", AnnouncementInfoDTO.class);
        // An id not yet in the cache is due.
        assertTrue(AnnouncementCallback.isDue(once));
        AnnouncementCacheManager cache = AnnouncementCacheManager.getInstance();
        // Each call pairs a notice's id with its frequency type.
        cache.saveAnnouncement(1, 1);
        cache.saveAnnouncement(2, 2);
        cache.saveAnnouncement(3, 0);
        // After a save, the once and daily notices are no longer due, while type 0 stays due.
        assertFalse(AnnouncementCallback.isDue(once));
        assertFalse(AnnouncementCallback.isDue(daily));
        assertTrue(AnnouncementCallback.isDue(always));

        // The cache is copied and the daily notice's show time is set 24 hours back. The map is
        // then stored as JSON under announcement_cache, so the next check sees a show a full day
        // old and finds the daily notice due again.
        Map<String, AnnouncementCacheBean> stored = new HashMap<>(cache.loadAnnouncements());
        stored.get("2").setShowTime(System.currentTimeMillis() - 24L * 3600 * 1000);
        PrefsHelper.getInstance().setString("announcement_cache", gson.toJson(stored));
        assertTrue(AnnouncementCallback.isDue(daily));
    }
}
