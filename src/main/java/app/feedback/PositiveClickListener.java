package app.feedback;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.common.activity.FeedBackActivity;

/**
 * "Enable" button of the storage-permission dialog: answers the pending file chooser with nothing and
 * opens the app's settings page, where the permission can be granted.
 */
public class PositiveClickListener implements DialogInterface.OnClickListener {

    public final FeedBackActivity activity;

    public PositiveClickListener(final FeedBackActivity feedBackActivity) {
        this.activity = feedBackActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.deliverFileChooserResult(null);
        activity.fileCallback = null;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
