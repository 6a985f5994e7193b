/*
 * Routes clicks on the image announcement dialog's close view to its onCloseClicked handling.
 */
package announcement.dialog;

import android.view.View;

public class ImageDialogCloseListener implements View.OnClickListener {

    public final ImageAnnouncementDialog dialog;

    public ImageDialogCloseListener(ImageAnnouncementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onCloseClicked();
    }
}
