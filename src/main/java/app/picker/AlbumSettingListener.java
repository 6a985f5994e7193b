package app.picker;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "To settings" button of the album-permission dialog: opens this app's settings page.
 */
public class AlbumSettingListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public AlbumSettingListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ImagePicker.openAppSettings(activity);
    }
}
