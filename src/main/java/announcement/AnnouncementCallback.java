/*
 * Handles each announcement answer in this order: schedule the next poll, check the frequency rule
 * against the cache, record the showing, then show a picture or a text dialog. Because the showing
 * is recorded before display, an announcement whose picture download fails still counts as shown.
 * Polling reuses this same callback, so each successful answer can schedule another request, and
 * the chain goes on for as long as the server keeps asking for it.
 */
package announcement;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import announcement.dialog.AnnouncementRequestCallback;
import announcement.dialog.SharedInstanceHolder;
import announcement.dialog.TextAnnouncementDialog;
import announcement.net.AnnouncementRequester;
import announcement.net.ImageDownloader;
import announcement.net.ResultCallback;
import app.ads.StatsInitializer;
import app.core.AppHelper;

import com.common.common.announcement.cache.AnnouncementCacheBean;
import com.common.common.announcement.net.AnnouncementGetInfoResponse;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Turns the announcement answer into a dialog on the current activity. Frequency types: 1 shows an
 * announcement once, 2 once a day, any other value every time. An announcement with a picture for the
 * current orientation is shown as a picture (downloaded first), else as text. When the answer asks for
 * polling, the request is made again after pollingInterval seconds.
 */
public class AnnouncementCallback implements ResultCallback<AnnouncementGetInfoResponse> {
    /**
     * Passed on to AnnouncementRequestCallback for the picture path.
     */
    public final SharedInstanceHolder holder;

    public AnnouncementCallback(SharedInstanceHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(AnnouncementGetInfoResponse response) {
        Activity activity = AppHelper.getCurrentActivity();
        // With no live activity the whole answer is skipped, including scheduling the next poll,
        // so polling stops there.
        if (response == null || response.getData() == null || activity == null || activity.isFinishing()) {
            return;
        }
        AnnouncementGetInfoResponse.Data data = response.getData();
        // The interval is in seconds; 30 means a poll 30000 ms later. The poll is scheduled before
        // the due check, so polling continues even when nothing is shown this time.
        if (data.isPollingInterface() && data.getPollingInterval() > 0) {
            // The delayed task keeps the application context rather than the activity, which may
            // have finished by the time it runs.
            final android.content.Context app = activity.getApplicationContext();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    AnnouncementRequester.fetchAnnouncement(app, AnnouncementCallback.this);
                }
            }, data.getPollingInterval() * 1000L);
        }
        AnnouncementGetInfoResponse.Data.AnnouncementInfoDTO info = data.getAnnouncementInfoDTO();
        if (info == null || !isDue(info)) {
            return;
        }
        AnnouncementCacheManager.getInstance().saveAnnouncement(info.getId(), info.getAnnouncementFrequencyType());

        int theme = android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar;
        String picture = "";
        if (info.getAnnouncementImgDTO() != null) {
            // Any orientation other than landscape, including undefined, picks the vertical
            // picture.
            boolean portrait = activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
            picture = portrait ? info.getAnnouncementImgDTO().getVerticalScreenPicture()
                    : info.getAnnouncementImgDTO().getHorizontalScreenPicture();
        }
        if (!TextUtils.isEmpty(picture)) {
            String id = String.valueOf(info.getId());
            // The picture is downloaded on a separate thread, and the callback gets the activity,
            // theme and whole response to build the dialog.
            new Thread(new ImageDownloader(picture, activity, "announcement_" + id, 5000,
                    new AnnouncementRequestCallback(holder, activity, theme, response), id)).start();
        } else {
            // This success event is reported here only on the text path; the picture path leaves
            // reporting to its own callback.
            StatsInitializer.reportEventWithMap("announcement_request_success", new HashMap<String, Object>());
            TextAnnouncementDialog dialog = new TextAnnouncementDialog(activity, theme);
            dialog.announcement = response;
            dialog.show();
        }
    }

    /** Whether the announcement's frequency lets it show now, given when it was last shown. */
    public static boolean isDue(AnnouncementGetInfoResponse.Data.AnnouncementInfoDTO info) {
        // The cache is keyed by the announcement id as a string; an id that has never been shown
        // is always due.
        AnnouncementCacheBean shown = AnnouncementCacheManager.getInstance().loadAnnouncements().get(String.valueOf(info.getId()));
        if (shown == null) {
            return true;
        }
        if (info.getAnnouncementFrequencyType() == 1) {
            return false;
        }
        // Once a day compares calendar days, not 24 hours: last shown at 23:50 and checked at
        // 00:10 the next day, the day of year differs, so it is due. The year check also catches
        // the same day of year in a different year.
        if (info.getAnnouncementFrequencyType() == 2) {
            Calendar last = Calendar.getInstance();
            last.setTimeInMillis(shown.getShowTime());
            Calendar now = Calendar.getInstance();
            return last.get(Calendar.YEAR) != now.get(Calendar.YEAR)
                    || last.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR);
        }
        return true;
    }

    /**
     * Failures schedule no poll, so a failed request ends the polling chain.
     */
    @Override
    public void onFailed(String code, String msg) {
        // no announcement this time
    }
}
