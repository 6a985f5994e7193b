package app.picker;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "To settings" button of the camera-permission dialog: opens this app's settings page.
 */
public class CameraSettingListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public CameraSettingListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ImagePicker.openAppSettings(activity);
    }
}
