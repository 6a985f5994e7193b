/*
 * Receives the result of an announcement image request and, on success, opens an image dialog for
 * that announcement; on failure it does nothing.
 */
package announcement.dialog;

import app.ads.StatsInitializer;

import android.app.Activity;

import announcement.net.ResultCallback;

import com.common.common.announcement.net.AnnouncementGetInfoResponse;

import java.util.HashMap;

public class AnnouncementRequestCallback implements ResultCallback {

    public final SharedInstanceHolder instanceHolder;

    public final Activity activity;
    public final int theme;
    public final AnnouncementGetInfoResponse announcement;

    public AnnouncementRequestCallback(SharedInstanceHolder instanceHolder,
                                       Activity activity,
                                       int theme,
                                       AnnouncementGetInfoResponse announcement) {
        this.instanceHolder = instanceHolder;
        this.activity = activity;
        this.theme = theme;
        this.announcement = announcement;
    }

    @Override
    public void onFailed(String errorCode, String errorMsg) {
        // No dialog is shown when the image request fails.
    }

    @Override
    public void onSuccess(Object result) {
        // The result is expected to be the image's base name; the dialog appends .png and loads it
        // from the app's external files folder.
        String imageName = (String) result;
        HashMap<String, Object> map = new HashMap<>();
        StatsInitializer.reportEventWithMap("announcement_request_success", map);
        ImageAnnouncementDialog dialog = new ImageAnnouncementDialog(activity, theme);
        // Both fields must be set before show(), because show() triggers onCreate, which reads
        // them to load the image.
        dialog.announcement = announcement;
        dialog.imageName = imageName;
        dialog.show();
    }
}
